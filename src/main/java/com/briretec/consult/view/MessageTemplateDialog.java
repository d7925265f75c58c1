/*
 * Dialog listing a doctor's saved reply templates in a vertical RecyclerView. The user can pick
 * one, long-press one to edit or delete it, or open the editor to add a new one. The builder sets
 * template data, doctor id and selection listener before onCreate, which builds the views, fills
 * the adapter from templateData.messageList and registers with EventBus. Edit and add results then
 * update the list in place. A tap sends the template's text to TemplateSelectedListener and
 * dismisses. Deletes go through QuickReplyBusiness, and its errors appear as a toast.
 */
package com.briretec.consult.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.chat.adapter.MessageTemplateAdapter;
import com.briretec.client.resource.R;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.client.uitils.SpmTracker;
import com.briretec.consult.business.QuickReplyBusiness;
import com.briretec.consult.business.out.MessageItem;
import com.briretec.consult.business.out.MessageTemplateOutData;
import com.briretec.consult.event.MessageTemplateEvent;
import com.taobao.selvodor.base.BaseActivity;
import com.taobao.alijk.view.BaseDialog;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.List;

import de.greenrobot.event.EventBus;
import mtopsdk.mtop.domain.MtopResponse;

public class MessageTemplateDialog extends BaseDialog implements View.OnClickListener, MessageTemplateAdapter.MessageActionListener,
        RequestListener {
    /**
     * Public so ScrollToLastTemplateRunnable can scroll the list and read the adapter's item
     * count.
     */
    public RecyclerView recyclerView;
    public MessageTemplateAdapter adapter;
    private TemplateSelectedListener listener;
    private MessageTemplateOutData templateData;
    private View closeButton;
    private TextView addButton;
    /**
     * Package-private because MessageTemplateEditListener uses this and doctorId to send delete
     * requests.
     */
    QuickReplyBusiness quickReplyBusiness;
    String doctorId;
    /**
     * Cast to BaseActivity for click tracking when the add button is tapped, so the dialog must be
     * built with such an activity for that button to work.
     */
    private Context context3;

    public interface TemplateSelectedListener {
        void onTemplateSelected(String template);
    }

    public static class MessageTemplateDialogBuilder {
        private MessageTemplateOutData templateData;

        private String doctorId;
        private TemplateSelectedListener listener;
        private Context context;

        public MessageTemplateDialogBuilder setListener(TemplateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public MessageTemplateDialogBuilder setTemplateData(MessageTemplateOutData templateData) {
            this.templateData = templateData;
            return this;
        }

        public MessageTemplateDialogBuilder setDoctorId(String doctorId) {
            this.doctorId = doctorId;
            return this;
        }

        public MessageTemplateDialogBuilder(Context context) {
            this.context = context;
        }

        public MessageTemplateDialog build() {
            MessageTemplateDialog dialog = new MessageTemplateDialog(context);
            // Fields are written straight into the new dialog and are read later in onCreate, so
            // they must be set before the dialog is shown.
            dialog.templateData = templateData;
            dialog.doctorId = doctorId;
            dialog.listener = listener;
            return dialog;
        }
    }

    private MessageTemplateDialog(Context context) {
        super(context);
        this.context3 = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();

        // Paired with unregister in onDetachedFromWindow, so template events reach
        // onEventMainThread only while the dialog is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 取消订阅
        EventBus.getDefault().unregister(this);
    }

    public void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.ah_consult_message_template, null);
        closeButton = contentView.findViewById(R.id.ah_consult_close_button);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.ah_consult_message_recycle_view);

        addButton = (TextView) contentView.findViewById(R.id.ah_consult_add_new_button);
        setupRecyclerView();
        addButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // Creates the request object once per dialog and routes its results to onSuccess and
        // onError here.
        if(quickReplyBusiness == null) {
            quickReplyBusiness = new QuickReplyBusiness();
            quickReplyBusiness.setRemoteBusinessRequestListener(this);
        }

        setDialogView(contentView);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView.ItemDecoration itemDecoration = new DividerLine(getContext(), 0, R.color.ahui_color_transparent, 6);
        recyclerView.addItemDecoration(itemDecoration);

        adapter = new MessageTemplateAdapter(getContext());
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        // Fills the list only when data was supplied, then scrolls to the last template so the end
        // of the list is in view.
        if (templateData != null && templateData.messageList != null) {
            adapter.addItems(templateData.messageList);
            recyclerView.scrollToPosition(templateData.messageList.size() - 1);
        }
    }

    @Override
    public void onClick(View view) {
        int buttonId = view.getId();
        if (buttonId == R.id.ah_consult_add_new_button) {
            openNewTemplateEditor();
            // Tracks the click even when the template limit stops the editor from opening.
            SpmTracker.reportClick((BaseActivity) context3, "quickreply_custom_clk", null, null, null);
        } else if (buttonId == R.id.ah_consult_close_button) {
            dismiss();
        }
    }

    // 打开创建模板的编辑页
    private void openNewTemplateEditor() {
        List<MessageItem> list = adapter.getItems();
        // Reads templateData.limitSize directly, so templateData must be set for the add button.
        // Example: with limitSize 10 and 10 items, a toast naming the limit appears and the editor
        // is not opened.
        if (list != null && list.size() >= this.templateData.limitSize) {
            MessageUtils.showToast("最多创建 " + this.templateData.limitSize + " 条常用语！");
            return;
        }

        Bundle bundle = new Bundle();
        // The dialog learns of the saved template only through a MessageTemplateEvent handled in
        // onEventMainThread.
        bundle.putString("doctorId", doctorId);
        PageJumpUtil.jumpToActivity(getContext(), "com.briretec.consult.activity.QuickReplyEditActivity", bundle);
    }

    // 打开编辑模板的编辑页
    void openTemplateEditor(MessageItem messageItem) {
        Bundle bundle = new Bundle();
        // Passing the existing item is what tells the editor page to edit rather than create.
        bundle.putParcelable("MESSAGE_ITEM", messageItem);
        bundle.putString("doctorId", doctorId);
        PageJumpUtil.jumpToActivity(getContext(), "com.briretec.consult.activity.QuickReplyEditActivity", bundle);
    }

    @Override
    public void onMessageClick(MessageItem messageItem, int position) {
        if (listener != null) {
            // Only the template's text is handed on, not its id.
            listener.onTemplateSelected(messageItem.message);
        }
        dismiss();
    }

    @Override
    public void onMessageLongClick(MessageItem messageItem, int position) {
        MessageEditDialog.MessageEditDialogBuilder builder = new MessageEditDialog.MessageEditDialogBuilder(getContext());
        // The position lets removeTemplate drop the same row after a delete from the edit dialog.
        builder.setMessageItem(messageItem)
                .setPosition(position)
                .setListener(new MessageTemplateEditListener(this));
        MessageEditDialog editDialog = builder.build();
        editDialog.show();
    }

    @Override
    public void onSuccess(RemoteRequest mtopRequest, Object businessTag, int requestTag, Object responseObj) {

    }

    @Override
    public void onError(RemoteRequest mtopRequest, Object businessTag, int requestTag, MtopResponse mtopResponse) {
        // On failure only the server's message is shown. The list is not changed here, so a
        // removed row stays removed.
        MessageUtils.showToast(mtopResponse.getRetMsg());
    }

    /**
     * EventBus finds this method by its name and calls it on the main thread for each posted
     * MessageTemplateEvent.
     */
    public void onEventMainThread(MessageTemplateEvent event) {
        if (event.type == MessageTemplateEvent.EDIT_MESSAGE_TEMPLATE_SUCCESS) {
            // 消息列表为空
            if (templateData == null || templateData.messageList == null || templateData.messageList.size() <= 0)
                return;
            MessageItem messageItem = event.messageItem;
            if (messageItem == null || messageItem.messageId == null)
                return;

            List<MessageItem> items = adapter.getItems();
            // Updates only the first row whose messageId matches. Example: an event with id "7"
            // and new text changes that row's message and redraws that row alone.
            for (int i = 0, size = items.size(); i < size; i++) {
                MessageItem item = items.get(i);
                if (messageItem.messageId.equals(item.messageId)) {
                    // 更新模板内容
                    item.message = messageItem.message;
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        } else if (event.type == MessageTemplateEvent.ADD_MESSAGE_TEMPLATE_SUCCESS) {

            // The guard checks templateData, but the new item is appended to the adapter's own
            // list.
            if (templateData == null || templateData.messageList == null) {
                return;
            } else {
                adapter.getItems().add(event.messageItem);
                adapter.notifyDataSetChanged();
                List<MessageItem> items = adapter.getItems();
                if(!items.isEmpty()) {
                    // Posted 50 ms later so the scroll runs after the list has laid out the new
                    // row.
                    recyclerView.postDelayed(new ScrollToLastTemplateRunnable(this), 50);
                }
            }
        }
    }

    // 删除指定的模板消息
    public void removeTemplate(int position) {
        // A position at or past the end is ignored.
        if (position < adapter.getItems().size()) {
            adapter.getItems().remove(position);
            adapter.notifyDataSetChanged();
        }
    }
}
