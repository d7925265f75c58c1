/*
 * Builds the chat input's bottom panel area: it inflates a container, places a feature panel and
 * an emoticon panel in it under keys 2 and 3 of panelMap, and switches between them. Callers
 * register listeners through the setters. The small listener classes in this package keep a
 * reference to the manager and read those protected fields when a grid item or toolbar button is
 * tapped. showPanelPages feeds page data to a panel and adds bracket and send buttons to emoji
 * pages. setPanelEnabled tracks currentPanel, hides the container for indices 0 and 1, and shows
 * any other index after a 200 ms delay through ShowPanelRunnable.
 */
package com.briretec.imuikit.view;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briretec.client.uikit.R;
import com.briretec.imuikit.callback.CompletionListener;
import com.briretec.imuikit.callback.FeatureBeforeClickListener;
import com.briretec.imuikit.callback.FeatureExposureListener;
import com.briretec.imuikit.callback.MessageSendCallback;
import com.briretec.imuikit.callback.ValueResultListener;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.model.ConversationInfo;
import com.briretec.imuikit.model.PanelPageFeatureVO;
import com.briretec.imuikit.model.PanelPageToolBarVO;
import com.briretec.imuikit.input.PanelCallback;
import com.briretec.imuikit.input.PanelSelectionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BottomPanelManager implements com.briretec.imuikit.contract.PanelListener {

    /**
     * Supplies the Context for inflation and the renderer that routes bridge features.
     */
    protected ChatContext host;

    protected View contentView;
    protected ViewGroup panelContainer;

    protected UiKitFeaturePanelView featurePanel;
    protected UiKitEmoticonsPanelView emoticonsPanel;

    /**
     * Keys are the panel indices given to setPanelEnabled and showPanelPages; init puts only 2 and
     * 3 here, while 0 and 1 mean the container is hidden.
     */
    protected Map<Integer, PanelView> panelMap;
    /**
     * Starts at 0, the int default, so a first setPanelEnabled(0, ...) returns at once and fires
     * no callbacks.
     */
    protected int currentPanel;

    protected PanelSelectionListener panelSwitchCallback;
    protected PanelCallback panelStateCallback;
    protected MessageSendCallback itemClickCallback;
    protected CompletionListener sendCallback;
    protected PanelVisibilityListener visibilityCallback;
    protected ValueResultListener inputCallback;
    protected FeatureBeforeClickListener clickInterceptor;

    /**
     * Set by restoreState and passed to bridge routes; while it is null an empty Bundle is used
     * instead.
     */
    protected Bundle extras;

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the manager must be
     * built on a thread that has one, and delayed panel shows run on that thread.
     */
    private Handler handler = new Handler();

    public BottomPanelManager(com.briretec.imuikit.chat.ChatContext host) {
        init(host);
    }

    /**
     * Order matters here: the panels must exist before they go into the map and the container, and
     * bindCallbacks needs both of them non-null. The two create methods are overridable and run
     * during construction, before any subclass fields are initialised.
     */
    private void init(com.briretec.imuikit.chat.ChatContext host) {
        this.host = host;

        // 放置容器
        contentView = LayoutInflater.from(host.getContext()).inflate(R.layout.ah_im_uikit_bottom_feature_panel_layout, null);
        panelMap = new HashMap<>();

        // 放置FeaturePanel和EmoticonsPanel
        featurePanel = createFeaturePanel();
        emoticonsPanel = createEmoticonsPanel();

        // 保存到map（2: 功能面板, 3: 表情面板）
        panelMap.put(2, featurePanel);
        panelMap.put(3, emoticonsPanel);

        // 放置到Panel容器中
        panelContainer = contentView.findViewById(R.id.ah_im_uikit_bottom_panel_container);
        panelContainer.addView(featurePanel.getView());
        panelContainer.addView(emoticonsPanel.getView());

        // 绑定事件
        bindCallbacks();
    }

    protected UiKitEmoticonsPanelView createEmoticonsPanel() {
        return new UiKitEmoticonsPanelView(host.getContext(), null);
    }

    protected UiKitFeaturePanelView createFeaturePanel() {
        return new UiKitFeaturePanelView(host.getContext(), null);
    }

    private void bindCallbacks() {
        // Emoticon taps go to PanelFeatureClickListener, which inserts text or reports the item,
        // and feature taps go to PanelFeatureActionListener, which routes the action.
        emoticonsPanel.setGridItemClickCallback(new PanelFeatureClickListener(this));
        featurePanel.setGridItemClickCallback(new PanelFeatureActionListener(this));
    }

    @Override
    public void restoreState(Bundle bundle) {
        this.extras = bundle;
    }

    @Override
    public void setEmotionListener(FeatureBeforeClickListener clickInterceptor) {
        this.clickInterceptor = clickInterceptor;
    }

    @Override
    public void setMediaListener(FeatureExposureListener listener) {
        featurePanel.setGridItemExposureCallback(listener);
    }

    /**
     * Index should not be 0 or 1, because setPanelEnabled treats those as hide states rather than
     * as panel lookups.
     */
    protected void addPanel(int index, PanelView view) {
        panelMap.put(index, view);
        panelContainer.addView(view.getView());
    }

    protected void setPanelBackground(int color) {
        if (panelContainer == null) {
            return;
        }

        panelContainer.setBackgroundColor(color);
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    public void setConversationInfo(ConversationInfo info) {
    }

    @Override
    public void showPanelPages(int panelIndex, List<PanelPageFeatureVO> pageFeatures) {
        // Unknown indices, including 0 and 1, are ignored.
        PanelView panelView = panelMap.get(panelIndex);
        if (panelView == null) {
            return;
        }
        // Only the emoticon panel gets extra toolbar buttons: each page whose type is "1" gains a
        // bracket button and a send button, and its grid is set to 8 columns.
        if (panelIndex == 3) {
            // 表情面板：为emoji页追加工具栏按钮
            for (PanelPageFeatureVO pageFeatureVO : pageFeatures) {
                if ("1".equals(pageFeatureVO.type)) {
                    List<PanelPageToolBarVO> addedToolBar = new ArrayList<>();
                    // 添加中括号
                    addedToolBar.add(new PanelPageToolBarVO(
                            "",
                            "https://cdn.example/emoticon/bracket-48-48.png",
                            R.drawable.ah_im_uikit_white_round_bg,
                            Color.BLACK,
                            new EmoticonBracketClickListener(this)));
                    // 添加发送
                    addedToolBar.add(new PanelPageToolBarVO(
                            "发送",
                            "",
                            R.drawable.ah_im_uikit_green_gradient_round_bg,
                            Color.WHITE,
                            new PanelSendClickListener(this)));

                    // A missing or empty list is replaced. Otherwise both buttons are appended to
                    // the caller's own list, so a page with 2 toolbar items ends with 4, with
                    // bracket and send last.
                    if (pageFeatureVO.toolBarVOList == null || pageFeatureVO.toolBarVOList.size() == 0) {
                        pageFeatureVO.toolBarVOList = addedToolBar;
                    } else {
                        pageFeatureVO.toolBarVOList.addAll(addedToolBar);
                    }
                    pageFeatureVO.suggestColumn = 8;
                }
            }
        }
        panelView.setFeatures(pageFeatures);
    }

    @Override
    public void setPanelEnabled(int index, boolean supressPanelVisibleCallback) {
        // A repeat selection does nothing, and no callback fires.
        if (currentPanel == index) {
            return;
        }
        // Indices 0 and 1 both hide the container at once and differ only in the visibility
        // callback: 0 fires onOpen and 1 fires onClose. The suppress flag silences only
        // visibilityCallback, not panelStateCallback.
        if (index == 0) {
            contentView.setVisibility(View.GONE);
            if (!supressPanelVisibleCallback && visibilityCallback != null) {
                visibilityCallback.onOpen();
            }
            if (panelStateCallback != null) {
                panelStateCallback.onPanelHidden(index);
            }
        } else if (index == 1) {
            contentView.setVisibility(View.GONE);
            if (!supressPanelVisibleCallback && visibilityCallback != null) {
                visibilityCallback.onClose();
            }

            if (panelStateCallback != null) {
                panelStateCallback.onPanelHidden(index);
            }
        } else {
            if (!supressPanelVisibleCallback && visibilityCallback != null) {
                visibilityCallback.onOpen();
            }
            // 延迟200ms后展示面板
            handler.postDelayed(new ShowPanelRunnable(this, index), 200);
        }
        currentPanel = index;

        // Fires with the new index for every switch that gets past the early return.
        if (panelSwitchCallback != null) {
            panelSwitchCallback.onPanelSelected(currentPanel);
        }
    }


    @Override
    public void setPanelCallback(PanelCallback panelCallback) {
        panelStateCallback = panelCallback;
    }


    @Override
    public void setPanelSelectionListener(PanelSelectionListener callback) {
        panelSwitchCallback = callback;
    }

    @Override
    public void setLocationListener(com.briretec.imuikit.callback.MessageSendCallback callback) {
        itemClickCallback = callback;
    }

    @Override
    public void setTransferListener(com.briretec.imuikit.callback.CompletionListener callback) {
        this.sendCallback = callback;
    }

    @Override
    public void setVisibilityListener(PanelVisibilityListener callback) {
        visibilityCallback = callback;
    }

    @Override
    public void setPageSelected(boolean isFeature, int index) {
        // Example: isFeature true moves to state 1 without visibility callbacks. Otherwise the
        // panel returns to 0 only from 1, so a shown panel such as 2 stays shown.
        if (isFeature) {
            setPanelEnabled(1, true);
        }else {
            if (currentPanel == 1) {
                setPanelEnabled(0, true);
            }
        }
    }

    @Override
    public void setRedPacketListener(ValueResultListener valueResultListener) {
        this.inputCallback = valueResultListener;
    }
}
