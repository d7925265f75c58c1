/*
 * Shows a bottom panel that lets the user pick an image from a gallery app or take a photo, then
 * hands the chosen image on to AlbumLaiwangActivity or returns it to the caller. onCreate reads
 * three launch extras (forResult, extra_data, need_beautify) and picks the cameraFile location;
 * onClick asks for runtime permissions and starts the picker or camera; onActivityResult then
 * decides, from those saved flags, whether to start the next screen, start it for a result, or set
 * this activity's result directly. close() slides the panel out and finishes only when that
 * animation ends. Each method first checks the static $ipChange field and, if it is set, forwards
 * the call there instead of running its own body.
 */
package com.taobao.selvodor.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.utils.MessageUtils;
import com.taobao.selvodor.utils.GetImageHelper;
import com.taobao.diandian.util.TaoLog;
import com.taobao.runtimepermission.PermissionUtil;

import java.io.File;

/**
 * A single OnClickListener serves all four clickable views registered in onCreate, and onClick
 * tells them apart by view id.
 */
public class AlbumHandleActivity extends DdtBaseActivity implements View.OnClickListener {
    /**
     * When non-null, every method in this class passes its call to this object through
     * ipc$dispatch, with a method descriptor string and the arguments boxed in an array, and then
     * returns without running its own body.
     */
    public static transient IpChange $ipChange;

    public static final String TAG = "AlbumHandleActivity";

    /**
     * Request codes that onActivityResult switches on; REQUEST_LAIWANG_IMAGE is used only when
     * both isNeedBeautify and forResult are true.
     */
    private final static int REQUEST_PICK_IMAGE = 1;
    private final static int REQUEST_CAMERA = 2;
    private final static int REQUEST_LAIWANG_IMAGE = 3;

    /**
     * The button panel; it slides in during onCreate, slides out in close(), and is hidden without
     * animation while the next screen runs for a result.
     */
    public View content;
    private boolean forResult;
    /**
     * Target file for the camera's full-size output, set in onCreate before any click can use it
     * and checked for existence when the camera returns.
     */
    public File cameraFile;
    /**
     * Int read from extra_data (default 0) and written again onto each forwarded intent.
     */
    private int mData;
    /**
     * Defaults to true; when false, the picked image becomes this activity's result and no further
     * screen is started.
     */
    private boolean isNeedBeautify;

