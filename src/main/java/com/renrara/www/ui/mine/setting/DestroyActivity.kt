/*
 * Shows the activity_destroy layout and styles the status bar from getLayoutId before that layout
 * is returned. initViews attaches the click listeners to the back and destroy buttons, finding
 * them through a per-activity view cache. Back leaves through onBackPressed. The destroy button
 * shows a DestroyDialog.
 */
package com.renrara.www.ui.mine.setting

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.renrara.www.app.MyBaseActivity
import com.renrara.www.views.dialog.DestroyDialog
import app.constants.ResourceIds
import app.util.UiUtils

class DestroyActivity : MyBaseActivity() {
    override fun getLayoutId(): Int {
        UiUtils.setStatusBarStyle(this, true, com.renrara.www.R.color.color81, true)
        return com.renrara.www.R.layout.activity_destroy
    }

    override fun initViews() {
        setupListeners()
    }

    private val viewCache = mutableMapOf<Int, View>()

    // Looks up a view by id once and keeps it for later calls
    private fun findCachedView(id: Int): View? {
        val cached = viewCache[id]
        if (cached != null) return cached
        val found = findViewById<View>(id)
        // Only non-null results are stored, so an id that is not in the layout is looked up again
        // on every call.
        if (found != null) viewCache[id] = found
        return found
    }
    private fun setupListeners() {
        (findCachedView(ResourceIds.backButton) as ImageView).setOnClickListener { view ->
            this.onBackClicked(view)
        }
        (findCachedView(ResourceIds.destroyButton) as TextView).setOnClickListener { view ->
            this.onDeleteClicked(view)
        }
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun onDeleteClicked(view: View) {
        // The activity's class name is the fragment tag.
        getDestroyDialog().show(supportFragmentManager, DestroyActivity::class.java.name)
    }

    /**
     * The dialog is built on the first click and the same instance is reused on later clicks.
     */
    private val dialogLazy: Lazy<DestroyDialog> = lazy {
        DestroyDialog()
    }

    private fun getDestroyDialog(): DestroyDialog {
        return dialogLazy.value
    }
}
