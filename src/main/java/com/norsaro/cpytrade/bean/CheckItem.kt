/*
 * Titled item whose isCheck flag starts false and can change after creation.
 */
package com.norsaro.cpytrade.bean

data class CheckItem(val title:String,val summary:String,var isCheck:Boolean=false)
