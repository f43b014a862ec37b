/*
 * Collects an application form and submits it through ProperRecordModel. The form holds a property
 * category picked on another screen, an optional work item, and name, title, phone and email
 * fields. The launcher passes the two beans as serializable extras. initData reads them back to
 * fill the title and category label, and onActivityResult replaces either bean when a picker
 * returns. afterTextChanged is wired to the four fields in bindEvent and enables the submit
 * button; a successful submit sets result code 8 and finishes.
 */
package com.norsaro.cpytrade.ui.me.works

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.PropertyBean
import com.norsaro.cpytrade.bean.WorkItemBean
import com.norsaro.cpytrade.model.impl.ProperRecordModel
import com.norsaro.cpytrade.ui.me.ProductApplyActivity
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.http.DialogObserver
import kotlinx.android.synthetic.main.activity_applay_know_prove.*

class ApplayKnowProveActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>()
        , TextWatcher {


    // Runs for whichever of the four watched fields changed, so it rereads all of them instead of
    // relying on s.
    override fun afterTextChanged(s: Editable?) {

        // Submit is only possible once every field has been filled in
        val isEnabled = wg_ed_email.text.isNullOrEmpty().not() &&
                wg_name.text.isNullOrEmpty().not() &&
                wg_ed_tell.text.isNullOrEmpty().not() &&
                wg_ed_title.text.isNullOrEmpty().not()

        wg_sure.isEnabled = isEnabled
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    companion object {
        /**
         * Each bean is added only when non-null, so initData reads a missing extra back as null;
         * the caller gets the result under request code 2.
         */
        fun launcher(fromActivity: Activity, workItemBean: WorkItemBean?, propertyBean: PropertyBean?) {
            val intent = Intent(fromActivity, ApplayKnowProveActivity::class.java)
            workItemBean?.apply {
                intent.putExtra("workItemBean", this)
            }
            propertyBean?.apply {
                intent.putExtra("propertyBean", this)
            }
            fromActivity.startActivityForResult(intent, 2)
        }
    }

    override fun getContentId() = R.layout.activity_applay_know_prove

    override fun initWidget() {
    }

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        return null
    }

    var propertyBean: PropertyBean? = null
    var workItemBean: WorkItemBean? = null

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        propertyBean = this.intent.getSerializableExtra("propertyBean") as PropertyBean?
        workItemBean = this.intent.getSerializableExtra("workItemBean") as WorkItemBean?

        workItemBean?.apply {
            wg_ed_title.text = workItemBean?.workName
            wg_ed_title.isEnabled = false
        }

        propertyBean?.apply {

            // The label joins category levels with slashes: first category "A", blank second and
            // name "N" gives "A/N"; with second category "B" it gives "A/B/N".
            if (applyTwoCategory.isNullOrBlank())
                wg_ip_str.text = "${propertyBean?.applyOneCategory}/${propertyBean?.propertyApplyName}"
            else
                wg_ip_str.text = "${propertyBean?.applyOneCategory}/${propertyBean?.applyTwoCategory}/${propertyBean?.propertyApplyName}"
        }

    }

    override fun bindEvent() {
        wg_sure.setOnClickListener {

            applayKonwApi()
        }

        wg_ip_str.setOnClickListener {
            ProductApplyActivity.launcher(this)
        }

        wg_ed_title.setOnClickListener {
            // The works picker opens only once a property has been chosen.
            if (null != propertyBean)
                SelectWorksActivity.launcher(this)
        }

        wg_name.addTextChangedListener(this)
        wg_ed_email.addTextChangedListener(this)
        wg_ed_tell.addTextChangedListener(this)
        wg_ed_title.addTextChangedListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Results other than RESULT_OK leave both beans and the shown labels unchanged.
        if (Activity.RESULT_OK == resultCode) {

            when (requestCode) {

                // A result under request code 3 carries a new property in "propertyBean", and the
                // label is rebuilt with the same rule as in initData.
                3 -> {
                    propertyBean = data?.getSerializableExtra("propertyBean") as PropertyBean

                    propertyBean?.apply {
                        if (applyTwoCategory.isNullOrBlank())
                            wg_ip_str.text = "${propertyBean?.applyOneCategory}/${propertyBean?.propertyApplyName}"
                        else
                            wg_ip_str.text = "${propertyBean?.applyOneCategory}/${propertyBean?.applyTwoCategory}/${propertyBean?.propertyApplyName}"
                    }
                }

                // A result under request code 4 carries the chosen work in "work"; setting the
                // title text also triggers afterTextChanged through the watcher.
                4 -> {
                    workItemBean = data?.getSerializableExtra("work") as WorkItemBean

                    wg_ed_title.text = workItemBean?.workName
                }

            }

        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    // With no property chosen, a submit click opens the product picker instead of calling the API.
    // The work id falls back to 0 when no work item is set.
    fun applayKonwApi() {
        if (null == propertyBean) {
            ProductApplyActivity.launcher(this)
            return
        }
        ProperRecordModel.getInstance().applayKnow(
                this,workItemBean?.id?:0,
                propertyBean?.applyOneCategoryId!!,
                propertyBean?.applyTwoCategoryId!!,
                propertyBean?.propertyApplyId!!,
                wg_name.text.toString(),
                wg_ed_title.text.toString(),
                wg_ed_tell.text.toString(),
                wg_ed_email.text.toString(),
                object : DialogObserver<String>(this) {
                    override fun onSuccess(data: String?) {

                        showInfo("已提交申请")
                        // Result code 8, not RESULT_OK, is what the launching activity receives
                        // after a successful submit.
                        setResult(8)
                        postFinish()
                    }

                    override fun onFailure(e: Throwable?, errorMsg: String?, errorCode: Int) {
                        // The form stays open with its input intact, so the user can submit again.
                        showInfo(errorMsg)
                    }
                })
    }

}
