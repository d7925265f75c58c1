/*
 * Records in the frame layout that the novice guide has been shown, setting mNoviceGuideShown when
 * the guide reports it is displayed.
 */
package com.briretec.ahdxcontainer.view;

import com.briretec.ahdxcontainer.view.noviceguide.INoviceGuideShowCallBack;

class NoviceGuideCallback implements INoviceGuideShowCallBack{

    final AHDXCFrameLayout frameLayout;

    NoviceGuideCallback(AHDXCFrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    @Override
    public void shown() {
        frameLayout.mNoviceGuideShown = true;
    }
}
