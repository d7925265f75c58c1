/*
 * Builds and drives the live title bar. It shows the watch count from the view model, opens the
 * doctor's home page on accept, and sends a follow request on reject. Live info supplies liveId
 * and doctorId and is bound to the TitleBarView. The watch observer is added in onSceneAttached
 * and removed in release(). In a watcher scene the page opens through the float window, and only
 * in STATE_WATCHER_LIVING. Two flags set from outside separately switch off accept handling and
 * following.
 */
package com.briretec.live.consult.component;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.client.livebase.business.AHLiveRemoteBusiness;
import com.briretec.client.livebase.business.TaobaoInstanceBusiness2;
import com.briretec.client.livebase.component.BaseLiveComponent;
import com.briretec.client.livebase.scene.AHLiveScene;
import com.briretec.client.livebase.scene.AHLiveSceneState;
import com.briretec.client.livebase.util.LiveTracker;
import com.briretec.client.scene.AHBaseScene;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.service.spi.ConfigFlag;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.live.consult.metting.TopicListener;
import com.briretec.live.consult.metting.bar.TitleBarView;
import com.briretec.live.scene.watcher.AHLiveWatcherScene;
import com.taobao.selvodor.base.BaseActivity;
import com.taobao.diandian.util.LogFacade;

import java.util.HashMap;
import java.util.Map;

public class TitleBarComponent extends BaseLiveComponent implements TopicListener {
    TitleBarView consultPanel;
    /**
     * Created on the first follow, reused for later ones, and destroyed in release() if it exists.
     */
    private AHLiveRemoteBusiness followBusiness;
    /**
     * Kept in a field so release() can remove the same observer instance that onSceneAttached
     * added.
     */
    private final Observer<? super String> watchObserver = this::onWatchChanged;
    private String liveId;
    /**
     * Gates onAccept only; after setFollowEnabled(false), onAccept just logs an error.
     */
    private boolean followEnabled = true;
    /**
     * Set to false for good by disableFollow; onReject then shows a toast instead of following or
     * tracking.
     */
    private boolean focusSupported = true;
    private String doctorId;

    public TitleBarComponent(FragmentActivity activity) {
        super(activity);
        this.consultPanel = new TitleBarView(activity);
        this.consultPanel.setListener(this);
    }

    @Override
    public void onSceneAttached(AHLiveScene scene) {
        super.onSceneAttached(scene);
        // The activity is the lifecycle owner, so updates stop with the activity as well as on
        // release().
        this.viewModel.getWatchData().observe(this.activity, this.watchObserver);
    }

    @Override
    public void onAccept() {
        if (!this.followEnabled) {
            LogFacade.error("TitleBarComponentC", "onAvatarClick: click event is disable.");
        } else {
            LiveTracker.getInstance().trackClick((BaseActivity)this.consultPanel.getActivity(), "doctor_info", "doctorhome", null);
            // If sceneRef returns null, the scene is logged as destroyed and the page is not
            // opened, although the click was already tracked.
            AHBaseScene curScene = (AHBaseScene)this.sceneRef.get();
            if (curScene == null) {
                LogFacade.error("TitleBarComponentC", "onAvatarClick|liveId:" + this.liveId + ", scene has destroyed");
                return;
            }

            this.openDoctorHome();
        }
    }

    @Override
    public void onReject() {
        if (!this.focusSupported) {
            MessageUtils.showToast("暂不支持此功能~");
        } else {
            // Follows only when the ConfigFlag service is enabled; the tracking below runs in both
            // cases.
            if(ServiceRegistry.getInstance().get(ConfigFlag.class).isEnabled())  {
                this.followStreamer(this.liveId);
            } else {
                ServiceRegistry.getInstance().get(ConfigFlag.class);
                new TitleBarLoginCallback(this);
            }

            Map params = new HashMap();
            params.put("domain", "AHMEDIA");
            params.put("bizDomain", "advisory_live");
            params.put("action", "live_follow");
            params.put("roomId", LiveTracker.getInstance().getCommonParams().get("room_id"));
            params.put("liveId", LiveTracker.getInstance().getCommonParams().get("live_id"));
            LiveTracker.getInstance().trackClick((BaseActivity)this.consultPanel.getActivity(), "doctor_info", "doctor_focus", params);
        }

    }

    private void followStreamer(String liveId) {
        LogFacade.warn("TitleBarComponentC", "followStreamer|liveId:" + liveId);
        if (this.followBusiness == null) {
            this.followBusiness = new TaobaoInstanceBusiness2();
        }

        // TitleBarFollowCallback receives the result: it shows a toast on error and updates the
        // follow button on success.
        this.followBusiness.followDoctor(liveId, new TitleBarFollowCallback(this));
    }

    private void openDoctorHome() {
        String url = String.format("/flutter/doctor/home?doctorId=%s&doctorInfoStr=%s&recoId=%s&channelCode=%s", this.doctorId, null, null, null);
        AHLiveScene scene = this.sceneRef.get();
        // In a watcher scene the page opens only after startFloatWindow reports success to
        // TitleBarOpenH5Callback, and outside STATE_WATCHER_LIVING the attempt is only logged. Any
        // other scene type jumps straight to the page.
        if (scene instanceof AHLiveWatcherScene) {
            if (this.sceneState == AHLiveSceneState.STATE_WATCHER_LIVING) {
                ((AHLiveWatcherScene)scene).startFloatWindow(null, new TitleBarOpenH5Callback(this, url));
            } else {
                LogFacade.error("TitleBarComponentC", "cant open h5 for full, current sceneState: " + this.sceneState.name());
            }
        } else {
            PageJumpUtil.jumpToActivity(this.consultPanel.getActivity(), url);
        }

    }

    @Override
    public View getView() {
        return this.consultPanel.getContentView();
    }

    @Override
    protected void onLiveInfo(AHLiveInfo info) {
        // liveId is updated from any info that has fixed properties, and doctorId only when the
        // host's extraInfo exists. The panel is bound even when info is null.
        if (info != null && info.liveFixedProperties != null) {
            this.liveId = info.liveFixedProperties.liveId;
            if (info.liveFixedProperties.hostInfo != null && info.liveFixedProperties.hostInfo.extraInfo != null) {
                this.doctorId = info.liveFixedProperties.hostInfo.extraInfo.get("doctorId");
            }
        }
        consultPanel.bindLiveInfo(info);
    }

    public void onWatchChanged(String watchCount) {
        LogFacade.warn("TitleBarComponentC", "observeWatch|" + watchCount);
        if (this.consultPanel != null) {
            this.consultPanel.setHotText(watchCount);
        }

    }

    public void setClickListener(View.OnClickListener listener) {
        if (this.consultPanel != null) {
            this.consultPanel.setHotClickListener(listener);
        }
    }

    @Override
    public void release() {
        // Removes the observer added in onSceneAttached; LiveData ignores this if it was never
        // added.
        this.viewModel.getWatchData().removeObserver(this.watchObserver);
        if (this.followBusiness != null) {
            this.followBusiness.destroy();
        }

        super.release();
    }

    public void setFollowEnabled(boolean followEnabled) {
        this.followEnabled = followEnabled;
    }

    public void disableFollow() {
        this.focusSupported = false;
    }
}
