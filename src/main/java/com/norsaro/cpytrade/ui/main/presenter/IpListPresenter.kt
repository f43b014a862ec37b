/*
 * Loads paged lists of items from three sources: a filtered query, the main list by type, and one
 * member's items. It also toggles collect state. Each source has a first-page method and a more
 * method. The first-page method requests page 1 and shows the list through loadIpListData, or
 * calls showNotNet or loadFaile on failure. The more method requests currentPage + 1; a null or
 * empty result ends paging through loadMoreEnd, and any other result is appended through
 * loadMoreData. All three sources share one currentPage, so a more call continues from whichever
 * list last loaded successfully.
 */
package com.norsaro.cpytrade.ui.main.presenter

import android.content.Context
import android.os.Bundle

import com.norsaro.cpytrade.bean.IPBean
import com.norsaro.cpytrade.bean.MarkParams
import com.norsaro.cpytrade.model.impl.IPDataModel
import com.norsaro.cpytrade.ui.main.constract.IpListConstract
import com.selnora.common.base.BasePresenter
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.http.BasePagerObserver
import com.selnora.common.utils.http.HttpResultCode

import java.util.ArrayList

class IpListPresenter(val context: Context): BasePresenter<IpListConstract.View>()
        ,IpListConstract.Presenter{
    /**
     * Page number from the latest successful response of any list method. Example: a first load
     * that returns pager 1 makes the next more call request page 2.
     */
    var currentPage = 1

    override fun onCreate() {

    }

    override fun onSaveInstanceState(outState: Bundle?) {

    }

    /**
     * actionType is passed through unchanged, and the Int the server returns goes to loadCollect.
     */
    override fun collectAction(id: Int, actionType: Int) {
        IPDataModel.getInstance().collectAction(context,id,actionType,
                object : BaseObserver<Int>(context){
                    override fun onSuccess(result: Int?) {
                        mView?.loadCollect(result!!)
                    }

                    override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                        mView?.showInfo(errorMsg)
                    }

                })
    }

    /**
     * When params is null, every filter becomes null through the safe calls. The member argument
     * and the argument after maxPrice are always null on this path.
     */
    override fun getIpMarkList(params: MarkParams?, type: Int) {
        IPDataModel.getInstance().queryIpList(context,type,null,
                params?.ofTwoCategory,params?.tranMode,params?.integratedSort,
                params?.minPrice,params?.maxPrice,null,1,
                object : BasePagerObserver<ArrayList<IPBean>>(context){
                    override fun onSuccess(result: ArrayList<IPBean>?, page: Int) {
                        mView?.loadIpListData(result)
                        currentPage = page
                    }

                    override fun onFailure(e: Throwable?, msg: String?, code: Int) {
                        if(code == HttpResultCode.NET_NO_USE){
                            mView?.showNotNet()
                        }else{
                            mView?.loadFaile()
                        }
                    }
                })
    }

    override fun getIpMarkMoreList(params: MarkParams?, type: Int) {
        // Pass the same params and type as the first load, so that the next page belongs to the
        // same filtered list.
        IPDataModel.getInstance().queryIpList(context,type,null,
                params?.ofTwoCategory,params?.tranMode,params?.integratedSort,
                params?.minPrice,params?.maxPrice,null,currentPage+1,
                object : BasePagerObserver<ArrayList<IPBean>>(context){
                    override fun onSuccess(result: ArrayList<IPBean>?, pager: Int) {
                        if(result == null || result.isEmpty()){
                            // 已加载完所有数据
                            mView?.loadMoreEnd()
                        }else{
                            mView?.loadMoreData(result)
                        }
                        // This is stored even when the page was empty, so a later more call asks
                        // for the page after the one the server reported.
                        currentPage = pager
                    }

                    override fun onFailure(e: Throwable?, msg: String?, code: Int) {
                        // On failure currentPage is unchanged, so a retry requests the same page.
                        mView?.loadMoreFaile()
                    }
                })
    }

    /**
     * The main list goes through getMainIpList with no filters, only type and page.
     */
    override fun getMainIpList(type: Int) {
        IPDataModel.getInstance().getMainIpList(context,type,1,
                object :BasePagerObserver<ArrayList<IPBean>>(context){
                    override fun onSuccess(result: ArrayList<IPBean>?, pager: Int) {
                        mView?.loadIpListData(result)
                        currentPage = pager
                    }

                    override fun onFailure(e: Throwable?, msg: String?, code: Int) {
                        if(code == HttpResultCode.NET_NO_USE){
                            mView?.showNotNet()
                        }else{
                            mView?.loadFaile()
                        }
                    }
        })
    }

    override fun getMainIPMoreList(type: Int) {
        IPDataModel.getInstance().getMainIpList(context,type,currentPage + 1,
                object:BasePagerObserver<ArrayList<IPBean>>(context){
                    override fun onSuccess(result: ArrayList<IPBean>?, pager: Int) {
                        if(result == null || result.isEmpty()){
                            mView?.loadMoreEnd()
                        }else{
                            mView?.loadMoreData(result)
                        }
                        currentPage = pager
                    }

                    override fun onFailure(e: Throwable?, msg: String?, code: Int) {
                        mView?.loadMoreFaile()
                    }

                })
    }

    /**
     * Only type and memberId filter this query; every other filter is null and the page is 1.
     */
    override fun getPersonIPList(type: Int,memberId:Int?) {
        IPDataModel.getInstance().queryIpList(context,type,memberId,null,null,
                null,null,null,null,1,
                object : BasePagerObserver<ArrayList<IPBean>>(context){
                    override fun onSuccess(result: ArrayList<IPBean>?, pager: Int) {
                        mView?.loadIpListData(result)
                        currentPage = pager
                    }

                    override fun onFailure(e: Throwable?, msg: String?, code: Int) {
                        if(code == HttpResultCode.NET_NO_USE){
                            mView?.showNotNet()
                        }else{
                            mView?.loadFaile()
                        }
                    }

                })
    }

    override fun getPersonIPMoreList(type: Int, memberId:Int?) {
        IPDataModel.getInstance().queryIpList(context,type,memberId,null,null,
                null,null,null,null,currentPage+1,
                object: BasePagerObserver<ArrayList<IPBean>>(context){
                    override fun onSuccess(result: ArrayList<IPBean>?, pager: Int) {
                        // Same end rule as the other more methods. For example, an empty list for
                        // page 4 shows loadMoreEnd and still sets currentPage from pager.
                        if(result == null || result.isEmpty()){
                            mView?.loadMoreEnd()
                        }else{
                            mView?.loadMoreData(result)
                        }
                        currentPage = pager
                    }
                    override fun onFailure(e: Throwable?, msg: String?, code: Int) {
                        mView?.loadMoreFaile()
                    }

                })
    }

}
