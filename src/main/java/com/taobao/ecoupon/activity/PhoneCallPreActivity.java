/*
 * Acts as a transparent loading step before the call screen. It checks the network, falls back to
 * the stored doctor id when no caller id is given, and needs either a target user id or a
 * nickname. It then asks PhoneCallBusiness for call info. On a type 4 or 5 success, a remaining
 * quota of zero or less opens a two-button dialog. Otherwise it forwards its own extras, the ids
 * and the call info to PhoneCallActivity and finishes. Errors toast the server message and finish,
 * and every finish plays the fade transition.
 */
package com.taobao.ecoupon.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.alijk.dr.phone.R;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.alijk.stub.PageTracker;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.diandian.util.NetworkUtils;
import com.taobao.diandian.util.StringUtils2;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.diandian.util.WeakHandler;
import com.taobao.ecoupon.business.PhoneCallBusiness;
import com.taobao.selvodor.business.out.GetPhoneCallInfoOutData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 进入呼叫 loading
 */
public class PhoneCallPreActivity extends DdtBaseActivity implements Handler.Callback, RequestListener {
  @SuppressLint("HandlerLeak")
  private WeakHandler handler = new WeakHandler(this);
  private String fromUserId;  // 从客户端传过来的userId
  private String toUserId;  // 从客户端传过来的userId
  private String nickName;
  private PhoneCallBusiness business;

  @Override
  public void onCreate(Bundle onSaveState) {
    // Called before super.onCreate so the fade applies to the opening of this screen.
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    super.onCreate(onSaveState);
    PageTracker.trackPage(65199, "PhoneCallPreActivity", "onCreate");
    // Without a network the screen closes before any layout or request is set up.
    if (!NetworkUtils.isNetworkConnected(this)) {
      DialogHelper.showToastOrNetworkError(getString(R.string.jk_network_error));
      finish();
      return;
    }
    setContentView(R.layout.fd_transparent_layout);
    fromUserId = getIntent().getStringExtra("fromUserId");
    toUserId = getIntent().getStringExtra("toUserId");
    nickName = getIntent().getStringExtra("nickName");
    // An empty caller id is replaced by the doctor id from DoctorPrefs.
    if (StringUtils2.isEmpty(fromUserId)) {
      fromUserId = DoctorPrefs.getInstance().getDoctorId();
    }
    // Either value alone is enough to continue; only both empty closes the screen.
    if (TextUtils.isEmpty(toUserId) && TextUtils.isEmpty(nickName)) {
      TaoLog2.info("PhoneCallPreActivity", "mToUserId or nickname is null");
      finish();
      return;
    }
    queryPhoneCallInfo();
    TaoLog2.info("PhoneCallPreActivity", "create end" + System.currentTimeMillis());
  }

  private void queryPhoneCallInfo() {
    business = new PhoneCallBusiness();
    business.setRemoteBusinessRequestListener(this);
    // The user id wins when both are given. Example: toUserId "" with a nickname queries by
    // nickname.
    if (!TextUtils.isEmpty(toUserId)) {
      business.getPhoneCallInfoByUserId(toUserId);
    } else {
      business.getPhoneCallInfoByNick(nickName);
    }
    // Pairs with the showError call that opens both response callbacks.
    beginAudioUpload();
  }

  @Override
  public void resetLoginState() {
    super.resetLoginState();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (business != null) {
      // The listener is detached before destroy so that a late response cannot reach this finished
      // activity.
      business.setRemoteBusinessRequestListener(null);
      business.destroy();
      business = null;
    }
  }

  @Override
  public boolean handleMessage(Message msg) {
    return true;
  }

  @Override
  public void onError(RemoteRequest remoteRequest, Object paramObject, int paramInt, MtopResponse paramMtopResponse) {
    DialogHelper.showToastOrNetworkError(paramMtopResponse.getRetMsg());
    showError();
    finish();
  }

  @Override
  public void onSuccess(RemoteRequest remoteRequest, Object paramObject, int type, Object paramT) {
    showError();
    // Only types 4 and 5 are handled, and both carry a GetPhoneCallInfoOutData.
    if (type == 5 || type == 4) {
      final GetPhoneCallInfoOutData getPhoneCallData = (GetPhoneCallInfoOutData) paramT;
      // Zero and negative quotas both take the dialog path. Example: a remaining quota of 0 shows
      // the tip, while 3 opens the call screen.
      if (getPhoneCallData.getCurrTimeRemainInt() <= 0) {
        // 剩余额度不足，弹窗提示
        DialogHelper.showTwoButtonDialog(this, getString(R.string.jk_tip), getString(R.string.jk_tip_callphone), new CallNumberDialogListener(this, getPhoneCallData), new FinishDialogListener(this));
      } else {
        // 仍有剩余额度
        Bundle bundle = new Bundle();
        // The original extras are copied first, so the following putString calls override
        // fromUserId and toUserId while other keys pass through unchanged.
        bundle.putAll(getIntent().getExtras());
        bundle.putString("fromUserId", fromUserId);
        // The server's user id replaces the caller's value, which also fills it when the query was
        // made by nickname.
        bundle.putString("toUserId", getPhoneCallData.getUserId());
        bundle.putParcelable("phonecallinfo", getPhoneCallData);
        // Opened by package and class name inside "com.briretec.manager", not by class reference.
        ActivityJumpUtil.getInstance().openActivityInPackageWithBundle(getActivity(), "com.briretec.manager", "com.taobao.ecoupon.activity.PhoneCallActivity", bundle);
        finish();
      }
    }
  }

  @Override
  public void finish() {
    super.finish();
    // Because finish is overridden, the fade also runs on the early exits in onCreate and on the
    // error path.
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }
}
