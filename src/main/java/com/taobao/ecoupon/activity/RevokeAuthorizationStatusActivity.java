/*
 * Shows the result of a revoke request based on the "status" extra. The value "0" shows the
 * waiting state with no button. The value "2" shows the rejected state, with refuseReason
 * formatted into the text and a button that opens the edit form. Any other value calls onShow. The
 * same logic runs on creation and again on onNewIntent, so a reused instance redraws for the new
 * status.
 */
package com.taobao.ecoupon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.alijk.dr.portal.R;

public class RevokeAuthorizationStatusActivity extends DdtBaseActivity {
  private ImageView iconImage;
  private TextView titleText;
  private TextView contentText;
  private Button submitButton;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    showTitle(getString(R.string.selvodor_dr_portal_revoke_authorization_title));
    setContentView(R.layout.selvodor_dr_portal_activity_revoke_authorization_status);
    initViews();
    showStatus(getIntent());
  }


  @Override
  protected void onNewIntent(Intent intent) {
    // The new intent is passed in directly because getIntent still returns the old one here.
    super.onNewIntent(intent);
    showStatus(intent);
  }

  private void initViews() {
    iconImage = (ImageView) findViewById(R.id.selvodor_dr_portal_icon);
    titleText = (TextView) findViewById(R.id.selvodor_dr_portal_title);
    contentText = (TextView) findViewById(R.id.selvodor_dr_portal_content);
    submitButton = (Button) findViewById(R.id.selvodor_dr_portal_submit);
  }

  private void showStatus(Intent intent) {
    String status = intent.getStringExtra("status");
    // Writing "0".equals(status) means a missing extra falls through to the final else instead of
    // throwing.
    if ("0".equals(status)) {
      iconImage.setImageResource(R.drawable.selvodor_dr_portal_revoke_authorization_status_waiting);
      titleText.setText(getString(R.string.selvodor_dr_portal_revoke_authorization_status_waiting_title));
      contentText.setText(getString(R.string.selvodor_dr_portal_revoke_authorization_status_waiting_content));
      submitButton.setVisibility(View.GONE);
    } else if ("2".equals(status)) {
      iconImage.setImageResource(R.drawable.selvodor_dr_portal_revoke_authorization_status_rejected);
      titleText.setText(getString(R.string.selvodor_dr_portal_revoke_authorization_status_rejected_title));
      // If refuseReason is absent, String.format receives null for it.
      contentText.setText(String.format(getString(R.string.selvodor_dr_portal_revoke_authorization_status_rejected_content), intent.getStringExtra("refuseReason")));
      submitButton.setVisibility(View.VISIBLE);
      // The listener is set each time the rejected state is shown, replacing any earlier one.
      submitButton.setOnClickListener(new OpenRevokeEditClickListener(this));
    } else {
      // Reached for every value other than "0" and "2", including a missing extra.
      onShow();
    }
  }
}
