/*
 * Dialog built from the app-upgrade layout, with a description, a later button and an upgrade
 * button. The constructor inflates the layout and looks up the views, so setters can be called
 * right after construction. Text setters skip null or empty values, which keeps the layout's
 * default text. dismiss notifies an optional DismissListener after the platform dismissal.
 */
package com.taobao.ecoupon.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.taobao.selvodor.dr.portal.PortalResources;

public class UpgradeDialog extends Dialog {
  public interface DismissListener {
    void onDismiss();
  }

  /**
   * Holds at most one listener; setDismissListener replaces any earlier one.
   */
  private DismissListener dismissListener;

  private Context context;
  private TextView upgradeButton;
  private TextView laterButton;
  private FrameLayout laterLayout;
  private TextView descText;
  private View contentView;

  /**
   * Applies the BaseDialog style from PortalResources.
   */
  public UpgradeDialog(@NonNull Context context, boolean cancelable) {
    this(context, PortalResources.Style.BaseDialog, cancelable);
  }

  /**
   * cancelable only controls cancelling on outside touch; it does not change back-key cancelling.
   */
  public UpgradeDialog(@NonNull Context context, int themeResId, boolean cancelable) {
    super(context, themeResId);
    this.context = context;
    setCanceledOnTouchOutside(cancelable);
    initView(context);
  }

  /**
   * Inflated with no parent, so the root's layout params are not applied until setContentView
   * attaches it to the dialog window.
   */
  private void initView(@NonNull Context context) {
    contentView = LayoutInflater.from(this.context).inflate(PortalResources.Layout.ah_app_upgrade_dialog_layout,
        (ViewGroup) null);
    laterButton = contentView.findViewById(PortalResources.Id.later_btn);
    upgradeButton = contentView.findViewById(PortalResources.Id.upgrade_btn);
    laterLayout = contentView.findViewById(PortalResources.Id.later_layout);
    descText = contentView.findViewById(PortalResources.Id.upgrade_des);
    setContentView(contentView);
  }

  public void setDescription(String desText) {
    if (!TextUtils.isEmpty(desText)) {
      this.descText.setText(desText);
    }
  }

  public void setLaterText(String text) {
    if (!TextUtils.isEmpty(text)) {
      this.laterButton.setText(text);
    }
  }

  public void setUpgradeText(String text) {
    if (!TextUtils.isEmpty(text)) {
      this.upgradeButton.setText(text);
    }
  }

  public void setLaterClickListener(View.OnClickListener listener) {
    this.laterButton.setOnClickListener(listener);
  }

  public void setUpgradeClickListener(View.OnClickListener listener) {
    this.upgradeButton.setOnClickListener(listener);
  }
  /**
   * The listener runs after super.dismiss on every call, including repeat calls. It also runs on
   * cancel, because Dialog.cancel goes through dismiss.
   */
  @Override
  public void dismiss() {
    super.dismiss();
    if (dismissListener != null) {
      dismissListener.onDismiss();
    }
  }

  public void setDismissListener(DismissListener dismissListener) {
    this.dismissListener = dismissListener;
  }
}
