/*
 * A LoadingView whose three-argument constructor builds a TextView for an optional message and
 * starts the view hidden. setShowTx sets a non-empty message and makes the text visible.
 */
package com.briretec.live.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.briretec.client.live.R;
import com.briretec.media.ui.widget.LoadingView;

public class LoadingViewWithText extends LoadingView {

    TextView textView;
    String text;
    boolean textVisible = false;
    int textColor = Color.parseColor("");

    public LoadingViewWithText(Context context) {
        super(context);
    }

    public LoadingViewWithText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingViewWithText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textView = new TextView(context);
        // setTextSize with one argument uses scaled pixels, so 24 follows the user's font scale.
        textView.setTextSize(24);
        textView.setTextColor(this.getResources().getColor(R.color.ah_color_text_emphasis_white));
        if (!TextUtils.isEmpty(text)){
            textView.setText(text);
        }
        if (textVisible){
            textView.setVisibility(View.VISIBLE);
        }
        // The whole view is GONE after construction until a caller shows it.
        setVisibility(View.GONE);
    }

    public void setShowTx(String text){
        // Null or empty text is ignored, and any previous message stays as shown.
        if (TextUtils.isEmpty(text)){
            return;
        }
        this.text = text;
        textView.setText(this.text);
        textView.setVisibility(View.VISIBLE);
        textVisible = true;

    }

}
