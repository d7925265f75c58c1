// Stand-in for the pull-to-refresh library's interface that lets the outer view set the inner
// list's empty view directly.
package com.handmark.pulltorefresh.library.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {
    void setEmptyViewInternal(View emptyView);

    void setEmptyView(View emptyView);
}
