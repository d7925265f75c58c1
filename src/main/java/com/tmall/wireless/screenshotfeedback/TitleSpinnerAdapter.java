/*
 * Builds the drop-down rows of the title spinner. The text of the row whose position matches the
 * spinner's current selection is coloured red, while other rows keep the layout's text colour. The
 * closed spinner uses ArrayAdapter's default view.
 */
package com.tmall.wireless.screenshotfeedback;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

class TitleSpinnerAdapter extends ArrayAdapter<String> {
    final ScreenShotActivity activity;

    TitleSpinnerAdapter(ScreenShotActivity activity, Context context, int textViewResourceId,
                        List objects) {
        super(context, textViewResourceId, objects);
        this.activity = activity;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Each row is inflated anew and convertView is ignored, so red text set for an earlier
        // selection never carries over to a reused row.
        View view = activity.getLayoutInflater().inflate(ResourceIds.LayoutRes.screenshot_feedback_title_spinner_view, parent, false);
        TextView textView = (TextView) view.findViewById(ResourceIds.IdRes.title_spinner_item);
        textView.setText(getItem(position));
        if (activity.titleSpinner.getSelectedItemPosition() == position) {
            textView.setTextColor(Color.RED);
        }
        return view;
    }
}
