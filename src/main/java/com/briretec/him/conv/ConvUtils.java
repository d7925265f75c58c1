/*
 * Gathers list helpers shared by the conversation sync handlers: matching cids against loaded
 * conversations, filtering out cids already present, cutting an event batch to the newest event
 * per cid, and picking the status-time key for a sync type. Every lookup is a nested linear scan,
 * so its cost grows with the product of the two list sizes.
 */
package com.briretec.him.conv;

import android.text.TextUtils;

import com.briretec.him.convert.ConvertUtil;
import com.briretec.him.db.model.HIMConversation;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMConversation;

import java.util.ArrayList;
import java.util.List;

public class ConvUtils {

    /**
     * Each cid string is parsed and matched on both cid and domain. Results follow the order of
     * cids, and if the pool holds several matches for one cid, each of them is added.
     */
    public static ArrayList<AHIMConversation> findConversations(List<String> cids,
                                                                List<AHIMConversation> pool) {
        ArrayList<AHIMConversation> con = new ArrayList<>();
        for (String cidStr : cids) {
            AHIMCid cid = ConvertUtil.parseCid(cidStr);
            for (AHIMConversation temp : pool) {
                if (cid.cid.equals(temp.cid) && cid.domain.equals(temp.domain)) {
                    con.add(temp);
                }
            }
        }
        return con;
    }

    /**
     * Keeps, in input order, the cids that no HIMConversation has as its cid. Duplicate inputs
     * stay duplicated; for example, [a, b, a] checked against a list holding b gives [a, a].
     */
    public static List<String> excludeExisting(List<String> cids,
                                               List<HIMConversation> con) {
        List<String> remain = new ArrayList<>();
        for (String input: cids) {
            boolean inputCidExisting = false;
            for (HIMConversation converted : con) {
                if (input.equals(converted.cid)) {
                    inputCidExisting = true;
                    break;
                }
            }
            if (!inputCidExisting) {
                remain.add(input);
            }
        }
        return remain;
    }

    /**
     * A linear scan on exact cid equality; cid must be non-null.
     */
    public static boolean containsCid(String cid, List<HIMConversation> list) {
        boolean found = false;
        for (HIMConversation existing : list) {
            if (cid.equals(existing.cid)) {
                found = true;
                break;
            }
        }
        return found;
    }

    // keeps only the latest event per cid, skipping events without cid or time
    public static <T extends ConversationEvent> List<T> dedupeByCid(List<T> data) {
        List<T> dataToProcess = new ArrayList<>();
        for (T eventModel : data) {
            if (TextUtils.isEmpty(eventModel.getCid()) || eventModel.getEventTime() == null) {
                continue;
            }
            boolean contains = false;
            for (int i = 0; i < dataToProcess.size(); i++) {
                ConversationEvent exist = dataToProcess.get(i);
                if (eventModel.getCid().equals(exist.getCid())) {
                    contains = true;
                    // Only a strictly newer event wins, and it takes the old slot, so the output
                    // order follows each cid's first appearance. For example, a:5, b:3, a:9, a:9
                    // gives [a:9, b:3].
                    if (eventModel.getEventTime() > exist.getEventTime()) {
                        dataToProcess.set(i, eventModel);
                    }
                    break;
                }
            }
            if (!contains) {
                dataToProcess.add(eventModel);
            }
        }
        return dataToProcess;
    }

    /**
     * The five listed types share the key lastStatusTime. Any other type uses its own number as
     * the key; for example, 40002 gives "40002".
     */
    public static String statusKeyFor(int type) {
        switch (type) {
            case 40200:
            case 40201:
            case 40203:
            case 40205:
            case 40207:
                return "lastStatusTime";
            default:
                return String.valueOf(type);
        }
    }
}
