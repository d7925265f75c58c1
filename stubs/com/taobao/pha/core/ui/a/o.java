// Stand-in for the PHA container's page view (obfuscated core.ui.a.o): the view a page shows in and
// how a url is loaded into it.
package com.taobao.pha.core.ui.a;

import android.view.View;

public interface o {

    View getView();

    void loadUrl(String url);

    void destroy();
}
