/*
 * Shows the release entry screen as a two-column grid and sends each tapped item, by its type, to
 * the matching screen. initView builds the grid and observes FastReleaseViewModel so the adapter
 * can show the transfer shop count in units of ten thousand. Types 2, 5 and 7 need a saved user
 * token and open the login screen when it is missing.
 */
package com.renrara.www.ui.release

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renrara.www.R
import com.renrara.www.adapter.ReleaseEnterAdapter
import com.renrara.www.app.MyBaseFragment
import com.renrara.www.bean.http.HttpCardFastObject
import com.renrara.www.ui.home.viewmodel.FastReleaseViewModel
import com.renrara.www.ui.login.LoginActivity
import com.renrara.www.ui.mine.relase.MyReleaseAllActivity
import app.constants.ResourceIds
import app.util.CommonUtils
import app.util.PrefsStore
import java.math.BigDecimal

class ReleaseEnterFragment : MyBaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_release_enter
    }

    override fun initViews() {
        initView()
    }


    private fun initView() {
        val gridLayoutManager = GridLayoutManager(requireContext(), 2)
        // Positions 0, 3 and 6 span both columns, so with seven items the rows hold 1, 2, 1, 2 and
        // 1 items.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(i: Int): Int {
                return if (i == 0 || i == 3 || i == 6) 2 else 1
            }
        }
        requireView().findViewById<RecyclerView>(ResourceIds.releaseEnterList).layoutManager = gridLayoutManager

        val releaseEnterAdapter =  ReleaseEnterAdapter(requireActivity()) { navigateByType(it) }
        requireView().findViewById<RecyclerView>(ResourceIds.releaseEnterList).adapter = releaseEnterAdapter

        // 更新商店数量
        val viewModel =
            ViewModelProvider(this)[FastReleaseViewModel::class.java]
        // If data or result is null, the adapter is not updated and keeps its current count.
        viewModel.loadFastCardInfo().observe(this) { httpResp ->
            (httpResp.data as HttpCardFastObject?)?.let { cardInfo ->
                cardInfo.result?.let { result ->
                    try {
                        val shopCount = result.transfer_count?.count ?: "0"
                        // A missing count becomes "0", and a non-numeric one throws here and is
                        // caught below; "21000" gives 2.1.
                        val wan = shopCount.toLong() / 10000.0

                        // 用 BigDecimal 保留 1 位小数，银行家舍入
                        val rounded = BigDecimal(wan).setScale(1, BigDecimal.ROUND_HALF_EVEN)

                        // HALF_EVEN works on the double's exact value, so 12500 gives 1.25 and
                        // shows "1.2", while 15000 shows "1.5".
                        releaseEnterAdapter.setCollectCount(rounded.toString())  // 输出类似 "2.1"
                    }catch (e:Exception){
                        CommonUtils.doNothing("店铺数量转换失败")
                    }
                }
            }
        }

    }


    /**
     * Types 1 and 4 both open FastReleaseActivity, told apart only by the extra "from" set to 0 or
     * 1; any unlisted type returns without navigating.
     */
    private fun navigateByType(type: Int) {
        val intent: Intent
        when (type) {
            1 -> {
                intent = Intent(requireContext(), FastReleaseActivity::class.java)
                intent.putExtra("from", 0)
            }
            2 -> {
                // An empty token means the user is logged out, so the login screen opens with its
                // animation and the method returns; cases 5 and 7 repeat this check.
                if (PrefsStore.getPref("user_token", "").toString().isEmpty()) {
                    startActivity(Intent(requireActivity(), LoginActivity::class.java))
                    requireActivity().overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_alpha)
                    return
                }
                intent = Intent(requireContext(), InsertOrUpdateTransferOutOrderActivity::class.java)
            }
            4 -> {
                intent = Intent(requireContext(), FastReleaseActivity::class.java)
                intent.putExtra("from", 1)
            }
            5 -> {
                if (PrefsStore.getPref("user_token", "").toString().isEmpty()) {
                    startActivity(Intent(requireActivity(), LoginActivity::class.java))
                    requireActivity().overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_alpha)
                    return
                }
                intent = Intent(requireContext(), InsertOrUpdateTransferInOrderActivity::class.java)
            }
            7 -> {
                if (PrefsStore.getPref("user_token", "").toString().isEmpty()) {
                    startActivity(Intent(requireActivity(), LoginActivity::class.java))
                    requireActivity().overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_alpha)
                    return
                }
                intent = Intent(requireContext(), MyReleaseAllActivity::class.java)
            }
            else -> return
        }
        // Runs only after a case has assigned the target intent.
        startPageWithAnim(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
