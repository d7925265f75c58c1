package com.briretec.consult.mvp;

/**
 * 列表页的翻页操作
 */
public interface ConsultView {
    void onLoadMore();

    void onRefresh();
}
