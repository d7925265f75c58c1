/*
 * Menu item that fetches message templates when tapped and shows them in a MessageTemplateDialog.
 * It keeps that dialog in step with template edits and additions reported through EventBus. start
 * must run before use: it creates the ConsultBusiness whose results return to onSuccess and
 * onError, and it registers for events; release undoes both. The fetched templateData is shared
 * state that event handling edits in place and pushes back to the dialog builder. A template
 * picked for sending is forwarded to the MessageChangedListener.
 */
package com.taobao.selvodor.view.message;


import com.taobao.alijk.view.message.MenuChatItemView;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.taobao.selvodor.business.ConsultBusiness;
import com.taobao.selvodor.business.out.ConsultTimeSegData;
import com.taobao.selvodor.business.out.MessageItem;
import com.taobao.selvodor.business.out.MessageTemplateOutData;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.event.MessageTemplateChangeEvent;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.alijk.view.ConsultTimeDialog;
import com.taobao.alijk.view.MessageTemplateDialog;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import de.greenrobot.event.EventBus;

import mtopsdk.mtop.domain.MtopResponse;

public class MenuChatItemFastResponseView extends MenuChatItemView implements ConsultTimeDialog.Builder.OnTimeSelectListener, RequestListener {
    private ConsultBusiness business;
    private Context context;
    /**
     * Created together with the first dialog and reused afterwards to push new data into it.
     */
    private MessageTemplateDialog.MessageTemplateBuilder dialogBuilder;
    private MessageTemplateDialog dialog;
    private MessageChangedListener listener;
    /**
     * The last template list returned by the server. A successful fetch replaces it, and events
     * edit it in place.
     */
    private MessageTemplateOutData templateData;

    public MenuChatItemFastResponseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public MenuChatItemFastResponseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuChatItemFastResponseView(Context context) {
        this(context, null);
    }

    /**
     * Must be called before any click, because onClick relies on business; it also sets a fixed
     * label and icon.
     */
    public void start(){
        this.business = new ConsultBusiness();
        this.business.setRemoteBusinessRequestListener(this);

        setTextView("快捷回复");
        setImageResource(ConsultResources.DrawableRes2.selvodor_dr_fast_response_img);

        EventBus.getDefault().register(this);
    }

    public void setMessageChangedListener(MessageChangedListener listener){
        this.listener = listener;
    }

    /**
     * Runs on the main thread for template events on the default bus. An edit replaces the text of
     * the matching template, an add appends the item, and a send selection goes to the listener.
     */
    public void onEventMainThread(MessageTemplateChangeEvent event){
        MessageItem item = null;
        if (null != event){
            item = event.messageItem;
        }
        if (event.type == MessageTemplateChangeEvent.EDIT_MESSAGE_TEMPLATE_SUCCESS){
            if (null != item && templateData != null && templateData.messageList != null && templateData.messageList.size()>0){
                for (MessageItem itemInner: templateData.messageList){
                    // Entries without an id are skipped, and the loop stops at the first match, so
                    // a later entry with the same id is left unchanged.
                    if (itemInner != null && !TextUtils.isEmpty(itemInner.messageId) && itemInner.messageId.equals(item.messageId)){
                        itemInner.message = item.message;
                        // templateData is non-null only after a successful fetch, and that fetch
                        // also creates dialogBuilder in showDialog, so the builder exists here.
                        dialogBuilder.updateData(templateData);
                        break;
                    }
                }
            }
        } else if (event.type == MessageTemplateChangeEvent.ADD_MESSAGE_TEMPLATE_SUCCESS){
            if (null != item && templateData != null && templateData.messageList != null){
                templateData.messageList.add(item);
                dialogBuilder.updateData(templateData);
            }
        } else if (event.type == MessageTemplateChangeEvent.SELECT_MESSAGE_TO_SEND){
            if (null != item && listener != null) {
                listener.onMessageSelected(item);
            }
        }
    }

    /**
     * Stops network callbacks and event delivery; pair it with one call to start.
     */
    public void release(){
        this.business.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        requestMessageTemplates();
    }

    @Override
    public void onTimeSelected(ConsultTimeSegData timeData) {

    }

    /**
     * Logs a tracking event, then starts the request; the reply is handled in onSuccess.
     */
    private void requestMessageTemplates(){
        UTHelper.trackEvent("Page_Consult_Detail_Fast_Response_Button");
        business.getMessageTemplateList();
    }

    @Override
    public void onError(RemoteRequest request, Object tag, int errorCode, MtopResponse response) {
        // Shows the server's return message as a toast or network error.
        DialogHelper.showToastOrNetworkError(response.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest request, Object tag, int requestId, Object response) {
        // Only request id 16 is handled here; other results are ignored.
        if (requestId == 16) {
            templateData = (MessageTemplateOutData) response;
            if (null != templateData){
                showDialog();
            }
        }
    }

    /**
     * Reuses the existing dialog by refreshing its data, or builds one on first use. The dialog is
     * shown only if it is not already on screen, so repeated taps do not stack dialogs.
     */
    private void  showDialog(){
        if (null != dialogBuilder && null != dialog){
            dialogBuilder.updateData(templateData);
        }else {
            dialogBuilder = new MessageTemplateDialog.MessageTemplateBuilder(context, templateData);
            dialog = dialogBuilder.createView();
        }
        if (!dialog.isShowing()){
            dialog.show();
        }
    }

    /**
     * Receives the template chosen for sending from the dialog's selection event.
     */
    interface MessageChangedListener{
        void onMessageSelected(MessageItem messageItem);
    }
}
