/*
 * Maps a message list to the messages' idString values in order; a null list gives an empty list.
 */
package com.briretec.him.convert;

import com.briretec.him.db.model.HIMMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageIds {
    public static List<String> toIdStrings(List<HIMMessage> msgs) {
        List<String> ids = new ArrayList<>();
        if (msgs != null) {
            for (HIMMessage msg : msgs) {
                ids.add(msg.idString());
            }
        }

        return ids;
    }
}
