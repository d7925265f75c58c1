/*
 * Shows a long-press menu for one chat message as a grid of action items inside an arrow popup,
 * and lets single items be refreshed while that popup is open. renderMessage builds the popup, a
 * grid RecyclerView and an ActionListAdapter that keeps the message and this object as its
 * callback. renderMessageItem later swaps in updated items matched by id. Item clicks go through
 * ActionItemClickListener, and onAction hands a CallbackRunnable to the main-thread executor.
 */
package com.briretec.imuikit.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.uikit.R;
import com.briretec.client.view.recyclerview.AHBaseViewHolder;
import com.briretec.client.view.recyclerview.adapter.AHBaseTypeAdapter;
import com.briretec.router.core.util.MainThreadExecutor2;
import com.briretec.imuikit.action.LongClickMenuItem;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.contract.MessageRenderer;
import com.briretec.imuikit.message.vo.MessageVO;
import com.taobao.alijk.view.CopyArrowPromptShell;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.util.List;

public class DefaultOnLongClickMsgDialogView implements MessageRenderer, ActionCallback {
    /**
     * Context from construction: createRecyclerView inflates and sizes the grid with it, while the
     * popup uses the context passed to renderMessage.
     */
    protected ChatContext messageContext;
    CopyArrowPromptShell promptShell;

    private ActionListAdapter adapter;

    public DefaultOnLongClickMsgDialogView(ChatContext messageContext) {
        this.messageContext = messageContext;
    }

    @Override
    public void renderMessage(ChatContext messageContext, MessageVO messageVO, ViewGroup parent, View target, List<LongClickMenuItem> actions) {
        // A null or empty action list shows nothing and leaves the previous popup and adapter
        // fields unchanged.
        if (actions == null || actions.size() <= 0) {
            return;
        }
        // Each call makes a new popup and adapter, replacing the fields that renderMessageItem
        // checks.
        promptShell = new CopyArrowPromptShell(messageContext.getContext());
        RecyclerView recyclerView = createRecyclerView(actions.size());
        adapter = new ActionListAdapter(actions, messageVO, this, messageContext);
        recyclerView.setAdapter(adapter);
        promptShell.showWithOffset(parent, target, recyclerView, R.drawable.ah_consult_on_long_click_dialog_bg);
    }

    @Override
    public void renderMessageItem(MessageVO messageVO, ViewGroup parent, View target, LongClickMenuItem item) {
        // Updates apply only while the popup is still attached to a parent and the menu belongs to
        // the same message id; otherwise the item is dropped.
        if (promptShell == null || promptShell.getParent() == null) {
            return;
        }
        if (adapter == null) {
            return;
        }
        if (adapter.message == null) {
            return;
        }
        if (!TextUtils.equals(adapter.message.mId, messageVO.mId)) {
            return;
        }
        if (adapter == null || adapter.getItems() == null) {
            return;
        }
        // Every entry with a matching id is replaced in place and redrawn, so duplicate ids are
        // all updated; an id that matches nothing changes nothing.
        for (int i = 0; i < adapter.getItems().size(); i++) {
            LongClickMenuItem itemVO = (LongClickMenuItem) adapter.getItems().get(i);
            if (TextUtils.equals(item.id, itemVO.id)) {
                adapter.getItems().set(i, item);
                adapter.notifyItemChanged(i);
            }
        }
    }


    protected RecyclerView createRecyclerView(int itemCount) {
        LayoutInflater inflater = LayoutInflater.from(messageContext.getContext());
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.ah_im_uikit_on_long_click_msg_dialog_layout, null);
        // Column count is the item count capped at four: 3 actions give 3 columns in one row, 6
        // actions give 4 columns over two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(messageContext.getContext(), itemCount >= 4 ? 4 : itemCount);
        recyclerView.setLayoutManager(layoutManager);
        return recyclerView;
    }


    public static class ActionListAdapter extends AHBaseTypeAdapter<LongClickMenuItem> {
        ActionCallback callback;
        MessageVO message;
        ChatContext messageContext;

        public ActionListAdapter(List<LongClickMenuItem> items, MessageVO message, ActionCallback callback, ChatContext messageContext) {
            super(items);
            this.message = message;
            this.callback = callback;
            this.messageContext = messageContext;
        }

        @Override
        protected int getItemType(int position) {
            // A single view type, so every menu entry uses the same item layout.
            return 0;
        }

        @Override
        protected AHBaseViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ah_im_uikit_on_long_click_msg_item, parent, false);
            return new AHBaseViewHolder(view);
        }

        @Override
        protected void onBindItem(@NonNull AHBaseViewHolder viewHolder, int position, @NonNull LongClickMenuItem item) {
            TextView textView = (TextView) viewHolder.getView(R.id.text);
            textView.setText(item.title);
            JKUrlImageView imgView = (JKUrlImageView) viewHolder.getView(R.id.img);
            // The placeholder is set first so it is in place when the icon load starts.
            imgView.setPlaceHoldImageResId(item.placeholderResId);
            imgView.setImageUrl(item.iconUrl);
            // A new listener on each bind ties the click to the item now at this position, since
            // holders are reused.
            viewHolder.itemView.setOnClickListener(new ActionItemClickListener(this, item));
        }
    }

    @Override
    public void onAction() {
        // The callback is not run here; it is handed to the main-thread executor as a
        // CallbackRunnable wrapping this view.
        MainThreadExecutor2.getInstance().post(new CallbackRunnable(this));
    }
}
