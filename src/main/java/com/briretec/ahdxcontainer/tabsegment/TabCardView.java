/*
 * Card view used for each tab; its engine identifier comes from the owner, which is sceneType plus
 * "_TabView", so all tab cards share one engine.
 */
package com.briretec.ahdxcontainer.tabsegment;

import android.content.Context;

import com.briretec.ahdxcontainer.card.AHDXBaseCardView;

class TabCardView extends AHDXBaseCardView {

    final TabSegmentWidget owner;

    TabCardView(TabSegmentWidget owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public String getEngineIdentifier() {
        return owner.getTabViewIdentifier();
    }
}
