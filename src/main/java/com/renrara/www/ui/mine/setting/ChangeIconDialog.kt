/*
 * Shows a bottom sheet with a row that opens an image picker and a row that only closes the sheet.
 * createLayout builds the views in code and tags the two rows with ids, and onCreateView returns
 * that layout. onViewCreated then finds the rows by those same ids to attach the click handlers,
 * so the ids set in createLayout and the ids looked up there must stay in step. onStart stretches
 * the dialog window to full width, pins it to the bottom and clears its background.
 */
package com.renrara.www.ui.mine.setting

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.renrara.www.ui.mine.GlideEngine
import app.util.UiUtils

class ChangeIconDialog : DialogFragment() {
    private val viewCache = mutableMapOf<Int, View>()

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * newInstance takes no arguments, so nothing is stored in the fragment's arguments.
     */
    companion object Factory {
        fun newInstance() = ChangeIconDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requireContext works here because onCreateView only runs while the fragment is attached.
        val root: View = createLayout(requireContext())
        return root
    }

    private fun createLayout(
        ctx: Context
    ): LinearLayout {
        return LinearLayout(ctx).apply {
            setBackgroundColor(Color.WHITE)
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.VERTICAL
            addView(TextView(ctx).apply {
                gravity = Gravity.CENTER
                setId(com.renrara.www.R.id.tvId)
                setTextColor(Color.BLACK)
                // The row height is 44 dp, converted to pixels through UiUtils.
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    UiUtils.dpToPx(requireContext(), 44f)
                )
                text = "从相册选择"
            })
            // The middle child is a 2-pixel strip (raw pixels, not dp) that acts as a light
            // divider between the two rows.
            addView(TextView(ctx).apply {
                setLayoutParams(LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    2
                ))
                setBackgroundColor(Color.parseColor("#FAFAFA"))
            })
            addView(TextView(ctx).apply {
                gravity = Gravity.CENTER
                setId(com.renrara.www.R.id.tvId2)
                setTextColor(Color.BLACK)
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    UiUtils.dpToPx(requireContext(), 44f)
                )
                text = "取消"
            })
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // findViewById only finds these rows because createLayout gave them these ids; a changed
        // id there would make the lookup return null here.
        view.findViewById<TextView>(com.renrara.www.R.id.tvId2).setOnClickListener {
            onCancelClicked(it)
        }
        view.findViewById<TextView>(com.renrara.www.R.id.tvId).setOnClickListener {
            onSelectAlbumClicked(it)
        }
    }

    override fun onStart() {
        super.onStart()
        // The window can be null, so sizing is skipped in that case; setLayout overrides the
        // window's default width so the sheet spans the screen.
        dialog?.window?.apply {
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            setGravity(Gravity.BOTTOM)
            // With the window background transparent, only the layout's own white background
            // shows.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onSelectAlbumClicked(view: View) {
        // The sheet is dismissed first, and the picker is created from the host activity, so the
        // picker's result goes to the activity rather than to this fragment.
        dismiss()
        // Opens the picker for a single item; the result arrives with request code 100
        val selector = PictureSelector.create(requireActivity())
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .maxSelectNum(1)
            .isCamera(true)
        selector.forResult(100)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the map when the view is destroyed keeps views from an old hierarchy from being
        // held after the view is gone.
        clearViewCache()
    }

}
