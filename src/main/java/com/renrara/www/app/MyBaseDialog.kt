/*
 * Base DialogFragment: onCreateView returns the subclass's createContentView, and onViewCreated
 * then runs initViews once that view exists. show is guarded so the same dialog is not added
 * twice.
 */
package com.renrara.www.app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

abstract class MyBaseDialog : DialogFragment() {



    abstract fun createContentView(): View

    abstract fun initViews()

    open fun clearViews() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): View? {
        return createContentView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }



    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    /**
     * 防止重复添加
     */
    override fun show(manager: FragmentManager, tag: String?) {
        // Skips when this instance is already added or any fragment holds the same tag; a null tag
        // is looked up as "".
        if (!isAdded && manager.findFragmentByTag(tag ?: "") == null) {
            super.show(manager, tag)
        }
    }



}
