/*
 * Builds the publish screen of the video editor: a full-size container holding the publish view, a
 * menu presenter that drives it, and a placeholder view added on top. Setup pulls the draft,
 * source code and player view from the UI observer through handleAction, then seeds the presenter
 * with enablement flags and clamped volume sliders. Incoming dispatchAction codes either update
 * the publish view directly or go on to the menu presenter. A global-layout listener on the
 * window's decor view feeds keyboard changes to updatePublishPanel, which lifts the publish view
 * above the soft keyboard only while its content has been clicked.
 */
package com.briretec.video.framework.view.videoedit;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.briretec.video.app.MediaContext;
import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.component.material.audio.MaterialPaths;
import com.briretec.video.framework.model.camera.CameraConfig;
import com.briretec.video.framework.model.data.DraftInfo;
import com.briretec.video.framework.model.data.VideoInfo2;
import com.briretec.video.framework.view.ALHAbsVideoView;
import com.briretec.video.framework.view.ALHPublishView;
import com.briretec.video.framework.view.videoedit.presenter.PublishPresenter;
import com.briretec.video.framework.view.videoedit.presenter.VideoEditContract;
import com.briretec.video.framework.view.videoedit.presenter.VideoEditMenuPresenter;

public class ALHVideoEditDefaultPanel extends ALHAbsVideoEditPanel implements ActionHandler {
    /**
     * Menu presenter created in initViews; closeSubPanel checks it for null because it may run
     * before it exists.
     */
    private VideoEditContract.EditPresenter panelController;
    VideoEditContract.MenuView publishView;
    /**
     * Added to the negative keyboard height when the publish view is raised; nothing in this class
     * assigns it, so it stays 0 unless set elsewhere in the package.
     */
    int topOffset ;
    protected FrameLayout container;

    public ALHVideoEditDefaultPanel(@NonNull Context context, CameraConfig camera,
                                    VideoInfo2 videoInfo,ActionHandler actionHandler) {
        super(context, camera, videoInfo, actionHandler);
        // Builds all children immediately, so the panel is fully wired once construction returns.
        initViews();
    }

    private void initViews() {

        container = new FrameLayout(getContext());
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The container is added first and the placeholder last, so the placeholder is drawn above
        // the publish view.
        addView(container, contentParams);

        // 00. 获取参数
        DraftInfo draftInfo = getDraftInfo();
        // getFrom and getDraftInfo go through this class's handleAction, which forwards codes
        // other than 1125 and 1126 to the UI observer.
        int from = getFrom();
        float origin = videoData.getVolume();
        float music = videoData.getMusicVolume();

        // 01. 初始化发布面板 View ， & Presenter
        publishView = new ALHPublishView(getContext(), model, this);
        // 初始化自定义配置
        boolean isMaterialAudio = MaterialPaths.hasMaterialAudio(model);
        // Bit mask 6 tests bits 1 and 2: type 4 gives 4 & 6 = 4, so editor mode; type 1 gives 0,
        // so not editor mode unless material audio exists.
        boolean isVideoEditor = isMaterialAudio || ((videoData.getType() & 6) > 0);
        publishView.setVideoMode(isVideoEditor);
        // A missing draft is passed as draft id 0.
        PublishPresenter publishPresenter = new PublishPresenter(getPlayerView(), getActivity(),
                videoData,model, draftInfo == null ? 0 : draftInfo.getDraftId(), from, this);

        container.addView(publishView.getView(),
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // 03. 初始化底部菜单 View ， & Presenter
        panelController = new VideoEditMenuPresenter(model, this);
        panelController.onMusicEnabledChanged(false);
        // The volume control is enabled only when the panel is not in editor mode.
        panelController.setVolumeEnabled(!isVideoEditor);
        // Cover selection needs the config flag to equal "true" and the short side minus 16 to be
        // at most 1080; 1080x1920 gives 1064, enabled, while 1440x2560 gives 1424, disabled.
        panelController.setCoverEnabled("true".equals(MediaContext.getConfig("aloha_select_cover")) &&
                videoData != null && (Math.min(videoData.getWidth(), videoData.getHeight()) - 16) <= 1080);
        // Hands both the publish view and its presenter to the menu presenter.
        panelController.onModelChanged(publishView, publishPresenter);

        // 04. 更新菜单
        updateSliders(origin, music);

        View rootView = getActivity().getWindow().getDecorView();
        // The listener receives this panel and the decor view, so keyboard layout changes reach
        // updatePublishPanel.
        if (rootView != null)
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this, rootView));

