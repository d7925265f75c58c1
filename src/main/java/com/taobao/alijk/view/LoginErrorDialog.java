/*
 * Untitled dialog with a transparent background that shows an account error and one confirm
 * button. The button's listener logs out through the supplied LoginHelper and then closes the
 * dialog.
 */
package com.taobao.alijk.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.mobile.dipei.login.LoginHelper;

public class LoginErrorDialog extends Dialog {
    /**
     * This field has package access so that LoginErrorDialogClickListener can call logout on it.
     */
    LoginHelper coustomLogin;
    private View contentView;
    private TextView tv_ok;


    public LoginErrorDialog(Context context,
                            boolean cancelTouchout, final LoginHelper loginHelper) {
        super(context);

        // When the context is null, or later the window is null, the constructor stops early: no
        // layout is set and no button is bound.
        if (context == null)
            return;
        this.coustomLogin = loginHelper;
        Window window = getWindow();
        if (window == null)
            return;

        // ColorDrawable(0) is fully transparent, so only the inflated layout is visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        // The no-title feature has to be requested before any content is set, which is why
        // initLayout runs only after this call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // cancelTouchout decides whether a tap outside the dialog closes it.
        setCanceledOnTouchOutside(cancelTouchout);

        initLayout(context);

    }


    private void initLayout(Context context) {
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        setContentView(contentView);
        bindViews();
    }

    private int getLayoutId() {
        return PortalResources.LayoutIds.selvodor_dr_portal_dialog_account_err_login;
    }


    private void bindViews() {
        tv_ok = contentView.findViewById(PortalResources.ViewIds.tv_sure);
        tv_ok.setOnClickListener(new LoginErrorDialogClickListener(this));
    }


}
