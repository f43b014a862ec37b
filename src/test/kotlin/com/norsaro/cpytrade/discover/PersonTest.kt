/*
 * Covers member profiles: a seller's profile reached from an IP detail, its three content tabs,
 * the details screen, following the seller, and the follow toggle on the fan list. The server's
 * follows table is read after each change to confirm exactly which pairs exist. A second test
 * opens the user's own profile from the Me tab, where the action button reads "编辑" instead of a
 * follow toggle.
 */
package com.norsaro.cpytrade.discover

import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.MainActivity
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.HotIpAdapter
import com.norsaro.cpytrade.login
import com.norsaro.cpytrade.serverTable
import com.norsaro.cpytrade.ui.main.IPDescriptionActivity
import com.norsaro.cpytrade.ui.main.IpListFragment
import com.norsaro.cpytrade.ui.main.descfrag.IPDescFragment
import com.norsaro.cpytrade.ui.me.InforDescActivity
import com.norsaro.cpytrade.ui.me.MyFanListActivity
import com.norsaro.cpytrade.ui.me.PersonDescActivity
import com.norsaro.cpytrade.ui.me.account.EditAccountActivity
import com.norsaro.cpytrade.ui.me.fragment.AssessmentFragment
import com.norsaro.cpytrade.ui.me.fragment.MeFragment
import com.norsaro.cpytrade.ui.me.fragment.WorksFragment
import com.norsaro.cpytrade.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PersonTest {

    @After
    fun close() = closeAll()

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Pairs are fromId to toId, kept in the table's order, so the asserts also check where new
     * rows land.
     */
    private fun follows() = serverTable("follows").map { (it["fromId"] as Number).toInt() to (it["toId"] as Number).toInt() }

    /** The seller's profile, opened from the author avatar on an IP's detail. */
    private fun openSeller(): PersonDescActivity {
        // The launcher starts the detail from the application context, so its intent is read from
        // the application's shadow, not an activity's.
        IPDescriptionActivity.launcher(app, 1)
        val ip = open(IPDescriptionActivity::class.java, shadowOf(app).nextStartedActivity)
        assertTrue(waitFor { ip.supportFragmentManager.fragments.any { it is IPDescFragment && it.view != null } })
        val desc = ip.supportFragmentManager.fragments.filterIsInstance<IPDescFragment>().single()
        assertEquals("星河文化", desc.view!!.findViewById<TextView>(R.id.wg_author_name).text.toString())
        desc.view!!.findViewById<View>(R.id.wg_author_img).performClick()
        val intent = shadowOf(ip).nextStartedActivity
        // The avatar passes the author's member id as "userId"; -1 would mean the extra is
        // missing.
        assertEquals(2, intent.getIntExtra("userId", -1))
        return open(PersonDescActivity::class.java, intent)
    }

    private fun PersonDescActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** J24: a member's profile shows the member, the IPs on sale and the counts; follow, then the fan list with its own follow toggle. */
    @Test
    fun profileFollowAndFans() {
        login()
        val person = openSeller()
        assertTrue(waitFor { person.text(R.id.wg_name) == "星河文化" && person.text(R.id.wg_person_action) == "+ 关注" })
        // A fan count of "1" matches the one existing follow, 3 to 2, before the logged-in user
        // follows.
        assertEquals("1", person.text(R.id.wg_fan_num))
        val trade = person.supportFragmentManager.fragments.filterIsInstance<IpListFragment>().single()
        assertTrue(waitFor { (trade.view?.findViewById<RecyclerView>(R.id.wg_hot_recycle)?.adapter as HotIpAdapter?)?.data?.size == 5 })
        person.findViewById<TabLayout>(R.id.wg_tablayout).getTabAt(1)!!.select()
        val works = person.supportFragmentManager.fragments.filterIsInstance<WorksFragment>().single()
        // The check is at least 5, not exactly 5, so it does not depend on the works tab's exact
        // total.
        assertTrue(waitFor { (works.view?.findViewById<RecyclerView>(R.id.wg_hot_recycle)?.adapter?.itemCount ?: 0) >= 5 })
        person.findViewById<TabLayout>(R.id.wg_tablayout).getTabAt(2)!!.select()
        val appraisals = person.supportFragmentManager.fragments.filterIsInstance<AssessmentFragment>().single()
        assertTrue(waitFor { appraisals.mAdapter.data.map { it.appraiseContent } == listOf("授权流程很顺利。") })

        // the introduction opens the member's details
        person.findViewById<View>(R.id.wg_user_info).performClick()
        val info = open(InforDescActivity::class.java, shadowOf(person).nextStartedActivity)
        assertTrue(waitFor { info.findViewById<TextView>(R.id.wg_cp_name).text.toString() == "星河文化有限公司" })
        com.norsaro.cpytrade.screenshot(info, "discover-member-info")
        assertEquals("专注原创IP孵化", info.findViewById<TextView>(R.id.wg_user_indesc).text.toString())

        person.findViewById<View>(R.id.wg_person_action).performClick()
        assertTrue(waitFor { person.text(R.id.wg_person_action) == "已关注" })
        // Following appends 1 to 2, the logged-in member 1 following member 2, behind the existing
        // pair.
        assertEquals(listOf(3 to 2, 1 to 2), follows())

        person.findViewById<View>(R.id.wg_fan).performClick()
        val fans = open(MyFanListActivity::class.java, shadowOf(person).nextStartedActivity)
        assertTrue(waitFor { fans.mAdapter.data.map { it.memberName } == listOf("新用户", "张小明") })
        // Row 0 is the first fan listed, member 3, as the pair 1 to 3 added by the toggle shows.
        val box = fans.findViewById<RecyclerView>(R.id.wg_recycle).findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<CheckBox>(R.id.wg_add_add)
        assertEquals("+ 关注", box.text.toString())
        box.performClick()
        assertTrue(waitFor { box.text.toString() == "已关注" && box.isChecked })
        assertEquals(listOf(3 to 2, 1 to 2, 1 to 3), follows())

        box.performClick()
        assertTrue(waitFor { box.text.toString() == "+ 关注" && !box.isChecked })
        // Unchecking deletes only the 1 to 3 pair; the follow of the seller stays.
        assertEquals(listOf(3 to 2, 1 to 2), follows())
    }

    /** The own profile (Me tab) shows "编辑", which opens the profile editor. */
    @Test
    fun ownProfile() {
        login()
        val main = open(MainActivity::class.java)
        // Child 4 of the bottom bar is the Me tab; its profile header opens the same
        // PersonDescActivity used for other members.
        main.findViewById<ViewGroup>(R.id.wg_bottom).getChildAt(4).performClick()
        val me = main.supportFragmentManager.fragments.filterIsInstance<MeFragment>().single()
        me.view!!.findViewById<View>(R.id.wg_person_info).performClick()
        val person = open(PersonDescActivity::class.java, shadowOf(main).nextStartedActivity)
        assertTrue(waitFor { person.text(R.id.wg_name) == "张小明" && person.text(R.id.wg_person_action) == "编辑" })
        person.findViewById<View>(R.id.wg_person_action).performClick()
        assertEquals(EditAccountActivity::class.java.name, shadowOf(person).nextStartedActivity.component!!.className)
    }
}
