/*
 * Holds one share entry: an Int icon value and a name.
 */
package com.norsaro.cpytrade.bean

data class ShareUI(
    //分享的icon图标
        val imgUrl: Int,
        //分享的名字
        val name: String)
