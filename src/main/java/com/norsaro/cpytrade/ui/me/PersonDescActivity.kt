/*
 * Shows a member profile page in one of two modes: CHECK_SELF when no user id was passed (stored
 * as -1), and CHECK_OTHER for any other id. initData asks the presenter for the counts and the
 * account info. The presenter answers through loadFanNumData and loadUserInfo, which fill the
 * header, the tag row and the action button. A collapsing app bar tints the top bar with colours
 * taken from the avatar. Three tabs are paged by PersonDescAdapter, and results returned with
 * REFRESH_FOLLOW or REFRESH_INFO reload data.
 */
package com.norsaro.cpytrade.ui.me

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.FanNumBean
import com.norsaro.cpytrade.bean.UserInfo
import com.norsaro.cpytrade.model.impl.UserModel
import com.norsaro.cpytrade.ui.main.IpListFragment
import com.norsaro.cpytrade.ui.me.account.EditAccountActivity
import com.norsaro.cpytrade.ui.me.contract.PersonDescContract
import com.norsaro.cpytrade.ui.me.fragment.AssessmentFragment
import com.norsaro.cpytrade.ui.me.fragment.WorksFragment
import com.norsaro.cpytrade.ui.me.presenter.PersonDescPresenter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.github.florent37.glidepalette.GlidePalette
import com.ruffian.library.widget.RTextView
import com.selnora.common.utils.Utils
import kotlinx.android.synthetic.main.activity_person_desc.*

class PersonDescActivity : BaseTradeActivity<PersonDescContract.Presenter, PersonDescContract.View>(), PersonDescContract.View {

    companion object {
        const val CHECK_SELF = 1
        const val CHECK_OTHER = 0
        const val REFRESH_FOLLOW = 2
        const val REFRESH_INFO = 3
        /**
         * Leaving userId at its default of -1 opens the page in CHECK_SELF mode, because initData
         * maps -1 to that mode.
         */
        fun launcher(fromActivity: Activity, userId: Int = -1) {
            val intent = Intent(fromActivity, PersonDescActivity::class.java)
            intent.putExtra("userId", userId)
            fromActivity.startActivity(intent)
        }
    }

    // Set in initData and read by initWidget, which passes a flag to the first tab, and by
    // switchLayout, which picks between the edit button and the follow toggle.
    var mCheckModel = CHECK_SELF
    var mUserId = -1

    override fun initPresenter(): PersonDescContract.Presenter {
        return PersonDescPresenter(this)
    }

    override fun getContentId(): Int {
        return R.layout.activity_person_desc
    }

