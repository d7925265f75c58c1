/*
 * Receives successful image loads and applies the loaded bitmap drawable as the frame layout's
 * background.
 */
package com.briretec.ahdxcontainer.view;

import android.graphics.drawable.BitmapDrawable;

import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

class ImageLoadHandler implements IPhenixListener<SuccPhenixEvent>{


    final AHDXCFrameLayout frameLayout;

    ImageLoadHandler(AHDXCFrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    @Override
    public boolean onHappen(SuccPhenixEvent event) {

        if(event == null){
            return false;
        }


        BitmapDrawable drawable = event.getDrawable();


        if(drawable != null){

            frameLayout.setBgImageDrawable(drawable);

        }

        // False is returned on every path, including a null event or a null drawable.
        return false;
    }
}
