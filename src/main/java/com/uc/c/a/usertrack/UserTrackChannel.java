/*
 * Receives user-tracking calls from Flutter on the "uc.flutter.io/userTrack" method channel. Most
 * methods are routed to a host-supplied listener, while recordUserTrackProtocol goes straight to
 * the UserTrack and ActivityStack APIs. Each handled call replies with a map holding "success" or
 * "fail", and unknown method names or protocol types get notImplemented. Listener-routed methods
 * still report success when no listener is set, so with the Registrar variant, which passes null,
 * those events are dropped without error.
 */
package com.uc.c.a.usertrack;

import android.app.Activity;
import android.text.TextUtils;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.track.UserTrack;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.HashMap;
import java.util.Map;

// 日志服务
public class UserTrackChannel implements MethodChannel.MethodCallHandler {

    /**
     * Host callbacks for the listener-routed methods. Arguments arrive exactly as read from the
     * call, so any String or map may be null.
     */
    public interface UserTrackListener {

        void commitUserTrack(String type, int eventId, String pageName, String comName,
                             String arg1, String arg2, String arg3, Map<String, String> params);

        void customAdvance(String pageName, final int eventId, String arg1, String arg2,
                           String arg3, Map<String, String> params);

        void onPageAppear(final String pageName, final Map<String, String> params);

        void onPageDisappear();

        void updateNextPageUtParam(String jsonStr);

        void updatePageUtParam(Object pagePointer, String jsonStr);

    }

    /**
     * Null when registered through registerWith(Registrar). Every use is guarded by a null check,
     * so calls then do nothing but reply.
     */
    private UserTrackListener listener;

    /**
     * The handler gets no listener, so only recordUserTrackProtocol has any effect through this
     * registration.
     */
    public static void registerWith(PluginRegistry.Registrar registrar) {
        final MethodChannel channel = new MethodChannel(registrar.messenger(), "uc.flutter.io/userTrack");
        final UserTrackChannel instance = new UserTrackChannel(null);
        channel.setMethodCallHandler(instance);
    }

    /**
     * Neither the channel nor the handler is stored here; each call creates a fresh pair bound to
     * the messenger.
     */
    public static void registerWith(BinaryMessenger messenger, UserTrackListener listener) {
        final MethodChannel channel = new MethodChannel(messenger, "uc.flutter.io/userTrack");
        final UserTrackChannel instance = new UserTrackChannel(listener);
        channel.setMethodCallHandler(instance);
    }

    /**
     * Private, so instances come only from the registerWith methods.
     */
    private UserTrackChannel(UserTrackListener listener) {
        this.listener = listener;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (call.method.equals("commitut")) {
            String type = call.argument("type");
            // eventId defaults to -1 when the caller omits it. A present value is unboxed to int,
            // so it must be a non-null integer.
            int eventId = -1;
            if (call.hasArgument("eventId")) {
                eventId = call.argument("eventId");
            }
            String pageName = call.argument("pageName");
            String comName = call.argument("comName");
            String arg1 = call.argument("arg1");
            String arg2 = call.argument("arg2");
            String arg3 = call.argument("arg3");
            // Unchecked cast of whatever map the caller sent.
            Map<String, String> params = call.argument("params");
            if (listener != null) {
                listener.commitUserTrack(type, eventId, pageName, comName, arg1, arg2, arg3, params);
            }

            // Replies {success: 1} whether or not a listener received the event.
            result.success(resultMap(true, 1));
            return;
        } else if (call.method.equals("customAdvance")) {
            String pageName = call.argument("pageName");
            int eventId = -1;
            if (call.hasArgument("eventId")) {
                eventId = call.argument("eventId");
            }
            String arg1 = call.argument("arg1");
            String utCexcontent = call.argument("arg2");
            String utSclick = call.argument("arg3");
            Map<String, String> args = call.argument("params");
            if (listener != null) {
                listener.customAdvance(pageName, eventId, arg1, utCexcontent, utSclick, args);
            }
            result.success(resultMap(true, 1));
            return;
        } else if (call.method.equals("pageAppear")) {
            String pageName = call.argument("pageName");
            if (listener != null) {
                // Page properties are not read from the call; null is passed in their place.
                listener.onPageAppear(pageName, null);
            }
            result.success(resultMap(true, 1));
        } else if (call.method.equals("pageDisAppear")) {
            if (listener != null) {
                listener.onPageDisappear();
            }
            result.success(resultMap(true, 1));
        } else if (call.method.equals("updatePageUtparam")) {
            String utParamJson = call.argument("utParamJson");
            if (listener != null) {
                // This handler instance is passed as the page pointer, so the listener receives
                // the same object for every call on this channel rather than a per-page value.
                listener.updatePageUtParam(this, utParamJson);
            }
            result.success(resultMap(true, 1));
        } else if (call.method.equals("updateNextPageUtparam")) {
            String utParamJson = call.argument("utParamJson");
            if (listener != null) {
                listener.updateNextPageUtParam(utParamJson);
            }
            result.success(resultMap(true, 1));
        } else if (call.method.equals("recordUserTrackProtocol")) {
            String type = call.argument("type");
            int eventId = -1;
            if (call.hasArgument("eventId")) {
                eventId = call.argument("eventId");
            }
            String spmCnt = call.argument("spm-cnt");
            String evCt = call.argument("ev_ct");
            Map<String, String> params = call.argument("params");
            String pageName = call.argument("pageName");
            String arg1 = call.argument("arg1");
            String arg2 = call.argument("arg2");
            String arg3 = call.argument("arg3");
            // dispatchProtocol sends the reply itself, hence the early return without a result
            // here.
            dispatchProtocol(type, eventId, spmCnt, evCt, params, pageName, arg1, arg2, arg3, result);
            return;
        } else {
            // Unknown method names get notImplemented rather than a fail map.
            result.notImplemented();
        }
    }

