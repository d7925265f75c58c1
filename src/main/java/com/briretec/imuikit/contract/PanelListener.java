/*
 * Declares the input panel contract, extending ConversationView: callers show feature pages per
 * panel index, enable or disable panels, restore saved state from a Bundle, and set which page is
 * selected. Separate listener setters cover emotion, media, red packet, transfer and location
 * features, plus panel-wide callbacks and an open/close listener.
 */
package com.briretec.imuikit.contract;

import android.os.Bundle;

import com.briretec.imuikit.callback.CompletionListener;
import com.briretec.imuikit.callback.FeatureBeforeClickListener;
import com.briretec.imuikit.callback.FeatureExposureListener;
import com.briretec.imuikit.callback.MessageSendCallback;
import com.briretec.imuikit.callback.ValueResultListener;
import com.briretec.imuikit.input.PanelCallback;
import com.briretec.imuikit.input.PanelSelectionListener;
import com.briretec.imuikit.model.PanelPageFeatureVO;

import java.util.List;

/**
 * 输入面板监听接口
 */
public interface PanelListener extends ConversationView {
    /**
     * Set through setVisibilityListener and told when the panel opens or closes.
     */
    interface PanelVisibilityListener {
        void onOpen();
        void onClose();
    }

    /**
     * 显示面板页
     */
    void showPanelPages(int panelIndex, List<PanelPageFeatureVO> pages);

    /**
     * 设置面板状态信息
     */
    void setPanelEnabled(int panelIndex, boolean enable);

    /**
     * restore输入面板的状态
     */
    void restoreState(Bundle savedInstanceState);

    /**
     * 设置emotion的监听
     */
    void setEmotionListener(FeatureBeforeClickListener emotionListener);

    /**
     * 设置多媒体的监听
     */
    void setMediaListener(FeatureExposureListener mediaListener);

    /**
     * 设置红包的监听
     */
    void setRedPacketListener(ValueResultListener redPacketListener);

    /**
     * 设置转帐的监听
     */
    void setTransferListener(CompletionListener transferListener);

    /**
     * 设置位置监听
     */
    void setLocationListener(MessageSendCallback locationListener);

    /**
     * 设置显示、隐藏监听
     */
    void setVisibilityListener(PanelVisibilityListener visibilityListener);

    void setPanelCallback(PanelCallback panelCallback);

    void setPanelSelectionListener(PanelSelectionListener panelSelectionListener);

    /**
     * Takes the flag first and the position second, unlike the index-first panel setters above.
     */
    void setPageSelected(boolean isSelected, int position);
}
