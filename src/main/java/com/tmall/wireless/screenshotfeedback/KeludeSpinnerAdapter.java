/*
 * Builds the drop-down rows of the bug-kind spinner. The row whose position equals the spinner's
 * current selection gets a highlight background, red text and a visible icon. The closed spinner
 * uses ArrayAdapter's default view, built from the resource passed to the constructor.
 */
package com.tmall.wireless.screenshotfeedback;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

class KeludeSpinnerAdapter extends ArrayAdapter<String> {
    final ScreenShotActivity activity;

    KeludeSpinnerAdapter(ScreenShotActivity activity, Context context, int resource, List objects) {
        super(context, resource, objects);
        this.activity = activity;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call and convertView is ignored. Non-selected rows
        // therefore always start from the layout's defaults, and a previous highlight cannot carry
        // over.
        View view = activity.getLayoutInflater().inflate(ResourceIds.LayoutRes.screenshot_feedback_kelude_spinner_view,
                parent, false);
        TextView tv = (TextView) view.findViewById(ResourceIds.IdRes.kelude_spinner_item);
        TextView icon = (TextView) view.findViewById(ResourceIds.IdRes.kelude_spinner_icon);
        tv.setText(getItem(position));
        if (activity.bugKindSpinner.getSelectedItemPosition() == position) {
            view.setBackgroundColor(activity.getResources().getColor(ResourceIds.ColorRes.screenshot_spinner_selected));
            tv.setTextColor(Color.RED);
            icon.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
