/*
 * Flow layout of tag chips. setTags replaces the current children with one inflated rounded text
 * view per string, in list order.
 */
package com.briretec.rtc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.client.res.R;

import java.util.List;

public class DoctorTagView extends LineCountFlowLayout {
    private Context context;

    public DoctorTagView(Context context) {
        super(context, null);
        this.context = context;
    }

    public DoctorTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setTags(List<String> tags) {
        // Null or empty input returns before removeAllViews, so the existing tags stay.
        if (tags == null || tags.size() == 0) {
            return;
        }
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            String content = tags.get(i);
            // Inflating with a null parent ignores the layout attributes of the layout's root.
            // addView then gives each tag this layout's default layout params.
            View tag = LayoutInflater.from(context).inflate(R.layout.briretec_rtc_gray_round_textview,
                    null, false);
            TextView tv = tag.findViewById(R.id.text);
            tv.setText(content);
            addView(tag);
        }

    }
}
