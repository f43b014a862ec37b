/*
 * Shows a member's public profile. launcher puts a user id into the intent, initData reads it back
 * and asks UserModel for that user, and the success callback fills the screen. switchLayoutByUser
 * picks the person or company section by registerType, then fills the shared fields, a round
 * avatar whose background is tinted from its palette, and a tag flow. No presenter is attached,
 * because the activity calls the model directly, and a failed load leaves the inflated layout
 * untouched.
 */
package com.norsaro.cpytrade.ui.me

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.BarUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.UserInfo
import com.norsaro.cpytrade.model.impl.UserModel
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.github.florent37.glidepalette.GlidePalette
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.http.BaseObserver
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class InforDescActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {

    companion object {
        const val USERID: String = "userid"

        /**
         * mUserId defaults to -1, the same fallback initData uses when the extra is missing.
         */
        fun launcher(fromActivity: Context, mUserId: Int? = -1) {
            val intent = Intent(fromActivity, InforDescActivity::class.java)
            intent.putExtra(USERID, mUserId)
            fromActivity.startActivity(intent)
        }
    }

    override fun initWidget() {
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, android.R.color.transparent), false)
        topLayout.visibility = View.GONE
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Reads the id stored by launcher, and -1 is passed on when the extra is absent.
        getUserData(intent.getIntExtra(USERID, -1))
    }

    override fun bindEvent() {
        // The close icon finishes the activity through InforDescClickListener.
        findViewById<ImageView>(R.id.wg_close).setOnClickListener(InforDescClickListener(this))
    }

    /**
     * registerType 1 shows the personal bar with the email, QQ and WeChat names, and 2 shows the
     * company bar with the company, contact and phone fields; each branch also retitles the tag
     * and introduction headings. Any other value toggles neither bar, but the shared fields below
     * are still filled.
     */
    private fun switchLayoutByUser(userInfo: UserInfo) {
        if (userInfo.registerType == 1) {
            findViewById<TextView>(R.id.wg_title_tag).text = "个人标签"
            findViewById<TextView>(R.id.wg_title_infor).text = "个人简介"
            findViewById<ConstraintLayout>(R.id.wg_company_bar).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.wg_person_bar).visibility = View.VISIBLE
            findViewById<TextView>(R.id.wg_per_email).text = userInfo.email
            findViewById<TextView>(R.id.wg_per_qq).text = userInfo.qqName
            findViewById<TextView>(R.id.wg_per_wechat).text = userInfo.wxName
        } else if (userInfo.registerType == 2) {
            findViewById<TextView>(R.id.wg_title_tag).text = "公司标签"
            findViewById<TextView>(R.id.wg_title_infor).text = "公司简介"
            findViewById<ConstraintLayout>(R.id.wg_person_bar).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.wg_company_bar).visibility = View.VISIBLE
            findViewById<TextView>(R.id.wg_cp_name).text = userInfo.companyName
            findViewById<TextView>(R.id.wg_cp_contract).text = userInfo.contactsName
            findViewById<TextView>(R.id.wg_cp_phone).text = userInfo.contactsTel
            findViewById<TextView>(R.id.wg_cp_tell).text = userInfo.companyPhone
            findViewById<TextView>(R.id.wg_cp_email).text = userInfo.email
        }
        setHeadImage(userInfo.face)
        setTagLayout(userInfo.memberLabel)
        findViewById<TextView>(R.id.wg_user_indesc).text = userInfo.introduce
        findViewById<TextView>(R.id.wg_user_address).text = userInfo.city
        findViewById<TextView>(R.id.wg_user_type).text = userInfo.registerTypeStr
        findViewById<TextView>(R.id.wg_user_score).text = "评分:" + userInfo.holisticScore
        findViewById<TextView>(R.id.wg_user_name).text = userInfo.memberName.toString()
    }


    /**
     * Builds the tag flow from a comma-separated string, so "a,b" yields two tags, a and b, and
     * "a" yields one. A null or empty string returns early, leaving the flow layout without an
     * adapter.
     */
    private fun setTagLayout(tagStr: String?) {
        if (tagStr == null || tagStr.isEmpty()) return
        var lables = ArrayList<String?>()
        if (tagStr.contains(",")) {
            lables.addAll(tagStr.split(",") as Collection<String?>)
        } else {
            lables.add(tagStr)
        }
        findViewById<TagFlowLayout>(R.id.tagFlowLayout).adapter = object : TagAdapter<String?>(lables) {
            override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                // Each tag inflates a fresh item_tag_02 TextView with white text, and position
                // indexes the same lables list the adapter was built from.
                val tv = View.inflate(this@InforDescActivity, R.layout.item_tag_02, null) as TextView
                tv.setTextColor(ContextCompat.getColor(this@InforDescActivity, R.color.white))
                tv.text = lables[position]
                return tv
            }
        }
    }

    /**
     * Glide loads the avatar URL with a circular crop, and GlidePalette extracts colours from the
     * loaded image and applies them as the background of wg_bg.
     */
    private fun setHeadImage(url: String?) {
        Glide.with(this).load(url)
                .apply(RequestOptions().circleCrop())
                .listener(GlidePalette.with(url)
                        .use(1)
                        .intoBackground(findViewById(R.id.wg_bg))).into(findViewById<ImageView>(R.id.wg_head))
    }

    private fun getUserData(userId: Int) {
        UserModel.instance.getUserInfo(this, userId, object : BaseObserver<UserInfo>(this) {

            override fun onSuccess(data: UserInfo?) {
                switchLayoutByUser(data!!)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
            }

        })

    }

    override fun getContentId(): Int {
        return R.layout.activity_infor_desc
    }

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        return null
    }

}
