/*
 * Page services that controllers and action handlers use: controller registration, the keyboard
 * controller, the message sender, conversation data, the context, and notices for success, errors
 * and audio upload start.
 */
package com.taobao.selvodor.consult;


import com.taobao.alijk.consult.DoctorMessageSender;
import android.content.Context;

import com.taobao.selvodor.business.out.ConsultDetailListOutData;

public interface ConsultPageHost {
    void onSendSuccess();

    void addController(PageController pageController);

    KeyboardPageController getKeyboardController();

    ConsultDetailListOutData getConversationInfo();

    Context getContext();

    void beginAudioUpload();

    void showError();

    DoctorMessageSender getMessageSender();
}
