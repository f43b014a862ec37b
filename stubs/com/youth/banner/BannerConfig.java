// Stand-in for Youth Banner 1.4's BannerConfig: banner style constants.
package com.youth.banner;

public class BannerConfig {
    /** No page indicator. */
    public static final int NOT_INDICATOR = 0;
    /** A row of dots, one per page (the default). */
    static final int CIRCLE_INDICATOR = 1;
}
