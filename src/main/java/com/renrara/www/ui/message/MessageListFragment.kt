/*
 * Shows one category of messages in a pull-to-refresh list backed by a RecyclerView. The category
 * comes from the arguments set by newInstance and is read in onCreate, and the view model is
 * fetched in onAttach; initViews needs both before it builds the adapter and requests page 1.
 * Refresh and load-more both go through fetchList, which hands each successful page to the
 * adapter. Events on the bus channel make the adapter mark its clicked item as read, and views are
 * looked up through a cache that onDestroyView empties.
 */
package com.renrara.www.ui.message

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import config.AppConfig
import app.constants.ResourceIds
import com.renrara.www.R
import com.renrara.www.app.MyBaseFragment
import com.renrara.www.bean.MessageItem
import com.renrara.www.tools.LiveDataBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class MessageListFragment : MyBaseFragment(), OnRefreshLoadMoreListener {

    companion object {
        fun newInstance(category: Int): MessageListFragment {
            return MessageListFragment().apply {
                arguments = Bundle().apply {
                    putInt("category", category)
                }
            }
        }
    }

    private var category: Int = 0
    private var adapter: NewMessageListAdapter? = null
    private lateinit var viewModel: MessageListViewModel

    // Views already looked up by id, kept until the view is destroyed
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun clearCachedViews() {
        viewCache.clear()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine_released_inner_fragment
    }

    override fun initViews() {
        (findViewCached(R.id.smart_refresh_layout) as SmartRefreshLayout)
            .setOnRefreshLoadMoreListener(this)

        val recyclerView = findViewCached(R.id.recy_my_release) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The adapter takes the category once, here, so category must already be read from the
        // arguments by onCreate.
        adapter = NewMessageListAdapter( requireActivity(), ArrayList<MessageItem>(), category)
        (findViewCached(R.id.recy_my_release) as RecyclerView).adapter = adapter

        fetchList(true)

        // The observer is only registered when the bus returns a channel for this key; otherwise
        // read-marking events are not received.
        val ld = LiveDataBus.instance().channel(AppConfig.busKey)
        if (ld != null) {
            ld.observe(this) { onBusEvent(it) }
        }
    }

    private fun fetchList(isRefresh: Boolean) {
        // Refresh requests page 1; load-more requests the page after the stored one, which is
        // stored once a 200 response arrives, so successive load-mores ask for 2, 3 and so on.
        val page = if (isRefresh) 1 else viewModel.page + 1
        viewModel.loadMessageList(category.toString(), page).observe(requireActivity()) {
            // The page is stored only on code 200, so a failed load-more leaves it unchanged: with
            // page 3 stored, a failure asking for 4 keeps 3, and the next load-more asks for 4
            // again.
            if (it.code == 200) {
                viewModel.page = page
                // A 200 response with no infoList still advances the page but adds nothing to the
                // adapter.
                if (it.data?.infoList != null) {
                    adapter?.addData(it.data?.infoList, isRefresh)
                }
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        fetchList(true)
        // The indicator is closed after a 2000 ms delay, whether or not the response has arrived
        // by then.
        refreshLayout.finishRefresh(2000)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        fetchList(false)
        refreshLayout.finishLoadMore(2000)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel = ViewModelProvider(this).get(MessageListViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the category falls back to 0.
        category = arguments?.getInt("category") ?: 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy, so they are dropped to stop a recreated
        // view from reusing them.
        clearCachedViews()
    }

    fun findViewCached(id: Int): View? {
        var cached = viewCache[id]
        if (cached == null) {
            // A null result is returned without being cached, so a lookup made before the view
            // exists is retried on the next call.
            cached = view?.findViewById<View>(id) ?: return null
            viewCache[id] = cached
        }
        return cached
    }

    private fun onBusEvent(it: Any) {
        adapter?.markClickedItemRead()
    }
}
