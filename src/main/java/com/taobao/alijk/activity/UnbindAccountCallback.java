/*
 * PayUtils callback that runs when the account is already bound elsewhere. It asks the user, in a
 * message dialog, whether to unbind it and bind the current one.
 */
package com.taobao.alijk.activity;


import com.taobao.selvodor.activity.AHAccountManagerActivity;
import com.taobao.selvodor.activity.BindAccountDialogListener;
import com.taobao.selvodor.activity.DialogDismissListener;
import com.briretec.client.pay.PayUtils;
import com.briretec.client.view.dialog.AHDialogFragment;

public class UnbindAccountCallback implements PayUtils.BoundAccountCallback {
    public final AHAccountManagerActivity activity;

    public UnbindAccountCallback(AHAccountManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBound(String account) {
        // Both actions receive this callback, not the activity. Cancel uses action id 2 with
        // DialogDismissListener, confirm uses id 0 with BindAccountDialogListener. The dialog is
        // shown on the activity's support fragment manager.
        new AHDialogFragment.MessageDialogBuilder(activity.getActivity())
                .setTitle("解除绑定账号")
                .setMessage("该支付宝账号已被医蝶谷账号" + account + "绑定，是否解绑当前账号并绑定医蝶谷账号")
                .addAction("取消", 2, new DialogDismissListener(this))
                .addAction("确定", 0, new BindAccountDialogListener(this))
                .show(activity.getSupportFragmentManager());
    }
}
