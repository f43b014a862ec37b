/*
 * Collects an assessment application. The user picks an area and a purpose through
 * SelectListActivity, and each pick comes back to onActivityResult as a node list under request
 * code 1 or 2. The next button then sends the text fields and those picks through
 * AssessModel.save02. On success the screen shows a message, passes 500 to postFinish and opens
 * AssessList02Activity. On failure it shows the returned error message.
 */
package com.norsaro.cpytrade.ui.worksassess

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.Nodes
import com.norsaro.cpytrade.model.impl.AssessModel
import com.norsaro.cpytrade.ui.other.SelectListActivity
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.http.DialogObserver
import kotlinx.android.synthetic.main.activity_assess_works_info02.*

class AssessWorksInfo02Activity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {

    // Set only in onActivityResult and stays null until a purpose is picked. In that case the
    // purpose code sent is an empty string.
    var assessMudi: ArrayList<Nodes>? = null
    // Read by index up to three levels with getOrNull. Inside string templates, a missing level
    // becomes the text "null".
    var area: ArrayList<Nodes>? = null

    companion object {
        fun launcher(fromActivity: Context?) {
            val intent = Intent(fromActivity, AssessWorksInfo02Activity::class.java)
            fromActivity?.startActivity(intent)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
    }

    override fun initWidget() {
        topLayout.setTitle("申请评估")

    }

    override fun bindEvent() {
        wg_awi_area.setOnClickListener {
            // Request code 1 is what onActivityResult uses to store this result as the area.
            SelectListActivity.launcher(this, title = "请选择", type = 3, reCode = 1)
        }
        wg_awi_mudi.setOnClickListener {
            SelectListActivity.launcher(this, title = "请选择", type = 6, reCode = 2)
        }
        wg_btn_next.setOnClickListener {
            // Sends the first purpose node's code and the names of area nodes 0, 1 and 2, in that
            // order, as the three area levels.
            AssessModel.instance.save02(this@AssessWorksInfo02Activity,
                    wg_awi_work_name.text.toString(), assessMudi?.getOrNull(0)?.code ?: "",
                    wg_awi_applay_person.text.toString(),
                    wg_awi_phone.text.toString(), "${area?.getOrNull(0)?.name}", "${area?.getOrNull(1)?.name}", "${area?.getOrNull(2)?.name}",
                    wg_assess_desc.text.toString(), object : DialogObserver<String>(this@AssessWorksInfo02Activity) {
                override fun onSuccess(result: String?) {
                    showInfo("提交成功")
                    postFinish(500)
                    AssessList02Activity.launcher(this@AssessWorksInfo02Activity)
                }

                override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                    showInfo(errorMsg)
                }
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick leaves the stored lists and fields unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    area = data?.getSerializableExtra("data") as ArrayList<Nodes>
                    // The next button is enabled here, so an area pick is what allows submitting.
                    wg_btn_next.isEnabled = true
                    // Shows the three levels joined by slashes, for example "A/B/C" for a
                    // three-node list.
                    wg_awi_area.setText("${area?.getOrNull(0)?.name}/${area?.getOrNull(1)?.name}/${area?.getOrNull(2)?.name}")
                }
                2 -> {
                    assessMudi = data?.getSerializableExtra("data") as ArrayList<Nodes>
                    wg_awi_mudi.setText("${assessMudi?.getOrNull(0)?.name}")
                }
                else -> {
                }
            }
        }
    }

    override fun getContentId(): Int {
        return R.layout.activity_assess_works_info02
    }

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        return null
    }
}
