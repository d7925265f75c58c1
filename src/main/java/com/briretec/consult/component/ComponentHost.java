/*
 * Host that BaseComponent attaches to on construction and takes its Context from.
 */
package com.briretec.consult.component;

import android.content.Context;

public interface ComponentHost {

    void attachComponent(BaseComponent component);

    Context getContext();

}
