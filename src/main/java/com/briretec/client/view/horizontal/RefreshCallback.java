/*
 * The refreshing flag stays set until the layout's onRefreshComplete is called, which also hides
 * the header again.
 */
package com.briretec.client.view.horizontal;

import androidx.annotation.NonNull;

/**
 * 右侧拖动超过刷新头宽度并松手时回调
 */
public interface RefreshCallback {
    void onRightRefreshing(@NonNull HorizontalRefreshLayout refreshLayout);
}
