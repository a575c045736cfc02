/*
 * Home screen card for quickly transferring out a shop. It also shows the running totals loaded
 * from FastReleaseViewModel as styled HTML, refreshed on resume and whenever the fragment is shown
 * again. A text watcher mirrors the phone field into the view model. The out button validates that
 * number and opens FastReleaseCodeDialog, asking for READ_PHONE_STATE first below Android Q. The
 * self-help button opens the order editor, or the login screen when no token is stored.
 */
package com.renrara.www.ui.home

import android.Manifest
import android.content.Intent
import android.os.Build
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.permissionx.guolindev.PermissionX
import com.renrara.www.R
import com.renrara.www.app.MyBaseFragment
import app.util.PhoneUtil
import app.util.PrefsStore
import app.util.ToastUtils
import com.renrara.www.ui.home.viewmodel.FastReleaseViewModel
import com.renrara.www.ui.login.LoginActivity
import com.renrara.www.ui.release.InsertOrUpdateTransferOutOrderActivity
import com.renrara.www.views.dialog.FastReleaseCodeDialog

/**
 * 描述：首页 - 快速转出
 */
class FastOutFragment : MyBaseFragment() {

    /**
     * Assigned in initViews; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: FastReleaseViewModel

    override fun getLayoutId(): Int = R.layout.fragment_card_fast_out

    override fun initViews() {
        // Scoped to this fragment, so the view model and its phone value outlive configuration
        // changes of this fragment.
        viewModel = ViewModelProvider(this)[FastReleaseViewModel::class.java]
        requireView().findViewById<TextView>(R.id.phone_num).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // next() reads the number from here, not from the view. A null Editable becomes
                // the string "null".
                viewModel.phone = s.toString()
            }
        })

        requireView().findViewById<TextView>(R.id.bt_out).setOnClickListener {
            // On API 29 (Q) and later the permission step is skipped entirely.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                next()
            } else {
                requestIMEIPermission()
            }
        }
        requireView().findViewById<TextView>(R.id.bt_out_self_help).setOnClickListener {
            // Login state is judged only by a non-empty stored token; each branch uses its own
            // enter animation.
            if (PrefsStore.getPref("user_token", "").toString().isNotEmpty()) {
                startActivity(Intent(requireActivity(), InsertOrUpdateTransferOutOrderActivity::class.java))
                requireActivity().overridePendingTransition(R.anim.anim_right_in, R.anim.anim_alpha)
            } else {
                startActivity(Intent(requireActivity(), LoginActivity::class.java))
                requireActivity().overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_alpha)

            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Together with onHiddenChanged, this reloads the counts both on resume and when a
        // show/hide switch reveals the fragment, which does not trigger onResume.
        getTransferOutNumber()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            getTransferOutNumber()
        }
    }
    private fun getTransferOutNumber() {
        // A null result leaves the texts unchanged. A null transfer_count prints "null". For count
        // 120 and count_day 3, the texts read 累计转店120家 and …快至3天.
        viewModel.loadFastCardInfo().observe(this) {
            it.data?.result?.let { result ->
                requireView().findViewById<TextView>(R.id.title).text =
                    Html.fromHtml("累计转店<font color='#FF6D10'><b><big>${result.transfer_count?.count}</b></big></font>家")
                requireView().findViewById<TextView>(R.id.desc).text =
                    Html.fromHtml("留下您的电话 快速转店 快至<font color='#FF6D10'><b><big>${result.transfer_count?.count_day}</b></big></font>天")
            }
        }
    }

    /**
     * 请求电话权限
     *
     */
    private fun requestIMEIPermission() {
        // The denied list gets a reason dialog, and a permanently denied list gets a dialog
        // pointing to settings, before the request callback runs.
        PermissionX.init(this)
            .permissions(Manifest.permission.READ_PHONE_STATE)
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(
                    deniedList,
                    "是否允许获取此设备的电话权限",
                    "允许",
                    "取消"
                )
            }
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(
                    deniedList,
                    "请到设置中开启电话权限",
                    "去设置",
                    "取消"
                )
            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    next()
                } else {
                    next()
                }
            }
    }

    /**
     * 校验输入的电话号
     */
    private fun next() {
        // The empty check comes first, so an empty field gets focus and a prompt rather than the
        // invalid-number message.
        if (viewModel.phone.isEmpty()) {
            requireView().findViewById<EditText>(R.id.phone_num).requestFocus()
            ToastUtils.showShort(requireContext(), "请输入您的联系方式")
        } else {
            if (PhoneUtil.isPhoneNumber(viewModel.phone)) {
                // 号码有效时弹出对话框并清空输入框
                FastReleaseCodeDialog.newInstance(0, viewModel.phone) {}.show(
                    childFragmentManager, FastReleaseCodeDialog::class.java.name
                )
                // Clearing the field fires afterTextChanged, which resets viewModel.phone to
                // empty. Another tap then takes the empty branch until a number is typed again.
                requireView().findViewById<EditText>(R.id.phone_num).setText("")
            } else {
                ToastUtils.showShort(requireContext(), "请输入正确的联系电话")
            }
        }
    }
}
