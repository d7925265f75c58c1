/*
 * Touch listener for text messages. In a conversation that comes from a doctor subscription, it
 * first records a click-tracking event with the doctor's id, the doctor's name and the message id.
 * It then feeds the touch into a GestureDetector.
 */
package com.briretec.imuikit.provider;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.briretec.client.track.UserTrack;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.MessageVO;

import java.util.HashMap;
import java.util.Map;

class DoctorMessageTouchListener implements View.OnTouchListener {
    final TextProvider textProvider;
    final ChatContext chatContext;
    final MessageVO message;
    final GestureDetector detector;

    DoctorMessageTouchListener(TextProvider textProvider, ChatContext chatContext, MessageVO message, GestureDetector detector) {
        this.textProvider = textProvider;
        this.chatContext = chatContext;
        this.message = message;
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The check and the tracking run for every MotionEvent delivered, down, move and up alike,
        // not once per gesture.
        if (chatContext.getConversationInfo().isFromDoctorSubscription()) {
            //订阅号消息的点击埋点
            Map<String, String> map = new HashMap<>();
            map.put("doctorid", chatContext.getConversationInfo().getDoctorId());
            map.put("doctorname", chatContext.getConversationInfo().getDoctorName());
            map.put("messid", message.mId);
            // The message type is a fixed string, so every tracked message reports the same type.
            map.put("messtype", "1_0");
            UserTrack.trackEvent("alihospital_app.doctorofficial.officialmessage.officialmessageclk", "nativechatgroup", map);
        }
        // Gesture detection runs whether or not the conversation is tracked.
        detector.onTouchEvent(event);
        // Returning false leaves the event unconsumed, so the view's click listeners still run.
        return false;
    }
}
