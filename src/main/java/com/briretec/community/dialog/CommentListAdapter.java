/*
 * Feeds a RecyclerView with one flat list that mixes top-level comments, their replies and
 * reply-floor rows, and picks a view holder by each item's type code. Replies and floors sit
 * directly after their comment. Each row shows or hides its divider by looking at the type of the
 * row after it, so every edit also rebinds the row just before the edit point. Insert and delete
 * helpers keep a parent comment's reply total in step with the rows. Clicks go out through
 * OnCommentActionListener, and binds and clicks send analytics events that carry the comment and
 * member ids.
 */
package com.briretec.community.dialog;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.DensityUtil;
import com.briretec.client.view.recyclerview.AHBaseViewHolder;
import com.briretec.client.view.recyclerview.ItemTyped;
import com.briretec.client.view.recyclerview.adapter.AHBaseTypeAdapter;
import com.briretec.community.business.out.CommentDTO;
import com.briretec.community.business.out.CommentListOutData;
import com.briretec.community.business.out.CommentReplyFloor;
import com.briretec.community.ui.ExpandableTextView;
import com.briretec.community.ui.LoadMoreReplyView;
import com.briretec.community.ui.R;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentListAdapter extends AHBaseTypeAdapter<ItemTyped> {

    /**
     * Held weakly so the adapter does not keep the view alive; insertItem and replaceItem
     * dereference it, so setRecyclerView must be called first.
     */
    private WeakReference<RecyclerView> recyclerViewRef;
    OnCommentActionListener listener;
    private String contentId;
    String sourceTag;

    public CommentListAdapter() {
        super(new ArrayList<>());
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    @Override
    protected AHBaseViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        AHBaseViewHolder viewHolder;
        View v;
        switch (viewType) {
            // Top-level comments use ReplyViewHolder, which resizes the avatar to 30dp and sets a
            // 9dp name margin on top of the base holder's binding.
            case CommentListOutData.TYPE_COMMENT:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ah_comment_list_item, parent, false);
                viewHolder = new ReplyViewHolder(v);
                break;
            // Replies are bound by the base CommentViewHolder over the reply layout.
            case CommentListOutData.TYPE_REPLY:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ah_reply_list_item, parent, false);
                viewHolder = new CommentViewHolder(v);
                break;
            case CommentListOutData.TYPE_REPLY_FLOOR:
                viewHolder = new ReplyFloorViewHolder(parent);
                break;
            default:
                viewHolder = null;
                break;
        }
        return viewHolder;
    }

    @Override
    protected void onBindItem(@NonNull AHBaseViewHolder viewHolder, int position,
            @NonNull ItemTyped item) {
        // A holder is bound only when the item's class matches it; a mismatched pair is left
        // unbound.
        if (viewHolder instanceof ReplyViewHolder && item instanceof CommentDTO) {
            ((ReplyViewHolder) viewHolder).bind((CommentDTO) item);
        } else if (viewHolder instanceof CommentViewHolder && item instanceof CommentDTO) {
            ((CommentViewHolder) viewHolder).bind((CommentDTO) item);
        } else if (viewHolder instanceof ReplyFloorViewHolder && item instanceof CommentReplyFloor) {
            ((ReplyFloorViewHolder) viewHolder).bind((CommentReplyFloor) item);
       }
    }

    @Override
    protected int getItemType(int position) {
        ItemTyped item = getItem(position);
        // The fallback 0 matches none of the type codes that createItemViewHolder handles.
        return item != null ? item.getItemType() : 0; // 默认类型是0
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerViewRef = new WeakReference<>(recyclerView);
        }
    }

    /**
     * A null argument is ignored, so an installed listener cannot be cleared through this method.
     */
    public void setListener(OnCommentActionListener listener) {
        if (listener != null) {
           this.listener = listener;
        }
    }

    /**
     * Swaps a reply-floor row for the reply rows it stands for, at the floor's position; the floor
     * must currently be in the list.
     */
    public void replaceItem(List<ItemTyped> replies, ItemTyped floor) {
        if (recyclerViewRef.get() == null) {
            return;
        }
        int index = getItems().indexOf(floor);
        // Rebinds the row just above the edit point so that its divider reflects its new next row.
        if (index - 1 > 0 && index - 1 < getItemCount()) {
            notifyItemChanged(index - 1);
        }
        removeItemAt(index);
        insertItems(replies, index);
    }

    /**
     * Resets the floor to state 0 and rebinds it; anything that is not a CommentReplyFloor is
     * ignored.
     */
    public void collapseReplyFloor(ItemTyped floor) {
        if (!(floor instanceof CommentReplyFloor)) {
            return;
        }
        CommentReplyFloor replyFloor = (CommentReplyFloor)floor;
        replyFloor.setState(0);
        notifyItemChanged(getItems().indexOf(floor));
    }

    /***
    * @param item 根评论或回复
     ***/
    public int removeItemWithReplies(ItemTyped item) {
        // Returns 1 for a reply or a floor. For a comment it returns 1 plus the comment's reply
        // total, not the number of rows removed: a comment whose holder says 5 replies, shown with
        // two reply rows and a floor, removes 4 rows but returns 6.
        int index = getItems().indexOf(item);
        if (index < 0) {
            return 0;
        }
        int removeCount = 0;
        if (item.getItemType() == CommentListOutData.TYPE_COMMENT) {
            List<ItemTyped> removeItems = new ArrayList<>();
            removeItems.add(item);
            removeCount++;

            CommentDTO comment = (CommentDTO) item;
            // A comment with no reply holder counts as having 0 replies.
            int repliesCount = comment.getReplys() != null ? comment.getReplys().getTotalNum() : 0;
            removeCount += repliesCount;
            int nextIndex = index + 1;

            // Collects the unbroken run of reply and floor rows after the comment, stopping at the
            // next comment or at the end of the list.
            while (nextIndex < getItems().size() &&
                    (getItemType(nextIndex) == CommentListOutData.TYPE_REPLY
                    || getItemType(nextIndex) == CommentListOutData.TYPE_REPLY_FLOOR)) {
                removeItems.add(getItems().get(nextIndex));
                nextIndex++;
            }

            getItems().removeAll(removeItems);
            // The collected rows are contiguous from index, so a single range notification covers
            // them.
            notifyItemRangeRemoved(index, removeItems.size());
        } else {
            if (item.getItemType() == CommentListOutData.TYPE_REPLY) { // 删除的是回复
                CommentDTO parent = findParentComment((CommentDTO)item); // 找到所属的父评论
                if (parent != null && parent.getReplys() != null) {
                    // Lowers the parent's reply total before the reply row is removed.
                    parent.getReplys().setTotalNum(parent.getReplys().getTotalNum() - 1);
                }
            }
            removeItemAt(index);
            removeCount++;
        }
        return removeCount;
    }

    public void removeItemAt(int index) {
        // Indexes at or beyond the list size are ignored.
        if (getItems().size() > index) {
            getItems().remove(index);
            notifyItemRemoved(index);
        }
    }

    /**
     * Scans the list for the comment whose commentId equals the reply's rootId; returns null when
     * the argument is not a reply or when no loaded comment matches.
     */
    public CommentDTO findParentComment(CommentDTO reply) {
        if (reply == null || reply.getItemType() != CommentListOutData.TYPE_REPLY) {
            return null;
        }
        for (ItemTyped item : getItems()) {
            if (item instanceof CommentDTO && item.getItemType() == CommentListOutData.TYPE_COMMENT) {
                CommentDTO itemDTO = (CommentDTO) item;
                if (TextUtils.equals(itemDTO.getCommentId(), reply.getRootId())) {
                    return itemDTO;
                }
            }
        }
        return null;
    }

    public void insertItem(ItemTyped item, int index) {
        // Rebinds the row that will sit above the new item so that its divider accounts for it.
        if (index - 1 > 0 && index - 1 < getItemCount()) {
            notifyItemChanged(index - 1);
        }
        if (item.getItemType() == CommentListOutData.TYPE_REPLY) { // 如果是回复，更新评论的回复总数
            CommentDTO commentDTO = findParentComment((CommentDTO) item);
            if (commentDTO != null) {
                // Creates an empty reply holder for a comment's first reply so that the count can
                // start from 0.
                if (commentDTO.getReplys() == null) {
                    commentDTO.setReplys(new CommentListOutData());
                }
                commentDTO.getReplys().setTotalNum(commentDTO.getReplys().getTotalNum() + 1);
            }
        }
        getItems().add(index, item);
        notifyItemInserted(index);
        // A new top item is scrolled into view; this needs setRecyclerView to have been called.
        if (index == 0 && recyclerViewRef.get() != null) {
            recyclerViewRef.get().smoothScrollToPosition(0);
        }
    }

    public void appendItems(List<ItemTyped> items) {
        // An empty adapter gets a full refresh instead of a ranged insert.
        if (getItemCount() == 0) {
            getItems().addAll(items);
            notifyDataSetChanged();
        } else {
            insertItems(items, getItems().size());
        }
    }

    public void insertItems(List<ItemTyped> items, int startInserted) {
        // Rows at and after startInserted shift down by items.size().
        getItems().addAll(startInserted, items);
        notifyItemRangeInserted(startInserted, items.size());
    }

    class ReplyViewHolder extends CommentViewHolder {

        ReplyViewHolder(View itemView) {
            super(itemView);
            // Converts the sizes to pixels for the current screen density before writing them into
            // the shared layout's params.
            ConstraintLayout.LayoutParams params =
                    (ConstraintLayout.LayoutParams) this.avatarView.getLayoutParams();
            params.width = DensityUtil.dp2px(itemView.getContext(), 30f);
            params.height = DensityUtil.dp2px(itemView.getContext(), 30f);
            this.avatarView.setLayoutParams(params);

            ConstraintLayout.LayoutParams params2 =
                    (ConstraintLayout.LayoutParams) this.nameView.getLayoutParams();
            params2.leftMargin = DensityUtil.dp2px(itemView.getContext(), 9f);
            this.nameView.setLayoutParams(params2);
        }

        @Override
        protected void updateDivider(CommentDTO comment, int position) {
            super.updateDivider(comment, position);
            int nextIndex = position + 1;
            if (nextIndex < getItemCount()){
                int nextType = getItemType(nextIndex);
                if (nextType == CommentListOutData.TYPE_REPLY) {
                    dividerView.setVisibility(View.GONE);
                } else {
                    dividerView.setVisibility(View.VISIBLE);
                }
            } else { // 没有下一条
                dividerView.setVisibility(View.VISIBLE);
            }
        }
    }

    class CommentViewHolder extends AHBaseViewHolder {
        final CommentListAdapter adapter = CommentListAdapter.this;

        /**
         * These fields are looked up once per holder, after super() returns and before the
         * constructor body runs, so the avatar already exists when its circle feature is set.
         */
        ExpandableTextView contentView = (ExpandableTextView) findView(R.id.tv_content);
        TextView nameView = (TextView) findView(R.id.tv_name);
        View dividerView = findView(R.id.divider);
        JKUrlImageView avatarView = (JKUrlImageView) findView(R.id.iv_cover);
        View deleteView = findView(R.id.tv_delete);
        View authorTagView = findView(R.id.tv_author_tag);
        View niubiTagView = findView(R.id.img_user_nb_tag);
        TextView timeView = (TextView) findView(R.id.tv_publish_time);

        CommentViewHolder(View itemView) {
            super(itemView);
            avatarView.setFastCircleViewFeature();
        }

        void bind(CommentDTO comment) {
            // mention style
            if (comment.isReplyOther() && !TextUtils.isEmpty(comment.getParentUserNick())) {
                // The mention span covers only the nickname. The prefix before it is 3 characters,
                // so for the nickname "Tom" the span runs from index 3 to 6, stopping before the
                // colon.
                SpannableString spannableString = new SpannableString("回复 " +
                        comment.getParentUserNick() + "：" + comment.getContent());
                spannableString.setSpan(new MentionSpan(this, comment),
                        3, comment.getParentUserNick().length() + 3,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                contentView.setOriginText(spannableString);
            } else { // without mention style
                contentView.setOriginText(comment.getContent());
            }
            // The expanded flag lives on the DTO, so it survives when holders are recycled.
            contentView.setExpanded(comment.isExpanded());
            contentView.setExpandClickListener(v -> onExpandClicked(comment, v));

            itemView.setOnClickListener(v -> onItemClicked(comment, v));
            deleteView.setOnClickListener(v -> onDeleteClicked(comment, v));
            // One shared user listener is reached through the avatar and name handlers, and each
            // handler logs its own event type first.
            View.OnClickListener userClickListener = v -> onUserClicked(comment, v);

            avatarView.setImageUrl(comment.getPicUrl());
            nameView.setText(comment.getUserNick());

            avatarView.setOnClickListener(v -> onAvatarClicked(comment, userClickListener, v)); // 头像&&昵称
            nameView.setOnClickListener(v -> onNameClicked(comment, userClickListener, v));

            niubiTagView.setVisibility(comment.isNiubi() ? View.VISIBLE : View.GONE);
            authorTagView.setVisibility(comment.isAuthor() ? View.VISIBLE : View.GONE);
            deleteView.setVisibility(comment.isOneself() ? View.VISIBLE : View.GONE);
            timeView.setText(comment.getCreateTime()); // 时间显示

            // The position comes from searching the list for the item rather than from the holder,
            // and it drives the divider check against the following row; an exposure event fires
            // on every bind.
            int index = getItems().indexOf(comment);
            updateDivider(comment, index);
           trackEvent(comment.getCommentId(), comment.getMemberId(), 1);
        }

        private void onExpandClicked(CommentDTO comment, View v) {
            comment.setExpanded(true); // 点击后展开，不能收起
            // Rebinding makes the view pick up the expanded flag from the DTO.
            notifyItemChanged(getItems().indexOf(comment));
        }

        private void onItemClicked(CommentDTO comment, View v) {
            // The click is logged before the status check, so it is recorded even when the comment
            // is not online and the listener is never called.
            trackEvent(comment.getCommentId(), comment.getMemberId(), 2);
            if (!TextUtils.equals(comment.getStatus(), "ONLINE")) { // 未审核通过，不能回复
                Toast.makeText(itemView.getContext(), "评论审核中，请稍后再试", Toast.LENGTH_SHORT).show();
                return;
            }
            if (listener != null) {
                listener.onCommentClick(comment);
            }
        }

        private void onDeleteClicked(CommentDTO comment, View v) {
            if (listener != null) {
                listener.onCommentDelete(comment);
            }
        }

        private void onUserClicked(CommentDTO comment, View v) {
            if (listener != null) {
                listener.onUserClick(comment.getMemberId(), comment.isOneself());
            }
        }

        private void onAvatarClicked(CommentDTO comment,
                                     View.OnClickListener userClickListener, View v) {
            trackEvent(comment.getCommentId(), comment.getMemberId(), 4);
            userClickListener.onClick(v);
        }

        private void onNameClicked(CommentDTO comment,
                                   View.OnClickListener userClickListener, View v) {
            trackEvent(comment.getCommentId(), comment.getMemberId(), 3);
            userClickListener.onClick(v);
        }

        /**
         * Hides the divider when the next row continues this comment's thread (a reply or a
         * floor), and shows it before another comment or at the end of the list.
         */
        protected void updateDivider(CommentDTO comment, int position) {
            int nextIndex = position + 1;
            if (nextIndex < getItemCount()){
                int nextType = getItemType(nextIndex);
                if (nextType == CommentListOutData.TYPE_REPLY_FLOOR
                || nextType == CommentListOutData.TYPE_REPLY) {
                    dividerView.setVisibility(View.GONE);
                } else {
                    dividerView.setVisibility(View.VISIBLE);
                }
            } else { // 没有下一条
                dividerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     *  回复楼
     */
    class ReplyFloorViewHolder extends AHBaseViewHolder {
        final CommentListAdapter adapter = CommentListAdapter.this;

        LoadMoreReplyView loadMoreView;

        ReplyFloorViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ah_reply_floor_view, parent, false));
            loadMoreView = (LoadMoreReplyView) findView(R.id.view_load_more);
        }

        void bind(CommentReplyFloor replyFloor) {
            // A positive reply count fills in the formatted label; a count of zero or less falls
            // back to a generic expand prompt.
            loadMoreView.setLoadMoreText(replyFloor.getReplyCount() > 0 ?
                    itemView.getContext().getString(R.string.dialog_comment_list_reply_floor,
                            replyFloor.getReplyCount()) : "展开更多回复");
            // The floor's stored state is pushed into the view on each bind, so collapseReplyFloor
            // only has to reset it and rebind.
            loadMoreView.setState(replyFloor.getState());
            loadMoreView.setOnClickListener(new ReplyToggleClickListener(this, replyFloor));
        }
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }


    /**
     * @param type 1 - exposure 2 - item click 3 - nickname click 4 - avatar click
     */
    void trackEvent(String commentId, String memberId, int type) {
        // Every event carries the comment id and the member id; only the item click (type 2) adds
        // the content id, and a type outside 1 to 4 builds the map but sends nothing.
        Map<String, String> params = new HashMap<>();
        params.put("commentid", commentId);
        params.put("commentuserid", memberId);
        switch (type) {
            case 1:
                UserTrack.trackCustomExposure("alihospital_app.videodetail.commentcontect.0",
                        "socialtab", params);
                break;
            case 2:
                params.put("contentid", contentId);
                UserTrack.trackEvent("alihospital_app.videodetail.commentcontect.commentcontect",
                        "socialtab", params);
                break;
            case 3:
                UserTrack.trackEvent("alihospital_app.videodetail.commentusername.commentusername",
                        "socialtab", params);
                break;
            case 4:
                UserTrack.trackEvent("alihospital_app.videodetail.commentuserpic.commentuserpic",
                        "socialtab", params);
                break;
        }
    }

    /**
     * Callbacks for user actions on rows; the holders here call onCommentClick, onUserClick and
     * onCommentDelete, each only when a listener is set.
     */
    public interface OnCommentActionListener {
        void onItemAction(ItemTyped item, @NonNull String title, String memberId, String nickName);
        void onCommentClick(CommentDTO comment);
        void onUserClick(String memberId, boolean isMySelf);
        void onCommentDelete(CommentDTO comment);
    }
}
