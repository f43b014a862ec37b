/*
 * Runs the bank card management of the wallet end to end for member 1, whose seed holds one card.
 * The test opens BankManageActivity from the wallet and builds the bank picker by hand from its
 * intent. It hands that picker's result back to AddBankActivity the way Android would. It then
 * binds a new card, edits its branch and unbinds it, checking the memberBanks table after each
 * step. Unbinding needs the trade password, so a wrong one is tried first and must leave both
 * cards.
 */
package com.norsaro.cpytrade.wallet

import android.view.View
import com.norsaro.cpytrade.LocalServerApp
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.advance
import com.norsaro.cpytrade.dialog
import com.norsaro.cpytrade.givePicture
import com.norsaro.cpytrade.row
import com.norsaro.cpytrade.serverTable
import com.norsaro.cpytrade.typeTradePassword
import com.norsaro.cpytrade.ui.me.wallet.AddBankActivity
import com.norsaro.cpytrade.ui.me.wallet.BankManageActivity
import com.norsaro.cpytrade.ui.me.wallet.SelectBankListActivity
import com.norsaro.cpytrade.waitFor
import com.norsaro.cpytrade.widget.dialog.ItemSelectBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
class BankManageTest {

    /**
     * Cards of member 1, the default login; the new card is always the last one.
     */
    private fun cards() = serverTable("memberBanks").filter { (it["memberId"] as Number).toInt() == 1 }

    /** Row [position] of the card list → the action sheet's item [action] (0 修改, 1 解除绑定). */
    private fun cardAction(manage: BankManageActivity, position: Int, action: Int) {
        // Tapping a card row opens an ItemSelectBar sheet; its row [action] picks what to do with
        // the card.
        row(manage.findViewById(R.id.wg_recycle), position).performClick()
        advance(10)
        assertTrue(dialog() is ItemSelectBar)
        row(dialog().findViewById(R.id.wg_recycle), action).performClick()
        advance(10)
    }

    /**
     * J52: 银行卡管理 binds a card (bank picked from the list, picture given to the OCR camera, which
     * reads no number, so it is typed), edits its branch, and unbinds it after the trade password; a wrong one is refused.
     */
    @Test
    fun bindEditUnbindCard() {
        val wallet = openWallet().get()
        click(wallet, R.id.wg_bank_manage)
        val manageScreen = nextController(wallet, BankManageActivity::class.java)
        val manage = manageScreen.get()
        // The seed gives member 1 exactly one card.
        assertTrue(waitFor { manage.mAdapter.data.size == 1 })

        // bind
        manage.mAdapter.footerLayout.performClick()
        val add = next(manage, AddBankActivity::class.java)
        advance(10)
        assertFalse(add.isFinishing)
        // Sure is enabled only once every field is filled.
        assertFalse(add.findViewById<View>(R.id.wg_sure).isEnabled)     // an empty form
        click(add, R.id.wg_bank_title)
        // The bank list is started for a result; the test runs it itself and feeds its result
        // back.
        val pick = shadowOf(add).nextStartedActivityForResult
        val banks = Robolectric.buildActivity(SelectBankListActivity::class.java, pick.intent).setup().get()
        // The list has four banks; row 1 is the one asserted next.
        assertTrue(waitFor { banks.mAdapter.data.size == 4 })
        row(banks.findViewById(R.id.wg_recycle), 1).performClick()
        shadowOf(add).receiveResult(pick.intent, shadowOf(banks).resultCode, shadowOf(banks).resultIntent)
        assertEquals("中国建设银行", text(add, R.id.wg_bank_title))
        type(add, R.id.wg_bank_fen, "北京海淀支行")
        type(add, R.id.wg_open_bank_name, "张小明")
        // A partial number typed before the camera is cleared by the recognizer result, which
        // reads no number.
        type(add, R.id.wg_bank_num, "6217")
        click(add, R.id.wg_camera)
        givePicture(add)
        advance(10)
        assertEquals("", text(add, R.id.wg_bank_num))    // the recognizer's answer: no number read
        type(add, R.id.wg_bank_num, "6217000011112222333")
        assertTrue(add.findViewById<View>(R.id.wg_sure).isEnabled)
        click(add, R.id.wg_sure)
        assertTrue(toasted("添加成功"))
        assertEquals(listOf("中国建设银行", "北京海淀支行", "6217000011112222333"), cards().last().let { listOf(it["bank"], it["subBank"], it["bankAccount"]) })
        // After the success toast the add screen closes itself within 1300 ms.
        advance(1300)
        assertTrue(add.isFinishing)
        // Returning to the manage screen makes it show two cards.
        back(manageScreen)
        assertTrue(waitFor { manage.mAdapter.data.size == 2 })
        // The row shows the last four digits: 6217000011112222333 ends in 2333.
        assertEquals("2333", text(row(manage.findViewById(R.id.wg_recycle), 1), R.id.wg_bank_end_num))

        // edit
        cardAction(manage, 1, 0)
        // Edit reuses AddBankActivity, prefilled with the card's fields.
        val edit = next(manage, AddBankActivity::class.java)
        assertEquals("北京海淀支行", text(edit, R.id.wg_bank_fen))
        type(edit, R.id.wg_bank_fen, "北京西城支行")
        click(edit, R.id.wg_sure)
        assertTrue(toasted("修改成功"))
        assertEquals("北京西城支行", cards().last()["subBank"])
        back(manageScreen)

        // unbind
        cardAction(manage, 1, 1)
        // A wrong trade password is refused and both cards stay.
        typeTradePassword("000000")
        assertTrue(toasted("支付密码错误"))
        assertEquals(2, cards().size)
        // The right password removes the new card, leaving only the seeded one.
        typeTradePassword("666666")
        assertTrue(waitFor { manage.mAdapter.data.size == 1 })
        assertEquals(listOf("6222020200001234567"), cards().map { it["bankAccount"] })
    }
}
