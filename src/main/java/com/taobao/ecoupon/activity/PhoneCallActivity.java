/*
 * Shows the call-in-progress screen from the bundle that the loading screen passes in. It reads
 * the service name, both user ids and a parcelled call-info object, and fills the avatar, name and
 * service text. It then creates a PhoneCallBusiness with itself as listener and posts
 * timeoutRunnable on the WeakHandler after 2000 ms. A type-3 success with call status "1" sets
 * callConnected and posts callEndRunnable after 15000 ms. Any other status, and any error, shows a
 * toast and finishes. onResume closes the screen once callConnected is set, and onDestroy removes
 * both runnables and detaches the business.
 */
package com.taobao.ecoupon.activity;

import com.taobao.phenix.intf.Phenix;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.alijk.dr.phone.R;
import com.taobao.alijk.stub.PageTracker;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.diandian.util.StringUtils2;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.diandian.util.WeakHandler;
import com.taobao.ecoupon.business.PhoneCallBusiness;
import com.taobao.ecoupon.business.out.CallPhoneOutData;
import com.taobao.selvodor.business.out.GetPhoneCallInfoOutData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 呼叫进行中
 */
public class PhoneCallActivity extends DdtBaseActivity implements Handler.Callback, RequestListener {
  /**
   * handleMessage consumes every message and does nothing, so this handler is only used to post
   * and remove the two runnables.
   */
  @SuppressLint("HandlerLeak")
  private WeakHandler handler = new WeakHandler(this);
  private Runnable timeoutRunnable = new DoctorCallRunnable(this);
  private Runnable callEndRunnable = new FinishRunnable(this);
  private String orderServiceName;  // 咨询的问题名称
  private String fromUserId;  // 从客户端传过来的userId
  String toUserId;  // 接口返回的userId
  private GetPhoneCallInfoOutData phoneCallInfo;
  private ImageView headImage;
  private TextView nameText;
  private TextView hangupText;

  /**
   * Set only by a type-3 success with status "1"; after that, any return of the activity to the
   * foreground closes it.
   */
  private boolean callConnected = false; // 是否已经回拨成功

  PhoneCallBusiness business;

  @Override
  public void onCreate(Bundle onSaveState) {
    super.onCreate(onSaveState);
    PageTracker.trackPage(65199, "PhoneCallActivity", "onCreate");
    setContentView(R.layout.fd_activity_phonecall);
    Bundle bundle = getIntent().getExtras();
    // The key is read exactly as "orderServicName"; it arrives through the extras that
    // PhoneCallPreActivity copies with putAll.
    orderServiceName = bundle.getString("orderServicName");
    fromUserId = bundle.getString("fromUserId");
    // Filled by PhoneCallPreActivity from getPhoneCallData.getUserId(), not from the caller's
    // original toUserId.
    toUserId = bundle.getString("toUserId");
    // May be null, in which case initViews leaves the avatar and name untouched.
    phoneCallInfo = bundle.getParcelable("phonecallinfo");
    initViews();
    // Runs before the empty-id check, so the timeout is already posted when finish is called;
    // onDestroy removes it.
    getConversationInfo();
    if (StringUtils2.isEmpty(toUserId)) {
      TaoLog2.info("PhoneCallActivity", "mToUserId is null");
      finish();
      return;
    }
    TaoLog2.info("PhoneCallActivity", "create end" + System.currentTimeMillis());
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (callConnected) {
      finish();
    }
  }

  private void initViews() {
    headImage = (ImageView) findViewById(R.id.jk_phonecall_head);
    nameText = (TextView) findViewById(R.id.jk_phonecall_name_txt);
    hangupText = (TextView) findViewById(R.id.jk_phonecall_hangup_txt);
    if (phoneCallInfo != null) {
      // Both a null and an empty head URL fall back to the default drawable; otherwise Phenix
      // loads the URL with that same drawable as placeholder.
      if (TextUtils.isEmpty(phoneCallInfo.getHeadUrl())) {
        headImage.setImageResource(R.drawable.aliwx_head_default);
      } else {
        Phenix.instance().with(GlobalConfig.getApplication().getApplicationContext())
                .load(phoneCallInfo.getHeadUrl())
                .placeholder(R.drawable.aliwx_head_default)
                .into(headImage);
      }
      nameText.setText(phoneCallInfo.getUserName());
    }
    hangupText.setOnClickListener(new CancelClickListener(this));
    TextView serviceNameText = (TextView) findViewById(R.id.jk_phonecall_servic_txt);
    serviceNameText.setText(orderServiceName);
  }

  private void getConversationInfo() {
    business = new PhoneCallBusiness();
    business.setRemoteBusinessRequestListener(this);
    handler.postDelayed(timeoutRunnable, 2000);
  }

  @Override
  public void resetLoginState() {
    super.resetLoginState();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Removing both pending runnables keeps them from running after the activity is gone.
    handler.removeCallbacks(timeoutRunnable);
    handler.removeCallbacks(callEndRunnable);
    if (business != null) {
      // The listener is cleared before destroy so that a late response cannot reach onError or
      // onSuccess on a destroyed screen.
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
  public void onBackPressed() {
    // 屏蔽back键的有效性
  }

  @Override
  public void onError(RemoteRequest remoteRequest, Object paramObject, int paramInt, MtopResponse paramMtopResponse) {
    DialogHelper.showToastOrNetworkError(paramMtopResponse.getRetMsg());
    finish();
  }

  @Override
  public void onSuccess(RemoteRequest remoteRequest, Object paramObject, int type, Object paramT) {
    TaoLog2.info("PhoneCallActivity", "onSuccess");
    // Only type 3 is handled. Example: status "1" keeps the screen for 15 s until callEndRunnable
    // runs, while status "0" toasts getCallStatusMessage and closes at once.
    if (type == 3) {
      CallPhoneOutData callPhoneData = (CallPhoneOutData) paramT;
      if ("1".equals(callPhoneData.getCallStatus())) {
        callConnected = true;
        handler.postDelayed(callEndRunnable, 15000);
      } else {  // 失败
        DialogHelper.showToastOrNetworkError(callPhoneData.getCallStatusMessage());
        finish();
      }
    }
  }

  @Override
  public String getPageName() {
    return "Page_Selvodor_CloudHisDoc_Phone";
  }
}
