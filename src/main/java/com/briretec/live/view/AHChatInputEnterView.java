/*
 * A chat-entry placeholder for the live input hint contract. It inflates its layout as a separate
 * view, which callers take from getContentView rather than it being added as a child. The current
 * hint is shown in that layout's text view.
 */
package com.briretec.live.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.client.live.R;
import com.briretec.client.livebase.custom.LiveInputHintView;
import com.taobao.selvodor.GlobalConfig;

public class AHChatInputEnterView extends RelativeLayout implements LiveInputHintView {

    private View contentView;
    private TextView hintView;
    private String enterHint = "";

    public AHChatInputEnterView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated from the application context with no parent, so the root's layout
        // params are dropped and nothing is attached here.
        contentView = LayoutInflater.from(GlobalConfig.getApplication()).
                inflate(R.layout.ah_live_chat_input_enter_view, null);
        hintView = contentView.findViewById(R.id.text);
        // This runs during construction, so a subclass overriding getEnterHint cannot yet rely on
        // its own fields.
        hintView.setText(getEnterHint());
    }

    @NonNull
    @Override
    public View getContentView() {
        return contentView;
    }

    protected String getEnterHint() {
        return enterHint;
    }

    @Override
    public void setEnterHint(@Nullable String hint) {
        // A null hint clears the text to an empty string.
        if (hint == null) {
            enterHint = "";
        } else {
            enterHint = hint;
        }
        hintView.setText(enterHint);
    }
}
