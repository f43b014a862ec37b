/*
 * Holds an accessory's name and URL, and both can be changed.
 */
package com.norsaro.cpytrade.bean

data class Accessory(var accessoryName:String,var accessoryUrl:String)
