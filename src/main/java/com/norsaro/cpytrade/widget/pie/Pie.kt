package com.norsaro.cpytrade.widget.pie

/**
 * 饼状图数据
 */
class Pie(var pieValue: Float, var pieString: String, var pieColor: Int) {

}
