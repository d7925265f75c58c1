/*
 * Owns the tappable hint bar shown in place of the chat box. Its click listener hides the bar and
 * opens the input. An AHLiveChatInputOuterEvent, posted when the keyboard closes, shows the bar
 * again, and a UI-change event named input_box replaces its hint text.
 */
package com.briretec.live.component;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.briretec.client.live.R;
import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.client.livebase.component.BaseLiveComponent;
import com.briretec.client.livebase.custom.LiveInputHintView;
import com.briretec.client.livebase.event.AHLiveChatInputOuterEvent;
import com.briretec.client.livebase.event.AHLiveUiChangeEvent;
import com.briretec.client.livebase.event.UiChangeEnum;
import com.briretec.client.livebase.scene.AHLiveScene;
import com.briretec.player.util.ActivityResolver;

public class ChatInputEnterComponent extends BaseLiveComponent {

    private static final String TAG = "com.briretec.live.component.p";
    /**
     * Package-visible so ChatInputEnterClickListener can hide this view after a tap.
     */
    LiveInputHintView inputHintView;

    public ChatInputEnterComponent(FragmentActivity activity, LiveInputHintView inputHintView) {
        super(activity);
        this.inputHintView = inputHintView;
    }

    /**
     * The argument is converted from dp, so pass a dp value; e.g. 300 gives a child dpToPx(300)
     * wide and dpToPx(39) tall, with 9 dp left and 12 dp bottom margins.
     */
    public void applyWidth(int screenWidth) {
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ActivityResolver.dpToPx(screenWidth),
                ActivityResolver.dpToPx(39.0F));
        textParams.leftMargin = ActivityResolver.dpToPx(9.0F);
        textParams.bottomMargin = ActivityResolver.dpToPx(12.0F);
        inputHintView.getContentView().findViewById(R.id.text).setLayoutParams(textParams);
    }

    @Override
    public View getView() {
        View view = inputHintView.getContentView();
        // A new listener is attached each time the view is fetched, and it keeps this component to
        // reach the hint view.
        view.setOnClickListener(new ChatInputEnterClickListener(this));
        return view;
    }

    public void onEventMainThread(AHLiveChatInputOuterEvent event) {
        inputHintView.getContentView().setVisibility(View.VISIBLE);
    }

    /**
     * Returns early for an unnamed event or a missing view. When the name is input_box the value
     * must be a String, since it is cast.
     */
    public void onEventMainThread(AHLiveUiChangeEvent event) {
        if (TextUtils.isEmpty(event.name)) {
            return;
        }
        if (null == inputHintView) {
            return;
        }
        if (UiChangeEnum.input_box.name().equals(event.name)) {
            String hint = (String) event.value;
            inputHintView.setEnterHint(hint);
        }
    }

    @Override
    protected void onLiveInfo(AHLiveInfo info) {

    }

    @Override
    public void onSceneDetached(AHLiveScene scene) {
    }

    @Override
    protected boolean needsEventBus() {
        return true;
    }
}
