/*
 * Screen where the user enters a phone number to request a quick shop search, and which shows how
 * many shops have been found so far. The text watcher copies each edit into viewModel.phone, and
 * the out button later reads it through next(), which validates the number and opens
 * FastReleaseCodeDialog. Below Android Q, READ_PHONE_STATE is requested first, but next() runs
 * whether or not it is granted. The self-help button sends the user to the order screen or to
 * login, depending on the stored user_token. The shop count is reloaded in onResume and whenever
 * the fragment is shown again, so initViews must have set viewModel before either runs.
 */
package com.renrara.www.ui.home

import android.Manifest
import android.content.Intent
import android.os.Build
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.permissionx.guolindev.PermissionX
import com.renrara.www.R
import com.renrara.www.app.MyBaseFragment
import com.renrara.www.bean.http.HttpCardFastObject
import app.util.PhoneUtil
import app.util.PrefsStore
import app.util.ToastUtils
import com.renrara.www.ui.home.viewmodel.FastReleaseViewModel
import com.renrara.www.ui.login.LoginActivity
import com.renrara.www.ui.release.InsertOrUpdateTransferInOrderActivity
import com.renrara.www.views.dialog.FastReleaseCodeDialog

class FastInFragment : MyBaseFragment() {

    /**
     * Created in initViews; it carries the typed phone number and loads the shop count.
     */
    private lateinit var viewModel : FastReleaseViewModel

    override fun getLayoutId() = R.layout.fragment_card_fast_out
    override fun initViews() {
        // ViewModelProvider(this) scopes the model to this fragment, so every lookup during the
        // fragment's lifetime returns the same instance.
        viewModel = ViewModelProvider(this).get(FastReleaseViewModel::class.java)

        view!!.findViewById<EditText>(R.id.phone_num).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Every edit is mirrored here, so next() reads the current field text without
                // querying the view.
                viewModel.phone = s.toString()
            }

        })

        view!!.findViewById<TextView>(R.id.bt_out).setOnClickListener {
            // On API 29 (Q) or later next() runs at once; earlier versions go through the
            // permission request first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                next()
            }else{
                requestIMEIPermission()
            }
        }
        // The layout is shared with another screen, so the button labels and the image are set
        // here for the find-shop flow.
        view!!.findViewById<TextView>(R.id.bt_out).text = "快速找店"
        view!!.findViewById<TextView>(R.id.bt_out_self_help).text = "自助找店"
        view!!.findViewById<ImageView>(R.id.iv_fast).setImageResource(R.mipmap.ic_card_fast_in)
        view!!.findViewById<TextView>(R.id.bt_out_self_help).setOnClickListener {
            // A non-empty stored user_token opens the self-service order screen; an empty or
            // missing token, which defaults to "", opens LoginActivity instead.
            if (PrefsStore.getPref(
                    "user_token",
                    ""
                ).toString().isNotEmpty()
            ) {
                //自主找店
                val intent = Intent(requireActivity(), InsertOrUpdateTransferInOrderActivity::class.java)
                startActivity(intent)
                requireActivity().overridePendingTransition(R.anim.anim_right_in, R.anim.anim_alpha)
            } else {
                val intent = Intent(requireActivity(), LoginActivity::class.java)
                startActivity(intent)
                requireActivity().overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_alpha)
            }
        }

    }


    override fun onResume() {
        super.onResume()
        getTransferOutNumber()
    }

    /**
     * Showing a hidden fragment does not call onResume, so the count is reloaded here when it
     * becomes visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!isHidden){
            getTransferOutNumber()
        }
    }

    private fun getTransferOutNumber(){
        // Each call observes a fresh load; a null body or a null result leaves the title and
        // description as they were.
        viewModel.loadFastCardInfo().observe(this){res->
            val resultObject = res.data as HttpCardFastObject?
            if (resultObject != null) {
                if (resultObject.result != null){

                    val resultData = resultObject.result
                    // For example, a count of 25 renders as 累计找店25家, with 25 in bold, enlarged
                    // orange text.
                    view!!.findViewById<TextView>(R.id.title).text =
                        Html.fromHtml("累计找店<font color='#FF6D10'><b><big>${resultData!!.find_shop_count?.count}</big></b></font>家")
                    // The 10 shown here is a fixed figure and does not come from the response.
                    view!!.findViewById<TextView>(R.id.desc).text =
                        Html.fromHtml("<font color='#FF6D10'><b><big>${10}</big></b></font>万+店铺资源 快速找店选址")
                }
            }
        }
    }

    /**
     * 请求电话读取权限
     */
    private fun requestIMEIPermission(){
        // PermissionX shows the rationale dialog for denied permissions, or the settings dialog if
        // they were permanently denied, before the result callback runs.
        PermissionX.init(this@FastInFragment)
            .permissions(Manifest.permission.READ_PHONE_STATE)
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(
                    deniedList,
                    "是否允许获取此设备的电话权限","允许","取消")
            }
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(
                    deniedList,
                    "请到设置中开启电话权限","去设置","取消")
            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted){
                    next()
                }else{
                    println("电话权限被拒绝了权限-->")
                    // A denial is only logged, so the flow goes on exactly as it does when
                    // permission is granted.
                    next()
                }
            }
    }

    /**
     * 获取验证码
     */
    private fun next(){
        // An empty number focuses the field and stops. A number failing PhoneUtil.isPhoneNumber
        // shows an error and is kept in the field.
        if (viewModel.phone.isEmpty()){
            view!!.findViewById<EditText>(R.id.phone_num).requestFocus()
            ToastUtils.showShort(requireContext(), "请输入您的联系方式")
            return
        }else{
            if (PhoneUtil.isPhoneNumber(viewModel.phone)) {
                // Only a number that passes PhoneUtil.isPhoneNumber reaches this point; the dialog
                // gets mode 1, the phone number and an empty callback.
                val dialog =
                    FastReleaseCodeDialog.newInstance(
                        1,
                        viewModel.phone
                    ) {}
                dialog.show(childFragmentManager, FastReleaseCodeDialog::class.java.name)
                // Clearing the field fires afterTextChanged, which resets viewModel.phone to "",
                // so pressing the button again without typing hits the empty-number branch.
                view!!.findViewById<EditText>(R.id.phone_num).setText("")
            } else {
                ToastUtils.showShort(requireContext(), "请输入正确的联系电话")
            }
        }
    }

}
