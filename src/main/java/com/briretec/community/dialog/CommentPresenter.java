/*
 * Coordinates comment list loading, publishing and deleting between a weakly held view and a
 * lazily created CommentRemoteBusiness, whose CommentRequestCallback receives every response. Each
 * call records its context in a map keyed by a value that is also sent in the request (rootId, a
 * millisecond timestamp or commentId). The callback reads that value back from the request's
 * string form with extractParam, then takes and removes the entry. Each operation needs the view
 * to implement the matching ICommentView sub-interface. The first parent-list page can be served
 * from a one-entry cache keyed by bizCode.
 */
package com.briretec.community.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.briretec.client.view.recyclerview.ItemTyped;
import com.briretec.community.business.CommentRemoteBusiness;
import com.briretec.community.business.out.CommentDTO;
import com.briretec.community.business.out.CommentListOutData;
import com.briretec.community.business.out.CommentReplyFloor;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 评论模块数据逻辑处理中心
 *
 */
public class CommentPresenter {
    /**
     * Held weakly so the presenter does not keep the view alive, and load and callback paths
     * return early once it is cleared. With the context-only constructor this stays null until
     * setView is called, so setView must come before any operation.
     */
    private WeakReference<ICommentView> view;
    private CommentRemoteBusiness businessRequest;
    private Context context;
    private CommentListCache listCache;
    /**
     * Set true only for parent-list pages after the first (rootId "0" with a lastId), and reset by
     * every callback of any business type, success or error.
     */
    private boolean loading;
    /**
     * Maps rootId to the item whose replies were requested, with null for the parent list. A
     * second request with the same rootId replaces the earlier item.
     */
    private HashMap<String, ItemTyped> pendingListRequests = new HashMap<>();
    /**
     * Maps the request's millisecond timestamp to the parent comment, which is null for a
     * top-level comment. Two publishes in the same millisecond share one key, and the later parent
     * replaces the earlier.
     */
    private HashMap<String, CommentDTO> publishingComments = new HashMap<>();
    /**
     * Maps commentId to the comment being deleted. An entry also blocks repeat deletes of that
     * comment until its callback removes it.
     */
    private HashMap<String, CommentDTO> deletingComments = new HashMap<>();

    private CommentRemoteBusiness getBusinessRequest() {
        if (businessRequest == null) {
            businessRequest = new CommentRemoteBusiness();
            businessRequest.setRemoteBusinessRequestListener(new CommentRequestCallback());
        }
        return businessRequest;
    }

    public CommentPresenter(ICommentView view, Context context) {
        this.view = new WeakReference<>(view);
        this.context = context;
    }

    public CommentPresenter(Context context) {
        this.context = context;
    }

