/*
 * Handles a banner background change event by picking one entry from a JSON array argument and
 * evaluating a key expression against it. The resulting string is handed to the frame layout as
 * its background image URL, and a result that is not a string is ignored.
 */
package com.briretec.ahdxcontainer.view;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.briretec.dinamicX.api.EventHandler;
import com.briretec.dinamicX.expression.ExpressionParser;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.android.dinamicx.expression.b.d;

class ChangeBannerBgEventHandler implements EventHandler {


    final AHDXCFrameLayout frameLayout;

    ChangeBannerBgEventHandler(AHDXCFrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }


    @Override
    public void handleEvent(@NonNull DXEvent simpleEvent, @Nullable Object[] args, @NonNull DXRuntimeContext dxRuntimeContext) {
        Log.e("AHDXCFrameLayout", "changeTopBannerBgEvent:");

        // At least two arguments are required, with args[0] as the JSON array and args[1] as the
        // expression key; with fewer arguments the event does nothing.
        if (args != null && args.length >= 2) {


            // The index defaults to 0, so an event that is not of type d reads the first array
            // entry. For a d event its field a selects the entry, so a = 2 reads ja.get(2).
            int index = 0;

            if (simpleEvent instanceof d) {
                index = (((d) simpleEvent).a);
            }

            JSONArray ja = (JSONArray) args[0];
            String key = (String) args[1];
            Object value = ExpressionParser.evaluate(ja.get(index), key);

            // A null or non-string result leaves the current background unchanged.
            if(!(value instanceof String)){
                return;
            }

            String imageUrl = (String)value;


            frameLayout.setBgImageUrl(imageUrl);



        }
    }
}
