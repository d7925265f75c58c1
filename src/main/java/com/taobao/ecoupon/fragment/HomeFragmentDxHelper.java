/*
 * Mounts a DinamicX-rendered home header into a fragment's container and feeds it data and
 * callbacks. attach creates the NativeDataDXFrameLayout and registers the plus event, the notice
 * event and the notice-count evaluator with AlihDinamicXManager, using this helper as owner. It
 * then renders the first data set and ties the layout to the fragment lifecycle. The small handler
 * classes call back into package-private members: noticeNum for the count evaluator, clickListener
 * for notice taps, showMorePopup for the plus button, and openMyQrCode and scanQrCode from the
 * popup items. refreshData and showAlertDialog depend on the layout that attach creates.
 */
package com.taobao.ecoupon.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.uitils.FileUtils2;
import com.briretec.client.view.popup.AnchorPopup;
import com.briretec.client.view.popup.CommonPopup;
import com.briretec.dinamicX.AlihDinamicXManager;
import com.briretec.router.core.AHRouter;
import com.briretec.scan.ScanManager;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.router2.PageRouter;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.utils.OrangeConfigCenter;
import com.taobao.selvodor.utils.SystemUtils;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.business.out.HomePageOutData;
import com.taobao.mobile.dipei.util.StringParseUtil;

import java.util.HashMap;
import java.util.Map;

public class HomeFragmentDxHelper {
  /**
   * Bundled fallback payload. It is read once at class load and parsed by refreshData whenever
   * refreshData is given a null model.
   */
  private static String defaultDataJson = FileUtils2.readAssetAsString("home_profile_default.json");
  /**
   * Delay in milliseconds that scheduleAlert uses when the remote home_alert_delay config is
   * empty.
   */
  private static String defaultAlertDelay = "1500";

  private NativeDataDXFrameLayout dxFrameLayout;

  /**
   * registerDxEvents and unregisterDxEvents must use the same name, so that unregistering removes
   * the entry that was added.
   */
  private String noticeNumEvaluatorName = "getDoctorNoticeNum";

  /**
   * Unread notice count as a string. refreshData writes it and NoticeNumEvaluator reads it. It
   * stays null until a refresh whose model carries dxData.
   */
  String noticeNum;

  /**
   * Receives notice taps forwarded by NoticeEventHandler. If it is never set, those taps do
   * nothing.
   */
  View.OnClickListener clickListener;

  /**
   * Must run before refreshData or showAlertDialog, because both use dxFrameLayout. rootView must
   * contain the container id, or addView is called on null.
   */
  public void attach(Fragment fragment, ViewGroup rootView, HomePageOutData dataModel, Context context) {
    FrameLayout container = rootView.findViewById(PortalResources.Id.container);
    dxFrameLayout = new NativeDataDXFrameLayout(context);
    String doctorId = DoctorPrefs.getInstance().getDoctorId();
    String hospitalId = DoctorPrefs.getInstance().getHospitalId();
    // Registration happens before the first refreshData below, so the handlers and the count
    // evaluator are already in place when data is first bound.
    registerDxEvents();
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    container.addView(dxFrameLayout, lp);

    // Set before initView and the first data load, so the ids read above are available from the
    // first render.
    dxFrameLayout.setDataBizContextProvider(new DxBizContextProvider(this, doctorId, hospitalId));
    dxFrameLayout.initView();
    refreshData(dataModel);
    // Observer registration is wrapped so that a failure is only logged. The view that was already
    // added stays in the container.
    try {
      if (fragment.getLifecycle() != null) {
        fragment.getLifecycle().addObserver(dxFrameLayout);
      }
    } catch (Exception e) {
      LogFacade.error("TestDXFrameLayout", "addObserver error" + e.getMessage());
      e.printStackTrace();
    }
  }

  /**
   * Uses this helper as the owner key for both custom events. unregisterDxEvents passes the same
   * key to remove them.
   */
  public void registerDxEvents() {
    AlihDinamicXManager.getInstance().registerCustomEventV2(this, "ahDoctorHomePlus",new PlusEventHandler(this));
    AlihDinamicXManager.getInstance().registerCustomEventV2(this, "ahDoctorHomeNotice", new NoticeEventHandler(this));
    AlihDinamicXManager.getInstance().registerEvaluator(noticeNumEvaluatorName, new NoticeNumEvaluator(this));
  }

