/*
 * Forwards incoming push messages to Flutter as "agooPushEvent" events. When
 * OPEN_FLUTTER_AGOO_PUSH_EVENT is true, registerListener adds one listener to the push
 * notification helper and one to the no-prompt helper, then creates a handler on the main looper.
 * Both listeners pass the raw message text to sendFlutterEvent. sendFlutterEvent wraps the text as
 * {"data": text} and posts a send through FlutterBoost's channel to the main thread.
 * sendFlutterEvent dereferences mainThreadHandler, which only registerListener assigns, so
 * registerListener must run before any message is forwarded.
 */
package com.taobao.selvodor.bridge.event;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.idlefish.flutterboost.FlutterBoost;
import com.taobao.selvodor.push.AgooNoPromptHelper;
import com.taobao.selvodor.push.PushApiOutData;
import com.taobao.selvodor.push.PushNotificationHelper;
import com.taobao.selvodor.push.agoo.AgooMsgParser;
import com.taobao.selvodor.push.agoo.AgooNoPromptListener;
import com.taobao.selvodor.push.agoo.AgooPushListener;

import java.util.HashMap;
import java.util.Map;

public class AgooPushEvent {
    public static transient IpChange $ipChange;

    private static final String TAG = "AgooPushEvent";

    //是否开启订阅
    public static boolean OPEN_FLUTTER_AGOO_PUSH_EVENT = true;
    //flutter所监听的事件名
    public static String AGOO_PUSH_EVENT_NAME = "agooPushEvent";

    //测试数据 android
    public static final String TEST_ANDROID = "{\"exts\":{\"buttonUrl\":\"https://www.taobao.com\",\"customize\":\"https://www.taobao.com\"},\"text\":\"小明我是消息内容\",\"title\":\"小明消息标题\",\"url\":\"https://docs.example/alijktech/yhty/hrez3b#Db57R\"}";
    //测试数据  iOS
    public static final String TEST_IOS = "{\"aps\":{\"badge\":1,\"sound\":\"default\",\"category\":\"category_value\",\"mutable-content\":\"mutable-content_value\",\"alert\":{\"body\":\"body_value\",\"title\":\"title_value\"}},\"exts\":{\"buttonUrl\":\"https://www.taobao.com\",\"customize\":\"https://www.taobao.com\"},\"url\":\"https://www.taobao.com\"}";

    /**
     * Main-looper handler. Sends are posted here so the FlutterBoost channel is used on the main
     * thread, whatever thread a listener fires on.
     */
    public static Handler mainThreadHandler;

    private static AgooPushListener agooPushListener = new AgooPushListener() {
        public static transient IpChange $ipChange;
        @Override
        public void onPushMessage(PushApiOutData pushApiOutData) {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("onPushMessage.(Lcom/taobao/selvodor/push/PushApiOutData;)V", new Object[]{this, pushApiOutData});
                return;
            }

            // Forwards getOriginContent, the message content as delivered to the listener.
            String pushContent = pushApiOutData.getOriginContent();
            sendFlutterEvent(pushContent);
        }
    };

    private static AgooNoPromptListener agooNoPromptListener = new AgooNoPromptListener() {
        public static transient IpChange $ipChange;
        @Override
        public void onSendMessage(AgooMsgParser.OrignMessage message) {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("onSendMessage.(Lcom/taobao/selvodor/push/agoo/AgooMsgParser$OrignMessage;)V", new Object[]{this, message});
                return;
            }

            // Forwards messages from the no-prompt source the same way, so both sources reach
            // Flutter under one event name with the same payload shape.
            String pushContent = message.content;
            sendFlutterEvent(pushContent);
        }
    };

    private static void sendFlutterEvent(final String pushContent) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("sendFlutterEvent.(Ljava/lang/String;)V", new Object[]{pushContent});
            return;
        }

        // The map is built on the calling thread, and only the posted Runnable reads it
        // afterwards.
        final Map<String, Object> outDataMap = new HashMap<>();
        outDataMap.put("data", pushContent);
        mainThreadHandler.post( new Runnable() {
            public static transient IpChange $ipChange;
            @Override
            public void run() {
                if ($ipChange != null) {
                    $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                FlutterBoost.instance().channel().sendEvent(AGOO_PUSH_EVENT_NAME, outDataMap);
                Log.d(TAG,"onPushMessage send done");
            }
        } );
    }

    public static void registerListener() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("registerListener.()V", new Object[]{});
            return;
        }

        if (OPEN_FLUTTER_AGOO_PUSH_EVENT) {
            PushNotificationHelper.addAgooPushListener(agooPushListener);
            AgooNoPromptHelper.addListener(agooNoPromptListener);

            mainThreadHandler = new Handler(Looper.getMainLooper());
        }
    }
}
