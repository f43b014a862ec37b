/*
 * onCreate only sets the activity_test layout and does nothing else on creation.
 */
package com.norsaro.cpytrade

import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import com.tencent.mm.opensdk.openapi.IWXAPI

class TestActivity : AppCompatActivity()
{
	lateinit var mWXApi: IWXAPI
	private val headers = arrayOf("城市", "年龄", "性别", "星座")
	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_test)
	}

}
