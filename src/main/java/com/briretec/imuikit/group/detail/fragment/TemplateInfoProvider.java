/*
 * Tells the container which Mtop API, version and scene name to request for this page's template;
 * the values are fixed strings.
 */
package com.briretec.imuikit.group.detail.fragment;

import com.briretec.ahdxcontainer.view.AHDXCFrameLayout;

class TemplateInfoProvider extends AHDXCFrameLayout.AbsMtopInfoProvider {

    final GroupDetailFragment fragment;

    TemplateInfoProvider(GroupDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getMtopApi() {
        return "mtop.briretec.mobile.app.card.getCommonTemplate";
    }

    @Override
    public String getMtopVersion() {
        return "1.0";
    }

    @Override
    public String getSenceName() {
        return "baseGroupDetail";
    }
}
