/*
 * Runs a two-mode form that sends either a price inquiry or an appointment time for one shop. The
 * launching intent picks the mode through the from extra and names the shop through shopId.
 * setupViews reshapes a single shared input field for either a price or a date. onSubmitClick
 * checks all three fields and then calls the view-model method that matches the mode. A response
 * code of 200 closes the screen; any other response only shows its message.
 */
package com.renrara.www.ui.order

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import config.AppConfig.AppSettings
import app.constants.ResourceIds
import app.util.CommonUtils
import app.util.PhoneUtil
import app.util.PrefsStore
import app.util.UiUtils

import com.renrara.www.R
import com.renrara.www.app.MyBaseActivity
import com.renrara.www.views.dialog.DatePickDialog

class BidActivity : MyBaseActivity() {
    
    private lateinit var viewModel: TransferOutAndTransferInDetailViewModel
    /**
     * The mode flag "1" selects the price inquiry, and it is also the fallback when the from extra
     * is absent; any other value selects the appointment flow.
     */
    private var source: String = "1"
    private var shopId: String = ""
    /**
     * Holds the last date picked, starting at 0, and is passed back into the dialog so it reopens
     * on the previous choice; a cleared pick leaves year at -1.
     */
    private var year: Int = 0
    private var month: Int = 0
    private var day: Int = 0



    override fun getLayoutId(): Int {
        UiUtils.setStatusBarStyle(this, true, R.color.colorFFF, true)
        return R.layout.activity_bid
    }

    override fun initViews() {
        viewModel = ViewModelProvider(this).get(TransferOutAndTransferInDetailViewModel::class.java)
        source = intent.getStringExtra("from") ?: "1"
        shopId = intent.getStringExtra("shopId") ?: ""
        
        setupViews()
    }
    
    private fun setupViews() {
        findViewById<ImageView>(ResourceIds.ivBidBack).setOnClickListener { onBackClick(it) }
        
        if (source == "1") {
            findViewById<TextView>(ResourceIds.tvBidTitle).text = "出价询盘"
            findViewById<EditText>(ResourceIds.etBidDate).apply {
                hint = "请输入您的心里价位"
                setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_price, 0, 0, 0)
                // Price mode accepts digits only and caps the entry at 8 characters.
                inputType = android.text.InputType.TYPE_CLASS_NUMBER
                filters = arrayOf(android.text.InputFilter.LengthFilter(8))
            }
        } else {
            findViewById<TextView>(ResourceIds.tvBidTitle).text = "邀约看店"
            findViewById<EditText>(ResourceIds.etBidDate).apply {
                hint = "请选择时间"
                inputType = android.text.InputType.TYPE_CLASS_TEXT
                // With focus disabled the field never raises the keyboard, so the date dialog
                // opened by the click listener is the only way to fill it.
                isFocusable = false
                isFocusableInTouchMode = false
                setOnClickListener { onDateClick(it) }
            }
        }
        
        findViewById<TextView>(ResourceIds.tvBidSubmit).setOnClickListener { onSubmitClick(it) }
    }
    
    private fun onBackClick(view: View) {
        finish()
    }
    
    private fun onDateClick(view: View) {
        if (CommonUtils.isClickAllowed()) {
            val datePickDialog = DatePickDialog.newInstance(year, month, day) { y, m, d ->
                year = y
                month = m
                day = d
                
                // A year of -1 from the dialog means the choice was cleared, so the field is
                // emptied and submit will then reject it.
                if (y == -1) {
                    findViewById<EditText>(ResourceIds.etBidDate).setText("")
                } else {
                    // Pads single-digit values so the text keeps a fixed year-month-day shape: m =
                    // 3 gives "03", and m = 12 stays "12".
                    val monthText = if (m > 9) m.toString() else "0$m"
                    val dayText = if (d > 9) d.toString() else "0$d"
                    findViewById<EditText>(ResourceIds.etBidDate).setText("$y-$monthText-$dayText")
                }
            }
            datePickDialog.show(supportFragmentManager, "Bid")
        }
    }
    
    private fun onSubmitClick(view: View) {
        val inputText = findViewById<EditText>(ResourceIds.etBidDate).text.trim().toString()
        val mobile = findViewById<EditText>(ResourceIds.etBidName).text.trim().toString()
        val shortPhone = findViewById<EditText>(ResourceIds.etBidPhone).text.trim().toString()
        
        // The checks run in order and each one returns on failure, so only the first problem is
        // reported; the phone check uses a centred toast instead.
        if (inputText.isEmpty()) {
            showToast(if (source == "1") "请输入您的心里价位!" else "请输入时间!")
            return
        }
        if (mobile.isEmpty()) {
            showToast("请输入您的称呼!")
            return
        }
        if (!PhoneUtil.isValidPhone(shortPhone)) {
            showCenterToast("请输入正确的手机号!")
            return
        }
        
        if (source == "1") {
            val params = HashMap<String, String>()
            params["id"] = shopId
            params["phone"] = shortPhone
            params["name"] = mobile
            params["inquiry_price"] = inputText
            params["sign"] = PrefsStore.getPref(AppSettings.signKey(), "").toString()
            
            // Both branches handle the result the same way: the server message is always shown,
            // and only code 200 closes the screen.
            viewModel.postWithMap(params).observe(this) {
                showToast(it.msg)
                if (it.code == 200) {
                    finish()
                }
            }
        } else {
            // The field holds the dialog's formatted date, which is converted here into the
            // timestamp string sent as appoint_time.
            val timestamp = CommonUtils.dateToTimestamp(inputText)
            val params = HashMap<String, String>()
            params["id"] = shopId
            params["phone"] = shortPhone
            params["name"] = mobile
            params["appoint_time"] = timestamp
            params["sign"] = PrefsStore.getPref(AppSettings.signKey(), "").toString()
            
            viewModel.fetchWithMap(params).observe(this) {
                showToast(it.msg)
                if (it.code == 200) {
                    finish()
                }
            }
        }
    }
    
}
