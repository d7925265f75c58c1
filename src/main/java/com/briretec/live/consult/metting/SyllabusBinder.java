/*
 * Fills one topic row of the list in TopicListDialogFragment from a Syllabus item, choosing
 * number, content styling and indicator visibility by the item's status code. Clicks on the row's
 * start control go through a throttled TopicClickListener, which reaches back to the fragment
 * through the fragment field to change statuses and refresh the list.
 */
package com.briretec.live.consult.metting;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.briretec.client.compat.adapter.viewinjector.ViewBinder;
import com.briretec.client.compat.adapter.viewinjector.ViewInjector;
import com.briretec.client.live.res.R;
import com.briretec.client.livebase.bean.Syllabus;
import com.briretec.client.uitils.ClickThrottle;
import com.briretec.live.consult.view.CenteredImageSpan;

class SyllabusBinder implements ViewBinder<Syllabus> {
    final TopicListDialogFragment fragment;
    /**
     * Shared by every bound row; the fragment creates one instance when it builds the adapter.
     */
    final CenteredImageSpan readSpan;

    SyllabusBinder(TopicListDialogFragment topicListDialogFragment, CenteredImageSpan span) {
        this.fragment = topicListDialogFragment;
        this.readSpan = span;
    }

    @Override
    public void bind(Syllabus item, ViewInjector injector) {
        // The sort value is shown as the row number; the status cases below decide whether it
        // stays visible.
        injector.setText2(R.id.ah_live_topic_num, item.sort);
        TextView content = (TextView) injector.findView(R.id.ah_live_topic_content);
        content.setText(item.description);

        // Only status 2 gets a bold content font; every other status resets to the default face,
        // which matters because a recycled row view may still carry the bold face from an earlier
        // item.
        if (item.status == 2) {
            content.setTypeface(Typeface.DEFAULT_BOLD);
        }else{
            content.setTypeface(Typeface.DEFAULT);
        }

        // Statuses 2 and 4 show the living indicator with main-colored content; 1 and 3 show the
        // number in muted colors; any other value hides both right-side indicators and leaves the
        // number and colors untouched.
        switch (item.status) {
            case 2:
                injector.setVisibility2(R.id.ah_live_topic_num, View.GONE);
                injector.setVisibility2(R.id.ah_live_topic_state_right_frame, View.GONE);
                injector.setVisibility2(R.id.ah_live_topic_state_living, View.VISIBLE);
                injector.setTextColor(R.id.ah_live_topic_content, R.color.ahui_color_main);
                break;
            case 3:
                injector.setVisibility2(R.id.ah_live_topic_num, View.VISIBLE);
                injector.setVisibility2(R.id.ah_live_topic_state_right_frame, View.GONE);
                injector.setVisibility2(R.id.ah_live_topic_state_living, View.GONE);
                injector.setTextColor(R.id.ah_live_topic_num, R.color.ah_color_text_emphasis_40);
                injector.setTextColor(R.id.ah_live_topic_content, R.color.ah_color_text_emphasis_40);
                // Two leading spaces make room for the icon: the span covers index 0 to 1,
                // replacing the first space with readSpan while the second stays as a gap, so
                // "Intro" shows as icon, space, "Intro".
                SpannableString spannableString = new SpannableString("  " + item.description);
                spannableString.setSpan(readSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                content.setText(spannableString);
                break;
            case 1:
                injector.setVisibility2(R.id.ah_live_topic_num, View.VISIBLE);
                injector.setVisibility2(R.id.ah_live_topic_state_right_frame, View.GONE);
                injector.setVisibility2(R.id.ah_live_topic_state_living, View.GONE);
                injector.setTextColor(R.id.ah_live_topic_num, R.color.ah_color_text_emphasis_40);
                injector.setTextColor(R.id.ah_live_topic_content, R.color.ah_color_text_emphasis_60);
                break;
            case 4:
                injector.setVisibility2(R.id.ah_live_topic_state_right_frame, View.GONE);
                injector.setVisibility2(R.id.ah_live_topic_state_living, View.VISIBLE);
                injector.setTextColor(R.id.ah_live_topic_content, R.color.ahui_color_main);
                break;
            default:
                injector.setVisibility2(R.id.ah_live_topic_state_right_frame, View.GONE);
                injector.setVisibility2(R.id.ah_live_topic_state_living, View.GONE);
        }

        // A new listener is made on each bind so the click acts on the item currently shown in
        // this row.
        injector.setOnClickListener2(R.id.ah_live_topic_state_right_start,
            new ClickThrottle.ThrottledClickListener(new TopicClickListener(this, item)));
    }
}
