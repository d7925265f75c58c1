/*
 * An event listener that casts each event to d_2 and returns false, reporting it as not handled.
 */
package com.briretec.dinamicX.view;

import com.taobao.android.c_2;
import com.taobao.android.d_2;
import com.taobao.android.f_2;

final class DefaultHappenListener implements f_2 {
    @Override
    public boolean onHappen(c_2 event) {
        return handleHappen((d_2) event);
    }

    public boolean handleHappen(d_2 event) {
        return false;
    }
}
