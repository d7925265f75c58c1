/*
 * Applies view-level effects from a template event, acting on the runtime context's view. The
 * first argument is a query string of tracking parameters; when it carries spm, it triggers a view
 * exposure through SpmTracker. The optional second argument is a query string whose clipsToBounds
 * entry sets clip-children on a view group and on its direct child view groups. Any exception from
 * either step is caught and printed.
 */
package com.briretec.dinamicX.event;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.briretec.dinamicX.util.ValueParser;
import com.briretec.dinamicX.util.SpmTracker;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import java.util.Map;

/**
 * DXEngine View相关事件
 * 参数格式为：('spmTrackParams', 'clipChildren')
 **/
public class ViewEventHandler extends DXAbsEventHandler {

    @Override
    public void prepareBindEventWithArgs(Object[] objects, DXRuntimeContext dxRuntimeContext) {
        super.prepareBindEventWithArgs(objects, dxRuntimeContext);
    }

    @Override
    public void handleEvent(DXEvent event, Object[] args, DXRuntimeContext dxRuntimeContext) {
        if (args == null || args.length <= 0) {
            return;
        }
        try {
            // spmParams
            String spmParamsArg = (String) args[0];
            applyTrackParams(dxRuntimeContext, spmParamsArg);

            // Tracking runs before this check, so a call with one argument still reports exposure
            // but leaves clipping untouched.
            if (args.length < 2) { // 无ClipChildren信息
                return;
            }
            // clipChildren 子控件的属性
            String clipChildrenArg = (String) args[1];
            applyClipChildren(dxRuntimeContext, clipChildrenArg);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private View resolveView(DXRuntimeContext context) {
        if (context == null) { return null; }
        return context.u();
    }

    private void applyTrackParams(DXRuntimeContext context, String trackRaw) {
        if (TextUtils.isEmpty(trackRaw)) { return; }
        Map<String, String> trackParams = ValueParser.parseQuery(trackRaw);
        // Empty or unparsable tracking input, a missing view, or a map without spm all end the
        // method without tracking.
        if (trackParams == null || trackParams.isEmpty()) { return; }
        View parent = resolveView(context);
        if (parent == null) { return; }
        if (trackParams.containsKey("spm")) {
            String spm = trackParams.get("spm");
            trackParams.remove("spm");
            String spmCt = trackParams.get("ev_ct");
            trackParams.remove("ev_ct");
            String notUploadPageParams = trackParams.get("uploadPageParams");
            boolean uploadPageParams = ValueParser.parseBoolean(notUploadPageParams, false);
            trackParams.remove("uploadPageParams");
            // position is read as subContentId but stays in trackParams. spm, ev_ct and
            // uploadPageParams are removed before the map is handed to the tracker.
            String subContentId = "";
            if (trackParams.containsKey("position")) {
                subContentId = trackParams.get("position");
            }
            SpmTracker.trackViewExposure(spm, parent, spmCt, subContentId, trackParams, uploadPageParams);
        }
    }

    private void applyClipChildren(DXRuntimeContext context, String cliChildrenRaw) {
        Map<String, String> childrenParams = ValueParser.parseQuery(cliChildrenRaw);
        if (childrenParams == null || childrenParams.size() <= 0) {
            return;
        }
        // Without a clipsToBounds key nothing changes. When the key is present, its value is
        // parsed with true passed as the parseBoolean default.
        if (!childrenParams.containsKey("clipsToBounds")) {
            return;
        }
        boolean clipsToBoundsVal = ValueParser.parseBoolean(childrenParams.get("clipsToBounds"), true);

        View parent = context.u();
        if (!(parent instanceof ViewGroup)) { // 必须为ViewGroup
            return;
        }
        ViewGroup viewGroup = (ViewGroup)parent;
        viewGroup.setClipChildren(clipsToBoundsVal);
        // Only the view group and its immediate children are updated; deeper descendants keep
        // their own setting. For example, clipsToBounds=false on a group holding a TextView and a
        // FrameLayout changes the group and the FrameLayout only.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                ((ViewGroup)viewGroup.getChildAt(i)).setClipChildren(clipsToBoundsVal);
            }
        }
    }
}
