// Stand-in for Flutter's DartExecutor (io.flutter.embedding.engine.dart): the messenger of one
// engine. No Dart code runs here: the handlers the host registers are kept by channel name and
// dispatchMethodCall / listen play the part of the Dart side.
package io.flutter.embedding.engine.dart;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DartExecutor implements BinaryMessenger {

    /** What the Dart side would receive from the host. */
    public interface DartListener {
        void onMethodCall(String channel, MethodCall call, MethodChannel.Result result);
    }

    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
    private final Map<String, EventChannel.StreamHandler> streamHandlers = new HashMap<>();
    private final List<DartListener> dartListeners = new ArrayList<>();

    @Override
    public void send(String channel, ByteBuffer message) {
        send(channel, message, null);
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        if (callback != null) {
            callback.reply(null);
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    public boolean hasMethodCallHandler(String channel) {
        return handlers.get(channel) instanceof MethodChannel.IncomingMethodCallHandler;
    }

    /**
     * A call from the Dart side: the channel's handler answers through result; a channel without
     * one answers "not implemented".
     */
    public void dispatchMethodCall(String channel, MethodCall call, MethodChannel.Result result) {
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler instanceof MethodChannel.IncomingMethodCallHandler) {
            ((MethodChannel.IncomingMethodCallHandler) handler).handler.onMethodCall(call, result);
        } else {
            result.notImplemented();
        }
    }

    public void addDartListener(DartListener listener) {
        dartListeners.add(listener);
    }

    public void removeDartListener(DartListener listener) {
        dartListeners.remove(listener);
    }

    /** A call to the Dart side; with no listener it is not implemented. */
    public void sendToDart(String channel, MethodCall call, MethodChannel.Result result) {
        if (dartListeners.isEmpty()) {
            if (result != null) {
                result.notImplemented();
            }
            return;
        }
        for (DartListener listener : new ArrayList<>(dartListeners)) {
            listener.onMethodCall(channel, call, result);
        }
    }

    public void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
        if (handler == null) {
            streamHandlers.remove(channel);
        } else {
            streamHandlers.put(channel, handler);
        }
    }

    /** The Dart side starts listening to an event channel; false when nothing serves it. */
    public boolean listen(String channel, Object arguments, EventChannel.EventSink sink) {
        EventChannel.StreamHandler handler = streamHandlers.get(channel);
        if (handler == null) {
            return false;
        }
        handler.onListen(arguments, sink);
        return true;
    }
}
