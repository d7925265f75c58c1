package com.taobao.alijk.view;

import android.view.View;

import com.briretec.router.core.AHRouter;

class NurseEnterSettingsClickListener implements View.OnClickListener {
    final NurseEnterActionBar owner;

    NurseEnterSettingsClickListener(NurseEnterActionBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AHRouter.open(owner.getContext(), "/settings/native");
    }
}
