/*
 * Mutable holder bundling an Android context, a view and a runtime context. Each field is set
 * independently through its own setter, none is required, and a getter returns null for any field
 * never set.
 */
package com.briretec.dinamicX.event;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.taobao.android.dinamicx.DXRuntimeContext;

public class EventContext {
    private Context context;
    private View view;
    private DXRuntimeContext dxContext;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setDxContext(DXRuntimeContext dxContext) {
        this.dxContext = dxContext;
    }

    public DXRuntimeContext getDxContext() {
        return dxContext;
    }

    @Nullable
    public Context getContext() {
        return context;
    }

    @Nullable
    public View getView() {
        return view;
    }
}
