// Stand-in for the SmartRefreshLayout library's kernel handed to a header: the layout it lives in.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
