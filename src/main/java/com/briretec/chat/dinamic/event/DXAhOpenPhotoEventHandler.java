/*
 * Opens the gallery screen for an image tapped in a DinamicX template. handleEvent needs at least
 * three args: args[1] is a JSON array of objects with a url field, and args[2] is the start index
 * as a string. It copies the URLs into an array, adds them and the index as Intent extras, and
 * starts the gallery activity from the runtime context. Any exception, such as a wrong arg type or
 * a non-numeric index, is printed, and the tap does nothing.
 */
package com.briretec.chat.dinamic.event;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.ecoupon.gallery.JKGalleryActivity;

public class DXAhOpenPhotoEventHandler extends DXAbsEventHandler {



    private static final String TAG = "DXAhOpenPhotoEventHandler";



    @Override

    public void prepareBindEventWithArgs(Object[] args, DXRuntimeContext dxRuntimeContext) {

        super.prepareBindEventWithArgs(args, dxRuntimeContext);

    }



    @Override

    public void handleEvent(DXEvent dxEvent, Object[] args, DXRuntimeContext dxRuntimeContext) {

        try {

            if (args.length < 3) {

                Log.d(TAG, "args illegal!! ");

                return;

            }

            JSONArray images = (JSONArray) args[1];

            int index = Integer.parseInt((String) args[2]);

            // The array keeps the JSON order, so the index is a position in it, e.g. three images
            // with index "1" open on the second.
            String[] url = new String[images.size()];

            for (int i = 0; i < images.size(); i++) {

                JSONObject item = images.getJSONObject(i);

                url[i] = item.getString("url");

            }



            Intent intent = new Intent();

            intent.putExtra("selvodor_pic_urls", url);

            intent.putExtra("selvodor_pic_pos", index);



            Context context = dxRuntimeContext.getContext();

            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, or
            // Android throws.
            if (!(context instanceof Activity)) {

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            }



            intent.setClass(context, JKGalleryActivity.class);

            context.startActivity(intent);



        } catch (Exception e) {

            e.printStackTrace();

        }



    }



    public static final long DX_EVENT_AHOPENPHOTO = -5168964519361428112L;

}
