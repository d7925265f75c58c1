package com.briretec.ahdxcontainer.view;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.briretec.dinamicX.api.IEventHandler;
import com.briretec.dinamicX.expression.util.ValueUtil;
import com.taobao.android.dinamicx.aw;
import com.taobao.android.dinamicx.expression.b.b_2;
import com.taobao.android.dinamicx.expression.b.d;

/**
 * Sets the banner background from an image URL chosen by the event's index.
 */
class ChangeBannerBgEventHandler implements IEventHandler {


    final AHDXCFrameLayout frameLayout;

    ChangeBannerBgEventHandler(AHDXCFrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }


    @Override
    public void handleEvent(@NonNull b_2 simpleEvent, @Nullable Object[] args, @NonNull aw dxRuntimeContext) {
        Log.e("AHDXCFrameLayout", "changeTopBannerBgEvent:");

        // Fewer than two args does nothing; args[0] is the array, args[1] the key.
        if (args != null && args.length >= 2) {


            // Defaults to the first element unless the event is a d, then its a field is used.
            int index = 0;

            if (simpleEvent instanceof d) {
                index = (((d) simpleEvent).a);
            }

            JSONArray ja = (JSONArray) args[0];
            String key = (String) args[1];
            Object value = ValueUtil.getValue(ja.get(index), key);

            // A non-string value leaves the background unchanged.
            if(!(value instanceof String)){
                return;
            }

            String imageUrl = (String)value;


            frameLayout.setBgImageUrl(imageUrl);



        }
    }
}
