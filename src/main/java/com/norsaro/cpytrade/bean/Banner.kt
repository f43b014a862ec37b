/*
 * Data record for a banner: image, title, link and login flag.
 */
package com.norsaro.cpytrade.bean

data class Banner(val imgurl: String, val title: String, val url: String,val isLogin:Int)
