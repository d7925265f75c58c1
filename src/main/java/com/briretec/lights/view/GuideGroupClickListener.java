/*
 * On click, opens the message page for the guide group view's conversation. It appends that view's
 * conversationId, read at click time, to a fixed page route and passes the route to PageJumpUtil
 * with the stored context.
 */
package com.briretec.lights.view;

import android.content.Context;
import android.view.View;

import com.briretec.client.uitils.PageJumpUtil;

class GuideGroupClickListener implements View.OnClickListener {
    final LightsGuideGroupView guideGroupView;
    final Context context;

    GuideGroupClickListener(LightsGuideGroupView guideGroupView, Context context) {
        this.guideGroupView = guideGroupView;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        String url = "alihosp://page.alihosp/native/lights/message?conversationId=" + guideGroupView.conversationId;
        PageJumpUtil.jumpToActivity(context, url);
    }
}
