/*
 * A tips dialog that carries a project id and name. On confirm, it dismisses itself and opens
 * ProjectApproveActivity with those values as the "projectId" and "projectName" extras. The values
 * are constructor parameters. They are written to the saved state and read back in onCreate, so
 * they survive the system recreating the dialog through its default constructor, which would
 * otherwise reset both to empty strings.
 */
package com.renrara.www.ui.project

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import app.constants.ResourceIds
import com.renrara.www.R
import com.renrara.www.app.MyBaseDialog

class ProjectApproveDialog(private var projectId: String = "", private var projectName: String = "") : MyBaseDialog() {
    override fun createContentView(): View {
        val contentView = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_project_tips, null)
        return contentView
    }

    override fun initViews() {
        requireView().findViewById<Button>(ResourceIds.btn_confirm).setOnClickListener {
            dismiss()
            // The extra keys here must match the ones ProjectApproveActivity reads.
            val intent = Intent(context, ProjectApproveActivity::class.java)
            intent.putExtra("projectId", projectId)
            intent.putExtra("projectName", projectName)
            startActivity(intent)
            requireActivity().overridePendingTransition(R.anim.anim_right_in, R.anim.anim_alpha)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The state bundle exists only on recreation. The current values serve as fallbacks for
        // keys that are missing.
        savedInstanceState?.let {
            projectId = it.getString("projectId", projectId)
            projectName = it.getString("projectName", projectName)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("projectId", projectId)
        outState.putString("projectName", projectName)
    }

    /**
     * This has no body. It runs from onDestroyView after the base teardown.
     */
    override fun clearViews() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}
