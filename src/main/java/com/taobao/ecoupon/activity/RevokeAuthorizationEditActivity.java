/*
 * Provides a form where the user types a reason to revoke an authorization and confirms it through
 * a title-bar option. onCreate sets the title and option tag, then wires the length watcher, the
 * agreement toggle, the protocol link and a layout listener for the keyboard, and finally creates
 * AuthorizationBusiness. Confirming goes through dispatchFragmentEvent to submitRevoke, which
 * requires 5 to 100 characters and the agreement flag before it sends the text with the source
 * "TAOBAO". On success the form closes and the status screen opens with status "0"; on error the
 * server message is shown and the form stays open.
 */
package com.taobao.ecoupon.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.alijk.dr.portal.R;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.alijk.view.MessageTag;
import com.taobao.ecoupon.business.AuthorizationBusiness;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

import mtopsdk.mtop.domain.MtopResponse;

public class RevokeAuthorizationEditActivity extends DdtBaseActivity implements RequestListener {
  /**
   * Created on the thread that builds the activity; hideTipDeferred and scrollInputToBottom post
   * to it so their view work runs after the current callback returns.
   */
  private Handler handler = new Handler();

  private View rootLayout;
  TextView tipText;  // 提示
  EditText inputEdit;
  TextView inputTipText;  // 输入字数提示
  private View protocolLayout;
  ImageView protocolIcon;
  private TextView protocolText;  // 协议文案

  private AuthorizationBusiness authorizationBusiness;
  /**
   * Starts as true, so submission passes the agreement check unless the flag has been set to
   * false.
   */
  boolean protocolChecked = true;

  int keyboardOffset = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.selvodor_dr_portal_activity_revoke_authorization_edit);
    getContainer();
    getConversationInfo();
    // The business is created last, and submitRevoke depends on it being non-null.
    initBusiness();
  }

  private void initBusiness() {
    authorizationBusiness = new AuthorizationBusiness();
    authorizationBusiness.setRemoteBusinessRequestListener(this);
  }

  private void getConversationInfo() {
    tipText = (TextView) findViewById(R.id.selvodor_dr_portal_tip);
    inputEdit = (EditText) findViewById(R.id.selvodor_dr_portal_input);
    inputTipText = (TextView) findViewById(R.id.selvodor_dr_portal_input_tip);
    inputEdit.addTextChangedListener(new TextLengthWatcher(this));
    protocolLayout = findViewById(R.id.selvodor_dr_portal_check_protocol_layout);
    protocolIcon = (ImageView) findViewById(R.id.selvodor_dr_portal_check_protocol_icon);
    protocolText = (TextView) findViewById(R.id.selvodor_dr_portal_check_protocol_text);
    protocolLayout.setOnClickListener(new AgreementCheckboxClickListener(this));
    protocolText.setOnClickListener(new DoctorProtocolClickListener(this));
    listenKeyboard();
  }

  private void getContainer() {
    showTitle(getString(R.string.selvodor_dr_portal_revoke_authorization_title));
    // Tag id 1 is the only option, and dispatchFragmentEvent ignores the key, so any option event
    // submits.
    MessageTag tag = new MessageTag(1, getString(R.string.selvodor_dr_portal_revoke_authorization_confirm), getResources().getColor(R.color.selvodor_ui_color_00b4a4));
    MessageTag[] tags = new MessageTag[]{tag};
    setOptions(tags);
  }

  private void listenKeyboard() {
    // 监听键盘弹出收起
    rootLayout = findViewById(R.id.selvodor_dr_portal_root_layout);
    rootLayout.addOnLayoutChangeListener(new KeyboardLayoutChangeListener(this));
  }

  final void hideTipDeferred() {
    handler.post(new HideViewTask(this));
  }

  final void scrollInputToBottom() {
    handler.post(new ShowViewTask(this));
  }

  @Override
  public void dispatchFragmentEvent(int key) {
    submitRevoke();
  }

  private void submitRevoke() {
    // Counts the characters in the field. Example: 4 shows the too-short toast, 101 shows the
    // exceed toast, and 5 through 100 continue.
    int length = inputEdit.getText().length();
    if (length < 5) {
      DialogHelper.showToastOrNetworkError(getString(R.string.selvodor_dr_portal_revoke_authorization_input_short));
      return;
    }
    if (length > 100) {
      DialogHelper.showToastOrNetworkError(getString(R.string.selvodor_dr_portal_revoke_authorization_input_exceed));
      return;
    }
    // Shows a dialog with the cancel flag and returns without sending anything.
    if (!protocolChecked) {
      // 没勾选协议，提示
      DialogHelper.showDialogWithCancelFlag(
          this,
          getResources().getString(R.string.jk_tip),
          getString(R.string.selvodor_dr_portal_revoke_authorization_check_protocol),
          new CheckAgreementDialogListener(this),
          R.string.ddt_confirm,
          true);
      return;
    }
    beginAudioUpload();
    authorizationBusiness.revokeAuthorization(inputEdit.getText().toString(), "TAOBAO");
  }

  @Override
  protected void onDestroy() {
    // Destroyed before super.onDestroy and then cleared so that it is not reused.
    if (authorizationBusiness != null) {
      authorizationBusiness.destroy();
      authorizationBusiness = null;
    }
    super.onDestroy();
  }


  @Override
  public void onError(RemoteRequest remoteRequest, Object paramObject, int paramInt, MtopResponse paramMtopResponse) {
    //业务失败
    showError();
    DialogHelper.showToastOrNetworkError(paramMtopResponse.getRetMsg());
  }

  @Override
  public void onSuccess(RemoteRequest remoteRequest, Object paramObject, int type, Object paramT) {
    showError();
    Bundle bundle = new Bundle();
    // Status "0" selects the waiting state in RevokeAuthorizationStatusActivity.
    bundle.putString("status", "0");
    // Finishes before opening the status screen, so back from there does not return to this form.
    finish();
    ActivityJumpUtil.getInstance().openActivityWithBundle(this, RevokeAuthorizationStatusActivity.class, bundle);
  }
}
