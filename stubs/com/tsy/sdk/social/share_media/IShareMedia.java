// Stand-in for tsy SocialSDK's IShareMedia: what can be shared.
package com.tsy.sdk.social.share_media;

public interface IShareMedia {
}
