/*
 * Two-step lifecycle: initialize with a Context first, release later.
 */
package com.briretec.dinamicX.api;

import android.content.Context;

public interface Initializable {
    /**
     * @param context context
     */
    public void initialize(Context context);

    public void release();
}
