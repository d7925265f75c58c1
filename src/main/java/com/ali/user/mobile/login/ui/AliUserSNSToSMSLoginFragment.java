/*
 * Shows the login screen for moving from a social-account login to SMS-code login. It reuses
 * AliUserMobileLoginFragment and changes only a few things: the layout, the fixed tracking
 * strings, a region selector that cannot be clicked unless snsSupportOverSeaMobile is set, and a
 * fingerprint step that is never shown. Every method first checks $ipChange; when a patch object
 * is installed there, the method forwards the call by its signature string and returns that result
 * instead of running its own body. ipc$super lets such a patch reach the superclass initViews.
 */
package com.ali.user.mobile.login.ui;

import android.view.View;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class AliUserSNSToSMSLoginFragment extends AliUserMobileLoginFragment {
    /**
     * Null unless a patch object is installed; each method below tests it before doing its own
     * work.
     */
    public transient static IpChange $ipChange;

    public TextView mProtocolTV;

    @Override
    public int getLayoutContent() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getLayoutContent.()I", new Object[]{this})).intValue();
        }
        return R.layout.aliuser_fragment_sns_sms_login;
    }

    @Override
    public void initViews(View view) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("initViews.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }

        super.initViews(view);
        // super.initViews runs first so mRegionTV is already bound. The null check covers a layout
        // without a region view. Blocking clicks means the region cannot be changed whenever
        // snsSupportOverSeaMobile is false.
        if (null != mRegionTV && !snsSupportOverSeaMobile) {
            mRegionTV.setClickable(false);
        }
    }

    @Override
    public String getSpm() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getSpm.()Ljava/lang/String;", new Object[]{this});
        }
        return "a2h21.12490934";
    }

    @Override
    public String getSmsCodeSpm() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getSmsCodeSpm.()Ljava/lang/String;", new Object[]{this});
        }
        return "a2h21.12490934.get.1";
    }

    @Override
    public String getLoginSpm() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getLoginSpm.()Ljava/lang/String;", new Object[]{this});
        }
        return "a2h21.12490934.comfirm.1";
    }

    // 此页面不展示指纹登录
    @Override
    public void showFingerprintLogin() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("showFingerprintLogin.()V", new Object[]{this});
            return;
        }

    }

    /**
     * Lets a patch object call the superclass initViews by the hash of its signature; any other
     * name throws InstantReloadException, rethrown unchecked.
     */
    public static Object ipc$super(AliUserSNSToSMSLoginFragment fragment, String s, Object... os) {
        try {
            switch (s.hashCode()) {
                case -1180824595:
                    fragment.super$initViews((View) os[0]);
                    return null;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()),
                            "com/ali/user/mobile/login/ui/AliUserSNSToSMSLoginFragment"));
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void super$initViews(View p0) {
        super.initViews(p0);
    }
}
