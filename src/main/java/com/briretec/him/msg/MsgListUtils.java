/*
 * Stateless helpers shared by the message sync code; each works only on its arguments and leaves
 * input lists unmodified.
 */
package com.briretec.him.msg;

import android.text.TextUtils;

import com.briretec.im.model.AHIMMsgSendMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgListUtils {
    /**
     * Returns a new list in reverse order and leaves source unchanged; an empty source gives an
     * empty list.
     */
    public static <T> ArrayList<T> reverseCopy(ArrayList<T> source) {
        ArrayList<T> copy = new ArrayList<>();
        for (int i = source.size() - 1; i >= 0; i--) {
            copy.add(source.get(i));
        }
        return copy;
    }

    /**
     * Keeps one event per mid, the one with the greatest eventTime, placed where that mid first
     * appeared; events with an empty mid or a null time are dropped. On equal times the earlier
     * event stays. Example: (a,5), (b,3), (a,9) gives (a,9), (b,3).
     */
    public static <T extends MsgEvent> List<T> filterLatestByMid(List<T> events) {
        List<T> filteredList = new ArrayList<>();

        for (T event : events) {
            if (!TextUtils.isEmpty(event.getMid())) {
                if (event.getEventTime() != null) {
                    boolean found = false;
                    for (int i = 0; i < filteredList.size(); i++) {
                        T existingEvent = filteredList.get(i);
                        if (event.getMid().equals(existingEvent.getMid())) {
                            if (event.getEventTime() > existingEvent.getEventTime()) {
                                filteredList.set(i, event);
                            }
                            found = true;
                            break;
                        }
                    }

                    if (!found) {
                        filteredList.add(event);
                    }
                }
            }
        }
        return filteredList;
    }

    public static String typeToKey(int objectType) {
        // Only 40101 and 40104 share the lastStatusTime key; any other type is keyed by its own
        // number as text.
        return (objectType == 40101 || objectType == 40104) ? "lastStatusTime" : String.valueOf(objectType);
    }

    public static boolean isUnilateralWithReceivers(AHIMMsgSendMessage message) {
        return (message.unilateralMsg == 0 || message.receivers == null || message.receivers.size() <= 0) ? false : true;
    }
}
