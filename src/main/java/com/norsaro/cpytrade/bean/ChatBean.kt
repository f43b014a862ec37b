/*
 * One chat message: content, sender fields, creation time and an integer read flag.
 */
package com.norsaro.cpytrade.bean

data class ChatBean(val chatContent:String,val chatFromFace:String,val chatFromId:Int,val chatFromName:String,val createTime:String,val isRead:Int){}
