/*
 * Shows a bottom dialog that lists quick-reply message templates and lets the user pick, add, edit
 * or delete one. The Builder copies the initial data, doctor id and selection listener onto a new
 * dialog before it is shown. onCreate then builds the list and registers for EventBus events,
 * which onDetachedFromWindow unregisters. A tap hands the item's text to the listener and closes
 * the dialog. A long press opens QuickReplyMenuDialog, whose edit choice opens the edit activity
 * and whose delete choice sends a remote delete and removes the row locally; events from the edit
 * activity then update or append rows.
 */
package com.briretec.consult.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.chat.adapter.MessageTemplateAdapter;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.client.uitils.UTUtils;
import com.briretec.consult.business.QuickReplyBusiness;
import com.briretec.consult.business.out.MessageItem;
import com.briretec.consult.business.out.MessageTemplateOutData;
import com.briretec.consult.event.MessageTemplateEvent;
import com.briretec.manager.R;
import com.taobao.selvodor.base.BaseActivity;
import com.taobao.selvodor.view.BottomDialog;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import de.greenrobot.event.EventBus;

import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Acts as its own click listener, adapter callback and remote-request listener, so view clicks,
 * row clicks and network results all arrive on this instance.
 */
public class QuickReplyListDialog extends BottomDialog implements View.OnClickListener, MessageTemplateAdapter.AdapterCallback, IRemoteBusinessRequestListener {
    private Context mContext;
    private View mCloseButton;
    private TextView mAddMessageView;
    public RecyclerView mMessageRecycleView;
    public MessageTemplateAdapter mAdapter;
    private MessageTemplateOutData mData;
    private MessageTemplateDialogListener mDialogListener;
    /**
     * Sent with every jump to the edit activity and with each delete request.
     */
    private String doctorId;
    private QuickReplyBusiness quickReplyBusiness;

    public interface MessageTemplateDialogListener {
        public void onSelectReplyText(String content);
    }

    /**
     * Private, so dialogs come from Builder.create, which sets mData, doctorId and mDialogListener
     * after construction; they must be in place before show triggers onCreate, because
     * initRecycleView reads mData.
     */
    private QuickReplyListDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Registers after initView, so events that reach onEventMainThread find the adapter and
        // list view already built; onDetachedFromWindow undoes this registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    public void initView() {
        Context mThemeContext = this.getContext();
        LayoutInflater inflater = LayoutInflater.from(mThemeContext);
        View view = inflater.inflate(R.layout.ah_consult_message_template, null);
        mCloseButton = view.findViewById(R.id.ah_consult_close_button);
        mMessageRecycleView = view.findViewById(R.id.ah_consult_message_recycle_view);
        mAddMessageView = view.findViewById(R.id.ah_consult_add_new_button);
        initRecycleView();
        mAddMessageView.setOnClickListener(this);
        mCloseButton.setOnClickListener(this);
        // The null check reuses one business object if initView runs again, and wires its results
        // to onError and onSuccess here.
        if (quickReplyBusiness == null) {
            quickReplyBusiness = new QuickReplyBusiness();
            quickReplyBusiness.setRemoteBusinessRequestListener(this);
        }

