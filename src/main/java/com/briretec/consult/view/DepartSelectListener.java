/*
 * Links tag selection in a TagLinearLayout to the owning DepartHistoryView. It records the chosen
 * department, or null for a negative position, then notifies the view's selectedListener. It also
 * switches the tag's text between bold and normal.
 */
package com.briretec.consult.view;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.briretec.client.view.layout.taglayout.TagLinearLayout;
import com.briretec.consult.data.SecondDepartVO;

class DepartSelectListener implements TagLinearLayout.OnTagSelectedListener {
    final DepartHistoryView departView;

    DepartSelectListener(DepartHistoryView owner) {
        this.departView = owner;
    }

    @Override
    public void onTagSelected(int position, View view) {
        // A negative position clears the selection; for example, position -1 stores null, and the
        // listener then receives null.
        if (position >= 0) {
            departView.selectedDepart = (SecondDepartVO) departView.departs.get(position);
        } else {
            departView.selectedDepart = null;
        }
        if (departView.selectedListener != null) {
            departView.selectedListener.onSelectedChange(departView.selectedDepart);
        }
        // The tag view is cast to TextView without a check, so each tag must be a TextView.
        TextView tv = (TextView) view;
        tv.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onTagUnselected(int position, View view) {
        TextView tv = (TextView) view;
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }
}