    override fun initSetContentBefore() {
        super.initSetContentBefore()
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, android.R.color.transparent), false)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        mUserId = intent.getIntExtra("userId", -1)
        // Only -1 means self. Any other value, even the viewer's own id, selects CHECK_OTHER.
        mCheckModel = if (mUserId == -1) {
            CHECK_SELF
        } else {
            CHECK_OTHER
        }
        mPresenter?.getFanNumData(mUserId)
        mPresenter?.getAccountInfoData(mUserId)
    }

    // Assigned only when loadUserInfo receives non-null data. Reading it earlier throws
    // UninitializedPropertyAccessException.
    lateinit var mUserInfo: UserInfo

    override fun initWidget() {
        topLayout.visibility = View.GONE
        wg_TopPersonBar.withActivity(this)
        wg_tablayout.setupWithViewPager(wg_viewpager)
        // With three pages, a limit of 3 keeps every tab alive while the user swipes.
        wg_viewpager.offscreenPageLimit = 3
        // The first tab's flag is true only for CHECK_OTHER. The third tab reuses the
        // assestFragment field, so loadUserInfo can later give it a member id.
        wg_viewpager.adapter = PersonDescAdapter(supportFragmentManager, arrayOf("交易", "作品库", "评价"), arrayOf(IpListFragment.newInstance(1, true, (mCheckModel == CHECK_OTHER), 3, mUserId), WorksFragment.newInstance(mUserId), assestFragment))
    }

    override fun bindEvent() {
        wg_TopPersonBar.setTitle("造物兔")
        // AppBarLayout reports offset i as 0 when expanded and as a growing negative value while
        // it collapses. The threshold is one seventh of the header height, e.g. 100 for a 700px
        // header.
        wg_app_bar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, i ->
            wg_TopPersonBar.setScaleBg(i, wg_person_bar.height / 7)
        })
        wg_follow.setOnClickListener {
            MyFanListActivity.launcher(this, MyFanListActivity.MODEL_FOLLOW, mUserId)
        }
        wg_fan.setOnClickListener {
            MyFanListActivity.launcher(this, MyFanListActivity.MODEL_FAN, mUserId)
        }
        wg_user_info.setOnClickListener {
            InforDescActivity.launcher(this, mUserId)
        }
    }

    override fun loadUserInfo(data: UserInfo?) {
        if (data == null) {
            return
        }
        mUserInfo = data
        //加载头像
        setHeadImage(data.face)
        wg_name.text = data.memberName
        // A null or blank city shows the placeholder text.
        wg_user_address.text = if (data.city.isNullOrBlank()) "暂无地区" else data.city
        wg_user_type.text = data.registerTypeStr
        wg_user_score.text = "评分" + data.holisticScore
        // The intro is hidden only when null or empty, so a whitespace-only intro still shows.
        if (data.introduce.isNullOrEmpty()) {
            wg_user_info.visibility = View.GONE
        } else {
            wg_user_info.visibility = View.VISIBLE
            wg_user_info.text = data.introduce.toString()
        }
        if (!data.memberLabel.isNullOrBlank()) {
            wg_tag_bar.visibility = View.VISIBLE
            // Clearing first keeps tags from piling up when loadUserInfo runs again after a
            // refresh.
            wg_tag_bar.removeAllViews()
            // A comma-separated label becomes one tag per piece, so "a,b" gives two tags. A label
            // without a comma becomes one tag.
            if (data.memberLabel!!.contains(",")) {
                //标签
                for (str in data.memberLabel!!.split(",")) {
                    val txt = LayoutInflater.from(this).inflate(R.layout.item_tag_03, null) as RTextView
                    val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    // An 8dp right margin spaces the tags apart in the row.
                    params.setMargins(0, 0, SizeUtils.dp2px(8f), 0)
                    txt.layoutParams = params
                    txt.text = str
                    wg_tag_bar.addView(txt)
                }
            } else {
                val txt = LayoutInflater.from(this).inflate(R.layout.item_tag_03, null) as RTextView
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.setMargins(0, 0, SizeUtils.dp2px(8f), 0)
                txt.layoutParams = params
                txt.text = data.memberLabel
                wg_tag_bar.addView(txt)
            }
        } else {
            wg_tag_bar.visibility = View.GONE
        }

        // The review tab gets the memberId from the loaded data, not mUserId.
        assestFragment.setMemberID(data.memberId)
    }

    private fun setHeadImage(url: String?) {
        // The avatar is circle-cropped. GlidePalette reads the loaded image and paints both the
        // header and the top bar background with its colours.
        Glide.with(this).load(url).apply(RequestOptions().circleCrop())
                .listener(GlidePalette.with(url)
                        .use(1)
                        .intoBackground(wg_person_bar)
                        .intoBackground(wg_TopPersonBar.getBgView()))
                .into(wg_head)
    }

    // In CHECK_OTHER mode, isSelected holds the follow state (isFllow == 1 means followed). The
    // click handler reads isSelected to choose unfollow or follow, and followSuc and unFollowSuc
    // update it afterwards.
    private fun switchLayout(checkType: Int, isFllow: Int) {
        if (checkType == CHECK_SELF) {
            wg_person_action.text = "编辑"
            wg_person_action.setOnClickListener {
                EditAccountActivity.launcher(this)
            }
        } else {
            wg_person_action.isSelected = if (isFllow == 1) {
                wg_person_action.text = "已关注"
                true
            } else {
                wg_person_action.text = "+ 关注"
                false
            }
            wg_person_action.setOnClickListener {
                if (wg_person_action.isSelected) {
                    mPresenter?.unFollowUser(mUserId)
                } else {
                    mPresenter?.attentionUser(mUserId)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored. REFRESH_FOLLOW reloads the counts, which also
        // rebuilds the action button through loadFanNumData.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REFRESH_FOLLOW -> {
                    mPresenter?.getFanNumData(mUserId)
                }
                REFRESH_INFO -> {
                    //编辑用户信息返回
                    mPresenter?.refreshInfoData(mUserId)
                }
            }
        }
    }

    // Page count comes from tabDatas, so fragmes needs at least as many entries, or getItem goes
    // out of bounds.
    class PersonDescAdapter(fm: FragmentManager?, var tabDatas: Array<String>, var fragmes: Array<Fragment>) : FragmentStatePagerAdapter(fm) {
        /**
         * Hands back the pre-built instance each time instead of creating a new fragment.
         */
        override fun getItem(position: Int): Fragment {
            return fragmes.get(position)
        }

        override fun getCount(): Int {
            return tabDatas.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tabDatas.get(position)
        }

    }

    // Created when the activity is built, so it already exists when initWidget pages it and
    // loadUserInfo sets its id.
    var assestFragment: AssessmentFragment = AssessmentFragment.newInstance()

    override fun saveUserInfo(data: UserInfo?) {
        // Passes the data, even null, straight to the shared UserModel instance.
        UserModel.getInstance().saveUserData(data)
    }

    override fun loadFanNumData(fanNumBean: FanNumBean?) {
        // A null bean or missing totals show as 0 after formatting through Utils.formatWan.
        wg_follow_num.text = Utils.formatWan(fanNumBean?.followTotal ?: 0).toString()
        wg_fan_num.text = Utils.formatWan(fanNumBean?.fansTotal ?: 0).toString()
        wg_prase_num.text = Utils.formatWan(fanNumBean?.likeTotal ?: 0).toString()
        // A missing isFollow counts as 0, so the button starts as "+ 关注".
        switchLayout(mCheckModel, fanNumBean?.isFollow ?: 0)
    }

    override fun followSuc() {
        // Mirrors the state set by switchLayout, so the next click sends an unfollow.
        wg_person_action.isSelected = true
        wg_person_action.text = "已关注"
    }

    override fun unFollowSuc() {
        // Resets the toggle, so the next click sends a follow.
        wg_person_action.isSelected = false
        wg_person_action.text = "+ 关注"
    }
}
