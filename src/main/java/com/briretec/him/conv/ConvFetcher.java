/*
 * Starts one remote lookup of a conversation by cid; ConvFetchNetCallback merges the result into
 * the given conversation and reports it to the listener.
 */
package com.briretec.him.conv;

import com.briretec.im.business.GetConversationByCidBusiness;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMConversation;
import com.briretec.im.model.AHIMConversationFetchParam;

public class ConvFetcher {

    /**
     * onFetched receives the same object that was passed as data, not a new one.
     */
    public interface ConvFetchListener {
        void onFetched(AHIMConversation conversation);

        void onFetchError(String code, String msg);
    }


    public static void fetch(AHIMCid key, AHIMConversationFetchParam fp,
                             AHIMConversation data, ConvFetchListener listener) {
        new GetConversationByCidBusiness(key).getConversationByCid(key, fp,
                new ConvFetchNetCallback(listener, data));
    }
}
