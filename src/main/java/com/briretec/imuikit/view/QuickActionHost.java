package com.briretec.imuikit.view;

import com.briretec.imuikit.adapter.QuickActionAdapter;

/**
 * An item view of the quick action bar: told where to report its click.
 */
public interface QuickActionHost {
    void setAdapterCallBack(QuickActionAdapter.QuickActionCallback callback);
}
