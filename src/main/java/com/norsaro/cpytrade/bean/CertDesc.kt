/*
 * Bundles certificate data, an image list and a receipt view URL into one value.
 */
package com.norsaro.cpytrade.bean

import java.io.Serializable

/**
 * Implements Serializable, so CertificateBean, Img and the list's runtime class must also be
 * serializable for Java serialization to succeed.
 */
data class CertDesc(
        val certificateData: CertificateBean,
        val imgList: List<Img>,
        val receiptViewUrl: String
) :Serializable
