/*
 * Lets a user pick one of three server environments from a list built at runtime, and saves the
 * choice in shared preferences. onCreate adds one centered, 40dp-high TextView for each entry of
 * hosts. Tapping a row stores its label in selectKey. The confirm button then clears the login and
 * user data, writes the label, the API host and the matching H5 host, and closes the screen,
 * asking for a restart.
 */
package com.norsaro.cpytrade

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.norsaro.cpytrade.model.impl.AccountModel
import com.norsaro.cpytrade.model.impl.UserModel
import com.selnora.anwserproject.net.ApiConstact
import kotlinx.android.synthetic.main.activity_debug_change_host.*

class DebugChangeHostActivity : AppCompatActivity()
{

	/**
	 * 开发服务器切换
	 */
	companion object
	{
		fun launcher(fromActivity: Activity)
		{
			fromActivity.startActivity(Intent(fromActivity, DebugChangeHostActivity::class.java))
		}
	}

	// Label of the last tapped row. It stays null until a row is tapped, and the confirm button
	// ignores clicks while it is null.
	var selectKey: String? = null

	// Maps each display label to an API host. HashMap iteration order is unspecified, so the rows
	// may not appear in declaration order.
	val hosts = hashMapOf(
			"正式服务器" to ApiConstact.PRODUCE_HOST,
			"测试服务器" to ApiConstact.TEST_HOST,
			"开发服务器" to ApiConstact.DEVLOP_HOST
	)

	// Keyed by API host rather than label, so the H5 host is reached by chaining it after a hosts
	// lookup.
	val h5_host = hashMapOf(
			ApiConstact.PRODUCE_HOST to ApiConstact.H5_HOST_PRO,
			ApiConstact.TEST_HOST to ApiConstact.H5_TEST_PRO,
			ApiConstact.DEVLOP_HOST to ApiConstact.H5_HOST_DEV
	)

	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_debug_change_host)
		for (kv in hosts.toList())
		{
			val tv = TextView(this).apply {
				gravity = Gravity.CENTER
				text = kv.first
				setOnClickListener {
					// text is the row's label, which is one of the keys of hosts.
					selectKey = text.toString()
					ToastUtils.showLong("选择了[${selectKey}],请按确认")
				}
				layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, SizeUtils.dp2px(40f))
			}
			wg_content.addView(tv)
		}
		bingEvent()
	}

	private fun bingEvent()
	{
		wg_btn_change.setOnClickListener {
			if (selectKey == null) return@setOnClickListener
			// The stored session is cleared before the host values change.
			AccountModel.getInstance().deleteLogin()
			UserModel.getInstance().deleteUserData()
			SPUtils.getInstance().put("HostKey", selectKey)
			SPUtils.getInstance().put("Host", hosts[selectKey])
			// Two lookups: label to API host to H5 host. For example, the test label gives
			// TEST_HOST, which gives H5_TEST_PRO.
			SPUtils.getInstance().put("h5Host", h5_host[hosts[selectKey]])
			ToastUtils.showLong("请重启应用")
			finish()
		}
	}
}
