/*
 * Runs the personal real-name verification screen. It loads any existing verification record into
 * the form, lets the user capture the front and back of an ID card through OCRAIUtil, uploads each
 * captured image, and submits the collected fields. Captures return through onActivityResult,
 * keyed by request code. Uploaded image URLs collect in cardUrl, and both must be present before
 * submitting. imaName links each capture to its result handler, so it is kept across
 * instance-state saves. The OCR helper is set up in initData and released in onDestroy.
 */
package com.norsaro.cpytrade.ui.me.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.baidu.ocr.sdk.model.IDCardResult
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.AuthBean
import com.norsaro.cpytrade.bean.FileBean
import com.norsaro.cpytrade.bean.Nodes
import com.norsaro.cpytrade.model.impl.FileModel
import com.norsaro.cpytrade.model.impl.UserModel
import com.norsaro.cpytrade.ui.other.BrowseImgActivity
import com.norsaro.cpytrade.ui.other.OfflineFaceLivenessActivity
import com.norsaro.cpytrade.ui.other.SelectListActivity
import com.norsaro.cpytrade.utils.OCRAIUtil
import com.norsaro.cpytrade.widget.IntClickScrollView
import com.norsaro.cpytrade.widget.dialog.ItemSelectBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.http.DialogObserver
import com.selnora.common.utils.loadimg.ImageLoadUtil
import kotlinx.android.synthetic.main.activity_autonym_person.*
import java.io.File
import java.util.UUID

/**
 * 实名认证个人
 */
class AutonymPersonActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>(), TextWatcher {
    /**
     * Maps REQUEST_FRONT or REQUEST_BACK to the remote URL of that card side. Only getAuthData and
     * fileImgUpload write to it, and they use only those two keys, so size 2 means both sides are
     * present.
     */
    var cardUrl: HashMap<Int, String> = HashMap()

    /**
     * Profession id sent with the submission. It stays null until a profession is picked or loaded
     * from an existing record.
     */
    var memberProfession: Int? = null

    /**
     * File name under filesDir for the current capture. A fresh UUID name is set before each
     * capture, and the result handler reads File(filesDir, imaName) with it.
     */
    var imaName: String = "img.png"

