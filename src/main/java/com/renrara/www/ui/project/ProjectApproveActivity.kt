/*
 * Collects a contact name, phone number and expected investment amount for one project, then
 * submits them through ProjectListViewModel. The project id and name arrive as intent extras, such
 * as those set by ProjectApproveDialog. The phone is prefilled from the stored "actual_phone"
 * preference. Each input's TextWatcher copies every edit into the view model, so the submit
 * handler reads only view model fields, never the views. A response with code 200 posts "1" on the
 * "ProjectApprove" LiveDataBus channel and closes the screen.
 */
package com.renrara.www.ui.project

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.constants.ResourceIds
import app.util.PrefsStore
import app.util.UiUtils
import com.renrara.www.R
import com.renrara.www.app.MyBaseActivity
import com.renrara.www.tools.LiveDataBus

class ProjectApproveActivity : MyBaseActivity() {
    fun setupForm() {
        (findViewById<ImageView>(ResourceIds.iv_close)).setOnClickListener { finish() }
        (findViewById<TextView>(ResourceIds.tv_project_name)).text = intent.getStringExtra("projectName") ?: ""
        // The project id is stored as shopId, or as an empty string when the extra is absent.
        viewModel.shopId = intent.getStringExtra("projectId") ?: ""
        findViewById<EditText>(ResourceIds.edit_phone).setText(PrefsStore.getPref("actual_phone", "").toString())
        // The phone text is set before its watcher is attached, so the watcher never sees the
        // prefill. That is why the view model is seeded here directly.
        viewModel.phone = PrefsStore.getPref("actual_phone", "").toString()
        findViewById<EditText>(ResourceIds.edit_phone).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                viewModel.phone = s.toString()
            }

        })
        findViewById<EditText>(ResourceIds.edit_name).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                viewModel.name = s.toString()
            }
        })

        findViewById<EditText>(ResourceIds.edit_invest).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                viewModel.investMoney = s.toString()
            }

        })
        (findViewById<TextView>(ResourceIds.tv_submit)).setOnClickListener {
            // The fields are checked in order: name, phone, then amount. The first empty one shows
            // its prompt and stops the submit. Only emptiness is tested, so a space counts as
            // filled.
            if(viewModel.name.isEmpty()) {
                showToast("请输入称呼")
                return@setOnClickListener
            }
            if(viewModel.phone.isEmpty()) {
                showToast("请输入联系方式")
                return@setOnClickListener
            }
            if(viewModel.investMoney.isEmpty()) {
                showToast("请输入预计投资金额")
                return@setOnClickListener
            }
            // Each tap calls submitInvest again and observes the LiveData it returns. The server
            // message is shown whether or not the call succeeded.
            viewModel.submitInvest().observe(this) {

                showToast(it.msg)
                if (it.code == 200) {
                    // The "1" value is posted only on code 200, so observers of "ProjectApprove"
                    // elsewhere can react. Because of the safe call, nothing is posted if the bus
                    // returns no channel.
                    LiveDataBus.get().with("ProjectApprove", String::class.java)?.value = "1"
                    finish()
                }

            }
        }

    }

    /**
     * This is assigned in initViews before setupForm runs. Calling setupForm earlier would throw,
     * because the listeners read this field.
     */
    private lateinit var viewModel: ProjectListViewModel

    override fun initViews() {
        viewModel = ViewModelProvider(this)
            .get(ProjectListViewModel::class.java)
        setupForm()
    }

    override fun getLayoutId(): Int {
        UiUtils.setStatusBarStyle(this, true, R.color.color81, true)
        return R.layout.activity_project_approve
    }
}
