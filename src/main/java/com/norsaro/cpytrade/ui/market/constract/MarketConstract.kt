/*
 * Contract pairing a presenter that fetches market categories with a view that receives the loaded
 * category data.
 */
package com.norsaro.cpytrade.ui.market.constract

import com.norsaro.cpytrade.bean.IpMarkCatogry
import com.selnora.common.base.IBaseContract

interface MarketConstract {

    interface Presenter : IBaseContract.Presenter<View>{

        fun getCategory()
    }

    interface View : IBaseContract.View{

        fun loadCategoryData(ipMarkData: IpMarkCatogry?)
    }
}
