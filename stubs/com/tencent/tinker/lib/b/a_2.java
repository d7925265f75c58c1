// Stand-in for Tinker's default patch listener under its obfuscated name (a_2 =
// DefaultPatchListener): the real listener underneath; its real-named calls go to the obfuscated
// names, which the app's subclasses override.
package com.tencent.tinker.lib.b;

import android.content.Context;

import com.tencent.tinker.lib.listener.DefaultPatchListener;

public class a_2 extends DefaultPatchListener implements c_2 {
    public final Context a;

    public a_2(Context context) {
        super(context);
        a = context;
    }

    /** onPatchReceived */
    @Override
    public int a(String path) {
        return super.onPatchReceived(path);
    }

    /** patchCheck */
    protected int a(String path, String patchMd5) {
        return super.patchCheck(path, patchMd5);
    }

    @Override
    public int onPatchReceived(String path) {
        return a(path);
    }

    @Override
    protected int patchCheck(String path, String patchMd5) {
        return a(path, patchMd5);
    }
}
