/*
 * Builds the streamer's bottom bar from an inflated layout and keeps the shared state its helper
 * classes read and write: room and live ids, share texts, host ids, like count, red packet data
 * and the latest diagnose info. The constructor inflates the layout and binds the views. When the
 * context is a FragmentActivity it also observes the like count and the consult view model's live
 * info and diagnose info, and those observers write back into this object. onLiveInfo fills the
 * share and id fields that ShareClickListener relies on, so sharing stays blocked until it has run
 * with host extra info.
 */
package com.briretec.livestreamer.metting.bottombar;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.fastjson.JSON;
import com.briretec.client.live.module.resource.R;
import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.client.livebase.custom.redpacket.LiveRoomRedPacketView;
import com.briretec.client.livebase.util.LiveConfigHelper;
import com.briretec.client.livebase.view.LiveKudosView;
import com.briretec.client.livebase.viewmodel.AHLiveViewModel;
import com.briretec.live.consult.bean.RedPacketData;
import com.briretec.live.streamer.chat.LiveInfoView;
import com.briretec.live.streamer.scene.LiveStreamerScene;
import com.briretec.livestreamer.bean.CurrentDiagnoseInfo;
import com.briretec.livestreamer.model.LiveConsultViewModel;
import com.taobao.diandian.util.LogFacade;
import com.uc.prefs.PreferenceHelper;

public class BottomBarView implements LiveInfoView {
  private final String tag = "AHLiveBottomBarView";

  Context context;

  String liveId;
  String roomId;

  LiveStreamerScene scene;

  private View rootView;
  private View shareView;
  private View moreView;
  private View zanView;
  private LiveKudosView kudosView;
  View bottomBar;
  TextView inlineText;
  private TextView redPacketFloatText;

  private View startCallButton;
  private View redPacketButton;
  private View redPacketFloatView;

  private LiveConsultViewModel consultViewModel;

  // for share
  String shareTitle;
  String shareCover;
  String shareDesc;

  String doctorId;
  String departId;
  AHLiveInfo liveInfo;
  /**
   * Last known like count; 0 means there is no baseline yet, so updateKudos plays no animation for
   * the first value.
   */
  Integer kudosCount = 0;

  LiveRoomRedPacketView redPacketView;
  PopupWindow redPacketPopup;
  RedPacketData redPacketData;

  /**
   * Latest diagnose info, written by DiagnoseObserver.
   */
  CurrentDiagnoseInfo diagnoseInfo;

  private String liveInfoJson;
  private String hostName;
  private String hostPic;
  /**
   * Overwritten by ShareClickListener on every share tap.
   */
  String sharePic;

  public BottomBarView(Context context, LiveStreamerScene scene) {
    this.scene = scene;
    initView(context);
  }

  private void initView(Context context) {
    this.context = context;
    PreferenceHelper.init(context);
    rootView = LayoutInflater.from(context).inflate(R.layout.live_consult_bottom_bar_streaming, null);
    bindViews();
    // Only a FragmentActivity context gets the like observer, bound to that activity's lifecycle;
    // with any other context the count changes only through onLiveInfo and KudosCallback.
    if (context instanceof FragmentActivity) {
      AHLiveViewModel briretecLiveViewModel = ViewModelProviders.of((FragmentActivity) context).get(AHLiveViewModel.class);
      briretecLiveViewModel.getLikeNum().observe((FragmentActivity) context, this::onLikeChanged);
    }
  }

  private void onLikeChanged(String s) {
    LogFacade.warn(tag, "observeLike|" + s);
    // A value that Integer.parseInt rejects, null included, is logged and dropped, and the count
    // stays unchanged.
    try {
      int like = Integer.parseInt(s);
      updateKudos(like);
    } catch (Exception e) {
      LogFacade.error(tag, "observeLike|onChanged|error|" + s);
    }
  }

  private void updateKudos(int likeCount) {
    // The animation step is the difference from the stored count. With kudosCount 10 and likeCount
    // 13, addKudos(3) plays. With a stored 0, or a new count not above the old one, nothing plays,
    // but the displayed number and the stored count still update.
    int kudoAdd = 0;
    if (kudosCount != 0) {
      kudoAdd = likeCount - kudosCount;
    }
    if (kudoAdd > 0) {
      kudosView.addKudos(kudoAdd);
    }
    kudosView.setKudosNum(String.valueOf(likeCount));
    kudosCount = likeCount;
  }

