/*
 * Supplies drop-down rows for a CommitBugDialog spinner from a list of strings, and highlights the
 * row whose position matches the owner's current projectSpinner selection.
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

class DropDownAdapter extends ArrayAdapter<String> {
    final CommitBugDialog owner;

    DropDownAdapter(final CommitBugDialog dialog, Context context, int resource, List objects) {
        super(context, resource, objects);

        owner = dialog;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is never reused, so no highlight
        // carries over from a previous row; owner.context must be an Activity for this cast to
        // succeed.
        View view = ((Activity) owner.context).getLayoutInflater()
            .inflate(ResourceIds.LayoutRes.screenshot_feedback_kelude_spinner_view, parent, false);
        //显示的文字
        TextView textView = (TextView) view.findViewById(ResourceIds.IdRes.kelude_spinner_item);
        TextView circleView = (TextView) view.findViewById(ResourceIds.IdRes.kelude_spinner_icon);
        textView.setText(getItem(position));
        //设置下拉列表背景颜色
        if (owner.projectSpinner.getSelectedItemPosition() == position) {
            view.setBackgroundColor(owner.context.getResources().getColor(ResourceIds.ColorRes.screenshot_spinner_selected));
            textView.setTextColor(Color.RED);
            circleView.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
