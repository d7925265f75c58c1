/*
 * Forwards a recording sent from the record dialog, with its file path and duration, to the chat
 * input controller's audio upload.
 */
package com.taobao.selvodor.consult;

import com.briretec.imuikit.view.AudioRecordDialog;

class AudioSendListener implements AudioRecordDialog.RecordSendListener {

    final ChatInputController owner;

    AudioSendListener(ChatInputController controller) {
        owner = controller;
    }

    @Override
    public void onRecordSend(String filePath, int duration) {
        owner.sendAudio(filePath, duration);
    }
}
