/*
 * Serializable tree node for a hierarchy of named, typed entries.
 */
package com.norsaro.cpytrade.bean

import java.io.Serializable
import java.util.ArrayList

data class Nodes(
    val id:Int,
    var pid:Int = 0,
    var type:String,
    var code:String,
    var pCode:String,
    val name:String,
    val summary:String,
    var nodes:ArrayList<Nodes>?
):Serializable
