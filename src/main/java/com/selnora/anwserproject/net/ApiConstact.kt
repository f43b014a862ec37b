/*
 * Holds base URLs for the development, test and production servers and web pages, plus two numeric
 * codes. SERVICE_HOST starts with PRODUCE_HOST's value, and every value is settable only inside
 * this object.
 */
package com.selnora.anwserproject.net

object ApiConstact {
    var DEVLOP_HOST = "http://192.168.5.3:8080/"
        private set
    var TEST_HOST = "https://www.product-test.example/api/"
        private set
    var PRODUCE_HOST = "https://www.product.example/api/"
        private set
    var SERVICE_HOST = PRODUCE_HOST
        private set
    var H5_HOST_DEV = "http://192.168.5.3:8888/app_html/"
        private set
    var H5_HOST_PRO = "https://www.product.example/"
        private set
    var H5_TEST_PRO = "https://www.product-test.example/"
        private set

    var CODE_GO_REGISTER = 1002
        private set
    var CODE_VIP = 1003
        private set
}
