/*
 * Runs the search screen as a two-page pager: a history page at index 0 and a results page at
 * index 1. A non-empty query, entered through the search button or through setSearContent,
 * switches to the results page. It also posts a SEARCH_ACTION Event carrying the query text
 * through the default EventBus. Clearing the input field sends the pager back to the history page.
 * There is no presenter, so the activity talks to its fragments only through the pager and those
 * events. launcher opens the screen with a shared-element transition.
 */
package com.norsaro.cpytrade.ui.main

import android.app.Activity
import android.content.Intent
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.event.Event
import com.norsaro.cpytrade.bean.event.EventCode
import com.norsaro.cpytrade.ui.main.fragment.SearchHistFragment
import com.norsaro.cpytrade.ui.main.fragment.SearchResultFragment
import com.ruffian.library.widget.REditText
import com.selnora.common.base.IBaseContract
import com.selnora.common.widget.NoScrollViewPager

import org.greenrobot.eventbus.EventBus

class SearchActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>,IBaseContract.View>(){

    /**
     * Built once per activity instance when it is constructed; the order matters because every
     * setCurrentItem call uses index 0 for history and 1 for results.
     */
    private val fragDatas : ArrayList<Fragment> = arrayListOf(
        SearchHistFragment.newInstance(),
        SearchResultFragment.newInstance())
    override fun initWidget() {
        // Hides the inherited topLayout; back navigation is handled by the wg_back listener in
        // bindEvent instead.
        topLayout.visibility = View.GONE
        val viewParger = findViewById<NoScrollViewPager>(R.id.wg_viewpager)
        viewParger.adapter = fragAdapter(supportFragmentManager,fragDatas)
    }

    override fun bindEvent() {
        findViewById<ImageView>(R.id.wg_back).setOnClickListener{
            onBackPressed()
        }

        findViewById<TextView>(R.id.wg_search).setOnClickListener {
            // isNullOrEmpty blocks an empty query, so tapping search with a blank field neither
            // changes page nor posts an event.
            if(!findViewById<REditText>(R.id.wg_search_content).text.isNullOrEmpty()){
                findViewById<NoScrollViewPager>(R.id.wg_viewpager).setCurrentItem(1,true)
                // SEARCH_ACTION is the event code for a new search content
                EventBus.getDefault().post(Event(EventCode.SEARCH_ACTION,findViewById<REditText>(R.id.wg_search_content).text.toString()))
            }
        }

        // Only onTextChanged does work; the other two callbacks are required by TextWatcher and
        // left empty.
        findViewById<REditText>(R.id.wg_search_content).addTextChangedListener( object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every edit but acts only when the field becomes empty; typing text never
                // moves to the results page by itself, only the search button or setSearContent
                // does.
                if(findViewById<REditText>(R.id.wg_search_content).length() == 0){
                    findViewById<NoScrollViewPager>(R.id.wg_viewpager).setCurrentItem(0,true)
                }
            }
        })
    }
    override fun getContentId(): Int = R.layout.activity_search

    /**
     * Returns null because this screen has no presenter.
     */
    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>?  = null

    companion object{
        fun launcher(fromActivity: Activity, shareView : View ){
            // The name "search" must match the transitionName of a view in the launched layout, or
            // the shared element has nothing to animate to.
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(fromActivity,shareView,"search")
            val intent = Intent(fromActivity, SearchActivity::class.java)
            fromActivity.startActivity(intent,options.toBundle())
        }
    }

    /**
     * Hands back the prebuilt fragments from the list instead of creating new ones in getItem;
     * getCount is the list size, which is 2 here.
     */
    class fragAdapter(fm : FragmentManager?,var fragsData : ArrayList<Fragment>): FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragsData.get(position)
        }

        override fun getCount(): Int {
            return fragsData.size
        }
    }

    /**
     * Unlike the search button, this path does not check for empty text. setText first fires
     * onTextChanged, so an empty string briefly selects page 0 before page 1 is set, and an event
     * with an empty query is still posted.
     */
    fun setSearContent(text : String){
        findViewById<REditText>(R.id.wg_search_content).setText(text)
        findViewById<NoScrollViewPager>(R.id.wg_viewpager).setCurrentItem(1,true)
        EventBus.getDefault().post(Event(EventCode.SEARCH_ACTION,findViewById<REditText>(R.id.wg_search_content).text.toString()))
    }
}
