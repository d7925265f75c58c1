/*
 * Floating overlay panel that shows a key-value map of debug data as JSON text. attach inflates
 * the panel and adds it to the window manager as an overlay, keeping the manager so detach can
 * remove it later. putInfo and applyDebugData change the map and re-render the whole text each
 * time. The close button only hides the panel, and the copy button puts the map on the clipboard.
 */
package com.briretec.live.consult.component.debug;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.briretec.client.live.res.R;
import com.briretec.client.uitils.MessageUtils;
import com.taobao.selvodor.GlobalConfig;

import java.util.HashMap;
import java.util.function.Function;

/**
 * 显示调试信息的面板
 * 通过代码 new -> 显示
 */
public class DebugPanelView extends ConstraintLayout {

    private WindowManager windowManager;

    private ImageView closeButton;
    private ImageView copyButton;
    private TextView infoText;
    /**
     * Single store behind both the on-screen text and the clipboard copy. A later put under the
     * same key overwrites the earlier value.
     */
    private HashMap<String, Object> debugData = new HashMap<>();

    public DebugPanelView(@NonNull Context context) {
        this(context, null);
    }

    public DebugPanelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DebugPanelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.ah_live_consult_debug_panel, this);
        bindViews();
    }

    private void bindViews() {
        infoText = findViewById(R.id.text);
        closeButton = findViewById(R.id.iv_back);
        copyButton = findViewById(R.id.iv_copy);
        closeButton.setOnClickListener(this::onCloseClick);
        copyButton.setOnClickListener(this::onCopyClick);
    }

    private void onCloseClick(View view) {
        // Hiding keeps the overlay window attached, so the panel can be shown again by changing
        // visibility. Only detach removes the window.
        this.setVisibility(View.GONE);
    }

    private void onCopyClick(View view) {
        copyToClipboard();
    }

    /**
     * 创建面板并以悬浮窗形式添加到窗口中
     */
    public static DebugPanelView attach(Context context) {
        DebugPanelView panel = new DebugPanelView(context);
        panel.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // The overlay window type differs by API level. Either way, the app needs the
        // draw-over-other-apps permission for addView to succeed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.TOP;
        // Not focusable, so key input and the soft keyboard keep going to the app's own windows
        // beneath the panel.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        panel.windowManager.addView(panel, params);
        return panel;
    }

    public void putInfo(String key, Object info) {
        debugData.put(key, info);
        infoText.setText(JSON.toJSONString(debugData));
    }

    public void applyDebugData(Function<HashMap<String, Object>, Boolean> cb) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The callback changes the map in place and its Boolean result is ignored; the text is
            // re-rendered afterwards. Below API 24 nothing runs, since java.util.function is
            // unavailable there.
            cb.apply(debugData);
            infoText.setText(JSON.toJSONString(debugData));
        }
    }

    private void copyToClipboard() {
        try {
            ClipboardManager clipboard = (ClipboardManager) GlobalConfig.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the map's own toString form, key=value pairs in braces, not the JSON shown in
            // the panel.
            clipboard.setText(debugData.toString());
            MessageUtils.showToast("已复制");
        }
        catch (Exception e) {
            e.printStackTrace();
            MessageUtils.showToast("复制失败");
        }
    }

    public void detach() {
        windowManager.removeView(this);
        windowManager = null;
    }
}
