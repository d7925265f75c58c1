/*
 * Shows the video title in a lazily inflated layout; setTitle only takes effect after getView has
 * created the text view, and earlier calls are dropped without notice.
 */
package com.briretec.client.videoplay.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.client.videoplay.R;

public class TitleComponent implements ViewComponent<String> {
    private View view;
    private Context context;
    private TextView titleView;

    public TitleComponent(Context context) {
        this.context = context;
    }

    @Override
    public View getView() {
        if(view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.video_title_c, null);
            titleView = view.findViewById(R.id.video_title_tv);
        }
        return view;
    }

    public void setTitle(String title) {
        if(titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Keeps the view and context, so a later getView returns the same inflated view.
     */
    @Override
    public void release() {

    }
}