  /**
   * Removes the events by owner and the evaluator by name. The layout itself stays in its
   * container.
   */
  public void unregisterDxEvents() {
    AlihDinamicXManager.getInstance().unregisterCustomEventV2(this);
    AlihDinamicXManager.getInstance().unregisterEvaluator(noticeNumEvaluatorName);
  }

  /**
   * Renders only when the model has dxData with a non-empty dataList; otherwise the last render
   * stays. For example, a null model falls back to the bundled default JSON. If that JSON also
   * lacks dxData, nothing changes, including noticeNum.
   */
  public void refreshData(HomePageOutData dataModel) {
    if (dataModel == null) {
      dataModel = JSONObject.parseObject(defaultDataJson, HomePageOutData.class);
    }
    if (dataModel != null && dataModel.dxData != null) {
      JSONObject json = new JSONObject();
      JSONObject dxData = dataModel.dxData;
      JSONArray dataList = dxData.getJSONArray("dataList");
      // Set before the dataList check, so a model with an empty list still updates the count
      // without re-rendering.
      noticeNum = String.valueOf(dataModel.noticeUnreadNum);
      if (dataList != null && dataList.size() > 0) {
        // The layout receives the DX data wrapped under a result key, not the raw dxData.
        json.put("result", dxData);
        dxFrameLayout.setJson(json);
        dxFrameLayout.slientRefreshData();
      }
    }
  }

  /**
   * Builds a white popup anchored to the tapped view with bottom gravity, a 4dp corner radius and
   * indicator, and 30% dim behind it. Each item listener dismisses the popup before it acts.
   */
  void showMorePopup(View anchorView) {
    View contentView = View.inflate(anchorView.getContext(), PortalResources.Layout.selvodor_portal_popup_more_layout, null);
    View scanItem = contentView.findViewById(PortalResources.Id.selvodor_portal_popup_scan_item);
    View inviteItem = contentView.findViewById(PortalResources.Id.selvodor_portal_popup_invite_item);

    CommonPopup popup = new AnchorPopup.Builder(anchorView)
        .setOutsideTouchable(true)
        .setFocusable(true)
        .setDimAmount(0.3f)
        .setCornerRadius(SystemUtils.dipToPixels(anchorView.getContext(), 4.0f))
        .setBackgroundColor(Color.WHITE)
        .setIndicatorColor(Color.WHITE)
        .setContentView(contentView)
        .setIndicatorSize(SystemUtils.dipToPixels(anchorView.getContext(), 4.0f))
        .setGravity(Gravity.BOTTOM)
        .build();
    // The listeners are attached after build() because each one needs the built popup in order to
    // dismiss it.
    scanItem.setOnClickListener(new ScanItemClickListener(this, popup));
    inviteItem.setOnClickListener(new InviteItemClickListener(this, popup));
    popup.show();
  }

  /**
   * Reached from ScanPermissionGrantedRunnable after the permission task grants access. The scan
   * result goes to ScanResultHandler with the same context.
   */
  protected void scanQrCode(final Context context) {
    ScanManager.getInstance().startScanDefault(context, new ScanResultHandler(this, context));
  }

  final void openMyQrCode(Context context) {
    PageRouter.openPage(context, "akdoctor://page.akdoctor/myQRCode", false);
  }

  public void setClickListener(View.OnClickListener listener) {
    this.clickListener = listener;
  }

  /**
   * Posts the alert after the delay from the remote config home_alert_delay, falling back to 1500
   * when that is empty. parseLongValue is given 0 as its default, so a value that cannot be parsed
   * posts the alert with no delay.
   */
  public void scheduleAlert(JSONObject json, Handler handler) {
    String delayStr = OrangeConfigCenter.getInstance().getCommonConfig("home_alert_delay");
    if (TextUtils.isEmpty(delayStr)) {
      delayStr = defaultAlertDelay;
    }
    handler.postDelayed(new JsonDeliverRunnable(this, json), StringParseUtil.parseLongValue(delayStr, 0));
  }

  /**
   * Opens the native dialog page through AHRouter, passing the alert JSON as a string parameter.
   * It takes its context from dxFrameLayout, so attach must have run first.
   */
  void showAlertDialog(JSONObject json) {
    Map<String, String> params = new HashMap<>();
    params.put("dialogType", "");
    params.put("", json.toString());
    params.put("invokeClassName", "HomeNewFragment");
    params.put("sceneType", "doctorHomeAlert");
    AHRouter.open(dxFrameLayout.getContext(), "/native/dialog/page" , params);
  }
}
