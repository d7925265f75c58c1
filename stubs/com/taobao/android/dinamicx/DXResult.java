// Stand-in for the card engine's result of creating or rendering a view: a = the view, null when
// it failed (error says why).
package com.taobao.android.dinamicx;

public class DXResult<T> {
    public T a;
    public String error;

    DXResult(T value, String error) {
        this.a = value;
        this.error = error;
    }

    public boolean hasError() {
        return error != null;
    }
}
