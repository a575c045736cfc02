/*
 * Base for fragments that inflate a layout chosen by the subclass and then call the subclass's
 * initViews once that view exists; it also offers toast and animated-navigation helpers.
 */
package com.renrara.www.app

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.renrara.www.R
import com.renrara.www.ui.login.LoginActivity

abstract class MyBaseFragment : Fragment() {
    var cachedViews: MutableMap<Int, View> = LinkedHashMap()

    open fun clearCachedViews() {
        cachedViews.clear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    abstract fun initViews()

    abstract fun getLayoutId(): Int

    fun showToast(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    fun startPageWithAnim(intent: Intent) {
        // The transition override must come right after startActivity so that it applies to this
        // launch.
        startActivity(intent)
        requireActivity().overridePendingTransition(
            R.anim.anim_right_in, R.anim.anim_alpha
        )
    }

    fun openLogin() {
        startActivity(Intent(requireActivity(), LoginActivity::class.java))
        requireActivity().overridePendingTransition(
            R.anim.anim_bottom_in, R.anim.anim_alpha
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super, so subclasses can look up views in the layout that was just inflated.
        initViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }
}
