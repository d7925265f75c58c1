/*
 * Single-method contract for producing a View from an Android Context.
 */
package com.briretec.ahdxcontainer.a;

import android.content.Context;
import android.view.View;

public interface ViewFactory {

    View createView(Context context);
}
