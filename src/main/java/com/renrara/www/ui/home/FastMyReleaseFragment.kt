/*
 * Shows the user's own releases as a horizontal list that moves one page at a time, or a login
 * prompt when the session needs renewing. The data is loaded in onResume and on every hide or show
 * change, using the adapter built in initViews. A response code of 200 hides the login panel and
 * hands the returned orders to the adapter. A failure whose message contains 重新登录 swaps the list
 * for the login panel; any other failure leaves the views unchanged.
 */
package com.renrara.www.ui.home

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.renrara.www.R
import com.renrara.www.app.MyBaseFragment
import com.renrara.www.bean.http.HttpRespReleaseOrders
import com.renrara.www.bean.http.OrderDetailObject
import com.renrara.www.ui.home.viewmodel.FastReleaseViewModel
import com.renrara.www.ui.login.LoginActivity

class FastMyReleaseFragment : MyBaseFragment() {

    /**
     * Assigned in initViews and used for every load, so initViews must run before onResume.
     */
    private lateinit var viewModel : FastReleaseViewModel
    /**
     * Stays null until initViews runs; loads that arrive while it is null still update visibility
     * but skip the list.
     */
    private var adapter : ReleaseProgressAdapter? = null

    override fun getLayoutId() = R.layout.fragment_card_release
    override fun initViews() {
        viewModel = ViewModelProvider(this).get(FastReleaseViewModel::class.java)

        val manager = LinearLayoutManager(requireContext())
        manager.orientation = RecyclerView.HORIZONTAL
        view!!.findViewById<RecyclerView>(R.id.release_list).layoutManager = manager
        // PagerSnapHelper together with the horizontal layout manager makes each swipe settle on a
        // single item.
        val linearSnapHelper = PagerSnapHelper()
        linearSnapHelper.attachToRecyclerView(view!!.findViewById<RecyclerView>(R.id.release_list))
        // The list starts empty and is filled only by getMyReleaseDatas.
        adapter = ReleaseProgressAdapter(requireActivity(), ArrayList<OrderDetailObject>())
        view!!.findViewById<RecyclerView>(R.id.release_list).adapter = adapter
        view!!.findViewById<TextView>(R.id.bt_login).setOnClickListener {
            val intent = Intent(requireActivity(), LoginActivity::class.java)
            startActivity(intent)
            requireActivity().overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_alpha)
        }



    }

    private fun getMyReleaseDatas(){
        viewModel.getFastMyRelease().observe(this){res->

            if (res.code == 200){
                view!!.findViewById<RelativeLayout>(R.id.layout_no_login).visibility = View.GONE
                view!!.findViewById<RecyclerView>(R.id.release_list).visibility = View.VISIBLE
                if (adapter != null){
                    // A null body or a null order list becomes an empty ArrayList, so addList
                    // always receives a list.
                    val list = res.data as HttpRespReleaseOrders?
                    adapter!!.addList(
                        list?.data ?: ArrayList(),
                        true
                    )
                }
            }else{
                // Only this message switches to the login panel.
                if (res!!.msg.contains("重新登录")){
                    view!!.findViewById<RecyclerView>(R.id.release_list).visibility = View.GONE
                    view!!.findViewById<RelativeLayout>(R.id.layout_no_login).visibility = View.VISIBLE
                }
            }

        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Unlike the show-only check in FastInFragment, the list reloads on both hide and show.
        getMyReleaseDatas()
    }

    override fun onResume() {
        super.onResume()
        getMyReleaseDatas()
    }

}
