/*
 * Name and URL pair, both declared var so holders can reassign either field after construction.
 */
package com.norsaro.cpytrade.bean

data class Exposure(
    var exposureName: String,
    var exposureUrl: String,
)
