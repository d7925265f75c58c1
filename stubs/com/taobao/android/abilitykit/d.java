// Stand-in for the ability kit's error (code and message).
package com.taobao.android.abilitykit;

public class d {
    public final int a;
    public final String b;

    public d(int code, String message) {
        this.a = code;
        this.b = message;
    }

    @Override
    public String toString() {
        return "AbilityError{" + a + ", " + b + "}";
    }
}
