package com.norsaro.cpytrade.ui.me.works

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.WorkItemBean
import com.norsaro.cpytrade.model.impl.AccountModel
import com.norsaro.cpytrade.model.impl.UserModel
import com.norsaro.cpytrade.ui.copyright.CopyrightListActivity
import com.norsaro.cpytrade.ui.copyright.ECRApproveUserActivity
import com.norsaro.cpytrade.ui.me.ProductApplyActivity
import com.norsaro.cpytrade.ui.me.ProductRecordActivity
import com.norsaro.cpytrade.ui.me.account.AutonyGuiteActivity
import com.norsaro.cpytrade.ui.other.H5WebViewActivity
import com.norsaro.cpytrade.utils.constant.StaticConst
import com.norsaro.cpytrade.widget.StatusBornerBottom
import com.selnora.common.base.IBaseContract

// 申请作品著作权
class ApplayCertGuiteActivity: BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {

    override fun getContentId(): Int {
        return R.layout.activity_applay_cert_guite;
    }

    /**
     * Assigned only in initData from the INTENT_WORK extra. Reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var  workItemBean:WorkItemBean;
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The cast throws if the extra is missing or is not a WorkItemBean, so this screen should
        // be started through launcher.
        workItemBean = intent.getSerializableExtra(INTENT_WORK) as WorkItemBean;
    }

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        return null;
    }

    override fun initWidget() {
        // A positive certId means a certificate exists. The button is then dimmed and the status
        // text is shown, enabled only when it equals the approved label, with the hint below it.
        // Otherwise the button stays highlighted as an upload prompt.
        if(workItemBean.certId>0){
            findViewById<StatusBornerBottom>(R.id.wg_btn_cert).setNoLightModel();
            findViewById<TextView>(R.id.wg_cert_status).visibility = View.VISIBLE;
            findViewById<TextView>(R.id.wg_cert_status).setText(workItemBean.certStatusStr);
            findViewById<TextView>(R.id.wg_cert_status).isEnabled = workItemBean.certStatusStr=="审核通过";
            findViewById<TextView>(R.id.wg_cert_status_info).setText(workItemBean.hint);
            findViewById<StatusBornerBottom>(R.id.wg_btn_cert).setText("已上传产权证书 >");

        }else{
            findViewById<StatusBornerBottom>(R.id.wg_btn_cert).setLightModel()
            findViewById<StatusBornerBottom>(R.id.wg_btn_cert).setText("已有证书上传  >")
        }
    }

    override fun bindEvent() {
        findViewById<StatusBornerBottom>(R.id.wg_btn_cert).setOnClickListener {
            // Passes the work id and its current certStatus, so the upload screen knows the
            // existing state.
            UploadCertActivity.launcher(this,workItemBean.id, workItemBean.certStatus)
        }

        findViewById<ImageView>(R.id.wg_acg_applay).setOnClickListener {
            ProductApplyActivity.launcher(this, false)
        }
        findViewById<TextView>(R.id.wg_acg_applay_his).setOnClickListener {
            ProductRecordActivity.launcher(this);
        }

        findViewById<ImageView>(R.id.wg_acg_go_dj).setOnClickListener {
            goApplayElecCopyright();
        }
        findViewById<TextView>(R.id.wg_acg_dj_his).setOnClickListener {
            CopyrightListActivity.launcher(this);
        }

    }

    /// 进行电子版权登记
    fun goApplayElecCopyright(){
        // This is a three-way gate. If there is no local user, or isAttestation is anything but 1,
        // the user goes to the attestation guide. If the user is attested but realNameStatus is
        // not complete_real_name, they go to real-name approval. Only after both checks does the
        // registration page open.
        var info = UserModel.getInstance().getUserInfoByLocal();
        if(info==null||info.isAttestation!=1){
            AutonyGuiteActivity.launcher(this, UserModel.getInstance().getUserInfoByLocal());
        }else if(UserModel.getInstance().getUserInfoByLocal()?.realNameStatus!="complete_real_name"){
            ECRApproveUserActivity.launcher(this);
        }else{
            H5WebViewActivity.launcher(this, "电子版权登记", StaticConst.copyright_desc+"?access_token="+AccountModel.getInstance().getLoginData()?.access_token);
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // requestCode is not checked, so any activity that returns result code 9 switches the
        // button to the uploaded style.
        if(resultCode==9){
            findViewById<StatusBornerBottom>(R.id.wg_btn_cert).setNoLightModel();
            findViewById<StatusBornerBottom>(R.id.wg_btn_cert).setText("已上传查看详情 >");

        }
    }
    companion object{

        const val INTENT_WORK = "work"
        /**
         * Puts the work into the intent under INTENT_WORK, and initData reads it back with
         * getSerializableExtra.
         */
        fun launcher(fromActivity:Context, workItemBean:WorkItemBean) {
            val intent = Intent(fromActivity, ApplayCertGuiteActivity::class.java);
            intent.putExtra(INTENT_WORK, workItemBean)
            fromActivity.startActivity(intent);
        }
    }
}
