/*
 * Generic MVP contracts for a chat message list. A view takes an adapter and shows refresh,
 * load-more and new-message state. A model serves items of type B and pages in more data, and a
 * listener reports list data changes. The presenter interfaces declare no methods, and the
 * message-select model adds nothing to the list model, so any chat list model type can serve as
 * one.
 */
package com.briretec.consult.contract;

import android.content.Context;

import com.briretec.client.base.mvp.contract.BaseContract;

import java.util.List;

/**
 * 消息列表相关entity
 */
public interface ChatContract {

    /**
     * 消息列表操作view
     * @param <A> adapter
     */
    public interface IChatListView<A> {
        /**
         * 列表数据刷新
         */
        public void setAdapter(A adapter);

        /**
         * 点击刷新列表后，滚动到最底端 & 列表数据刷新
         */
        public void scrollToLatest();

        /**
         * 单条消息刷新（通常是音频播放器特定事件）
         */
        public void notifyItemDataChange(int index);

        /**
         * 是否还有更多数据
         * @param hasMore 是否还有更多
         */
        public void showHasMore(boolean hasMore);

        /**
         * 显示加载失败
         * @param message 失败信息
         */
        public void showLoadMoreFail(String message);

        public void stopRefresh();

        public void showReceiveNewMessage();
        Context getContext();
    }

    /**
     * 消息列表数据model
     * @param <B> message list rawdata
     */
    public interface IChatListModel<B> {
        /**
         * 获取消息总数量
         */
        public int getCount();

        /**
         * The index is read against getCount; the interface fixes no behaviour for an index
         * outside that range.
         */
        public B getItem(int index);

        public void requestMoreData();

        public void destroy();

        public List<B> getListData();
    }

    /**
     * 消息列表概述
     */
    public interface IChatListPresenter {


    }

    /**
     * 消息列表加载回调
     */
    public interface IChatListDataListener {
        /**
         * 消息列表初次数据获取成功
         */
        public void notifyFirstLoadSuccess();
        /**
         * 消息列表数据修改
         */
        public void notifyListDataChange();

        /**
         * 单条数据修改
         */
        public void notifyItemDataChange(int index);

        /**
         * 消息列表有新消息进入
         */
        void notifyNewMessage();

        /**
         * 存在未读消息
         */
        void notifyReadMessages();

        //多条消息请求结束，是否还有更多
        void  notifyHasMoreChange(boolean hastMore);
        /**
         * Unlike the view's showLoadMoreFail, which takes only a message, this also carries an int
         * code.
         */
        void  notifyLoadMoreFail(int code, String msg);
    }


    /**
     * 消息选择
     */
    public interface IMessageSelectListPresenter extends BaseContract.IPresenter {

    }

    public interface IMessageSelectListModel<B> extends IChatListModel<B> {

    }
}
