// Stand-in for the PHA container's page view factory (obfuscated core.ui.a.q): makes the view for a
// page (name = the view kind asked for).
package com.taobao.pha.core.ui.a;

import android.content.Context;

public interface q {

    o a(Context context, String name);
}