        addView(getPlaceholder(), new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Pushes the title and both volumes to the menu presenter, scaling each 0..1 float to a 0..100
     * slider.
     */
    private void updateSliders(float origin, float music) {
        panelController.onTitleChanged(videoData.getTitle());
        model.isPublishDirect();
        int maxVolumeSlider = 100;
        // The volume is scaled by 100, truncated, then clamped: 0.75 gives 75, 1.3 gives 130 and
        // then 100, -0.2 gives -20 and then 0.
        panelController.onOriginVolumeChanged(Math.min(
                maxVolumeSlider, Math.max(0, (int) (100 * origin))), maxVolumeSlider);
        panelController.onMusicVolumeChanged(Math.min(
                maxVolumeSlider, Math.max(0, (int) (100 * music))), maxVolumeSlider);
    }

    /**
     * Has three outcomes: pan mode resets the view and clears the clicked flag, no clicked content
     * only resets the view, otherwise the view is raised over the keyboard. A reset happens only
     * when Y is not already 0.
     */
    void updatePublishPanel(int rootHeight, int keyboardHeight, boolean adaptPan) {
        if (adaptPan) {
            if (publishView.getView().getY() != 0) {
                publishView.getView().setBackgroundColor(Color.TRANSPARENT);
                publishView.getView().setY(0);
                publishView.setPublishContentClicked(false);
                publishView.setLvMenusVisibility(View.VISIBLE);
            }
            return;
        }

        if (!publishView.getPublishContentClicked()){
            if(publishView.getView().getY() != 0){
                publishView.getView().setBackgroundColor(Color.TRANSPARENT);
                publishView.getView().setY(0);
                publishView.setLvMenusVisibility(View.VISIBLE);
            }
            return;
        }

        int keyboardHeight1 = keyboardHeight;
        int topOffset1 = topOffset;

        // 0x80000000 is half-transparent black, dimming the area behind the raised panel while the
        // keyboard is open.
        publishView.getView().setBackgroundColor(0x80_00_00_00);
        // With a keyboard of 800 px and topOffset 100, Y becomes -700, so the panel moves up by
        // the keyboard height less the offset.
        publishView.getView().setY(-keyboardHeight1 + topOffset1);
        publishView.setLvMenusVisibility(View.GONE);
    }

    public void hideKeyboard() {
        View v = getActivity().getCurrentFocus();
        // Nothing happens when no view has focus, so the background also keeps its dim in that
        // case.
        if (v != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            if(publishView != null && publishView.getView() != null) {
                publishView.getView().setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Each lookup borrows an EventParams from its pool, reads EventKeys.result after the call, and
     * recycles it before returning, so the returned value must not depend on the params object.
     */
    private ALHAbsVideoView getPlayerView() {
        EventParams result = EventParams.obtain();
        handleAction(1103, null, result);
        ALHAbsVideoView playerView = (ALHAbsVideoView) result.get(EventKeys.result);
        result.recycle();
        return playerView;
    }

    private int getFrom() {
        EventParams result = EventParams.obtain();
        handleAction(1100, null, result);
        // Unboxes the result, so the observer must put an Integer under the result key for code
        // 1100.
        int from = (int) result.get(EventKeys.result);
        result.recycle();
        return from;
    }

    private DraftInfo getDraftInfo() {
        EventParams result = EventParams.obtain();
        handleAction(1101, null, result);
        DraftInfo draftInfo = (DraftInfo) result.get(EventKeys.result);
        result.recycle();
        return draftInfo;
    }

    @Override
    protected void disableEditing() {
        // Hides the keyboard after the base class disables editing, so no text input stays open.
        super.disableEditing();
        hideKeyboard();
    }

    @Override
    public boolean handleAction(int action, EventParams in, EventParams out) {
        // Codes 1125 and 1126 are handled here and not forwarded; any other code is answered by
        // the UI observer.
        boolean eaten = false;
        switch (action) {
            case 1125:
                hideKeyboard();
                eaten = true;
                break;
            case 1126:
                closeSubPanel();
                eaten = true;
                break;
            default:
                break;
        }
        return  eaten ? true : getUiObserver().handleAction(action, in, out);
    }

    @Override
    public boolean dispatchAction(int action, EventParams in, EventParams out) {
        // The Boolean branches return true even when the argument is missing or has the wrong
        // type, so these codes never reach the presenter.
        if (action == 1042) {
            if (in != null && in.get(EventKeys.firstArg) instanceof Boolean) {
                boolean select = (boolean) in.get(EventKeys.firstArg);
                publishView.setDraftSelected(select);
            }
            return true;
        } else if (action == 1039) {
            String musicName = (String) in.get(EventKeys.firstArg);
            publishView.setLocalMusic(musicName);
            return true;
        } else if (action == 1035) {
            closeSubPanel();
            return true;
        } else if (action == 1038) {
            // Expects four Integer arguments: original and maximum for the origin volume, then
            // position and maximum for the music volume.
            int vOrg = (int) in.get(EventKeys.firstArg);
            int mOrg = (int) in.get(EventKeys.secondArg);
            int vPos = (int) in.get(EventKeys.thirdArg);
            int mPos = (int) in.get(EventKeys.fourthArg);

            publishView.setOriginVolume(vOrg, mOrg);
            publishView.setMusicVolume(vPos, mPos);
            return true;
        } else if (action == 1043) {
            if (in != null && in.get(EventKeys.firstArg) instanceof Boolean) {
                boolean visible = (boolean) in.get(EventKeys.firstArg);
                publishView.setLoadingVisible(visible);
            }
            return true;
        } else if (action == 1046) {
            if (in != null && in.get(EventKeys.firstArg) instanceof Boolean) {
                boolean visible = (boolean) in.get(EventKeys.firstArg);
                publishView.setTrimVisible(visible);
            }
            return true;
        } else if (action == 1036) {
            String blurTip = (String) in.get(EventKeys.firstArg);
            publishView.setBlurVideoTip(blurTip);
            return true;
        } else if (action == 1034) {
            panelController.handleAction(1124, null, null);
            return true;
        }

        // Codes not matched above are left to the menu presenter, whose return value is passed
        // back.
        return panelController.dispatchAction(action, in, out);
    }

    @Override
    public boolean handleKey(int keyCode, KeyEvent event) {
        //搜索视图可见时，先关闭子面板并拦截返回键
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // Back is consumed only while the search view is visible; any other key, or back
            // without search, goes to the base onKeyDown.
            if(publishView != null && publishView.getSearchViewVisable() == View.VISIBLE)
            {
                closeSubPanel();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    public void closeSubPanel() {
        if (panelController != null) {
            panelController.dispatchAction(1035, null, null);
        }
    }
}
