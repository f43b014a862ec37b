/*
 * setDropDownMenu rebuilds everything. It makes one equally weighted TextView per tab, stacks the
 * panels in popupMenuViews, then layers content, mask and popup container in that order inside
 * containerView. In a FrameLayout later children draw on top, so the popup covers the mask and the
 * mask covers the content. switchMenu and closeMenu share currentTab, and tab i shows the panel at
 * child index i, so tabTexts and popupViews must be given in the same order.
 */
package com.norsaro.cpytrade.widget.droppanel

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils

/**
 * 筛选下拉菜单
 *
 * A row of tabs over the content view. Tapping a tab opens its panel below the row, over a dimmed
 * content; tapping the same tab again, or the dimmed area, closes it. Each entry of popupViews
 * holds its panel under the key "type_value", in tab order.
 */
class FilterPanelMenu(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /** 顶部tab栏，子View依次为各个tab */
    val tabMenuView = LinearLayout(context)
    /** 弹出面板的容器 */
    val popupMenuViews = FrameLayout(context)

    private val containerView = FrameLayout(context)
    private val maskView = View(context)
    /**
     * Kept so resetDefaultTab can put back the original label after setTabText replaced it.
     */
    private var tabTexts: MutableList<String> = ArrayList()
    /** 当前打开的tab，-1表示关闭 */
    private var currentTab = -1

    private val textNormal = Color.parseColor("#333333")
    private val textSelected = Color.parseColor("#FF943E")

    init {
        orientation = VERTICAL

        tabMenuView.orientation = HORIZONTAL
        tabMenuView.setBackgroundColor(Color.WHITE)
        addView(tabMenuView, LayoutParams(LayoutParams.MATCH_PARENT, SizeUtils.dp2px(44f)))

        val line = View(context)
        line.setBackgroundColor(Color.parseColor("#E6E6E6"))
        addView(line, LayoutParams(LayoutParams.MATCH_PARENT, 1))

        addView(containerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        maskView.setBackgroundColor(Color.parseColor("#88888888"))
        // closeMenu returns at once when nothing is open, so stray taps on the mask do nothing.
        maskView.setOnClickListener { closeMenu() }
        // Stays hidden until switchMenu opens a tab.
        popupMenuViews.visibility = View.GONE
    }

    /**
     * 设置菜单：tab文字、每个tab对应的面板（key "type_value"）和内容View
     */
    fun setDropDownMenu(tabTexts: MutableList<String>, popupViews: List<HashMap<String, Any>>, contentView: View) {
        this.tabTexts = tabTexts
        // Reset so an index left open from the previous tab set cannot point into the new one.
        currentTab = -1
        tabMenuView.removeAllViews()
        popupMenuViews.removeAllViews()
        containerView.removeAllViews()

        tabTexts.forEachIndexed { index, text ->
            val tab = TextView(context)
            tab.text = text
            tab.gravity = Gravity.CENTER
            tab.maxLines = 1
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            tab.setTextColor(textNormal)
            tab.setOnClickListener { switchMenu(index) }
            // Width 0 with weight 1 splits the row equally; three tabs each get a third of the
            // width.
            tabMenuView.addView(tab, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }

        popupViews.forEach {
            // Each map must hold a View under "type_value", or this cast throws; the panel is then
            // detached from any old parent, since addView throws for a view that still has one.
            val panel = it["type_value"] as View
            (panel.parent as? ViewGroup)?.removeView(panel)
            panel.visibility = View.GONE
            popupMenuViews.addView(panel, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        }

        (contentView.parent as? ViewGroup)?.removeView(contentView)
        containerView.addView(contentView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        maskView.visibility = View.GONE
        // The mask starts hidden and covers the whole content once shown.
        containerView.addView(maskView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        popupMenuViews.visibility = View.GONE
        // WRAP_CONTENT keeps the panel at the top at its own height, with the dimmed mask visible
        // below it.
        containerView.addView(popupMenuViews, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
    }

    /**
     * 打开或关闭第index个tab的面板
     */
    private fun switchMenu(index: Int) {
        // Tapping the tab that is already open closes it instead.
        if (currentTab == index) {
            closeMenu()
            return
        }
        // Only the panel at index is shown; if there are fewer panels than tabs, a later tab opens
        // the mask with no panel.
        for (i in 0 until popupMenuViews.childCount) {
            popupMenuViews.getChildAt(i).visibility = if (i == index) View.VISIBLE else View.GONE
        }
        // Every tab child is a TextView made in setDropDownMenu, so this cast holds.
        for (i in 0 until tabMenuView.childCount) {
            (tabMenuView.getChildAt(i) as TextView).setTextColor(if (i == index) textSelected else textNormal)
        }
        currentTab = index
        popupMenuViews.visibility = View.VISIBLE
        maskView.visibility = View.VISIBLE
    }

    /**
     * 设置第index个tab的文字
     */
    fun setTabText(index: Int, text: String) {
        (tabMenuView.getChildAt(index) as? TextView)?.text = text
    }

    /**
     * 恢复第index个tab的默认文字
     */
    fun resetDefaultTab(index: Int) {
        // An index outside the original labels leaves the tab unchanged.
        if (index in tabTexts.indices) {
            setTabText(index, tabTexts[index])
        }
    }

    /**
     * 关闭面板
     */
    fun closeMenu() {
        // Already closed: nothing to reset.
        if (currentTab == -1) return
        (tabMenuView.getChildAt(currentTab) as? TextView)?.setTextColor(textNormal)
        // Every panel is hidden, not just the current one, so none stays visible when the menu
        // opens again.
        for (i in 0 until popupMenuViews.childCount) {
            popupMenuViews.getChildAt(i).visibility = View.GONE
        }
        popupMenuViews.visibility = View.GONE
        maskView.visibility = View.GONE
        currentTab = -1
    }
}
