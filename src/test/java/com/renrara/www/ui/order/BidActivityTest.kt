/*
 * Exercises BidActivity in both modes chosen by the "from" extra, each for shop 1002: "1" gives
 * the price-offer form and "2" the visit appointment. Each fill call is one submit attempt, and
 * the latest toast names the first field that fails. A valid submit finishes the activity. The bid
 * test then reads the consult recorded by TestKit.server to check the price sent.
 */
package com.renrara.www.ui.order

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.renrara.www.R
import com.renrara.www.TestKit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** 出价询盘 / 邀约看店 (BidActivity, opened from the transfer-out detail). */
@RunWith(RobolectricTestRunner::class)
class BidActivityTest {

    @get:Rule
    val standIn = TestKit.StandIn { TestKit.signIn() }

    private fun open(from: String) = Robolectric.buildActivity(BidActivity::class.java,
        Intent().putExtra("from", from).putExtra("shopId", "1002")).setup().get()

    /**
     * Always presses submit after filling, so every call ends in a validation toast or a request.
     */
    private fun BidActivity.fill(date: String, name: String, phone: String) {
        findViewById<EditText>(R.id.etBidDate).setText(date)
        findViewById<EditText>(R.id.etBidName).setText(name)
        findViewById<EditText>(R.id.etBidPhone).setText(phone)
        findViewById<TextView>(R.id.tvBidSubmit).performClick()
    }

    @Test
    fun bidIsCheckedFieldByFieldThenSubmitted() {
        val bid = open("1")
        assertEquals("出价询盘", bid.findViewById<TextView>(R.id.tvBidTitle).text.toString())
        // Fields are checked in order date, name, phone: each call breaks one field and expects
        // that field's toast, and a seven-digit number fails the phone check.
        bid.fill("", "王先生", "13900001111")
        assertEquals("请输入您的心里价位!", ShadowToast.getTextOfLatestToast())
        bid.fill("50000", "", "13900001111")
        assertEquals("请输入您的称呼!", ShadowToast.getTextOfLatestToast())
        bid.fill("50000", "王先生", "1390000")
        assertEquals("请输入正确的手机号!", ShadowToast.getTextOfLatestToast())
        // None of the three refused attempts may close the form.
        assertFalse(bid.isFinishing)

        bid.fill("50000", "王先生", "13900001111")
        TestKit.waitFor("the bid answer") { bid.isFinishing }
        assertEquals("出价已提交", ShadowToast.getTextOfLatestToast())
        // single() fails unless exactly one consult was recorded for 1002, so the refused attempts
        // must not have sent anything.
        assertEquals("50000", TestKit.server.consultsFor("1002").single().get("inquiry_price").asString)
    }

    @Test
    fun appointmentAsksForADateThenBooks() {
        val appoint = open("2")
        assertEquals("邀约看店", appoint.findViewById<TextView>(R.id.tvBidTitle).text.toString())
        // In appointment mode the first field is the visit time, so leaving it empty brings the
        // time prompt rather than the price prompt.
        appoint.fill("", "王先生", "13900001111")
        assertEquals("请输入时间!", ShadowToast.getTextOfLatestToast())

        appoint.fill("2030-05-06", "王先生", "13900001111")
        TestKit.waitFor("the appointment answer") { appoint.isFinishing }
        // Only the prefix is checked, so more text may follow it.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("预约成功"))
    }
}
