/*
 * Retry click handler for the state display: any click reloads the container by calling initData,
 * and the clicked view is not used.
 */
package com.briretec.ahdxcontainer.view;

import android.view.View;

import com.briretec.client.view.loading.StateDisplay;

class RetryClickListener implements StateDisplay.OnStateClickListener{

    final AHDXCFrameLayout frameLayout;

    RetryClickListener(AHDXCFrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    @Override
    public void onClick(View view) {
        frameLayout.initData();
    }
}
