/*
 * When an account is already bound, shows the change-account dialog for it. Cancel leads to a
 * user-cancel failure, and confirm leads to unbind and rebind.
 */
package com.briretec.client.pay;

class ChangeAlipayDialogCallback implements PayUtils.BoundAccountCallback {
    final BindAccountDialogListener owner;

    ChangeAlipayDialogCallback(BindAccountDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onBound(String account) {
        PayUtils.showDefaultChangeAlipayDialog(owner.activity, account, new ChangeCancelListener(this), new UnbindRebindListener(this));
    }
}
