/*
 * Opens the customer-service URL passed in by the info bar through the app's page jump helper when
 * the assistant row is tapped.
 */
package com.briretec.consult.component;

import android.view.View;

import com.briretec.client.uitils.PageJumpUtil;

class CustomerServiceClickListener implements View.OnClickListener {

    final ConversationInfoBar infoBar;
    final String url;

    CustomerServiceClickListener(ConversationInfoBar infoBar, String url) {
        this.infoBar = infoBar;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        //跳转内容为后端返回url
        PageJumpUtil.jumpToActivity(infoBar.getContext(), url);
    }
}
