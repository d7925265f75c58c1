// Stand-in for the ARouter page router: a service reached by route path; created once and initialised with the app context.
package com.alibaba.android.arouter.facade.template;

import android.content.Context;

public interface IProvider {
    void init(Context context);
}
