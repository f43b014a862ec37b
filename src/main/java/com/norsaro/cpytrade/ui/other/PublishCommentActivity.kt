/*
 * Collects a review of an order and submits it. The order, buyer and seller ids, plus the face and
 * name shown in the header, arrive as a PuCommentParams under the "data" extra. initData reads
 * that extra, initWidget shows the face and name, and bindEvent wires the rating bars, anonymity
 * toggle, character counter and submit button. Submitting sends the stored scores, the toggle
 * state and the text through OrderModel.publishEvaluate. On success it shows a message and calls
 * postFinish; on failure it shows the returned error message.
 */
package com.norsaro.cpytrade.ui.other

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.PuCommentParams
import com.norsaro.cpytrade.model.impl.OrderModel
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.http.DialogObserver
import com.selnora.common.utils.loadimg.ImageLoadUtil
import com.selnora.common.widget.RatingBar

class PublishCommentActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {
    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        return null
    }

    /**
     * Assigned in initData and read by initWidget and sendAssest; reading it before it is assigned
     * throws.
     */
    lateinit var puCommentParams: PuCommentParams
    /**
     * Each score starts at 0f and stays there if its bar is never touched, so an untouched bar is
     * submitted as 0.
     */
    var totalSocre = 0f
    var attitudeSocre = 0f
    var workSocre = 0f
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Throws if the extra is absent or is not a PuCommentParams.
        puCommentParams = intent.getSerializableExtra("data") as PuCommentParams
    }

    override fun initWidget() {
        topLayout.setTitle("发表评价")
        // A null face falls back to an empty string.
        ImageLoadUtil.getInstance().loadCircleImg(this,view<ImageView>(R.id.wg_head)!!, puCommentParams.face?:"")
        view<TextView>(R.id.wg_name)!!.text  =puCommentParams.name
    }

    override fun bindEvent() {
        view<TextView>(R.id
                .wg_is_anonymity)!!.setOnClickListener {
            // The selected state is the anonymity flag; sendAssest sends 1 when it is selected and
            // 0 when it is not.
            view<TextView>(R.id.wg_is_anonymity)!!.isSelected = !view<TextView>(R.id.wg_is_anonymity)!!.isSelected
        }
        // Only bigNum is kept; smallNum is ignored by all three bars.
        view<RatingBar>(R.id.wg_total_rating)!!.setListener { bigNum, smallNum ->
            totalSocre = bigNum
        }
        view<RatingBar>(R.id.wg_attitude_rating)!!.setListener { bigNum, smallNum ->
            attitudeSocre = bigNum
        }
        view<RatingBar>(R.id.wg_work_rating)!!.setListener { bigNum, smallNum ->
            workSocre = bigNum
        }
        view<EditText>(R.id.wg_coment_content)!!.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // Shows the current length out of 200; for example, 37 characters gives "37/200".
                // This line does not limit the length.
                view<TextView>(R.id.wg_conent_count)!!.text ="${view<EditText>(R.id.wg_coment_content)!!.length()}/200"
            }

        })
        view<Button>(R.id.wg_sumbit)!!.setOnClickListener {
            sendAssest()
        }
    }

    private fun sendAssest() {
        OrderModel.getInstance()
                .publishEvaluate(this,puCommentParams.orderId,puCommentParams.buyerId,puCommentParams.sellerId,workSocre,attitudeSocre,totalSocre,if(view<TextView>(R
                        .id.wg_is_anonymity)!!.isSelected){1}else{0},view<EditText>(R.id.wg_coment_content)!!.text.toString(),object : DialogObserver<String>(this){
                    override fun onSuccess(result: String?) {
                        showInfo("评价成功")
                        postFinish()
                    }
                    override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                        showInfo(errorMsg)
                    }

                })
    }

    override fun getContentId(): Int {
        return R.layout.activity_publish_comment
    }
    companion object {
        fun launcher(fromActivity:Activity,commentParams: PuCommentParams){
            val intent =Intent(fromActivity,PublishCommentActivity::class.java)
            // The key must match the "data" key read in initData.
            intent.putExtra("data",commentParams)
            fromActivity.startActivity(intent)
        }
    }
}
