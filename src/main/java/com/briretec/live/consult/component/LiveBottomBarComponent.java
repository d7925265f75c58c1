/*
 * Builds and drives the live-room bottom bar. The constructor creates the content view, wires its
 * more, share, consult and like buttons to the methods here, and observes the like total and the
 * diagnose info from view models. onLiveInfo caches the room, host and share fields that share and
 * the like upload read later, so share refuses to run until it has been called with complete data.
 * Like taps are counted in pendingLikeCount and flushed by AddLikeRunnable after a delay, or at
 * once on release. Helper classes in the package read and write the package-private fields
 * directly.
 */
package com.briretec.live.consult.component;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.livebase.business.AHLiveRemoteBusiness;
import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.client.livebase.component.BaseLiveComponent;
import com.briretec.client.livebase.constant.AHLiveConstants;
import com.briretec.client.livebase.dialog.DialogManager;
import com.briretec.client.livebase.scene.AHLiveScene;
import com.briretec.client.livebase.util.LiveConfigHelper;
import com.briretec.client.livebase.util.LiveRoleUtils;
import com.briretec.client.livebase.util.LiveTracker;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.client.service.spi.ConfigFlag;
import com.briretec.client.service.spi.ValueLookup;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.live.consult.api.LiveConsultApi;
import com.briretec.live.consult.bean.DiagnoseInfoC;
import com.briretec.live.consult.metting.bar.BottomBarView;
import com.briretec.live.consult.metting.bottom.fragment.LiveBottomLinkMicDialogFragment;
import com.briretec.live.consult.metting.bottom.fragment.LiveBottomSettingsDialogFragment;
import com.briretec.live.consult.model.LiveConsultViewModel;
import com.briretec.media.utils.ShareHelper;
import com.taobao.selvodor.base.BaseActivity;
import com.taobao.diandian.util.LogFacade;
import com.uc.havana.AccountSDKAPI;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class LiveBottomBarComponent extends BaseLiveComponent {
    /**
     * Created on the first like upload by AddLikeRunnable and reused for later uploads.
     */
    AHLiveRemoteBusiness liveBusiness;
    String roomId;
    /**
     * Likes tapped but not yet sent; AddLikeRunnable zeroes it when it sends, and AddLikeCallback
     * adds a failed batch back.
     */
    Integer pendingLikeCount = 0;
    /**
     * Set by AddLikeCallback on one kind of error; the content view's canKudos returns its
     * negation.
     */
    boolean likeDisabled = false;
    BottomBarView contentView;
    /**
     * Last diagnose info accepted by LiveDiagnoseObserver; onConsultClick reads it to choose
     * between the waiting panel and the link-mic dialog.
     */
    DiagnoseInfoC diagnoseInfo;
    FragmentActivity hostActivity;
    private String sharePicUrl;
    private String shareTitle;
    private String shareDescription;
    private String liveTitle;
    private String coverUrl;
    private String topic;
    private String liveId;
    private String doctorId;
    private String departId;
    private ShareHelper.ShareTemplate shareInfo;
    /**
     * True when the share picture came from the autoSharePic extra, which makes share build a QR
     * config that also carries the title and position values.
     */
    private boolean useAutoSharePic = false;
    /**
     * A single shared instance, so removeCallbacks in onLikeClick can cancel the earlier post;
     * that is what restarts the delay on each tap.
     */
    private final Runnable addLikeRunnable = new AddLikeRunnable(this);
    /**
     * Cleared by deactivate; while it is false, LiveDiagnoseObserver keeps the consult entry
     * hidden.
     */
    boolean active = true;
    private AHLiveWaitingBottomComponentC waitingComponent;
    private LiveConsultApi likeService;
    private LiveConsultViewModel consultViewModel;

    public LiveBottomBarComponent(FragmentActivity activity, AHLiveWaitingBottomComponentC waitingBottomComponent) {
        super(activity);

        hostActivity = activity;
        waitingComponent = waitingBottomComponent;

        // The consult entry starts hidden until LiveDiagnoseObserver receives diagnose data that
        // has a liveDiagnose.
        contentView = new LiveBottomBarContentView(this, activity)
                .hideRequestDiag()
                .setMoreClickListener(this::openSettings)
                .setShareClickListener(this::share)
                .setRequestDiagClickListener(this::onConsultClick)
                .setKudosClickListener(this::onLikeClick);


        // Like totals arrive as strings bound to the activity's lifecycle and are parsed before
        // the bar is updated.
        viewModel.getLikeNum().observe(activity, s -> onLikeCountChanged(s));

        consultViewModel = ViewModelProviders.of(activity).get(LiveConsultViewModel.class);
        consultViewModel.getDiagnoseInfoC().observe(activity, new LiveDiagnoseObserver(this));
    }

    /**
     * A non-numeric or null value makes parseInt throw; it is only logged, and the bar keeps its
     * previous count.
     */
    private void onLikeCountChanged(String likeCount) {
        LogFacade.warn("LiveBottomBarComponent", "observeLike|" + likeCount);
        try {
            int number = Integer.parseInt(likeCount);
            contentView.updateKudos(number);
        } catch (Exception e) {
            LogFacade.error("LiveBottomBarComponent", "observeLike|onChanged|error|" + likeCount);
        }
    }

    @Override
    protected void onLiveInfo(AHLiveInfo liveInfo) {
        // A missing level anywhere up to hostInfo.extraInfo returns early and leaves every share
        // field as it was, so share keeps refusing while shareDescription is still empty.
        if (liveInfo == null ||
                liveInfo.liveFixedProperties == null ||
                liveInfo.liveFixedProperties.hostInfo == null ||
                liveInfo.liveFixedProperties.hostInfo.extraInfo == null) {
            return;
        }
        String prefixTitle = LiveConfigHelper.getInstance().getLiveConfig().getLiveSharePrefixTitle();
        // An empty or null prefix becomes "", so prefix "Live: " with topic "Sleep" gives "Live:
        // Sleep", and no prefix gives "Sleep".
        liveTitle = (TextUtils.isEmpty(prefixTitle) ? "" : prefixTitle) + liveInfo.liveFixedProperties.topic;
        coverUrl = liveInfo.liveFixedProperties.cover;
        // String concatenation turns a missing extraInfo entry or nickname into the text "null"
        // instead of throwing.
        shareDescription = liveInfo.liveFixedProperties.hostInfo.nickName
                + " "
                + liveInfo.liveFixedProperties.hostInfo.extraInfo.get("hospitalName")
                + liveInfo.liveFixedProperties.hostInfo.extraInfo.get("departName")
                + liveInfo.liveFixedProperties.hostInfo.extraInfo.get("doctorTitle");

        // roomId and liveId are also read later by the like upload and the share link.
        roomId = liveInfo.liveFixedProperties.roomId;
            liveId = liveInfo.liveFixedProperties.liveId;
        doctorId = liveInfo.liveFixedProperties.hostInfo.extraInfo.get("doctorId");
        departId = liveInfo.liveFixedProperties.hostInfo.extraInfo.get("departId");
        topic = liveInfo.liveFixedProperties.topic;

        shareInfo = new ShareHelper.ShareTemplate(liveId, "LIVING", liveInfo.liveFixedProperties.liveStartTime, coverUrl
                , liveInfo.liveFixedProperties.hostInfo.extraInfo.get("")
                , liveInfo.liveFixedProperties.hostInfo.extraInfo.get("departName")
                , liveInfo.liveFixedProperties.hostInfo.nickName
                , liveInfo.liveFixedProperties.hostInfo.extraInfo.get("hospitalName")
                , liveInfo.liveFixedProperties.hostInfo.extraInfo.get("doctorTitle")
                , topic);

        sharePicUrl = liveInfo.getExtraInfo("sharePic");
        // Falls back to the auto picture when no explicit sharePic is set; useAutoSharePic records
        // which of the two was chosen, for the QR config in share.
        if (TextUtils.isEmpty(sharePicUrl)) {
            sharePicUrl = liveInfo.getExtraInfo("autoSharePic");
            useAutoSharePic = true;
        } else {
            useAutoSharePic = false;
        }
    }


    protected void openSettings() {
        DialogManager.getInstance().show(new LiveBottomSettingsDialogFragment());
    }

    /**
     * Role 2 is refused, other roles need onLiveInfo to have filled shareDescription first, and
     * role 1 also builds a watching link from the cached room fields.
     */
    protected void share() {
        if (LiveRoleUtils.getRole() == 2) {
            MessageUtils.showToast("暂不支持此功能~");
            return;
        }
        if (TextUtils.isEmpty(shareDescription)) {
            MessageUtils.showToast("暂时无法分享，请稍等");
            return;
        }
        try {
            String shareUrl = "";
            if (LiveRoleUtils.getRole() == 1) {
                // The link template comes from remote config and falls back to the built-in route;
                // its five %s slots are filled in argument order.
                String configUrl = ServiceRegistry.getInstance().get(ValueLookup.class).getStringValue("briretec_live_consult_config", "living_share_url");
                if (TextUtils.isEmpty(configUrl)) {
                    configUrl = "/native/live_consult_route/watching?bizType=%s&roomId=%s&liveId=%s&doctorId=%s&hospitalId=%s";
                }

                shareUrl = String.format(configUrl, AHLiveConstants.advisoryLiveBizType, roomId, liveId, doctorId, departId);
                shareUrl = URLEncoder.encode(shareUrl);

                // When a room is known and the config flag is on, a share message is also posted
                // to the room through a LiveConsultApi created on first use.
                if (!TextUtils.isEmpty(roomId) && ServiceRegistry.getInstance().get(ConfigFlag.class).isEnabled()) {
                    if (likeService == null) {
                        likeService = new LiveConsultApi();
                    }
                    likeService.sendShareRoomMessage(roomId, null);
                }
                LiveTracker.getInstance().trackClick((AHBaseActivity) hostActivity, "doctor_info", "share", null);
            }
            // Any role other than 1 leaves shareUrl empty at this point, so the configured
            // share_url is used instead.
            if (TextUtils.isEmpty(shareUrl)) {
                shareUrl = ServiceRegistry.getInstance().get(ValueLookup.class).getStringValue("briretec_live_consult_config", "share_url");
                shareUrl = URLEncoder.encode(shareUrl);
            }

            if (LiveRoleUtils.getRole() == 1) {
                shareTitle = "";
                shareTitle += URLEncoder.encode("" + shareUrl);
            }
            ShareHelper.LiveShareInfo liveShareInfo = new ShareHelper.LiveShareInfo("liveC", liveId, AccountSDKAPI.getAccountSession().getUserId());
            // An auto picture gets a QR config with the title and the fixed values 37, 42 and 65;
            // an explicit picture uses only its URL.
            ShareHelper.QrCodeConfig config = useAutoSharePic ? new ShareHelper.QrCodeConfig(sharePicUrl, shareTitle, 37, 42, 65) : new ShareHelper.QrCodeConfig(sharePicUrl);
            ShareHelper.share(shareTitle, "", liveTitle, shareDescription, coverUrl, liveShareInfo, config, shareInfo);
        } catch (Exception e) {
            // Any exception from building or sending the share is logged here and otherwise
            // dropped.
            LogFacade.warn("LiveBottomBarComponent", "onShare exception: " + e.getMessage());
        }
    }


    /**
     * Tracks the tap, bumps pendingLikeCount and restarts the upload timer.
     */
    protected void onLikeClick() {
        Map<String, String> param = new HashMap<>();
        param.put("domain", "AHMEDIA");
        param.put("bizDomain", "advisory_live");
        param.put("action", "add_like");
        param.put("roomId", LiveTracker.getInstance().getCommonParams().get("room_id"));
        param.put("liveId", LiveTracker.getInstance().getCommonParams().get("live_id"));
        LiveTracker.getInstance().trackClick((AHBaseActivity) hostActivity, "interact", "like", param);

        // For example, taps at 0 s, 1 s and 2 s each cancel the previous post, so a single request
        // for 3 likes runs at 5 s.
        ++pendingLikeCount;

        // likes are batched and sent 3 seconds after the last tap
        contentView.getContentView().removeCallbacks(addLikeRunnable);
        contentView.getContentView().postDelayed(addLikeRunnable, 3000);

    }


    /**
     * With the config flag on, a user already queued as waiting, skipped or suspended sees the
     * waiting panel, and anyone else gets the link-mic dialog.
     */
    protected void onConsultClick() {
        final String eventName = "wenzhen";
        Map<String, String> map = new HashMap<>();
        map.put("user_id", AppInfoHelper.getAppKey());
        LiveTracker.getInstance().trackClick((BaseActivity) hostActivity, "live_info", eventName, map);

        if (ServiceRegistry.getInstance().get(ConfigFlag.class).isEnabled()) {
            if (diagnoseInfo != null && diagnoseInfo.userDiagnose != null &&
                    (AHLiveConstants.waitDiagnoseStatus.equals(diagnoseInfo.userDiagnose.status)
                            || AHLiveConstants.skippedStatus.equals(diagnoseInfo.userDiagnose.status)
                            || AHLiveConstants.suspendedStatus.equals(diagnoseInfo.userDiagnose.status)
                    )) {
                waitingComponent.setVisibility(View.VISIBLE);
            } else {
                AHLiveScene scene = sceneRef.get();
                DialogManager.getInstance().show(new LiveBottomLinkMicDialogFragment(liveId, scene));
            }
        } else {
            ServiceRegistry.getInstance().get(ConfigFlag.class);
            new ConsultActionListener(this);
        }
    }

    @Override
    public View getView() {
        // Returns null after release, because release clears contentView.
        return contentView != null ? contentView.getContentView() : null;
    }


    @Override
    public void release() {
        // Likes still waiting for the delayed post are sent at once by running the upload
        // directly; if the posted copy still fires later, it finds the counter at zero and only
        // logs.
        if (pendingLikeCount > 0) {
            addLikeRunnable.run();
        }

        // Clearing these drops the component's hold on the view and the activity.
        contentView = null;
        hostActivity = null;
        super.release();
    }


    /**
     * Marks the component inactive so later diagnose updates keep the consult entry hidden, and
     * hides the entry now if the view still exists.
     */
    public void deactivate() {
        active = false;
        if (contentView == null) {
            return;
        }
        contentView.hideRequestDiag();
    }
}
