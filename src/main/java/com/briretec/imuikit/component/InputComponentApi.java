/*
 * Host-facing contract for an input component: forwards lifecycle calls, shows or hides it,
 * exposes its view and sets its conversation.
 */
package com.briretec.imuikit.component;

import android.view.View;

import com.briretec.imuikit.model.ConversationInfo;

public interface InputComponentApi {
    void show();

    void hide();

    void onResume();

    void onStop();

    void onDetach();

    void onPause();

    View getView();

    void onDestroy();

    void setConversationInfo(ConversationInfo conversationInfo);
}