    /**
     * Extra keys shared with callers and AlbumLaiwangActivity; INTENT_PATH carries a Uri and
     * INTENT_PATH_STR carries a plain file path string.
     */
    public static class Extra {
        public static final String INTENT_FOR_RESULT = "forResult";
        public static final String INTENT_DATA = "extra_data";
        public static final String INTENT_PATH = "AlbumLaiwangActivity.path";
        public static final String INTENT_PATH_STR = "AlbumLaiwangActivity.path.str";
        public static final String INTENT_FILE_URI = "AlbumHandleActivity.file.uri";
        public static final String INTENT_NEED_BEAUTIFY = "need_beautify";
        public static final String INTENT_STORE_MODEL = "AlbumHandleActivity.store";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ddt_handle_image);
        content = findViewById(R.id.btn_wrap);
        // The animation is attached before the panel is made visible, so the panel slides in from
        // the bottom when it is first drawn.
        content.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ddt_slide_in_bottom));
        content.setVisibility(View.VISIBLE);
        findViewById(R.id.btnFile).setOnClickListener(this);
        findViewById(R.id.btnCamera).setOnClickListener(this);
        findViewById(R.id.btnClose).setOnClickListener(this);
        findViewById(R.id.handleImageWrap).setOnClickListener(this);
        String sdstate = Environment.getExternalStorageState();
        // With external storage mounted, the photo goes into the app's own pictures directory, and
        // otherwise into internal files; the fixed name means each new photo overwrites the one
        // before.
        if (Environment.MEDIA_MOUNTED.equals(sdstate)) {
            cameraFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "temp_photo_for_camera.jpg");
        } else {
            cameraFile = new File(getFilesDir(), "temp_photo_for_camera.jpg");
        }
        forResult = getIntent().getBooleanExtra(Extra.INTENT_FOR_RESULT, false);
        mData = getIntent().getIntExtra(Extra.INTENT_DATA, 0);
        isNeedBeautify = getIntent().getBooleanExtra(Extra.INTENT_NEED_BEAUTIFY, true);
        TaoLog.Logd(TAG, "AlbumHandleActivity EXTRA DATA:" + mData);
    }

    /**
     * @see Activity#onActivityResult(int, int, Intent)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }
        // Turns a picker, camera or follow-up screen result into the next step; the gallery and
        // camera branches build the same intent and differ only in where the Uri and path come
        // from.
        Intent intent;
        switch (requestCode) {
            case REQUEST_PICK_IMAGE:
                if (resultCode == RESULT_OK) {
                    intent = new Intent(this, AlbumLaiwangActivity.class);
                    // Copies all of the caller's extras, flags included, onto the forwarded intent
                    // so that the next screen or the caller sees them.
                    intent.putExtras(getIntent());
                    intent.putExtra(Extra.INTENT_DATA, mData);
                    Uri uri = data.getData();
                    intent.putExtra(Extra.INTENT_PATH, uri);
                    // Resolves the content Uri to a filesystem path through the helper, so both
                    // forms travel together.
                    String path = GetImageHelper.getImagePath(this, uri);

                    intent.putExtra(Extra.INTENT_PATH_STR, path);
                    // Example: need_beautify=true with forResult=true starts the next screen for
                    // REQUEST_LAIWANG_IMAGE and keeps this activity alive, only hiding the panel;
                    // forResult=false starts it and closes; need_beautify=false sets the intent as
                    // this activity's result and closes.
                    if (isNeedBeautify) {
                        if (forResult) {
                            startActivityForResult(intent, REQUEST_LAIWANG_IMAGE);
                            content.setVisibility(View.GONE);
                        } else {
                            startActivity(intent);
                            close();
                        }
                    } else {
                        setResult(RESULT_OK, intent);
                        close();
                    }

                } else {
                    close();
                }
                break;
            case REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {
                    // A RESULT_OK is not enough on its own: the camera app must have actually
                    // written cameraFile.
                    if(null != cameraFile && cameraFile.exists()) {
                        intent = new Intent(this, AlbumLaiwangActivity.class);
                        intent.putExtras(getIntent());
                        intent.putExtra(Extra.INTENT_DATA, mData);
                        intent.putExtra(Extra.INTENT_PATH, Uri.fromFile(cameraFile));
                        intent.putExtra(Extra.INTENT_PATH_STR, cameraFile.getAbsolutePath());
                        if (isNeedBeautify) {
                            if (forResult) {
                                startActivityForResult(intent, REQUEST_LAIWANG_IMAGE);
                                content.setVisibility(View.GONE);
                            } else {
                                startActivity(intent);
                                close();
                            }
                        } else {
                            setResult(RESULT_OK, intent);
                            close();
                        }
                    } else {
                        TaoLog.Loge(TAG, TAG+" " + (null == cameraFile?"camerafile null":"camerafile not exist"));
                        MessageUtils.showToast("图片丢失，请重新拍照");
                        // Returns without closing and without calling super, so the panel stays up
                        // and the user can try again.
                        return;
                    }
                } else {
                    close();
                }
                break;
            // Passes the next screen's result data back to the caller; on any other result code it
            // finishes without calling setResult, and the panel, already hidden, is not animated
            // out.
            case REQUEST_LAIWANG_IMAGE:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                }
                finish();
                break;
            default:
                break;
        }

        // Reached for every request code except the missing-camera-file case, which returns early.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (null != $ipChange) {
            return ((Boolean) $ipChange.ipc$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", new Object[]{this, new Integer(keyCode), event}));
        }
        // Back is consumed (returns true) so the panel animates out instead of the activity
        // finishing at once; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Does nothing beyond the dispatch check.
     */
    @Override
    public void onRefreshBtnClicked(View view) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onRefreshBtnClicked.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
    }

    /**
     * Finishing is deferred to onAnimationEnd so the slide-out is visible first; content must
     * already be set, which means onCreate has run.
     */
    public void close() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("close.()V", new Object[]{this});
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ddt_slide_out_bottom);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onAnimationEnd(Animation animation) {
                if (null != $ipChange) {
                    $ipChange.ipc$dispatch("onAnimationEnd.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                    return;
                }
                content.setVisibility(View.GONE);
                finish();
                // Turns off the window transition, since the panel has already played its own exit
                // animation.
                overridePendingTransition(0, 0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (null != $ipChange) {
                    $ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                    return;
                }
            }

            @Override
            public void onAnimationStart(Animation animation) {
                if (null != $ipChange) {
                    $ipChange.ipc$dispatch("onAnimationStart.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                    return;
                }
            }
        });
        content.startAnimation(animation);

    }

    @Override
    public void onClick(View v) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        // btnFile opens the gallery and btnCamera opens the camera; anything else, namely btnClose
        // or a tap on the handleImageWrap background, closes the panel.
        if (v.getId() == R.id.btnFile) {
            // The gallery path asks for the same three permissions as the camera path; only when
            // they are granted does it start the picker, and a denial just logs and shows a toast.
            PermissionUtil.buildPermissionTask(this,
                    new String[]{
                            android.Manifest.permission.CAMERA,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    })
                    .setTaskOnPermissionGranted(new Runnable() {
                        public static transient IpChange $ipChange;

                        @Override
                        public void run() {
                            if (null != $ipChange) {
                                $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                return;
                            }
                            Intent intent;
                            intent = new Intent(Intent.ACTION_GET_CONTENT);
                            // Restricts the chooser to image MIME types; the selected Uri comes
                            // back in data.getData() under REQUEST_PICK_IMAGE.
                            intent.setType("image/*");
                            startActivityForResult(intent, REQUEST_PICK_IMAGE);
                        }
                    })
                    .setTaskOnPermissionDenied(new Runnable() {
                        public static transient IpChange $ipChange;

                        @Override
                        public void run() {
                            if (null != $ipChange) {
                                $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                return;
                            }
                            TaoLog.Logw(TAG, "Manifest.permission.CAMERA denied");
                            MessageUtils.showToast("请到设置中开启阿里健康的摄像头和存储权限");
                        }
                    }).execute();
        } else if (v.getId() == R.id.btnCamera) {
            PermissionUtil.buildPermissionTask(this,
                    new String[]{
                            android.Manifest.permission.CAMERA,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    })
                    .setTaskOnPermissionGranted(new Runnable() {
                        public static transient IpChange $ipChange;

                        @Override
                        public void run() {
                            if (null != $ipChange) {
                                $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                return;
                            }
                            Intent intent;
                            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            try {
                                Uri mImageCaptureUri;
                                if (Build.VERSION.SDK_INT >= 24) {
                                    mImageCaptureUri = FileProvider.getUriForFile(AlbumHandleActivity.this, getApplicationContext().getPackageName() + ".provider", cameraFile);
                                } else {
                                    mImageCaptureUri = Uri.fromFile(cameraFile);
                                }
                                // The mount state is only logged here; the capture is launched
                                // either way, using whatever directory onCreate chose.
                                String storageState = Environment.getExternalStorageState();
                                if (!Environment.MEDIA_MOUNTED.equals(storageState)) {
                                    TaoLog.Logi(TAG,"AlbumHanleActivity Media not Mounted");
                                }
                                // "output" is the MediaStore.EXTRA_OUTPUT key, so the camera app
                                // writes the full image to cameraFile, which the REQUEST_CAMERA
                                // branch then reads.
                                intent.putExtra("output", mImageCaptureUri);
                                intent.putExtra("return-data", true);
                                startActivityForResult(intent, REQUEST_CAMERA);
                            } catch (ActivityNotFoundException e) {
                                MessageUtils.showToast("没有找到合适的拍照应用");
                            }
                        }
                    })
                    .setTaskOnPermissionDenied(new Runnable() {
                        public static transient IpChange $ipChange;

                        @Override
                        public void run() {
                            if (null != $ipChange) {
                                $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                return;
                            }
                            TaoLog.Logw(TAG, "Manifest.permission.CAMERA denied");
                            MessageUtils.showToast("请到设置中开启阿里健康的摄像头和存储权限");
                        }
                    }).execute();
        } else {
            close();
        }
    }

    // Lets patched method bodies call this class's superclass implementations.
    public static Object ipc$super(AlbumHandleActivity activity, String methodName, Object... args) {
        try {
            switch (methodName.hashCode()) {
                case -884160602:
                    return new Boolean(activity.super$onKeyDown(((Number) args[0]).intValue(), (KeyEvent) args[1]));
                case -641568046:
                    activity.super$onCreate((Bundle) args[0]);
                    return null;
                case 1257714799:
                    activity.super$onActivityResult(((Number) args[0]).intValue(), ((Number) args[1]).intValue(), (Intent) args[2]);
                    return null;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/selvodor/activity/AlbumHandleActivity"));
            }
        } catch (Throwable throwable) {
            // Any Throwable, checked ones included, leaves this method unchanged and is not
            // wrapped.
            throw rethrow$(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Each private bridge only calls the superclass method, so the static ipc$super can reach the
     * parent behaviour for a given instance.
     */
    private boolean super$onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