    /**
     * Puts value under "success" or "fail". For example, resultMap(false, -1) gives {fail: -1},
     * the reply for an empty protocol type.
     */
    protected HashMap<String, Object> resultMap(boolean success, Object value) {
        HashMap<String, Object> resultMap = new HashMap<>();
        if (success)
            resultMap.put("success", value);
        else
            resultMap.put("fail", value);
        return resultMap;
    }

    private void dispatchProtocol(String type, int eventId, String spmCnt, String evCt, Map<String, String> params, String pageName, String arg1, String arg2, String arg3, MethodChannel.Result result) {
        // A null or empty type is answered with {fail: -1}, not notImplemented.
        if (TextUtils.isEmpty(type)) {
            result.success(resultMap(false, -1));
            return;
        }
        int methodType;
        // Two steps: this switch maps the protocol name to a number, and the next switch
        // dispatches on that number. For example, "viewClickedProtocol" becomes 0 and calls
        // UserTrack.trackEvent with spm-cnt, ev_ct and params. An unrecognised name becomes -1.
        switch (type) {
            case "customProtocol":
                methodType = 2;
                break;
            case "viewClickedProtocol":
                methodType = 0;
                break;
            case "viewExposuredCustomProtocol":
                methodType = 1;
                break;
            case "pageAppearProtocol":
                methodType = 3;
                break;
            case "pageDisAppearProtocol":
                methodType = 4;
                break;
            case "updatePagePropertiesProtocol":
                methodType = 5;
                break;
            default:
                methodType = -1;
                break;
        }
        switch (methodType) {
            // Click and exposure protocols use only spm-cnt, ev_ct and params; pageName, eventId
            // and arg1 to arg3 are ignored.
            case 0:
            {
                UserTrack.trackEvent(spmCnt, evCt, params);
                result.success(resultMap(true,1));
            }
                break;
            case 1:
            {
                UserTrack.trackCustomExposure(spmCnt, evCt, params);
                result.success(resultMap(true,1));
            }
                break;
            case 2:
            {
                // The custom protocol is the only branch that uses pageName, eventId and arg1 to
                // arg3. It ignores spm-cnt and ev_ct.
                UserTrack.trackCustomEvent(pageName, eventId, arg1, arg2, arg3, params);
                result.success(resultMap(true,1));
            }
                break;
            case 3:
            {
                // The page protocols act on whichever activity is on top of ActivityStack at call
                // time, not on a page named by the caller.
                Activity activity = ActivityStack.getInstance().getTopActivity();
                UserTrack.enterPage(activity, spmCnt, evCt, params);
                result.success(resultMap(true,1));
            }
                break;
            case 4:
            {
                Activity activity = ActivityStack.getInstance().getTopActivity();
                UserTrack.leavePage(activity);
                result.success(resultMap(true,1));
            }
                break;
            case 5:
            {
                Activity activity = ActivityStack.getInstance().getTopActivity();
                UserTrack.updatePageProperties(activity, params);
                result.success(resultMap(true,1));
            }
                break;
            // Reached only for methodType -1, that is, a type string not listed above.
            default:
                result.notImplemented();
                break;
        }
    }
}
