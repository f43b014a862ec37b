/*
 * Groups the three IP detail parts into one immutable value.
 */
package com.norsaro.cpytrade.bean

data class EditIP(val ipDetail_1: IpDetail1, val ipDetail_2: IpDetail2, val ipDetail_3: IpDetail3)
