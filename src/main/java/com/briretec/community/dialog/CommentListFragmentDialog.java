/*
 * Shows a paged comment list for one target inside a bottom sheet that opens expanded and as tall
 * as the screen. The target id, type and profile URLs come from fragment arguments. A
 * CommentPresenter fetches pages and reports back through onCommentsLoaded, onLoadFailed and
 * onCommentDeleted, and the adapter renders the rows. The listener classes in this package read
 * and write the package-private fields directly. The dialog, root view and presenter are cached
 * across shows, so the same target reuses its list and a new target id clears it.
 */
package com.briretec.community.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.track.UserTrack;
import com.briretec.client.view.loading.StateLayoutManager;
import com.briretec.client.view.recyclerview.AHLoadMoreRecyclerView;
import com.briretec.client.view.recyclerview.ItemTyped;
import com.briretec.community.broadcast.CommentLocalReceiver;
import com.briretec.community.business.out.CommentDTO;
import com.briretec.community.comment.CommentLoadingViewConfig;
import com.briretec.community.ui.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.uc.havana.AccountSDKAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CommentListFragmentDialog extends BottomSheetDialogFragment implements ICommentView.ICommentListView,
        ICommentView.IDelCommentView {

    private View rootView;
    private CommentPresenter presenter;
    /**
     * Taken from the cached sheet dialog in onCreateDialog. setupListeners adds the state callback
     * to it, so onCreateDialog must run before the first onCreateView.
     */
    BottomSheetBehavior bottomSheetBehavior;
    TextView commentCountView;
    private AHLoadMoreRecyclerView commentList;
    CommentListAdapter adapter;

    private StateLayoutManager statusView;
    /**
     * Count shown in the header. Refresh broadcasts set it and add or remove broadcasts adjust it
     * in CommentReceiverCallback; loading pages here never changes it.
     */
    int commentCount;
    private CommentLocalReceiver localReceiver;
    private CommentLocalReceiver.CommentEventListener receiverCallback;
    /**
     * Latest slide offset, written by BottomSheetStateCallback.onSlide and read when the sheet
     * settles to decide whether to dismiss.
     */
    float slideOffset = 0.0f;
    /**
     * Cached so onCreateDialog hands back the same dialog on each show; clearPresenter resets it.
     */
    private Dialog sheetDialog;
    private HashMap<String,String> extras;
    /**
     * True from onCreateView until onDestroy. It selects the reload path in refresh and lets
     * onCommentsLoaded apply results only while a view exists.
     */
    private boolean viewCreated;

    @Override
    public int getTheme() {
        return R.style.bottomSheetDialog;
    }

    @Override
    public @NonNull
    Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog is built only once, so listeners already registered on its behavior stay
        // attached when it is shown again.
        if (sheetDialog == null) {
            sheetDialog = super.onCreateDialog(savedInstanceState);
            Window window = sheetDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
            }
            BottomSheetDialog dialog = (BottomSheetDialog) sheetDialog;
            bottomSheetBehavior = dialog.getBehavior();
            // The peek height is the full screen height in pixels, for example 2340 on a 1080x2340
            // display. Even the collapsed state used by BottomSheetStateCallback therefore shows
            // the sheet as tall as it can be.
            bottomSheetBehavior.setPeekHeight(getScreenHeight());
        }
        return sheetDialog;
    }

    private int getScreenHeight() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (bottomSheetBehavior != null) {
            // Runs on every start, so a cached dialog shown again also opens expanded.
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewCreated = true;
        // The view tree is inflated and wired only once. On later shows the cached rootView is
        // returned; onDestroy detached it from its previous parent.
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.ah_dialog_community, container, false);
            bindViews();
            setupRecyclerView();
            setupListeners();
        }
        // Registered on each view creation and unregistered in onDestroy. receiverCallback already
        // exists here because setupListeners ran just above on the first pass.
        localReceiver = CommentLocalReceiver.register(getContext(), receiverCallback);
        // An existing presenter is reused: destroy is called on it first, then it is bound again
        // to this view and the current context.
        if (presenter == null) {
            presenter = new CommentPresenter(getContext());
        } else {
            presenter.destroy();
        }
        presenter.setView(this);
        presenter.setContext(getContext());
        // If the adapter last showed a different target id, its items are stale. They are cleared
        // so the empty-list branch below loads a first page.
        if(!TextUtils.equals(getTargetId(),adapter.getContentId())){
            clearComments();
        }
        // With an empty list, the plain title is shown and the first page is requested with root
        // id "0" and no cursor. Otherwise the cached rows and the last known count are shown.
        if(adapter.getItemCount()==0) {
            commentCountView.setText("评论");
            loadCommentsPage("0", null, null,null);
        } else {
            commentCountView.setText(String.format(Locale.CHINA, "共%d条评论", commentCount));
            updateLoadingState(false);
        }
        return rootView;
    }

    /**
     * The loading placeholder appears only while the list is empty, so paging and reply loads
     * never cover existing rows. Passing false switches back to the list.
     */
    void updateLoadingState(boolean loading) {
        if (adapter != null) {
            if (loading) {
                if (adapter.getItems().size() == 0 && statusView != null) {
                    statusView.showLoading();
                }
            } else {
                statusView.showTarget();
            }
        }
    }

    /**
     * All argument getters return null when the fragment has no arguments Bundle.
     */
    final String getTargetId() {
        return getArguments() != null ? getArguments().getString("targetId") : null;
    }

    private String getTargetType() {
        return getArguments() != null ? getArguments().getString("targetType") : null;
    }

    final String getPersonalMainUrl() {
        return getArguments() != null ? getArguments().getString("personalMainUrl") : null;
    }

    final String getOtherMemMainUrlNoId() {
        return getArguments() != null ? getArguments().getString("otherMemMainUrlNoId") : null;
    }

    /**
     * Requests the first page without touching any views, for use before a view exists. It creates
     * and binds a presenter if needed.
     */
    public void loadComments(String contentId, String contentType) {
        if (presenter == null) {
            presenter = new CommentPresenter(getContext());
        }
        presenter.setView(this);
        presenter.loadComments(contentId, contentType, "0", null, null,null);
    }

    /**
     * Drops the items and the presenter cache, then reloads. Once a view exists it goes through
     * loadCommentsPage, which shows the placeholder; before that it goes through loadComments.
     */
    public void refresh(){
        resetList();
        if(viewCreated) {
            loadCommentsPage("0", null, null, null);
        }else{
            loadComments(getTargetId(),getTargetType());
        }
    }

    public void setExtras(HashMap<String, String> extras) {
        this.extras = extras;
    }

    /**
     * Root id "0" with a null score and commentId asks for the first top-level page. A score and
     * commentId act as a cursor after that comment. The item is the list row that triggered the
     * load, and it is handed to the presenter. Requires a presenter, which onCreateView or
     * loadComments sets.
     */
    final void loadCommentsPage(String rootId, String score, String commentId,ItemTyped item) {
        updateLoadingState(true);
        presenter.loadComments(getTargetId(), getTargetType(), rootId, score, commentId,item);
    }

    private void bindViews() {
        commentCountView = rootView.findViewById(R.id.tv_comment_count);
        commentList = rootView.findViewById(R.id.rv_comment);
        View replyInput = rootView.findViewById(R.id.container_input_bar);
        replyInput.setOnClickListener(new ReplyInputClickListener(this));
    }

    /**
     * Deletion starts only after the user confirms in a bottom dialog; nothing is shown when the
     * fragment has no context.
     */
    void showDeleteConfirm(CommentDTO item) {
        if (getContext() != null) {
            new BottomConfirmDialog.Builder(getContext())
                    .setTitle("是否删除这条评论")
                    .setConfirmText("确认删除")
                    .setConfirmListener(v -> deleteComment(item, v))
                    .build()
                    .show();
        }
    }

    private void deleteComment(CommentDTO item, View v) {
        presenter.deleteComment(getTargetId(),getTargetType(), item);
    }

    /**
     * A null item opens input for a new top-level comment. A CommentDTO makes it a reply, and that
     * comment's author nickname becomes the hint.
     */
    final void openInputDialog(CommentDTO item) {
        // Taps are ignored while the full-list loading placeholder is showing.
        if (statusView != null && statusView.isLoadingShown()) {
            return;
        }
        // A user who is not logged in is sent to the login flow and no input dialog opens.
        if (!AccountSDKAPI.isLogin(getContext())) {
            AccountSDKAPI.login(true, null);
            return;
        }
        if (getContext() != null) {
            Dialog dialog = new InputCommentDialog.InputCommentDialogBuilder(getTargetId()).setReplyComment(item)
                    .setRootId(getTargetType())
                    .setReplyName(item != null ? item.getUserNick() : null)
                    .setExtras(extras).create(getContext());
            dialog.show();
        }
    }

    private void setupRecyclerView() {
        commentList.setLayoutManager(new LinearLayoutManager(getContext()));
        commentList.setLoadMoreEnabled(true);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(200L);
        itemAnimator.setRemoveDuration(200L);
        commentList.setItemAnimator(itemAnimator);
        adapter = new CommentListAdapter();
        commentList.setAdapter(adapter);
        adapter.setRecyclerView(commentList);
    }

    /**
     * Must run after setupRecyclerView, because it uses the adapter and commentList, and after
     * onCreateDialog, because it uses bottomSheetBehavior.
     */
    private void setupListeners() {
        commentList.setOnLoadListener(this::loadNextPage);
        // statusView wraps the list with loading, error and empty states; its retry button reloads
        // the first page.
        statusView = StateLayoutManager.create(commentList, new CommentLoadingViewConfig()).setRetryListener(new ReloadClickListener(this));
        adapter.setListener(new CommentActionListener(this));
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetStateCallback(this));
        View closeView = rootView.findViewById(R.id.fl_close);
        closeView.setOnClickListener(this::onCloseClick);
        // 监听评论增删，更新评论数
        receiverCallback = new CommentReceiverCallback(this);
    }




    /**
     * Builds the cursor for the next top-level page by walking back from the last row to the
     * nearest CommentDTO with item type 1 and a non-empty score. Example: rows [a, b(type 1, score
     * "90"), r(type 2)] skip r at index 2 and take b's "90" and its comment id. If no such row is
     * found, score and id stay null, giving the same arguments as the first-page request.
     */
    private void loadNextPage() {
        if(adapter!=null&& adapter.getItemCount()!=0) {
            int index = adapter.getItems().size() - 1;
            String score = null;
            String lastCommentId = null;
            while (index > 0 && TextUtils.isEmpty(score)) {
                if (adapter.getItems().get(index) instanceof CommentDTO) {//从后往前取最后一条带score的评论
                    if (adapter.getItemType(index) == 1) {
                        CommentDTO commentDTO = (CommentDTO) adapter.getItems().get(index);
                        if (!TextUtils.isEmpty(commentDTO.getScore())) {
                            score = commentDTO.getScore();
                            lastCommentId = commentDTO.getCommentId();
                        }
                    }
                }
                index--;
            }
            loadCommentsPage("0", score, lastCommentId,null);
        }
    }

    private void onCloseClick(View v) {
        UserTrack.trackEvent("alihospital_app.videodetail.commentclose.commentclose","socialtab",null);
        dismiss();
    }

    /**
     * A full notify is used because the whole list is dropped at once.
     */
    private void clearComments() {
        if (adapter != null) {
            adapter.clearItems();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Also asks the presenter, when there is one, to clear its list cache.
     */
    public void resetList(){
        clearComments();
        if (presenter != null) {
            presenter.clearListCache();
        }
    }

    /**
     * When noMore is true, the page is appended and a count refresh is broadcast. When it is
     * false, the comments replace loadMoreItem in place, as when a reply floor is expanded.
     */
    @Override
    public void onCommentsLoaded(boolean noMore, boolean loadFromServer,ItemTyped loadMoreItem, String score, boolean hasNext, String sourceTag,String targetId, List<ItemTyped> comments) {
        // A server result clears the current rows first. This happens before the view and target
        // checks below.
        if (loadFromServer) {
            clearComments();
        }
        //加载更多刷新父布局里面的评论数量
        if(noMore){
            // Broadcast before the checks below, so the header count and other listeners update
            // even when this list ignores the page.
            CommentLocalReceiver.sendRefreshBroadcast(getContext(),targetId,score);
        }
        if (!viewCreated || !TextUtils.equals(targetId, getTargetId())) {//视图未加载或者上下文id异常不做处理
            return;
        }
        if(adapter!=null) {
            adapter.setSourceTag(sourceTag);
            adapter.setContentId(getTargetId());
        }
        if(statusView != null) {
            statusView.showTarget();
        }
        if (noMore) {
            if (adapter != null) {
                commentList.finishLoadMore();
                adapter.appendItems(comments);
                // 首次加载时滚动到顶部
                if(adapter.getItemCount()==comments.size()){
                    commentList.post(this::scrollToTop);
                }
                // Without a next page, load-more is turned off.
                if (!hasNext) {
                    commentList.setNoMore(true);
                }
            }
        } else {
            if (adapter != null) {
                adapter.replaceItem(comments, loadMoreItem);
            }
        }
    }

    private void scrollToTop(){
        commentList.scrollToPosition(0);
    }

    /**
     * In both load types, an empty failure with a statusView ends load-more. Type 1 then shows the
     * error state on an empty list; type 2 shows the empty state, or marks the list as having no
     * more. A non-empty failure acts on the triggering item: type 1 collapses its reply floor and
     * type 2 removes it with its replies.
     */
    @Override
    public void onLoadFailed(boolean empty,ItemTyped item, final int loadType) {
        if(loadType == 1){
            if (statusView != null && empty) {
                if (commentList != null) {
                    commentList.finishLoadMore();
                }
                if (adapter != null && adapter.getItemCount() == 0) {
                    statusView.showError();
                }
            }  else if (!empty) {
                if(adapter!=null){
                    adapter.collapseReplyFloor(item);
                }
            }
        }else if(loadType == 2){
            if (statusView != null && empty) {
                commentList.finishLoadMore();
                if (adapter != null && adapter.getItemCount() == 0) {
                    statusView.showEmpty();
                }else{
                    commentList.setNoMore(true);
                }
            } else if (!empty) {
                if(adapter!=null){
                   adapter.removeItemWithReplies(item);
                }
            }
        }

    }

    /**
     * The count returned by removeItemWithReplies is broadcast, and onCommentRemoved subtracts it
     * from commentCount for the matching target.
     */
    @Override
    public void onCommentDeleted(String targetId,CommentDTO dto) {
        if(adapter!=null) {
            int count = adapter.removeItemWithReplies(dto);
            CommentLocalReceiver.sendRemoveBroadcast(getContext(), targetId, count);
        }
    }

    /**
     * Drops the cached presenter, dialog and behavior so the next onCreateDialog and onCreateView
     * create new ones; rootView is kept.
     */
    public void clearPresenter(){
        presenter = null;
        sheetDialog = null;
        bottomSheetBehavior = null;
    }

    /**
     * Unregisters the receiver and clears viewCreated, so late results are ignored by
     * onCommentsLoaded. It also ends a running load-more and detaches rootView from its parent, so
     * the cached view can join a new container next time.
     */
    @Override
    public void onDestroy() {
        if (localReceiver != null) {
            localReceiver.unregister(getContext());
        }
        super.onDestroy();
        viewCreated = false;
        if (presenter != null) {
            if (presenter.isLoading() && commentList != null) {
                commentList.finishLoadMore();
            }
            presenter.destroy();
        }
        if (rootView != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
}
