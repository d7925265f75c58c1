// Stand-in for the sign-in SDK's appearance settings: the app's own page classes are kept; the
// stand-in sign-in page shows its own name form.
package com.ali.user.mobile.common.api;

public class LoginApprearanceExtensions {
    private Class<?> fullyCustomizeGuideFragment;
    private Class<?> fullyCustomizeLoginFragment;
    private Class<?> fullyCustomizeMobileLoginFragment;
    private Class<?> fullyCustomizedOneKeyLoginFragment;
    private Class<?> fullyCustomizedScanFragment;
    private Class<?> uccHelper;

    public boolean isNeedDarkStatusBarMode() {
        return true;
    }

    public void setFullyCustomizeGuideFragment(Class<?> fragment) {
        fullyCustomizeGuideFragment = fragment;
    }

    public void setFullyCustomizeLoginFragment(Class<?> fragment) {
        fullyCustomizeLoginFragment = fragment;
    }

    public void setFullyCustomizeMobileLoginFragment(Class<?> fragment) {
        fullyCustomizeMobileLoginFragment = fragment;
    }

    public void setFullyCustomizedOneKeyLoginFragment(Class<?> fragment) {
        fullyCustomizedOneKeyLoginFragment = fragment;
    }

    public void setFullyCustomizedScanFragment(Class<?> fragment) {
        fullyCustomizedScanFragment = fragment;
    }

    public void setUccHelper(Class<?> helper) {
        uccHelper = helper;
    }
}
