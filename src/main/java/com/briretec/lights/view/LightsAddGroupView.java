/*
 * A styled text strip used as a chat component. It sets its own size, padding, colours and leading
 * drawable in code and returns itself as the content view. The text is left for callers to set.
 */
package com.briretec.lights.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.briretec.client.res.R;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.imuikit.chat.ChatCallback;
import com.briretec.imuikit.model.ConversationInfo;

public class LightsAddGroupView extends AppCompatTextView implements ChatCallback {

    /**
     * Delegates with null attributes so creation from code and from XML share one styling path.
     */
    public LightsAddGroupView(Context context) {
        this(context, null);
    }

    public LightsAddGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Full width with a fixed height of 30dp converted to pixels for the current density; the
        // params are FrameLayout ones.
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 30.0F)));
        setPadding(DensityUtils.dpToPx(context, 15.0F), 0, 0, 0);
        setBackgroundColor(getResources().getColor(R.color.ahui_color_white));
        setGravity(Gravity.CENTER_VERTICAL);
        // Places the green circle drawable on the left, at its intrinsic size, with no top, right
        // or bottom drawable.
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.ah_lights_input_bar_top_green_circle, 0, 0, 0);
        setCompoundDrawablePadding(DensityUtils.dpToPx(context, 5.0F));
        setTextColor(getResources().getColor(R.color.ahui_color_gray_aaaaaa));
        // With no unit given, setTextSize treats 12 as scaled pixels.
        setTextSize(12.0F);
    }

    @Override
    public void setConversationInfo(ConversationInfo conversationInfo) {

    }

    @Override
    public View getContentView() {
        return this;
    }
}
