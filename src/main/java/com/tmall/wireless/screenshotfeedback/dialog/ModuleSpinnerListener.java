/*
 * Reacts to a selection by taking the entry at that position from the owner's projects list,
 * copying its projectId and versionId onto the owner, and then reloading modules and members.
 */
package com.tmall.wireless.screenshotfeedback.dialog;

import android.view.View;
import android.widget.AdapterView;

class ModuleSpinnerListener implements AdapterView.OnItemSelectedListener {
    final CommitBugDialog owner;

    ModuleSpinnerListener(CommitBugDialog commitBugDialog) {
        owner = commitBugDialog;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        CommitBugDialog.ProjectInfo project = null;
        // The size check skips out-of-range positions; the reloads below still run in that case,
        // using whatever ids were already stored.
        if (owner.projects.size() > position) {
            project = owner.projects.get(position);
        }
        if (project != null) {
            owner.projectId = project.projectId;
            owner.versionId = project.versionId;
        }

        owner.loadModules();
        owner.loadMembers();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
