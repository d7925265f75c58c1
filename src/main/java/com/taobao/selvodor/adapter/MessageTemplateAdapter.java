/*
 * Backs a list of message templates, showing each item's message text in an inflated row. Tapping
 * a row posts a SELECT_MESSAGE_TO_SEND MessageTemplateChangeEvent with that item on the default
 * EventBus, then dismisses the registered list dialog if it is showing. Long-pressing a row opens
 * a MessageTemplateEditDialog for the item, wired to the edit listener stored on the adapter. The
 * dialog and listener setters only affect clicks that happen after they are called, since both
 * fields are read inside the handlers.
 */
package com.taobao.selvodor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.manager.R;
import com.taobao.selvodor.business.out.MessageItem;
import com.taobao.selvodor.event.MessageTemplateChangeEvent;
import com.taobao.selvodor.view.MessageTemplateEditDialog;
import com.taobao.selvodor.view.MessageTemplateEditDialog.Builder;
import com.taobao.selvodor.view.MessageTemplateListDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MessageTemplateAdapter extends BaseAdapter {

    public  MessageTemplateAdapter(Context context){
        mContext = context;
    }

    private Context mContext;
    /**
     * Replaced wholesale by setDataList and may become null, which getCount and getItem treat as
     * an empty list.
     */
    private List<MessageItem> mDatas = new ArrayList<>();
    private MessageTemplateListDialog mMessageTemplateListDialog;

    /**
     * Keeps the caller's list reference itself, so later changes to that list show up on the next
     * redraw; notifyDataSetChanged makes the list view query getCount and getView again.
     */
    public void setDataList(List<MessageItem> datas) {
        mDatas = datas;
        this.notifyDataSetChanged();
    }

    /**
     * Read only when a long press happens, so a listener set after rows are bound still reaches
     * dialogs opened later.
     */
    private Builder.MessageEditDialogListener messageEditDialogListener;

    public void setMessageEditChangeListener(Builder.MessageEditDialogListener messageEditDialogListener) {
        this.messageEditDialogListener = messageEditDialogListener;
    }

    @Override
    public int getCount() {
        if (mDatas != null) {
            return mDatas.size();
        } else {
            return 0;
        }
    }

    @Override
    public MessageItem getItem(int i) {
        MessageItem data = null;
        // An out-of-range index yields null instead of throwing; with three items, getItem(3)
        // returns null.
        if (mDatas != null && mDatas.size() > i) {
            data = mDatas.get(i);
        }
        return data;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return i;
    }

    @Override
    public View getView(final int index, View view, ViewGroup viewGroup) {

        ViewHolder holder = null;
        // A holder is created once per inflated view and stored as its tag, so recycled views skip
        // the lookups.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.selvodor_message_template_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // When there is no usable item, the view comes back unbound and keeps whatever text it
        // last showed.
        if (mDatas == null || mDatas.size() <= index) {
            return view;
        }
        if (mDatas.get(index) == null) {
            return view;
        }
        final MessageItem data = getItem(index);
        if (data == null) {
            return view;
        }

        if (data != null && holder != null) {
            bindData(mContext, holder, data);
        }
        return view;
    }

    public void setMessageListDialog(MessageTemplateListDialog messageTemplateListDialog) {
        mMessageTemplateListDialog = messageTemplateListDialog;
    }

    private void bindData(Context context, ViewHolder holder, final MessageItem messageData) {
        holder.mMessageContent.setText(messageData.message);
        // Listeners are set again on every bind because recycled rows move between positions and
        // must capture the current item.
        holder.mMessageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //调用选择发送信息
               EventBus.getDefault().post(new MessageTemplateChangeEvent(MessageTemplateChangeEvent.SELECT_MESSAGE_TO_SEND, messageData));
               // The dialog is optional; dismissal happens only when one was registered and is
               // still showing.
               if(mMessageTemplateListDialog!=null&&mMessageTemplateListDialog.isShowing()){
                   mMessageTemplateListDialog.dismiss();
               }
            }
        });
        holder.mMessageLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showEditDeleteDialog(messageData);
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
    }

    private void showEditDeleteDialog(MessageItem message){
        // A new dialog is built for each long press, bound to the pressed item.
        Builder builder = new Builder(mContext,message);
        final MessageTemplateEditDialog mBottomDialog = builder.create();
        builder.setDialogListener(messageEditDialogListener);
        mBottomDialog.show();

    }

    /**
     * Caches the row's layout and text views so that binding avoids repeated findViewById calls.
     */
    private class ViewHolder {
        public LinearLayout mMessageLayout;
        public TextView mMessageContent;
        public ViewHolder(View view) {
            mMessageLayout = (LinearLayout) view.findViewById(R.id.selvodor_group_a);
            mMessageContent = (TextView) view.findViewById(R.id.selvodor_message_content);
        }
    }
}