    public void setView(ICommentView view) {
        this.view = new WeakReference<>(view);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void clearListCache() {
        listCache = null;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * 加载评论列表，会先查缓存，如果缓存没有，才会走网络请求
     *
     * @param bizCode
     * @param contentId
     * @param rootId
     * @param lastId
     * @param cursor
     * @param rootItem
     */
    public void loadComments(String bizCode, String contentId, String rootId, String lastId, String cursor, ItemTyped rootItem) {
        if (view.get() == null) {
            return;
        }
        if (!(view.get() instanceof ICommentView.ICommentListView)) {
            throw new RuntimeException("只有实现了ICommentView.ICommentListView，才能调用获取评论列表接口");
        }
        if (listCache == null) {
            listCache = new CommentListCache();
        }
        // Only rootId "0" with no lastId, cursor or rootItem counts as the first parent page. The
        // flag travels as the string "true" or "false" so that the callback can read it back from
        // the request text.
        String isReqFirstPage = "false";
        if (TextUtils.equals("0", rootId) && lastId == null && cursor == null && rootItem == null) {
            isReqFirstPage = "true";
            // A cache hit needs the same bizCode and non-empty data. It is delivered at once with
            // no rootItem and no network call, so pendingListRequests and loading are left
            // untouched.
            if (TextUtils.equals(listCache.bizCode, bizCode) && listCache.data != null && listCache.data.hasData()) {
                onCommentsLoaded(listCache.data, null, listCache.bizCode, true);
                return;
            }
        }
        pendingListRequests.put(rootId, rootItem);
        if (TextUtils.equals("0", rootId) && lastId != null) {
            loading = true;
        }
        getBusinessRequest().requestCommentList(bizCode, contentId, rootId, lastId, cursor, isReqFirstPage);
    }

    /**
     * 发布评论接口
     */
    public void publishComment(String bizCode, String contentId, CommentDTO parentCommentDTD, String text) {
        if (!(view.get() instanceof ICommentView.IPublishCommentView)) {
            throw new RuntimeException("只有实现了ICommentView.IPublishCommentView，才能调用发送评论接口");
        }
        String rootId = "0";
        if (parentCommentDTD != null) {
            // 发送子评论
            rootId = parentCommentDTD.getCommentId();
        }
        // The current time in milliseconds is the correlation key: it is sent with the request and
        // read back from it in the callback.
        String millisecond = String.valueOf(System.currentTimeMillis());
        publishingComments.put(millisecond, parentCommentDTD);
        getBusinessRequest().publishComment(bizCode, contentId, rootId, text, millisecond);
    }

    /**
     * 删除评论接口
     */
    public void deleteComment(String bizCode, String contentId, CommentDTO parentCommentDTD) {
        if (!(view.get() instanceof ICommentView.IDelCommentView)) {
            throw new RuntimeException("只有实现了ICommentView.IDelCommentView，才能调用删除评论接口");
        }
        // A delete already in flight for this commentId is ignored rather than sent twice.
        // parentCommentDTD must be non-null.
        if (!deletingComments.containsKey(parentCommentDTD.getCommentId())) {
            deletingComments.put(parentCommentDTD.getCommentId(), parentCommentDTD);
            getBusinessRequest().deleteComment(bizCode, contentId, parentCommentDTD.getCommentId());
        }
    }

    /**
     * Releases the business request and the view reference, but leaves the pending maps as they
     * are. Operations that read the view must not be called after this, because the reference
     * itself becomes null.
     */
    public void destroy() {
        if (businessRequest != null) {
            businessRequest.destroy();
        }
        if (view != null) {
            view.clear();
            view = null;
        }
        businessRequest = null;
    }

    /**
     * 主动调用该函数，可以不走网络，直接展示评论
     */
    public void onCommentsLoaded(Object res, ItemTyped rootItem, String bizCode, boolean isReqFirstPage) {
        if (view.get() == null) {
            return;
        }
        CommentListOutData data = null;
        if (res instanceof CommentListOutData) {
            data = (CommentListOutData) res;
            if (listCache == null) {
                listCache = new CommentListCache();
            }
            // The cache is replaced only when bizCode differs from the cached one, so later
            // responses for the same bizCode leave it unchanged. A reply page with a new bizCode
            // replaces it as well.
            if (!TextUtils.equals(listCache.bizCode, bizCode)) {
                listCache.data = data;
                listCache.bizCode = bizCode;
            }
        }
        List<ItemTyped> list = buildListItems(rootItem == null, data);
        // Success needs both parsed data and at least one built item. Otherwise onLoadFailed is
        // sent with type 2, whereas a network error reports type 1.
        if (data != null && list.size() > 0) {
            ((ICommentView.ICommentListView)view.get()).onCommentsLoaded(rootItem == null, isReqFirstPage,
                    rootItem, String.valueOf(data.getTotalNum()), TextUtils.equals("true", data.getHasMore()),
                    data.getCurrentMemberId(), bizCode, list);
        } else {
            ((ICommentView.ICommentListView)view.get()).onLoadFailed(rootItem == null, rootItem, 2);
        }
    }

    /**
     * Finds "param": in the request's string form and returns the text between the next two
     * quotes. For example, with ..."rootId":"123",... the rest is "123",... with quotes at 0 and
     * 4, giving 123. It returns null when the request is null, its text is empty or the key is
     * absent.
     */
    private String extractParam(RemoteRequest remoteRequest, String param) {
        String param1 = null;
        if (remoteRequest != null && remoteRequest.toString().length() > 0) {
            String temp = "\"" + param + "\":";
            if (remoteRequest.toString().contains(temp)) {
                int index = remoteRequest.toString().indexOf(temp);
                String rest = remoteRequest.toString().substring(index + temp.length());
                param1 = rest.substring(rest.indexOf("\"") + 1, rest.indexOf("\"", 1));
            }
        }
        return param1;
    }

    /**
     * For the parent list, each comment is followed by its inline replies and then, when those
     * replies report hasMore "true", a CommentReplyFloor holding the remaining count. For example,
     * totalNum 10 with 3 returned adds CommentReplyFloor(7). A parent with no inline replies gets
     * no floor row. A reply page adds its comments plus CommentReplyFloor(0) when it has more.
     * Null data or a null list yields an empty list.
     */
    private List<ItemTyped> buildListItems(boolean isParentCommentList, CommentListOutData data) {
        List<ItemTyped> result = new ArrayList<>();
        if (data == null || data.getCommentList() == null) {
            return result;
        }
        int size = data.getCommentList().size();
        if (isParentCommentList) {
            for (int i = 0; i < size; i++) {
                CommentDTO commentDTO = data.getCommentList().get(i);
                result.add(commentDTO);
                List<CommentDTO> subList = commentDTO.getReplys() == null ? null : commentDTO.getReplys().getCommentList();
                if (subList == null || subList.size() == 0) {
                    continue;
                }
                result.addAll(subList);
                if (commentDTO.getReplys() != null) {
                    // 子评论未全部返回时，在末尾追加带剩余条数的项
                    int surplusCount = commentDTO.getReplys().getTotalNum() - commentDTO.getReplys().getCommentList().size();
                    if (TextUtils.equals(commentDTO.getReplys().getHasMore(), "true")) {
                        result.add(new CommentReplyFloor(surplusCount));
                    }
                }
            }
        } else {
            result.addAll(data.getCommentList());
            if (TextUtils.equals("true", data.getHasMore())) {
                result.add(new CommentReplyFloor(0));
            }
        }
        return result;
    }

    /**
     * Business 1 is a list load, 2 a publish and 3 a delete. Each is handled only when the view
     * implements the matching interface.
     */
    class CommentRequestCallback implements RequestListener {
        @Override
        public void onError(RemoteRequest remoteRequest, Object extraInfo, int business, MtopResponse response) {
            loading = false;
            if (view.get() == null) {
                return;
            }
            if (context != null) {
                Toast.makeText(context, response.getRetMsg(), Toast.LENGTH_SHORT).show();
            }
            if (business == 1 && view.get() instanceof ICommentView.ICommentListView) {
                ItemTyped rootItem = pendingListRequests.get(extractParam(remoteRequest, "rootId"));
                pendingListRequests.remove(extractParam(remoteRequest, "rootId"));
                if (context != null) {
                    ((ICommentView.ICommentListView) view.get()).onLoadFailed(rootItem == null, rootItem, 1);
                }
            } else if (business == 2 && view.get() instanceof ICommentView.IPublishCommentView) {
                // Publish and delete failures only drop their tracking entry. For a delete, this
                // lets the same comment be deleted again.
                publishingComments.remove(extractParam(remoteRequest, "millisecond"));
            } else if (business == 3 && view.get() instanceof ICommentView.IDelCommentView) {
                deletingComments.remove(extractParam(remoteRequest, "commentId"));
            }
        }

        @Override
        public void onSuccess(RemoteRequest remoteRequest, Object extraInfo, int business, Object response) {
            loading = false;
            if (view.get() == null) {
                return;
            }
            if (business == 1 && view.get() instanceof ICommentView.ICommentListView) {
                // The request's targetId is passed on as the bizCode, and isReqFirstPage is the
                // string this presenter put into the request.
                ItemTyped rootItem = pendingListRequests.get(extractParam(remoteRequest, "rootId"));
                pendingListRequests.remove(extractParam(remoteRequest, "rootId"));
                boolean isReqFirstPage = TextUtils.equals("true", extractParam(remoteRequest, "isReqFirstPage"));
                onCommentsLoaded(response, rootItem, extractParam(remoteRequest, "targetId"), isReqFirstPage);
            } else if (business == 2 && view.get() instanceof ICommentView.IPublishCommentView) {
                CommentDTO parent = publishingComments.get(extractParam(remoteRequest, "millisecond"));
                publishingComments.remove(extractParam(remoteRequest, "millisecond"));
                ((ICommentView.IPublishCommentView) view.get()).onCommentPublished(extractParam(remoteRequest, "targetId"), (CommentDTO) response, parent);
                Toast.makeText(context, "发送评论成功", Toast.LENGTH_SHORT).show();
            } else if (business == 3 && view.get() instanceof ICommentView.IDelCommentView) {
                CommentDTO parent = deletingComments.get(extractParam(remoteRequest, "commentId"));
                deletingComments.remove(extractParam(remoteRequest, "commentId"));
                ((ICommentView.IDelCommentView) view.get()).onCommentDeleted(extractParam(remoteRequest, "targetId"), parent);
                Toast.makeText(context, "删除评论成功", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static class CommentListCache {
        String bizCode;
        CommentListOutData data;
    }
}
