package com.uc.alijkwebview.taobao.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * A page's file input: opens the system picker for the accepted types and hands the picked file
 * back to the page (nothing when the pick is cancelled). On an AndroidX host the answer comes back through
 * the activity's result registry, so hosts that pass no results on to their pages (the portal's community
 * tab, the live square) get it too; another host activity passes its results on.
 */
public class FileChooserHandler {
    public static final int REQUEST_CODE = 0x2711;

    private final Context context;
    private ValueCallback<Uri> single;
    private ValueCallback<Uri[]> multiple;
    private ActivityResultLauncher<Intent> launcher;

    public FileChooserHandler(Context context) {
        this.context = context;
    }

    public void openFileChooser(ValueCallback<Uri> callback, String acceptType) {
        cancelPending();
        single = callback;
        pick(acceptType);
    }

    public void showFileChooser(ValueCallback<Uri[]> callback, String[] acceptTypes) {
        cancelPending();
        multiple = callback;
        pick(acceptTypes != null && acceptTypes.length > 0 ? acceptTypes[0] : null);
    }

    private void pick(String acceptType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
        if (!(context instanceof Activity)) {
            deliver(null);
            return;
        }
        try {
            if (context instanceof ComponentActivity) {
                launch((ComponentActivity) context, Intent.createChooser(intent, null));
            } else {
                ((Activity) context).startActivityForResult(Intent.createChooser(intent, null), REQUEST_CODE);
            }
        } catch (ActivityNotFoundException e) {
            deliver(null);
        }
    }

    private void launch(ComponentActivity activity, Intent chooser) {
        launcher = activity.getActivityResultRegistry().register(
                "FileChooserHandler@" + System.identityHashCode(this), new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    launcher.unregister();
                    onActivityResult(REQUEST_CODE, result.getResultCode(), result.getData());
                });
        launcher.launch(chooser);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        deliver(resultCode == Activity.RESULT_OK && data != null ? data.getData() : null);
    }

    private void deliver(Uri uri) {
        if (single != null) {
            single.onReceiveValue(uri);
            single = null;
        }
        if (multiple != null) {
            multiple.onReceiveValue(uri == null ? null : new Uri[]{uri});
            multiple = null;
        }
    }

    private void cancelPending() {
        deliver(null);
    }
}
