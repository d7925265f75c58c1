/*
 * Turns a Flutter call carrying a comma-separated list of page names into close events posted on
 * the default EventBus. A non-empty name counts as a Flutter page when it starts with
 * Util.FLUTTER_PATH and is longer than the prefix length. Such a name becomes a
 * CloseFlutterPageEvent, with the prefix cut off. Every other non-empty name becomes a
 * CloseNativePageEvent. The Result passed in is returned without any reply being sent on it.
 */
package com.taobao.selvodor.bridge.executor;

import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.helper.CloseFlutterPageEvent;
import com.taobao.selvodor.helper.CloseNativePageEvent;
import com.taobao.selvodor.reslocator.Util;

import de.greenrobot.event.EventBus;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

import mtopsdk.common.util.StringUtils;

public class AKClosePageExecutor implements IPluginExecutor {
    /**
     * When set, execute passes the call and its arguments to this object's ipc$dispatch and
     * returns that value instead of running its own body.
     */
    public static transient IpChange $ipChange;
    /**
     * length of the prefix in front of the flutter route name
     */
    private static int FLUTTER_PAGE_PREFIX_LEN = 8;
    @Override
    public MethodChannel.Result execute(MethodCall methodCall, MethodChannel.Result result) {
        IpChange change = $ipChange;
        if (change != null) {
            return (MethodChannel.Result) change.ipc$dispatch("execute.(Lio/flutter/plugin/common/MethodCall;Lio/flutter/plugin/common/MethodChannel$Result;)Lio/flutter/plugin/common/MethodChannel$Result;",
                    new Object[]{this, methodCall, result});
        }

        // The arguments must be a Map; a missing key gives null, which the empty check below
        // skips.
        String closePageNamesStr = (String)((Map)methodCall.arguments()).get("closePageNames");
        Log.d(IPluginExecutor.PLUGIN_TAG,"ClosePage pageNames: "+closePageNamesStr);
        if(!StringUtils.isEmpty(closePageNamesStr)){
            // Names are not trimmed, so "a, b" yields " b" with a leading space; empty pieces such
            // as the one in "a,,b" are dropped by the check inside the loop.
            String[] arrPageNames = closePageNamesStr.split(",");
            if(arrPageNames!=null && arrPageNames.length>0){
                for(String pageName:arrPageNames){
                    if(!TextUtils.isEmpty(pageName)){

                        /**
                         * a page name starting with the flutter path
                         * is a flutter page
                         */
                        if(pageName.startsWith(Util.FLUTTER_PATH) && pageName.length() > AKClosePageExecutor.FLUTTER_PAGE_PREFIX_LEN){
                            // The prefix is cut by the fixed count of 8 characters, e.g. a
                            // 12-character name gives the 4-character route from index 8 to the
                            // end.
                            String flutterRouteName = pageName.substring(AKClosePageExecutor.FLUTTER_PAGE_PREFIX_LEN, pageName.length());

                            Log.d(IPluginExecutor.PLUGIN_TAG,"ClosePage flutterRouteName: "+flutterRouteName);
                            EventBus.getDefault().post(new CloseFlutterPageEvent(flutterRouteName));
                        }else{
                            //otherwise it is a native page
                            EventBus.getDefault().post(new CloseNativePageEvent(pageName));
                        }

                    }
                }
            }
        }
        // No success or error is sent on result here.
        return result;
    }
}
