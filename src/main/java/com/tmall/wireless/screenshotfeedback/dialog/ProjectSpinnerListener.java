/*
 * Reacts to a selection by storing the name of the entry at that position in the owner's modules
 * list as owner.keludeModule.
 */
package com.tmall.wireless.screenshotfeedback.dialog;

import android.view.View;
import android.widget.AdapterView;

class ProjectSpinnerListener implements AdapterView.OnItemSelectedListener {
    final CommitBugDialog owner;

    ProjectSpinnerListener(CommitBugDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        CommitBugDialog.ModuleInfo module = null;
        // A position beyond the modules list, including any position when the list is empty,
        // resets keludeModule to an empty string instead of keeping the previous name.
        if (owner.modules.size() > position) {
            module = owner.modules.get(position);
        }
        if (module != null) {
            owner.keludeModule = module.name;
        } else {
            owner.keludeModule = "";
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
