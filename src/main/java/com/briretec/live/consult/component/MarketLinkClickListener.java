/*
 * Handles a click on a GroupCardComponent's card by reading the component's shared fields. The
 * guards run in order: card not shown, watcher in a meeting, missing group link, then ConfigFlag
 * disabled. Only when all of them pass does it open the link through the component's openRoute and
 * report the click.
 */
package com.briretec.live.consult.component;

import android.text.TextUtils;
import android.view.View;

import com.briretec.client.livebase.scene.AHLiveSceneState;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.service.spi.ConfigFlag;
import com.briretec.client.uitils.MessageUtils;
import com.taobao.diandian.util.LogFacade;

class MarketLinkClickListener implements View.OnClickListener {
    final GroupCardComponent component;

    MarketLinkClickListener(GroupCardComponent component) {
        this.component = component;
    }

    @Override
    public void onClick(View v) {
        if (!component.showCard) {
            return;
        }
        // While in a co-hosting call the user gets a toast asking them to end the call first, and
        // no route opens.
        if (AHLiveSceneState.STATE_WATCHER_MEETING == component.sceneState) {
            MessageUtils.showToast(component.context, "请结束连麦后再查看");
            return;
        }
        // A null group or an empty link stops the click, with only a warning logged.
        if(component.mutualGroup == null || TextUtils.isEmpty(component.mutualGroup.link)){
            LogFacade.warn(GroupCardComponent.TAG, "show|requestPermissionOnlyOnce|callback|group.link is null");
            return;
        }
        // When the ConfigFlag service reports disabled, the click stops here, so neither openRoute
        // nor reportGroupClick runs.
        if(!ServiceRegistry.getInstance().get(ConfigFlag.class).isEnabled()){
            ServiceRegistry.getInstance().get(ConfigFlag.class);
            final PermissionCallback permissionCallback = new PermissionCallback(this);
            return;
        }
        // The report comes after openRoute, so only clicks that actually reach the route are
        // counted.
        component.openRoute(component.context , component.mutualGroup.link);
        component.reportGroupClick();
    }
}
