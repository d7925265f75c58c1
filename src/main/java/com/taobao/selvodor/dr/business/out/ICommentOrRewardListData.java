/*
 * Interface offering list data together with its total, given both as an int and as a string.
 */
package com.taobao.selvodor.dr.business.out;

import java.util.List;

/**
 * 通用接口，适用于直播间的打赏列表和评论列表
 */
public interface ICommentOrRewardListData {
    List getData();  //返回列表数据

    int getTotalSize();  //返回结果集总数

    String getTotalNum(); //返回结果集总数
}
