/*
 * Toggles one label's key in the owning CommentView's selectedLabels on click, then refreshes the
 * grid so every checkbox is rebuilt from that list.
 */
package com.briretec.consult.view;

import android.view.View;

import com.briretec.consult.data.CommentLabel;

class LabelClickListener implements View.OnClickListener {
    final CommentView.LabelAdapter adapter;
    final CommentLabel label;

    LabelClickListener(CommentView.LabelAdapter labelAdapter, CommentLabel label) {
        this.adapter = labelAdapter;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        if (adapter.isSelected(label.key)) {
            // A key is added only when absent, so the list never holds duplicates.
            adapter.owner.selectedLabels.remove(label.key);
        } else {
            adapter.owner.selectedLabels.add(label.key);
        }

        adapter.owner.labelAdapter.notifyDataSetChanged();
    }
}
