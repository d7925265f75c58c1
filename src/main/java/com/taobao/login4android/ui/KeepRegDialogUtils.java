/*
 * Decides whether to show the keep-registration dialog. It maps the device utdid to a bucket in
 * 0–9999 and compares it with the "red_packet_percent_v3" switch. If the bucket is within range,
 * it builds the fragment with its positive and negative handlers and shows it.
 */
package com.taobao.login4android.ui;

import androidx.fragment.app.FragmentActivity;

import com.ali.user.mobile.info.AppInfo;
import com.taobao.login4android.config.LoginSwitch;

public class KeepRegDialogUtils {

    public static boolean showNewKeepRegDialog(FragmentActivity activity, String keepRegType) {
        if (activity == null) {
            return false;
        }
        String utdid = AppInfo.getInstance().getUtdid();
        // The hash is folded into a bucket, so the same utdid always gets the same result. For
        // example, a hash of 123456 gives bucket 3456. With the default switch value of 10000,
        // every bucket in 0–9999 passes the check below.
        int retdidCode = (Math.abs(utdid.hashCode()) % 10000);
        int num = LoginSwitch.getSwitch("red_packet_percent_v3", 10000);
        boolean streamShow = retdidCode <= num;
        if (streamShow) {
            TaobaoRegKeepDialogFragment newFragment = new TaobaoRegKeepDialogFragment();
            DialogActions action = new DialogActions(activity, keepRegType);
            newFragment.setPositive(action);
            ChatController chatController = new ChatController(activity, newFragment);
            newFragment.setNagetive(chatController);
            newFragment.show(activity.getSupportFragmentManager(), "regBack");
            return true;
        } else {
            return false;
        }
    }
}
