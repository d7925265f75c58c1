/*
 * Posted by updateData through the list view. It selects the position equal to the list size, one
 * past the last index, to move to the end. It reads data.messageList when run, so the count is
 * taken at that moment.
 */
package com.taobao.alijk.view;

import com.taobao.selvodor.business.out.MessageTemplateOutData;

class MessageTemplateScrollRunnable implements Runnable {

    final MessageTemplateOutData data;
    final MessageTemplateDialog.MessageTemplateBuilder builder;

    MessageTemplateScrollRunnable(MessageTemplateDialog.MessageTemplateBuilder builder, MessageTemplateOutData data) {
        this.builder = builder;
        this.data = data;
    }

    @Override
    public void run() {
        builder.listView.setSelection(data.messageList.size());
    }
}
