/*
 * Login screen appearance for the non-manager app, held as LoginManager's appearanceExtensions; it
 * turns off dark status bar mode.
 */
package com.taobao.mobile.dipei.login;

import com.ali.user.mobile.common.api.LoginApprearanceExtensions;

class DefaultLoginAppearance extends LoginApprearanceExtensions {
    final LoginManager owner;

    DefaultLoginAppearance(LoginManager owner) {
        this.owner = owner;
    }

    @Override
    public boolean isNeedDarkStatusBarMode() {
        return false;
    }
}
