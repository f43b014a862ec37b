/*
 * Binds one certificate row: name, apply time and status text, with the status colour and buttons
 * chosen by authStatus. wg_rebordy_apply is shown in both branches, while wg_cert_cruency is shown
 * only when authStatus is not 1, which includes a null item. Clicks on both buttons go to the
 * adapter's child-click listener.
 */
package com.norsaro.cpytrade.adapter

import android.graphics.Color
import android.widget.TextView
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.CertificateBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

// 证书列表适配器
class CertificateListAdapter(data: List<CertificateBean>?) :
    BaseQuickAdapter<CertificateBean, BaseViewHolder>(R.layout.item_applay_save, data) {
    override fun convert(helper: BaseViewHolder?, item: CertificateBean?) {

        helper?.apply {
            setText(R.id.wg_tv_name, item?.workName)
            setText(R.id.wg_tv_time, item?.applyTime)

            if (item?.authStatus==1){
                setGone(R.id.wg_rebordy_apply, true)
                setGone(R.id.wg_cert_cruency, false)
                // The status colour is set in both branches because a recycled row would otherwise
                // keep the colour of the previous item.
                getView<TextView>(R.id.wg_cert_no_status).setTextColor(Color.parseColor("#1DAE51"))
            }else{
                setGone(R.id.wg_rebordy_apply, true)
                setGone(R.id.wg_cert_cruency, true)
                getView<TextView>(R.id.wg_cert_no_status).setTextColor(Color.parseColor("#FF4F11"))
            }
            setText(R.id.wg_cert_no_status, item?.authStatusStr)

            addOnClickListener(R.id.wg_rebordy_apply, R.id.wg_cert_cruency)
        }

    }
}