  private void bindViews() {
    shareView = rootView.findViewById(R.id.ah_live_bottom_bar_share);
    moreView = rootView.findViewById(R.id.ah_live_bottom_bar_more);
    kudosView = (LiveKudosView) rootView.findViewById(R.id.ah_live_bottom_bar_zan_lay);
    zanView = rootView.findViewById(R.id.ah_live_bottom_bar_zan);
    bottomBar = rootView.findViewById(R.id.ah_live_bottom_bar);
    startCallButton = rootView.findViewById(R.id.start_call_btn);
    inlineText = (TextView) rootView.findViewById(R.id.ah_live_inline_text);
    // The red packet float view is inflated on its own, outside rootView, and uses context, which
    // initView sets before it calls bindViews.
    redPacketFloatView = (LayoutInflater.from(context)).inflate(R.layout.ah_live_redpacket_float_bg, null, false);
    redPacketFloatText = (TextView) redPacketFloatView.findViewById(R.id.red_packet_float_tv);
    redPacketButton = rootView.findViewById(R.id.ah_live_send_redpacket);

    // 隐藏点赞按钮
    this.kudosView.setIconButtonVisibility(View.INVISIBLE);

    //More按钮右下角
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    // New wrap-content parameters replace the ones the layout gave moreView and pin it to the
    // parent's bottom-right corner; these rules apply only when its parent is a RelativeLayout.
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    this.moreView.setLayoutParams(layoutParams);


    // Both observers are added only for a FragmentActivity context and receive this view, so red
    // packet and diagnose updates are written straight into its fields.
    if (context instanceof FragmentActivity) {
      consultViewModel = ViewModelProviders.of((FragmentActivity) context).get(LiveConsultViewModel.class);
      consultViewModel.getLiveInfo().observe((FragmentActivity) context, new RedPacketObserver(this));
      consultViewModel.getCurrentDiagnoseInfo().observe((FragmentActivity) context, new DiagnoseObserver(this));
    }

    // Each listener gets this instance and reads its fields only when it fires, so it uses values
    // set later, such as those from onLiveInfo.
    shareView.setOnClickListener(new ShareClickListener(this));

    kudosView.setKudosCallback(new KudosCallback(this));

    redPacketButton.setOnClickListener(new RedPacketClickListener(this));

    moreView.setOnClickListener(new SettingsClickListener(this));

    startCallButton.setOnClickListener(new AvchatClickListener(this));

    inlineText.setOnClickListener(new NotLoginClickListener(this));
  }

  @Override
  public @NonNull View getContentView() {
    return rootView;
  }

  @Override
  public void onLiveInfo(AHLiveInfo liveInfo) {
    // Nothing is updated unless liveInfo, its fixed properties, its host info and the host extra
    // info are all present.
    if (liveInfo != null && liveInfo.liveFixedProperties != null
        && liveInfo.liveFixedProperties.hostInfo != null && liveInfo.liveFixedProperties.hostInfo.extraInfo != null) {
      // A missing varying-properties object or a non-numeric like count is swallowed, and the
      // previous kudosCount is kept.
      try {
          kudosCount = Integer.valueOf(liveInfo.liveVaryingProperties.likeNum);
      } catch (Exception e) {
        // ignore
      }
      String prefix = LiveConfigHelper.getInstance().getLiveConfig().getLiveSharePrefixTitle();
      // A null or empty prefix becomes "", so the title is then just the topic.
      shareTitle = (TextUtils.isEmpty(prefix) ? "" : prefix) + liveInfo.liveFixedProperties.topic;
      shareCover = liveInfo.liveFixedProperties.cover;
      // Joins the nickname, a space, then hospital name, department name and title, with no
      // separators between the last three.
      shareDesc = liveInfo.liveFixedProperties.hostInfo.nickName
          + " " + liveInfo.liveFixedProperties.hostInfo.extraInfo.get("hospitalName")
          + liveInfo.liveFixedProperties.hostInfo.extraInfo.get("departName")
          + liveInfo.liveFixedProperties.hostInfo.extraInfo.get("doctorTitle");
      roomId = liveInfo.liveFixedProperties.roomId;
      this.liveId = liveInfo.liveFixedProperties.liveId;

      hostName = liveInfo.liveFixedProperties.hostInfo.nickName;
      hostPic = liveInfo.liveFixedProperties.hostInfo.extraInfo.get("pic");
      doctorId = liveInfo.liveFixedProperties.hostInfo.extraInfo.get("doctorId");
      departId = liveInfo.liveFixedProperties.hostInfo.extraInfo.get("departId");
      liveInfoJson = JSON.toJSONString(liveInfo);
    }
  }

  public void setRedPacketButtonVisible(boolean visible) {
    // The hidden state uses INVISIBLE, so the button keeps its place in the layout.
    redPacketButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
  }

  public void setRedPacketView(LiveRoomRedPacketView redPacketView) {
    this.redPacketView = redPacketView;
  }

}
