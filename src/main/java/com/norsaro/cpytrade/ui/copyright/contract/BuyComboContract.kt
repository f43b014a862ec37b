/*
 * Declares the package-purchase exchange: four Presenter requests, each answered by its own View
 * loader.
 */
package com.norsaro.cpytrade.ui.copyright.contract

import com.norsaro.cpytrade.bean.CopyRightServiceInfo
import com.norsaro.cpytrade.bean.CopyrightCombo
import com.norsaro.cpytrade.bean.NumberBycombo
import com.norsaro.cpytrade.bean.OrderInfo
import com.selnora.common.base.IBaseContract

import java.util.ArrayList

/**
 * 套餐购买统一接口
 */
interface BuyComboContract {
    /**
     * Every loader takes nullable data, so implementations must handle a null result.
     */
    interface View: IBaseContract.View{
        /**
         * 加载服务配置
         */
        fun loadConfigView(data: CopyRightServiceInfo?)

        /**
         * 加载套餐数据
         */
        fun loadComboView(data: ArrayList<CopyrightCombo>?)

        /**
         * 加载购买套餐数据
         */
        fun loadBuyView(data: OrderInfo?)

        /**
         * 加载VIP套餐数据
         */
        fun loadVipComboView(data: NumberBycombo?)
    }

    /**
     * getConfigData, getComboData and getUserVipComboData take no arguments. buyComboData needs
     * the comboId of one package.
     */
    interface Presenter: IBaseContract.Presenter<View> {
        /**
         * 获取配置信息
         */
        fun getConfigData()

        /**
         * 获取所有套餐
         */
        fun getComboData()

        /**
         * 购买套餐
         */
        fun buyComboData(comboId: Int)

        /**
         * vip权益
         */
        fun getUserVipComboData()
    }
}
