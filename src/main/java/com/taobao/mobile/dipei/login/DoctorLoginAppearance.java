/*
 * Login screen appearance that LoginManager builds when ManagerAppChecker reports the manager app;
 * it turns off dark status bar mode.
 */
package com.taobao.mobile.dipei.login;

import com.ali.user.mobile.common.api.LoginApprearanceExtensions;

class DoctorLoginAppearance extends LoginApprearanceExtensions {
    final LoginManager owner;

    DoctorLoginAppearance(LoginManager owner) {
        this.owner = owner;
    }

    @Override
    public boolean isNeedDarkStatusBarMode() {
        return false;
    }
}
