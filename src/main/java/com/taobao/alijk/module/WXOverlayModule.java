/*
 * show reads a colour and an x, y, w, h rectangle from the argument object and passes them to
 * showFrame, and hide calls hidFrame. When $ipChange is set, every method forwards its call to
 * ipc$dispatch instead of running its body.
 */
package com.taobao.alijk.module;

import android.graphics.Color;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.SelvodorWeexActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.Destroyable;
import com.taobao.weex.common.WXModule;

/**
 * Weex module that draws or removes a coloured frame on an SelvodorWeexActivity. Any other context is
 * ignored.
 */
public class WXOverlayModule extends WXModule implements Destroyable{
    public static transient IpChange $ipChange;

    @JSMethod
    public void show(JSONObject data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("show.(Lcom/alibaba/fastjson/JSONObject;)V",new Object[]{this, data});
            return;
        }
        try {
            if(mWXSDKInstance.getContext() instanceof SelvodorWeexActivity){
                SelvodorWeexActivity activity = (SelvodorWeexActivity) mWXSDKInstance.getContext();
                // The default colour applies when "color" is missing or empty. A string
                // Color.parseColor rejects throws IllegalArgumentException, which the catch
                // absorbs, so no frame is shown.
                int color = Color.parseColor("#CC3A3A3A");
                String desColor = data.getString("color");
                if(!TextUtils.isEmpty(desColor)) {
                    color = Color.parseColor(desColor);
                }
                // getIntValue gives 0 for missing keys, so {"color":"#FF0000"} alone calls
                // showFrame with 0, 0, 0, 0.
                int x = data.getIntValue("x");
                int y = data.getIntValue("y");
                int w = data.getIntValue("w");
                int h = data.getIntValue("h");
                activity.showFrame(color,x,y,w,h);
            }
        }catch (Exception e){
            // A null data object also ends here, through the NullPointerException from
            // data.getString, once the context check has passed.
            e.printStackTrace();
        }
    }

    @JSMethod
    public void hide() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("hide.()V",new Object[]{this});
            return;
        }
        // hide takes no arguments and has no try block, so any exception from hidFrame reaches the
        // caller.
        if(mWXSDKInstance.getContext() instanceof SelvodorWeexActivity){
            SelvodorWeexActivity activity = (SelvodorWeexActivity) mWXSDKInstance.getContext();
            activity.hidFrame();
        }
    }

    @Override
    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("destroy.()V",new Object[]{this});
        }
    }
}
