/*
 * Runs the profile tab. initViews wires a click listener to each button and starts loading a
 * banner image and two configuration URLs from MineViewModel. Each time the fragment resumes or is
 * shown again, it resets isLogin and requests user info and release counts. The user info result
 * sets isLogin, and most navigation handlers check it to open either their own screen or
 * openLogin. The service and privacy rows get their listeners only once their config response
 * arrives, and the URL they pass on comes from that response. The phone rows dial whatever number
 * their own TextView shows.
 */
package com.renrara.www.ui.mine

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.constants.ResourceIds
import image.ImageLoader
import app.util.PrefsStore
import app.util.ToastUtils
import com.renrara.www.R
import com.renrara.www.app.MyBaseFragment
import com.renrara.www.bean.http.HttpUserInfo
import com.renrara.www.bean.http.ConfigBean
import com.renrara.www.bean.http.HttpRespBannerImages
import com.renrara.www.bean.http.HttpRespReleaseCountData
import com.renrara.www.http.ApiBaseResponse
import com.renrara.www.ui.info.WebViewActivity
import com.renrara.www.ui.mine.favor.MyfarvorActivity
import com.renrara.www.ui.mine.history.MyHistoryActivity
import com.renrara.www.ui.mine.relase.MyReleaseAllActivity
import com.renrara.www.ui.mine.relase.UserOrderProcessingActivity
import com.renrara.www.ui.mine.relase.UserOrderPublicActivity
import com.renrara.www.ui.mine.relase.UserOrderSoldOutActivity
import com.renrara.www.ui.mine.setting.SettingActivity
import com.renrara.www.ui.mine.setting.UserSettingActivity
import com.renrara.www.ui.mine.suggest.UserSuggestActivity

class MineFragment : MyBaseFragment() {