        initViewAutoHeight(view);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMessageRecycleView.setLayoutManager(layoutManager);
        mMessageRecycleView.addItemDecoration(new DividerLine(getContext(),0,R.color.ahui_color_transparent,6));
        mAdapter = new MessageTemplateAdapter(getContext());
        mAdapter.setCallback(this);
        mMessageRecycleView.setAdapter(mAdapter);
        // The initial rows come only from mData; with five messages the list scrolls to position 4
        // so the last one is visible.
        if (mData != null && mData.messageList != null) {
            mAdapter.addAll(mData.messageList);
            mMessageRecycleView.scrollToPosition(mData.messageList.size() - 1);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ah_consult_add_new_button) {
            jumpToAddTemplete();
            // The cast requires the dialog to have been built with a BaseActivity context, or this
            // click throws ClassCastException.
            UTUtils.viewClick((BaseActivity) mContext, "quickreply_custom_clk", null, null, null);
        } else if (viewId == R.id.ah_consult_close_button) {
            this.dismiss();
        }
    }

    private void jumpToAddTemplete() {
        List<MessageItem> list = mAdapter.getDataList();
        // Enforces the server-given limit: with limitSize 10 and 10 rows, a toast shows and no
        // page opens; with no mData, no limit is checked.
        if(list != null && mData != null && list.size() >= mData.limitSize){
            MessageUtils.showToast("最多创建 " + mData.limitSize + " 条常用语！");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("doctorId", doctorId);
        PageJumpUtil.jumpToActivity(getContext(), "com.briretec.consult.activity.QuickReplyEditActivity", bundle);
    }

    /**
     * The edit activity gets the item as a Parcelable under MESSAGE_ITEM; its result comes back
     * through the EDIT_MESSAGE_TEMPLATE_SUCCESS event.
     */
    private void jumpToEditTemplete(MessageItem messageItem) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("MESSAGE_ITEM", messageItem);
        bundle.putString("doctorId", doctorId);
        PageJumpUtil.jumpToActivity(getContext(), "com.briretec.consult.activity.QuickReplyEditActivity", bundle);
    }

    @Override
    public void onItemClick(MessageItem itemData, int adapterPosition) {
        if (this.mDialogListener != null) {
            /* 回调到上一层 */
            this.mDialogListener.onSelectReplyText(itemData.message);
        }
        // Dismisses even when no listener is set, so a tap always closes the list.
        this.dismiss();
    }

    @Override
    public void onItemLongClick(MessageItem itemData, int adapterPosition) {
        final QuickReplyMenuDialog mBottomDialog;
        final QuickReplyMenuDialog.Builder builder = new QuickReplyMenuDialog.Builder(getContext());
        builder.setData(itemData).
                setListPostion(adapterPosition).
                setDialogListener(new QuickReplyMenuDialog.MessageTemplateEditCallback() {
                    @Override
                    public void onEdit(MessageItem itemData, int listPostion) {
                        jumpToEditTemplete(itemData);
                    }

                    @Override
                    public void onDelete(MessageItem itemData, int listPostion) {
                        // The row is removed locally at once, without waiting for the response;
                        // onSuccess does nothing, and onError only shows the server message.
                        quickReplyBusiness.deleteMessageTemplate(doctorId,itemData.messageId);
                        deleteLocalReply(listPostion);
                    }
                });
        mBottomDialog = builder.create();
        mBottomDialog.show();
    }

    @Override
    public void onError(RemoteBusiness remoteBusiness, Object requestListParam, int errorCode, MtopResponse calcelDesc) {
        // Shows the message text from the failed response as a toast.
        MessageUtils.showToast(calcelDesc.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteBusiness remoteBusiness, Object requestListParam, int errorCode, Object successObject) {
    }

    public void onEventMainThread(MessageTemplateEvent event) {
        if(event.type == MessageTemplateEvent.EDIT_MESSAGE_TEMPLATE_SUCCESS) {
            // Edits are ignored unless the dialog was built with a non-empty initial list, even if
            // rows have since been added through the add event.
            if(mData == null || mData.messageList == null || mData.messageList.size() <= 0)
                return;

            MessageItem newItem = event.messageItem;
            if(newItem == null || newItem.messageId == null)
                return;
            List<MessageItem> list = mAdapter.getDataList();
            int size = list.size();
            // Matches by messageId, changes the text in place and redraws only that row; if no row
            // matches, nothing changes.
            for(int i = 0;i<size;++i) {
                MessageItem item = list.get(i);
                if (newItem.messageId.equals(item.messageId)) {
                    item.message = newItem.message;
                    mAdapter.notifyItemChanged(i);
                    return;
                }
            }
        }
        else if(event.type == MessageTemplateEvent.ADD_MESSAGE_TEMPLATE_SUCCESS) {
            // Appends the new item only when initial data was supplied, then redraws the whole
            // list.
            if(mData == null || mData.messageList == null)
                return;
            mAdapter.getDataList().add(event.messageItem);
            mAdapter.notifyDataSetChanged();
            // 添加成功时，list滚动到底部
            if(!mAdapter.getDataList().isEmpty()) {
                // postDelayed runs the scroll about 50 ms later on the list's thread, after the
                // change just posted by notifyDataSetChanged; the size is read again inside run.
                mMessageRecycleView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mMessageRecycleView.scrollToPosition(mAdapter.getDataList().size() - 1);
                    }
                }, 50);
            }
        }
    }

    /**
     * Only the upper bound is checked; the position comes from the adapter position given to the
     * long-press menu, and an out-of-range value leaves the list unchanged.
     */
    public void deleteLocalReply(int listPostion){
        int size = mAdapter.getDataList().size();
        if(listPostion < size) {
            mAdapter.getDataList().remove(listPostion);
            mAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Collects the settings for one QuickReplyListDialog; any setter left uncalled leaves that
     * field null in the dialog.
     */
    public static class Builder {
        private MessageTemplateOutData mData;
        private MessageTemplateDialogListener mDialogListener;
        private String mDoctorId;
        private Context mContext;

        public Builder setDialogListener(MessageTemplateDialogListener listener) {
            this.mDialogListener = listener;
            return this;
        }

        public Builder setData(MessageTemplateOutData data) {
            this.mData = data;
            return this;
        }

        public Builder setDoctorId(String doctorId) {
            this.mDoctorId = doctorId;
            return this;
        }

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Each call makes a separate dialog, and repeated calls share the same data object,
         * listener and id.
         */
        public QuickReplyListDialog create() {
            QuickReplyListDialog mDialog = new QuickReplyListDialog(mContext);
            mDialog.mData = this.mData;
            mDialog.doctorId = this.mDoctorId;
            mDialog.mDialogListener = this.mDialogListener;
            return mDialog;
        }
    }
}
