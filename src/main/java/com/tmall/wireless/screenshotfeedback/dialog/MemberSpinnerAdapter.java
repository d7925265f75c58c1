/*
 * Supplies the member spinner's drop-down rows from a list of names, inflating a custom row for
 * each position and marking the member spinner's current selection with a colour, red text and a
 * visible icon view.
 */
package com.tmall.wireless.screenshotfeedback.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tmall.wireless.screenshotfeedback.ResourceIds;

import java.util.List;

class MemberSpinnerAdapter extends ArrayAdapter<String> {
    final CommitBugDialog owner;

    MemberSpinnerAdapter(CommitBugDialog m, Context context, int resource,List<String> objects){
        super(context,resource,objects);
        owner = m;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call, so no row keeps the highlight from another
        // position. The cast requires owner.context to be an Activity; any other Context throws
        // ClassCastException here.
        View view = ((Activity) owner.context).getLayoutInflater().inflate(ResourceIds.LayoutRes.screenshot_feedback_kelude_spinner_view, parent, false);
        TextView textView = (TextView) view.findViewById(ResourceIds.IdRes.kelude_spinner_item);
        TextView iconView = (TextView) view.findViewById(ResourceIds.IdRes.kelude_spinner_icon);
        textView.setText(getItem(position));
        if (owner.memberSpinner.getSelectedItemPosition() == position){
            view.setBackgroundColor(owner.context.getResources().getColor(ResourceIds.ColorRes.screenshot_spinner_selected));//Selected color
            textView.setTextColor(Color.RED);
            iconView.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
