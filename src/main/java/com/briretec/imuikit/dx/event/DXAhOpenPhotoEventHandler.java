/*
 * Handles a DinamicX event by opening JKGalleryActivity on a list of picture URLs. handleEvent
 * expects args[1] to be a JSONArray of objects with a "url" field and args[2] a numeric string
 * giving the starting position. It copies the URLs into a String array, puts both values in intent
 * extras and starts the activity from the runtime context. Any exception, such as an argument of
 * the wrong type, is caught and printed, and the event is dropped.
 */
package com.briretec.imuikit.dx.event;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.ecoupon.gallery.JKGalleryActivity;

/**
 * ahopenphoto := Event(-5168964519361428112)
 */
public class DXAhOpenPhotoEventHandler extends DXAbsEventHandler {
    private static final String TAG = "DXAhOpenPhotoEventHandler";

    public static final long DX_EVENT_AHOPENPHOTO = -5168964519361428112L;

    @Override
    public void prepareBindEventWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
        super.prepareBindEventWithArgs(args, runtimeContext);
    }

    @Override
    public void handleEvent(DXEvent dxEvent, Object[] args, DXRuntimeContext runtimeContext) {

        try {
            if (args.length < 3) {
                Log.d(TAG, "args illegal!! ");
                return;
            }
            JSONArray urlArray = (JSONArray)args[1];
            // Example: "2" opens the gallery at index 2; a non-numeric string throws
            // NumberFormatException, which the catch below absorbs.
            int pos = Integer.parseInt((String)args[2]);

            String[] urls = new String[urlArray.size()];
            for(int i = 0; i < urlArray.size(); i++) {
                JSONObject object = urlArray.getJSONObject(i);
                urls[i] = object.getString("url");
            }

            Intent intent = new Intent();
            intent.putExtra("selvodor_pic_urls", urls);
            intent.putExtra("selvodor_pic_pos", pos);

            Context context = runtimeContext.getContext();
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            intent.setClass(context, JKGalleryActivity.class);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
