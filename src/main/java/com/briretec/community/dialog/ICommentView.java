package com.briretec.community.dialog;

import com.briretec.client.view.recyclerview.ItemTyped;
import com.briretec.community.business.out.CommentDTO;

import java.util.List;

/**
 * 评论模块视图接口，共有3个子接口
 * ICommentView                  基础接口，所有和界面展示相关的接口，需要实现这个接口
 * ICommentListView              列表相关的接口，继承自ICommentView
 * IPublishCommentView           发送评论相关的接口，继承自ICommentView
 * IDelCommentView               删除评论相关的接口，继承自ICommentView
 */
public interface ICommentView {
    /**
     * 评论列表接口
     */
    interface ICommentListView extends ICommentView {
        /**
         * 评论列表加载完成
         * @param isParentCommentList 是否请求的是父评论列表
         * @param isReqFirstPage 是否请求的是父评论列表第一页
         * @param rootItem 对应的父评论，也就是PID对应的实体
         * @param totalNum 总条数
         * @param hasMore 是否有更多评论
         * @param currentMemberId 现在的用户的账号ID
         * @param bizCode 对应页面
         * @param commentList 评论列表
         */
        void onCommentsLoaded(boolean isParentCommentList, boolean isReqFirstPage, ItemTyped rootItem,
                              String totalNum, boolean hasMore, String currentMemberId, String bizCode,
                              List<ItemTyped> commentList);

        /**
         * 请求评论列表失败
         * @param isParentCommentList 是否请求的是父评论列表
         * @param rootItem 对应的父评论，也就是PID对应的实体
         * @param type 错误类型
         */
        void onLoadFailed(boolean isParentCommentList, ItemTyped rootItem, int type);
    }

    /**
     * 发送评论接口
     */
    interface IPublishCommentView extends ICommentView {
        /**
         * 评论已发送
         * @param pageCode 对应页面
         * @param publishComment 发送成功之后接口返回的评论实体
         * @param originComment 父评论实体，发送父评论时为null
         */
        void onCommentPublished(String pageCode, CommentDTO publishComment, CommentDTO originComment);
    }

    /**
     * 删除评论接口
     */
    interface IDelCommentView extends ICommentView {
        /**
         * 评论已完成删除
         * @param pageCode 对应的页面
         * @param childComment 删除成功的实体
         */
        void onCommentDeleted(String pageCode, CommentDTO childComment);
    }
}
