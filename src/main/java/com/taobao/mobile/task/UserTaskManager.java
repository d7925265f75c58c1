package com.taobao.mobile.task;

import com.taobao.diandian.util.LogFacade;

/**
 * Told first when a user signs in, before the consult SDK and the account login: starts the
 * drug-recommendation model and config for the user.
 */
public class UserTaskManager {

    public static void onUserLogin(String userId) {
        LogFacade.info("UserTaskManager", "user tasks for the signed-in user, uid empty: " + (userId == null || userId.isEmpty()));
        TfLiteInitHelper.startTfLiteInit(userId);
    }
}
