package com.taobao.mobile.dipei.login.fragment;

import com.taobao.mobile.dipei.login.operation.LoginBaseFragment;

/**
 * The app's own login page, handed to the sign-in SDK's appearance settings. It offers no sign-on buttons
 * of its own.
 */
public class LoginCustomFragment extends LoginBaseFragment {

    @Override
    public LoginButtons createButtons() {
        return null;
    }
}