    /**
     * Obtained through the activity's ViewModelProvider, so it is shared with any other fragment
     * of the same activity that asks for MineViewModel.
     */
    private lateinit var mineViewModel: MineViewModel
    /**
     * Set to true only by a user info response with code 200. onResume and onHiddenChanged reset
     * it to false, so until a new response arrives the navigation handlers treat the user as
     * logged out.
     */
    private var isLogin = false
    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun initViews() {
        mineViewModel = ViewModelProvider(requireActivity()).get(MineViewModel::class.java)

        requireView().findViewById<ImageView>(ResourceIds.userIcon)
            .setOnClickListener { view -> onUserIconClick(view) }

        requireView().findViewById<TextView>(ResourceIds.userName)
            .setOnClickListener { view -> onNameClick(view) }

        requireView().findViewById<ImageView>(ResourceIds.settingButton)
            .setOnClickListener { view -> openSettings(view) }

        requireView().findViewById<TextView>(ResourceIds.myReleaseButton)
            .setOnClickListener { view -> openReleaseAll(view) }

        requireView().findViewById<TextView>(ResourceIds.myFavorButton)
            .setOnClickListener { view -> openFavor(view) }

        requireView().findViewById<TextView>(ResourceIds.myHistoryButton)
            .setOnClickListener { view -> openHistory(view) }

        requireView().findViewById<TextView>(ResourceIds.publishedCount)
            .setOnClickListener { view -> openPublicOrders(view) }

        requireView().findViewById<TextView>(ResourceIds.processingCount)
            .setOnClickListener { view -> openProcessingOrders(view) }

        requireView().findViewById<TextView>(ResourceIds.soldOutCount)
            .setOnClickListener { view -> openSoldOutOrders(view) }

        requireView().findViewById<TextView>(ResourceIds.suggestButton)
            .setOnClickListener { view -> openSuggest(view) }

        requireView().findViewById<TextView>(ResourceIds.hotlinePhone)
            .setOnClickListener { view -> callHotline(view) }

        requireView().findViewById<TextView>(ResourceIds.servicePhone)
            .setOnClickListener { view -> callServiceLine(view) }

        requireView().findViewById<TextView>(ResourceIds.salesPhone)
            .setOnClickListener { view -> callSalesLine(view) }

        requireView().findViewById<TextView>(ResourceIds.icpText)
            .setOnClickListener { view -> copyIcpAndOpenRecord(view) }

        // The banner and config requests are started once per view creation. User info and release
        // counts are loaded from onResume and onHiddenChanged instead.
        observeViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Each string is a key passed to the view model. Each returned LiveData is observed with this
     * fragment as the lifecycle owner.
     */
    private fun observeViewModel() {
        mineViewModel.fetchBannerImages("api_user_conter_image")
            .observe(this) { response -> onBannerLoaded(response) }

        mineViewModel.fetchConfig("api_kf_url")
            .observe(this) { response -> onServiceUrlLoaded(response) }

        mineViewModel.fetchConfig("privacy_url")
            .observe(this) { response -> onPrivacyLoaded(response) }
    }


    private fun onBannerLoaded(response: ApiBaseResponse<HttpRespBannerImages>) {

        // Only the first banner's image is loaded, into the honour image view. A non-200 code,
        // null data or an empty banner list leaves that view unchanged.
        if (response.code == 200) {
            response.data?.let { banner ->
                val banners = banner.banners
                if (banners != null && banners.size > 0) {
                    ImageLoader.loadImage(
                        requireView().findViewById<ImageView>(ResourceIds.honourImage),
                        banners[0].img
                    )
                }
            }
        }
    }


    /**
     * The listener captures this response, so a tap uses whatever result came back, even a failed
     * one. Before any response arrives, this fragment sets no listener on the row.
     */
    private fun onServiceUrlLoaded(response: ApiBaseResponse<ConfigBean>) {
        requireView().findViewById<TextView>(ResourceIds.serviceText)
            .setOnClickListener { view -> openService(response, view) }
    }

    private fun openService(response: ApiBaseResponse<ConfigBean>, view: View) {
        var intent = Intent(context, ServiceActivity::class.java)
        intent.putExtra("title", "我的客服")
        // If data or result is null, an empty URL string is passed to ServiceActivity.
        intent.putExtra("url", response.data?.result ?: "")
        startActivity(intent);
        requireActivity().overridePendingTransition(R.anim.anim_right_in, R.anim.anim_alpha)

    }

    private fun onPrivacyLoaded(response: ApiBaseResponse<ConfigBean>) {
        requireView().findViewById<TextView>(ResourceIds.privacyText)
            .setOnClickListener { view -> openPrivacy(response, view) }
    }
    /**
     * Unlike openService, no title extra is sent; only the URL from the privacy config response,
     * or an empty string.
     */
    private fun openPrivacy(response: ApiBaseResponse<ConfigBean>, view: View) {
        val gotoWebviewActivity = Intent(requireActivity(),WebViewActivity::class.java)
        gotoWebviewActivity.putExtra("url",response.data?.result ?: "")
        startActivity(gotoWebviewActivity)
        requireActivity().overridePendingTransition(R.anim.anim_right_in, R.anim.anim_alpha)
    }

    /**
     * fetchUserInfo can return null. In that case no user info observer is added, isLogin stays
     * false, and only the release counts load.
     */
    private fun observeUserInfo() {

        mineViewModel.fetchUserInfo()?.observe(this) { response -> onUserInfo(response) }

        mineViewModel.fetchReleaseCount().observe(this) { response -> onReleaseCount(response) }

    }

    private fun onUserInfo(response: ApiBaseResponse<HttpUserInfo>) {

        if (response.code == 200) {
            isLogin = true
            response.data?.let { userInfo ->
                userInfo.user?.let { user ->
                    view?.findViewById<TextView?>(ResourceIds.userName)?.let {
                        // user_name is preferred, then nickName, then an empty string.
                        it.text = user.user_name ?: user.nickName ?: ""
                    }

                    // Stores the issue count on the shared view model's page property, or an empty
                    // string when the count is absent.
                    mineViewModel.page = user.my_issue_count ?: ""
                    user.userPhoneNumber?.let { phone ->
                        if (phone.length >= 11) {
                            var encryptionPhone = ""
                            // The unmasked number is saved under actual_phone. Only the masked
                            // form is put on screen.
                            PrefsStore.putPref("actual_phone", phone)
                            view?.findViewById<TextView?>(ResourceIds.userPhone)?.visibility =
                                View.VISIBLE
                            encryptionPhone = phone.substring(
                                0,
                                3
                            ) + "****" + phone.substring(7, 11)
                            view?.findViewById<TextView?>(ResourceIds.userPhone)?.let {
                                it.text = encryptionPhone
                            }
                        }
                    }
                    // This runs whenever a user object is present, even when the phone branch
                    // above was skipped. It reads user_phone, a different field from
                    // userPhoneNumber.
                    PrefsStore.putPref("encryption_phone", user?.user_phone ?: "")
                    view?.findViewById<ImageView?>(ResourceIds.userIcon)?.let {
                        ImageLoader.loadAvatar(it, user?.icon ?: "")
                    }
                }
            }
        } else {
            // Any non-200 code is treated as logged out. The header falls back to the login
            // prompt, a hidden phone row and the default avatar.
            isLogin = false
            view?.findViewById<TextView?>(ResourceIds.userName)?.let {
                it.text = "请登录"
            }
            view?.findViewById<TextView?>(ResourceIds.userPhone)?.let {
                it.visibility = View.INVISIBLE
            }
            view?.findViewById<ImageView?>(ResourceIds.userIcon)?.let {
                ImageLoader.loadAvatarResource(it, R.mipmap.ic_default_icon)
            }
            // The server's message is shown as a toast only while this tab is not hidden.
            if (!this.isHidden) {
                ToastUtils.showShort(requireContext(), response.msg)
            }
        }
    }

    /**
     * Each count is rendered as a large bold number over a gray label for published, processing
     * and removed. The label goes into the same TextView that opens the matching order list.
     */
    private fun onReleaseCount(response: ApiBaseResponse<HttpRespReleaseCountData>) {
        if (response.code == 200) {
            response.data?.let {
                it?.data?.let {
                    // The counts are concatenated straight into the HTML string. A null count
                    // therefore appears as the text null.
                    requireView().findViewById<TextView>(ResourceIds.publishedCount).setText(Html.fromHtml("<big><big><big><b>" + it.releaseData + "</b></big></big></big><br><font color='#666666'>已发布</font>"))
                    requireView().findViewById<TextView>(ResourceIds.processingCount).setText(Html.fromHtml("<big><big><big><b>" + it.processingData + "</b></big></big></big><br><font color='#666666'>处理中</font>"))
                    requireView().findViewById<TextView>(ResourceIds.soldOutCount).setText(Html.fromHtml("<big><big><big><b>" + it.finishData + "</b></big></big></big><br><font color='#666666'>已下架</font>"))
                }
            }
        }
    }

    private fun onUserIconClick(view: View) {
        // This checks for a stored user_token rather than isLogin. With a token saved, it opens
        // user settings even before the user info response arrives.
        if (PrefsStore.getPref("user_token", "").toString().length > 0) {
            startActivity(Intent(requireActivity(), UserSettingActivity::class.java))
            requireActivity().overridePendingTransition(R.anim.anim_right_in, R.anim.anim_alpha)
        } else {
            openLogin()
        }
    }

    private fun onNameClick(view: View) {
        // Once logged in, tapping the name does nothing.
        if (!isLogin) {
            openLogin()
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the call is not placed. If
     * startActivity throws, for example when no activity can handle the intent, a failure toast is
     * shown.
     */
    private fun callHotline(view: View) {
        try {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data =
                Uri.parse("tel:" + requireView().findViewById<TextView>(ResourceIds.hotlinePhone).text)
            startActivity(intent)
        } catch (ignored: java.lang.Exception) {
            ToastUtils.showShort(requireContext(), "拨打电话失败!")
        }

    }

    /**
     * Same flow as callHotline, using the number shown in the service phone view.
     */
    private fun callServiceLine(view: View) {
        try {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data =
                Uri.parse("tel:" + requireView().findViewById<TextView>(ResourceIds.servicePhone).text)
            startActivity(intent)
        } catch (ignored: java.lang.Exception) {
            ToastUtils.showShort(requireContext(), "拨打电话失败!")
        }
    }

    /**
     * Same flow as callHotline, using the number shown in the sales phone view.
     */
    private fun callSalesLine(view: View) {
        try {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data =
                Uri.parse("tel:" + requireView().findViewById<TextView>(ResourceIds.salesPhone).text)
            startActivity(intent)
        } catch (ignored: java.lang.Exception) {
            ToastUtils.showShort(requireContext(), "拨打电话失败!")
        }
    }

    /**
     * Copies the fixed filing number to the clipboard and confirms with a toast. It then opens
     * ServiceActivity on the public filing lookup page. No login check is made.
     */
    private fun copyIcpAndOpenRecord(view: View) {
        val cm = (requireActivity()
            .getSystemService(Context.CLIPBOARD_SERVICE)) as ClipboardManager
        cm.text = "粤ICP备12345678号-1A"
        ToastUtils.showShort(requireContext(), "复制成功")
        val gotoServiceActivity = Intent(requireContext(), ServiceActivity::class.java)
        gotoServiceActivity.putExtra("url", "https://beian.miit.gov.cn")
        gotoServiceActivity.putExtra("title", "备案查询")
        startActivity(gotoServiceActivity)
    }

    /**
     * This handler and the release, favor, history, order and suggestion handlers below all follow
     * one rule. When isLogin is false they call openLogin; otherwise they start their screen with
     * the right-in animation.
     */
    private fun openSettings(view: View) {
        if (!isLogin) {
            openLogin()
        } else {
            startActivity(Intent(requireActivity(), SettingActivity::class.java))
            requireActivity().overridePendingTransition(R.anim.anim_right_in, R.anim.anim_alpha)
        }
    }

    private fun openReleaseAll(view: View) {
        if (!isLogin) {
            openLogin()
        } else {
            startActivity(Intent(requireActivity(), MyReleaseAllActivity::class.java))
            requireActivity().overridePendingTransition(R.anim.anim_right_in, R.anim.anim_alpha)

        }

    }

    private fun openFavor(view: View) {
        if (!isLogin) {
            openLogin()
        } else {
            startActivity(Intent(requireActivity(), MyfarvorActivity::class.java))
            requireActivity().overridePendingTransition(R.anim.anim_right_in, R.anim.anim_alpha)
        }
    }


    private fun openHistory(view: View?) {
        if (!isLogin) {
            openLogin()
        } else {
            startActivity(Intent(requireActivity(), MyHistoryActivity::class.java))
            requireActivity().overridePendingTransition(R.anim.anim_right_in, R.anim.anim_alpha)

        }
    }

    private fun openPublicOrders(view: View) {
        if (!isLogin) {
            openLogin()
        } else {
            startActivity(Intent(requireActivity(), UserOrderPublicActivity::class.java))
            requireActivity().overridePendingTransition(R.anim.anim_right_in, R.anim.anim_alpha)

        }
    }

    private fun openProcessingOrders(view: View) {
        if (!isLogin) {
            openLogin()
        } else {
            startActivity(Intent(requireActivity(), UserOrderProcessingActivity::class.java))
            requireActivity().overridePendingTransition(R.anim.anim_right_in, R.anim.anim_alpha)
        }
    }

    private fun openSoldOutOrders(view: View) {
        if (!isLogin) {
            openLogin()
        } else {
            startActivity(Intent(requireActivity(), UserOrderSoldOutActivity::class.java))
            requireActivity().overridePendingTransition(R.anim.anim_right_in, R.anim.anim_alpha)

        }
    }

    private fun openSuggest(view: View) {
        if (!isLogin) {
            openLogin()
        } else {
            startActivity(Intent(requireActivity(), UserSuggestActivity::class.java))
            requireActivity().overridePendingTransition(R.anim.anim_right_in, R.anim.anim_alpha)
        }
    }

    /**
     * Showing the tab again behaves like onResume: login state is reset and user info and counts
     * are requested again. Hiding the tab triggers nothing.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!hidden) {
            isLogin = false
            observeUserInfo()
        }
    }

    /**
     * Runs on every resume, including the first. User info and release counts are fetched again
     * each time the fragment returns to the foreground, and isLogin stays false until the response
     * arrives.
     */
    override fun onResume() {
        super.onResume()
        isLogin = false
        observeUserInfo()
    }

}
