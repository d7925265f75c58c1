/*
 * Handles a navigation event. The first argument is a URL, the optional second is a query string
 * of extra parameters, and the optional third is a query string of tracking parameters. The URL, a
 * login flag and the remaining extras always go to TrackerBridge.track. SpmTracker receives an A/B
 * track call and an exposure call only when the tracking string carries spm.
 */
package com.briretec.dinamicX.event;

import com.briretec.dinamicX.util.ValueParser;
import com.briretec.dinamicX.util.TrackerBridge;
import com.briretec.dinamicX.util.SpmTracker;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面跳转事件
 **/
public class NavigationEventHandler extends DXAbsEventHandler {

    @Override
    public void prepareBindEventWithArgs(Object[] objects, DXRuntimeContext dxRuntimeContext) {
        super.prepareBindEventWithArgs(objects, dxRuntimeContext);
    }

    @Override
    public void handleEvent(DXEvent event, Object[] args, DXRuntimeContext dxRuntimeContext) {
        if (args == null || args.length <= 0) {
            return;
        }
        String url = (String) args[0];
        Map<String, String> extraParams = new HashMap();
        boolean isNeedLogin = false;
        // args[1], need isNeedLogin
        if (args.length >= 2 && args[1] != null) {
            // A needLogin entry is parsed with a false default into isNeedLogin and then removed,
            // so only the other entries are passed on as extras.
            extraParams = ValueParser.parseQuery((String)args[1]);
            if (extraParams != null) {
                isNeedLogin = ValueParser.parseBoolean(extraParams.get("needLogin"), false);
                //  跳转时不在业务参数里添加标识，根据标识直接处理登录即可
                extraParams.remove("needLogin");
            }
        }
        TrackerBridge.track(url, isNeedLogin, extraParams);
        // args[2], need spm track
        if (args.length >= 3 && args[2] != null) {
            Map<String, String> trackParams = ValueParser.parseQuery((String) args[2]);
            // spm, ev_ct and uploadPageParams are read and removed so they travel as separate
            // arguments. position is read but left in the map, so it is sent both as subContentId
            // and inside trackParams.
            if (trackParams.containsKey("spm")) {
                // 跳转spm内联参数支持，不需要传递至页面
                String spm = trackParams.get("spm");
                trackParams.remove("spm");
                String spmCt = trackParams.get("ev_ct");
                trackParams.remove("ev_ct");
                boolean uploadPageParams = ValueParser.parseBoolean(trackParams.get("uploadPageParams"), false);
                trackParams.remove("uploadPageParams");
                String subContentId = "";
                if (trackParams.containsKey("position")) {
                    subContentId = trackParams.get("position");
                }
                SpmTracker.trackAbTrack(trackParams, dxRuntimeContext);
                SpmTracker.trackExposure(spm, spmCt, subContentId, trackParams, uploadPageParams);
            }
        }
    }
}
