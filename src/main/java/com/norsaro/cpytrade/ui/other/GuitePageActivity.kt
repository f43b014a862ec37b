/*
 * Shows a one-time intro made of three full-screen images in a ViewPager, then opens MainActivity.
 * initData has to build the ImageViews before the adapter is set, because the adapter serves pages
 * straight from that list. Skip and the "go" button both end in goMain, which records that the
 * intro was seen and closes this screen.
 */
package com.norsaro.cpytrade.ui.other

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SPUtils
import com.norsaro.cpytrade.MainActivity
import com.norsaro.cpytrade.R

import kotlinx.android.synthetic.main.activity_guite_page.*

import java.util.ArrayList

class GuitePageActivity : AppCompatActivity() {

    companion object {
        fun launcher(fromActivity: Activity) {
            fromActivity.startActivity(Intent(fromActivity, GuitePageActivity::class.java))
        }
    }

    /**
     * The array order is the page order, and its length fixes the page count.
     */
    var ids = intArrayOf(R.drawable.guidepage_a, R.drawable.guidepage_b, R.drawable.guidepage_c)
    private val imageViews = ArrayList<ImageView>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, android.R.color.transparent), false)
        setContentView(R.layout.activity_guite_page)
        initData()
        wg_viewpager.adapter = MyPagerAdapter()
        wg_btn_go.setOnClickListener {
            goMain()
        }
        wg_skip.setOnClickListener {
            goMain()
        }

        wg_viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // The "go" button appears only on page index 2, which is the third and last of the
                // three images.
                wg_btn_go.visibility = if (position == 2) View.VISIBLE else View.GONE
            }

        })
    }


    private fun initData() {
        val length = ids.size
        for (i in 0 until length) {
            val iv = ImageView(this)
            iv.setBackgroundResource(ids[i])
            imageViews.add(iv)
        }
    }


    internal inner class MyPagerAdapter : PagerAdapter() {

        /**
         * instantiateItem returns the view itself as the page key, so a plain equality check
         * matches a key to its page.
         */
        override fun isViewFromObject(p0: View, p1: Any): Boolean {
            return p0 == p1
        }

        override fun getCount(): Int {
            return imageViews.size
        }

        //每一个页面会给ViewPager创建一个kv
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val iv = imageViews[position]
            container.addView(iv)
            return iv
        }

        //会在需要时会将这个View删除
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // The view is only detached here and stays in imageViews, so the same instance is
            // added again when the page returns.
            container.removeView(`object` as View)
        }
    }

    internal fun goMain() {
        // The "isShowGuite" flag is stored before navigating, and finish() drops the intro from
        // the back stack so Back does not return to it.
        SPUtils.getInstance().put("isShowGuite", true)
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

}
