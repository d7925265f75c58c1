/*
 * Abstract callback with four methods, each carrying a list of AHIMMessage: one for loaded
 * messages and one each for added, updated and deleted ones.
 */
package com.briretec.im.callback;

import com.briretec.im.model.AHIMMessage;

import java.util.ArrayList;

public abstract class MessageBatchCallback {

    public abstract void onLoaded(ArrayList<AHIMMessage> messages);

    public abstract void onAdded(ArrayList<AHIMMessage> messages);
    public abstract void onUpdated(ArrayList<AHIMMessage> messages);
    public abstract void onDeleted(ArrayList<AHIMMessage> messages);
}
