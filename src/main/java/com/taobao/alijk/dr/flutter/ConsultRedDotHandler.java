/*
 * Forwards the contacts-list red-dot counts to Flutter while the Flutter page is visible. The page
 * reports its lifecycle through execute. On appear the handler subscribes to
 * ContactsListController and asks it for a refresh, and on disappear it unsubscribes. Count
 * changes arrive through onRedDotNumChangeListener and are sent to Flutter by a RedDotEventTask
 * posted to the main thread.
 */
package com.taobao.alijk.dr.flutter;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.taobao.selvodor.dr.business.out.RedDotNumOutData;
import com.taobao.alijk.dr.db.business.ContactsListController;
import com.taobao.selvodor.plugin.PluginExecutor;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class ConsultRedDotHandler  implements ContactsListController.OnRedDotNumChangeListener, PluginExecutor {

    /**
     * RedDotEventTask sends its event under this name, so the Dart listener must use the same
     * string.
     */
    static String consultUnreadEventName = "consultUnreadChangeFlutterEvent";

    private ContactsListController contactsController;
    private Handler mainHandler;

    public ConsultRedDotHandler() {
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public MethodChannel.Result execute(MethodCall methodCall, MethodChannel.Result flutterResult) {

        // The controller is fetched on the first call and then kept, so add and remove act on the
        // same controller.
        if (contactsController == null) {
            contactsController = ContactsListController.getInstance();
        }

        Map<String, Object> params = (Map<String, Object>) methodCall.arguments();
        String lifeCycle = (String) params.get("lifeCycle");
        Log.d("consultUnreadChange","lifeCycle: "+lifeCycle);
        if ("appear".equals(lifeCycle)) {
            contactsController.addOnRedDotNumChangeListener(this);
            // Requesting a refresh right after subscribing gives the newly visible page current
            // counts without waiting for the next change.
            contactsController.requestQuestionTotalAndContactsChange();
        } else if ("disappear".equals(lifeCycle)) {
            contactsController.removeOnRedDotNumChangeListener(this);
        }

        // Every lifeCycle value, including an unknown one or null, still gets this success reply.
        // Only "appear" and "disappear" change the subscription.
        Map<String, Object> objectObjectHashMap = new HashMap<>();
        objectObjectHashMap.put("result", "success");
        flutterResult.success(objectObjectHashMap);
        return flutterResult;
    }

    @Override
    public void onRedDotNumChangeListener(RedDotNumOutData data) {
        Log.d("consultUnreadChange","onRedDotNumChangeListener: "+data);
        if (data != null) {
            Log.d("consultUnreadChange","onRedDotNumChangeListener unreadCountTotal: "+data.toString());
            // Posting to the main looper runs the send on the main thread, whatever thread called
            // the listener, because Flutter platform messages go out from the main thread. Null
            // data is dropped and no event is sent.
            mainHandler.post(new RedDotEventTask(this,data));
        }
    }
}
