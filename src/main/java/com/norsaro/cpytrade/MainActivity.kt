/*
 * Hosts the five-tab home screen: a view pager of fragments switched by a custom bottom bar. It
 * also handles bus events and makes a second back press send the user to the home screen. initData
 * registers with EventBus and builds the fragment list. initWidget waits until the bar is laid
 * out, then sets the tabs, the adapter and a listener that requires login for some tabs. dealEvent
 * rotates the menu button or changes tab in response to bus events. onDestroy unregisters from
 * EventBus, which pairs with the registration in initData.
 */
package com.norsaro.cpytrade

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat

import com.blankj.utilcode.util.BarUtils
import com.norsaro.cpytrade.adapter.FragmentAdapter
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.event.Event
import com.norsaro.cpytrade.bean.event.EventCode
import com.norsaro.cpytrade.model.impl.AccountModel
import com.norsaro.cpytrade.ui.main.MainFragment
import com.norsaro.cpytrade.ui.market.MarketFragment
import com.norsaro.cpytrade.ui.me.account.LoginActivity
import com.norsaro.cpytrade.ui.me.fragment.MeFragment
import com.norsaro.cpytrade.ui.msg.MsgFragment
import com.norsaro.cpytrade.widget.BottomLayout
import com.norsaro.cpytrade.widget.popu.DrawMenuWindow
import com.selnora.common.base.IBaseContract
import kotlinx.android.synthetic.main.activity_main.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>()
{
	override fun initSetContentBefore()
	{
		super.initSetContentBefore()
		// The transparent status bar is applied only on API levels above KitKat.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT)
		{
			BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, android.R.color.transparent), false)
		}
	}

	override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? = null

	/**
	 * Counts back presses that fall within 2000 ms of the previous one; lastTime holds the
	 * previous press time.
	 */
	private var clickBackCount = 0
	private var lastTime = 0L
	override fun getContentId(): Int = R.layout.activity_main

	var objeAnimator: ObjectAnimator? = null

	/**
	 * Fragment index matches tab position. Index 2 is a blank placeholder, because tapping the
	 * middle tab opens a menu or login and never shows that page.
	 */
	private var fragmentDatas = ArrayList<Fragment>()
	override fun initData(savedInstanceState: Bundle?)
	{
		super.initData(savedInstanceState)
		EventBus.getDefault().register(this)
		// Fragments are built once per activity instance, also when state is restored.
		if (fragmentDatas.isEmpty())
		{
			fragmentDatas.add(MainFragment.newInstance())
			fragmentDatas.add(MarketFragment.newInstance())
			fragmentDatas.add(Fragment())
			fragmentDatas.add(MsgFragment.newInstance())
			fragmentDatas.add(MeFragment.newInstance())
		}
	}

	override fun bindEvent()
	{

	}

	override fun initWidget()
	{
		setTopLayoutVisiable(false)
		wg_bottom.post {
			// Titles and icons are parallel arrays of five. The middle tab has an empty title and
			// a colour resource in place of a drawable.
			wg_bottom.setTabs(arrayOf("首页", "交易", "", "消息", "我的"), intArrayOf(R.drawable.tab_home,
					R.drawable.tab_mark,R.color.white,  R.drawable.tab_msg, R.drawable.tab_me), 0)
			wg_viewpager.adapter = FragmentAdapter(supportFragmentManager, fragmentDatas)
			wg_bottom.addOnTabSelectedListener(object : BottomLayout.TabListener
			{
				override fun select(position: Int)
				{
					// The middle tab returns early, so the page and selected tab stay where they
					// were.
					if (position == 2)
					{
						if (AccountModel.getInstance().isLogin())
							DrawMenuWindow(this@MainActivity).show()
						else
							startActivity(Intent(this@MainActivity, LoginActivity::class.java))
						return
					}
					// Tabs 3 and 4 need a login. When logged out, the login screen opens and the
					// current tab stays selected.
					if ((position == 3 || position == 4) && !AccountModel.getInstance().isLogin())
					{
						startActivity(Intent(this@MainActivity, LoginActivity::class.java))
					} else
					{
						wg_viewpager.setCurrentItem(position, false)
						wg_bottom.setSelectTab(position)
					}
				}
			})
			wg_bottom.setSelectTab(0)
			// A limit of 4 keeps all four other pages alive beside the visible one.
			wg_viewpager.offscreenPageLimit = 4
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun dealEvent(data: Event<*>)
	{
		when (data.code)
		{
			// Code 258 starts the menu button's rotation.
			258 ->
			{
				startMainMeunAmin()
			}
			EventCode.MAIN_TAB_CURRENT ->
			{
				// The payload must be an Int tab index, or the cast throws ClassCastException.
				var index = data.data as Int
				selectTab(index)
			}
		}
	}

	private fun startMainMeunAmin()
	{
		// The animator is created once and reused. Each start replays the rotation from 0 to 180
		// degrees over 800 ms.
		if (objeAnimator == null)
		{
			objeAnimator = ObjectAnimator.ofFloat(wg_main_menu, "rotation", 0f, 180f);
			objeAnimator?.duration = 800
		}
		objeAnimator?.start()
	}

	/**
	 * Switches page and tab with no login check, unlike the tab listener.
	 */
	fun selectTab(index: Int)
	{
		wg_viewpager.setCurrentItem(index, false)
		wg_bottom.setSelectTab(index)
	}

	override fun onBackPressed()
	{
		// Example: the first press, long after lastTime, resets the count to 0 and shows the hint.
		// A second press within 2000 ms raises the count to 1 and opens the home screen.
		if (System.currentTimeMillis() - lastTime < 2000)
			clickBackCount++
		else clickBackCount = 0
		lastTime = System.currentTimeMillis()
		if (clickBackCount >= 1)
		{
			val intent = Intent()
			intent.setAction(Intent.ACTION_MAIN)
			intent.addCategory(Intent.CATEGORY_HOME)
			// Sends the app to the launcher without finishing this activity.
			startActivity(intent)
			clickBackCount = 0
		} else
		{
			showInfo("再点击一次就返回桌面")
		}
	}

	override fun onDestroy()
	{
		super.onDestroy()
		EventBus.getDefault().unregister(this)
	}
}
