/*
 * Defines the task states and which moves between them are legal. The static map is keyed by the
 * target state and lists the states a task may come from. canTransferToState looks up that list
 * and logs any move it refuses. Two helpers report whether a state allows creating or retrying a
 * worker; both are true only for STARTED, RECEIVING and RETRYING.
 */
package com.uc.browser.download.downloader.impl;

import com.uc.browser.download.downloader.Logger2;

import java.util.HashMap;

public enum DownloadTaskState {
    PENDING,
    STARTED,
    RECEIVING,
    SUCCESS,
    RETRYING,
    FAILED,
    TO_PAUSE,
    PAUSE;

    /**
     * Maps each target state to the states it may be entered from; every constant is a key.
     */
    public static final HashMap<DownloadTaskState, DownloadTaskState[]> STATE_TRANSFER_MAP;

    static {
        STATE_TRANSFER_MAP = new HashMap<>();
        // An empty list means PENDING may be entered from any state, because canTransferToState
        // returns true when the list is empty.
        STATE_TRANSFER_MAP.put(PENDING, new DownloadTaskState[]{});
        STATE_TRANSFER_MAP.put(STARTED, new DownloadTaskState[]{PENDING});
        STATE_TRANSFER_MAP.put(RECEIVING, new DownloadTaskState[]{STARTED, RETRYING});
        STATE_TRANSFER_MAP.put(SUCCESS, new DownloadTaskState[]{RECEIVING});
        STATE_TRANSFER_MAP.put(RETRYING, new DownloadTaskState[]{STARTED, RECEIVING, RETRYING});
        STATE_TRANSFER_MAP.put(FAILED, new DownloadTaskState[]{PENDING, STARTED, RECEIVING, RETRYING});
        STATE_TRANSFER_MAP.put(TO_PAUSE, new DownloadTaskState[]{PENDING, STARTED, RECEIVING, RETRYING});
        STATE_TRANSFER_MAP.put(PAUSE, new DownloadTaskState[]{TO_PAUSE, PENDING, STARTED, RECEIVING, RETRYING});
    }

    /**
     * Example: RECEIVING to SUCCESS passes because SUCCESS lists RECEIVING. PAUSE to STARTED fails
     * and is logged, because STARTED may only follow PENDING.
     */
    public static boolean canTransferToState(DownloadTaskState state, DownloadTaskState to) {
        DownloadTaskState[] froms = STATE_TRANSFER_MAP.get(to);
        if (froms.length == 0) {
            return true;
        }
        for (DownloadTaskState sf : froms) {
            if (sf == state) {
                return true;
            }
        }
        Logger2.logDebug("can not transfer state from:" + state + " to:" + to);
        return false;
    }

    public static boolean isStateCanCreateNewWorker(DownloadTaskState state) {
        if (state == STARTED || state == RECEIVING || state == RETRYING) {
            return true;
        }
        return false;
    }

    public static boolean isStateCanDoWorkerRetry(DownloadTaskState state) {
        if (state == STARTED || state == RECEIVING || state == RETRYING) {
            return true;
        }
        return false;
    }
}
