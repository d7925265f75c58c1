/*
 * A header supplies its own view. The layout calls createView once per setRefreshHeader call and
 * adds the returned view itself.
 */
package com.briretec.client.view.horizontal;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * 横向刷新头：由 HorizontalRefreshLayout 在拖动露出的一侧显示
 */
public interface IRefreshHeader {
    @NonNull
    View createView(ViewGroup root);
}
