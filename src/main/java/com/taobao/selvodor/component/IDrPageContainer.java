/*
 * Contract that a consultation page host offers to its actions and components: context, component
 * registration, message sending, keyboard control, consultation detail data, data reloads and the
 * loading indicator.
 */
package com.taobao.selvodor.component;

import android.content.Context;

import com.taobao.selvodor.business.out.ConsultDetailListOutData;

public interface IDrPageContainer {

    Context getContext();

    void registerComponent(DrBaseComponent component);

    DrMessageSender getMessageSender();

    DrKeyboardPageController getKeyboardPageController();

    ConsultDetailListOutData getConsultDetailListOutData();

    void requestLastData();

    void refresh();
    void showLoading();
    void dismissLoading();
}
