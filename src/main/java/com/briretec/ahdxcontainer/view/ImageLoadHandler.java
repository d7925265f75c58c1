package com.briretec.ahdxcontainer.view;

import android.graphics.drawable.BitmapDrawable;

import com.taobao.phenix.g.a.b_2;
import com.taobao.phenix.g.a.g;

/**
 * Sets the loaded bitmap as the layout background.
 */
class ImageLoadHandler implements b_2<g>{


    final AHDXCFrameLayout frameLayout;

    ImageLoadHandler(AHDXCFrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    @Override
    public boolean onHappen(g event) {

        if(event == null){
            return false;
        }


        BitmapDrawable drawable = event.a();


        // A null drawable leaves the background unchanged.
        if(drawable != null){

            frameLayout.setBgImageDrawable(drawable);

        }

        return false;
    }
}
