/*
 * Keeps one process-wide set of listeners and passes each message that skips the notification to
 * every non-null listener. Because the set is a HashSet, a listener added twice is held once, and
 * delivery order is unspecified.
 */
package com.taobao.selvodor.push;

import com.taobao.selvodor.push.agoo.AgooMsgParser;
import com.taobao.selvodor.push.agoo.AgooNoPromptListener;

import java.util.HashSet;

public class AgooNoPromptHelper {
    private static HashSet<AgooNoPromptListener> sNoPromptListeners = new HashSet<>();

    public static void sendMsg(final AgooMsgParser.OrignMessage msg) {
        // Listeners must not add or remove listeners during delivery, because changing a HashSet
        // while iterating it throws ConcurrentModificationException.
        for (AgooNoPromptListener l : sNoPromptListeners) {
            if (l != null) {
                l.onSendMessage(msg);
            }
        }
    }

    public static void addListener(AgooNoPromptListener item) {
        sNoPromptListeners.add(item);
    }

    public static void removeListener(AgooNoPromptListener item) {
        sNoPromptListeners.remove(item);
    }
}
