/*
 * Holds a mutable, nullable pair of a landmark title and its dynamic URL.
 */
package com.norsaro.cpytrade.bean

data class DyncIp(var copyrightLandmarkTitle: String?, var dynUrl: String?)