    companion object {
        const val INTENT_ISEDIT = "edit"

        /**
         * Does nothing for a null context. isEdit is passed as the INTENT_ISEDIT extra, which
         * initWidget reads.
         */
        fun launcher(fromActivity: Context?, isEdit: Boolean) {
            if (fromActivity == null) return
            val intent = Intent(fromActivity, AutonymPersonActivity::class.java)
            intent.putExtra(INTENT_ISEDIT, isEdit)
            fromActivity?.startActivity(intent)
        }

        /**
         * These codes identify the capture in onActivityResult and also serve as the keys of
         * cardUrl.
         */
        const val REQUEST_FRONT = 55
        const val REQUEST_BACK = 56
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        getAuthData()
        // Initialisation succeeding needs no action here. If it fails, the screen shows the error
        // and closes, because capture and recognition depend on it.
        OCRAIUtil.init(this, object : OnResultListener<AccessToken> {
            override fun onResult(p0: AccessToken?) {

            }

            override fun onError(p0: OCRError?) {
                showInfo("sdk 初始化异常${p0?.message}")
                postFinish()
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // Keeps the pending capture's file name, so a recreated activity still finds the image
        // when the result arrives.
        outState?.putString("imaName", imaName)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // If the key is missing, the current default name is kept.
        imaName = savedInstanceState.getString("imaName") ?: imaName
    }

    override fun getContentId(): Int {
        return R.layout.activity_autonym_person
    }

    override fun initWidget() {
        topLayout.setTitle("实名认证")
        // A missing extra defaults to false. In that case the scroll view gets true and the bottom
        // bar stays hidden.
        val edit = intent.getBooleanExtra(INTENT_ISEDIT, false)
        (wg_parent as IntClickScrollView).setInterClick(!edit)

        wg_bottom_bar.visibility = if (intent.getBooleanExtra(INTENT_ISEDIT, false)) View.VISIBLE else View.GONE
    }

    override fun bindEvent() {
        // If a URL for the front side already exists, the tap offers view or re-upload. Otherwise
        // a new file name is made and a front capture starts straight away.
        wg_iv_card_pos.setOnClickListener {
            val value = cardUrl[REQUEST_FRONT]
            if (value?.isNotEmpty() == true) {
                showImgActionDialog(0, REQUEST_FRONT)
            } else {
                imaName = UUID.randomUUID().toString() + ".png"
                OCRAIUtil.startCardFrontRec(this@AutonymPersonActivity, REQUEST_FRONT, imaName)
            }
        }

        wg_iv_card_rela.setOnClickListener {
            val value = cardUrl[REQUEST_BACK]
            if (value?.isNotEmpty() == true) {
                showImgActionDialog(1, REQUEST_BACK)
            } else {
                imaName = UUID.randomUUID().toString() + ".png"
                OCRAIUtil.startCardBackRec(this@AutonymPersonActivity, REQUEST_BACK, imaName)
            }
        }

        // 底部
        wg_sure.setOnClickListener {
            // Both card sides must be uploaded (for example, front only gives size 1 and is
            // rejected). This check is what keeps the !! reads in authDataApi from failing.
            if (cardUrl.size < 2) {
                showInfo("请上传正/反身份证图片")
            } else {
                authDataApi()
            }
        }

        // All three fields share onTextChanged, which recomputes whether submit is enabled.
        wg_name.addTextChangedListener(this)
        wg_phone.addTextChangedListener(this)
        wg_idNo.addTextChangedListener(this)

        wg_profiession.setOnClickListener {
            SelectListActivity.launcher(this@AutonymPersonActivity, type = 1, title = "选择职业")
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK is ignored, so a cancelled capture leaves cardUrl and
        // the form unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_FRONT -> {
                    // The front image is recognised first. The upload starts only from onResult,
                    // so if recognition fails the image is never uploaded and the front key stays
                    // empty.
                    OCRAIUtil.recognizeIDCard(this@AutonymPersonActivity, "front", imaName, object : OnResultListener<IDCardResult> {
                        override fun onResult(p0: IDCardResult?) {
                            fileImgUpload(arrayListOf(File(filesDir, imaName).absolutePath), REQUEST_FRONT, wg_iv_card_pos)
                            // Name, ID number and address are filled only when a result object
                            // arrives. The upload has already started either way.
                            if (p0 != null) {
                                wg_name.text = p0.name.toString()
                                wg_idNo.text = p0.idNumber.toString()
                                wg_tv_address.setText(p0.address.toString())
                            }
                        }

                        override fun onError(p0: OCRError?) {
                            showInfo("识别失败,请重试!!")
                        }
                    })
                }

                REQUEST_BACK -> {
                    // The back side gets no recognition; the captured file is uploaded directly.
                    fileImgUpload(arrayListOf(File(filesDir, imaName).absolutePath), REQUEST_BACK, wg_iv_card_rela)
                }
                12 -> {
                    wg_phone.text = data?.getStringExtra("data")
                }
                1 -> {
                    // Only the first selected node is used, for both the id and the label.
                    val list = data?.getSerializableExtra("data") as ArrayList<Nodes>
                    memberProfession = list[0].id
                    wg_profiession.text = list[0].name
                }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Submit is enabled only when name, ID number and phone are all non-empty. For example,
        // name "A" with an empty ID keeps it disabled. Address and profession are not checked
        // here.
        wg_sure.isEnabled = wg_name.text.toString().isNotEmpty() && wg_idNo.text.toString().isNotEmpty() && wg_phone.text.toString().isNotEmpty()
    }

    override fun afterTextChanged(s: Editable?) {

    }

    private fun authDataApi() {
        // Arguments go in this order: front URL, back URL, name, profession id, address, phone, ID
        // number. On success the face-liveness screen opens and this one finishes.
        UserModel.instance.authPerson(this@AutonymPersonActivity, cardUrl[REQUEST_FRONT]!!, cardUrl[REQUEST_BACK]!!,
                wg_name.text.toString(), memberProfession, wg_tv_address.text.toString(),
                wg_phone.text.toString(), wg_idNo.text.toString(), object : DialogObserver<String>(this@AutonymPersonActivity, "提交中...") {
            override fun onSuccess(t: String?) {
                startActivity(Intent(this@AutonymPersonActivity, OfflineFaceLivenessActivity::class.java))
                finish()
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                showInfo(errorMsg)
            }
        })
    }

    private fun getAuthData() {
        UserModel.instance.getAuthDetails(this@AutonymPersonActivity, object : DialogObserver<AuthBean>(this@AutonymPersonActivity) {
            override fun onSuccess(t: AuthBean?) {
                // A null record means no earlier verification. Only the phone is prefilled from
                // the local profile. If that number is blank, tapping the phone field opens the
                // bind-phone screen instead. The early return skips all other filling.
                if (t == null) {
                    val userInfoByLocal = UserModel.instance.getUserInfoByLocal()
                    if (userInfoByLocal?.mobile.isNullOrBlank()) {
                        wg_phone.setOnClickListener {
                            goBandPhoneActivity()
                        }
                    } else {
                        wg_phone.text = userInfoByLocal?.mobile
                    }
                    return
                }
                // A non-blank reason is shown as a failure message above the form.
                if (!t.authreason.isNullOrBlank()) {
                    wg_reson.visibility = View.VISIBLE
                    wg_reson.text = "失败原因:${t.authreason}"
                }

                wg_name.text = t.realname
                wg_profiession.text = t.memberProfessionName
                wg_tv_address.setText(t.address)
                wg_phone.text = t.mobile
                wg_idNo.text = t.idNo
                // Storing the saved URLs lets the user resubmit without recapturing, and makes
                // taps on the images open the view/re-upload dialog.
                cardUrl[REQUEST_FRONT] = t.frontImg
                cardUrl[REQUEST_BACK] = t.backImg
                memberProfession = t.memberProfession
                ImageLoadUtil.instance.loadRoundImg(this@AutonymPersonActivity, wg_iv_card_pos, t.frontImg, 4)
                ImageLoadUtil.instance.loadRoundImg(this@AutonymPersonActivity, wg_iv_card_rela, t.backImg, 4)

            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                showInfo(errorMsg)
            }
        })
    }

    private fun goBandPhoneActivity() {
        BindNewPhoneActivity.launcher(this@AutonymPersonActivity)
    }

    /**
     * No presenter is used; data comes straight from the UserModel and FileModel singletons.
     */
    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        return null
    }

    // 上传本地图片文件 并更换展示
    private fun fileImgUpload(url: ArrayList<String>, key: Int, imageView: ImageView) {
        // Uploads a single local path. On success the returned URL replaces the stored one for key
        // and is shown in imageView.
        FileModel.instance.fileUpload(this@AutonymPersonActivity, url, call = object : DialogObserver<ArrayList<FileBean>>(this@AutonymPersonActivity, "处理中...") {
            override fun onSuccess(t: ArrayList<FileBean>?) {
                // Only the first returned file is used. An empty list changes neither cardUrl nor
                // the image.
                if (t!!.isNotEmpty()) {
                    cardUrl[key] = t[0].url
                    ImageLoadUtil.instance.loadRoundImg(this@AutonymPersonActivity, imageView, t[0].url, 4)
                }
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                showInfo(errorMsg)
            }
        })
    }

    /**
     * index picks the image shown first when browsing. requestCode picks which side gets
     * recaptured.
     */
    fun showImgActionDialog(index: Int, requestCode: Int) {
        val itemSelectBar = ItemSelectBar(this@AutonymPersonActivity)
        val items = arrayListOf<String>()
        items.add("查看图片")
        items.add("重新上传")
        itemSelectBar.setData(items)
        itemSelectBar.itemLinstener(BaseQuickAdapter.OnItemClickListener { _, _, position ->
            itemSelectBar.dismiss()
            when (position) {
                0 -> {
                    // All stored URLs are passed in the map's value order. With fewer than two,
                    // the list has one entry, so the start index is forced to 0.
                    BrowseImgActivity.launcher(this, cardUrl.values.toList().toMutableList() as ArrayList<String>, if (cardUrl.size < 2) 0 else index)
                }

                else -> {
                    // A new name stops the recapture from reusing the previous file. REQUEST_BACK
                    // starts a back capture, and any other code starts a front capture.
                    imaName = UUID.randomUUID().toString() + ".png"
                    if (requestCode == REQUEST_BACK)
                        OCRAIUtil.startCardBackRec(this@AutonymPersonActivity, requestCode, imaName)
                    else
                        OCRAIUtil.startCardFrontRec(this@AutonymPersonActivity, requestCode, imaName)
                }
            }
        }).show()

    }

    /**
     * Releases the OCR helper, paired with the init call in initData.
     */
    override fun onDestroy() {
        super.onDestroy()
        //释放内存资源
        OCRAIUtil.release(this@AutonymPersonActivity)
    }
}
