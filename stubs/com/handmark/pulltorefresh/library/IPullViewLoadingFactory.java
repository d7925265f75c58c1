// Stand-in for the pull-to-refresh library's hook that supplies a custom load-more footer.
package com.handmark.pulltorefresh.library;

import com.handmark.pulltorefresh.library.internal.BaseFooterLayout;

public interface IPullViewLoadingFactory {
    BaseFooterLayout a();
}
