/*
 * Three strings naming a file, its type and the URL it lives at.
 */
package com.norsaro.cpytrade.bean

data class IPFile(
    val fileName: String,
    val fileType: String,
    val fileUrl: String
)
