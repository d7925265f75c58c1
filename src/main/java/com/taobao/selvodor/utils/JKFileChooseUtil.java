/*
 * Answers a web page's file-selection request with either a gallery image or a new camera photo.
 * selectFile or selectFiles stores the WebView callback (single Uri or Uri array), requests camera
 * and storage permissions, and on grant shows a two-item chooser. The chosen action is launched
 * with startActivityForResult on mContext, which must be an Activity. That Activity must forward
 * its results to onActivityResult, which delivers the Uri to whichever callbacks are stored.
 * Cancelling the chooser delivers null.
 */
package com.taobao.selvodor.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import android.webkit.ValueCallback;

import com.briretec.manager.R;
import com.taobao.selvodor.uihelper.HoloAlertBuilderFactory;
import com.taobao.runtimepermission.PermissionUtil;
import com.tmall.wireless.common.util.TMAppStatusUtil;

import java.io.File;

public class JKFileChooseUtil {

    /**
     * Request codes that onActivityResult switches on; any other code is ignored.
     */
    private static final int REQ_CODE_PICK_IMAGE = 1;
    private static final int REQ_CODE_START_CAMERA = 2;
    /**
     * Pending callbacks, each cleared after one delivery so it fires at most once.
     */
    private ValueCallback<Uri> mUploadFile;
    private ValueCallback<Uri[]> mUploadFiles;
    /**
     * Set by startCamera and read back in onActivityResult to locate the captured photo.
     */
    private String cameraFileSavePath;
    private Context mContext;

    public JKFileChooseUtil(Context context){
        mContext = context;
    }

    /**
     * On denial only a toast is shown, and mUploadFile stays stored without receiving a value.
     */
    public void selectFile(ValueCallback<Uri> uploadFile) {
        mUploadFile = uploadFile;
        PermissionUtil.buildPermissionTask(mContext, new String[] {
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        }).setTaskOnPermissionGranted(new Runnable() {
            @Override
            public void run() {
                createDialog().show();
            }
        }).setTaskOnPermissionDenied(new Runnable() {
            @Override
            public void run() {
                MessageUtils.showToast("请到设置中开启阿里健康的摄像头和存储权限");
            }
        }).execute();
    }
    /**
     * Same flow as selectFile, but for callbacks expecting an array of Uris.
     */
    public void selectFiles(ValueCallback<Uri[]> uploadFile) {
        mUploadFiles = uploadFile;
        PermissionUtil.buildPermissionTask(mContext, new String[] {
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        }).setTaskOnPermissionGranted(new Runnable() {
            @Override
            public void run() {
                createDialog().show();
            }
        }).setTaskOnPermissionDenied(new Runnable() {
            @Override
            public void run() {
                MessageUtils.showToast("请到设置中开启阿里健康的摄像头和存储权限");
            }
        }).execute();
    }

    /**
     * Item 0 opens the gallery picker and item 1 the camera.
     */
    private Dialog createDialog() {
        AlertDialog.Builder builder = HoloAlertBuilderFactory.createStylizedBuilder(mContext);
        builder.setTitle(mContext.getString(R.string.tm_str_shine_pic_picture_pick)).setItems(
                new String[]{mContext.getString(R.string.tm_str_shine_pic_picture_pick_gallery),
                        mContext.getString(R.string.tm_str_shine_pic_picture_pick_camera)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            // Prefers the gallery3d package when installed; otherwise the system
                            // resolves any app handling ACTION_PICK.
                            if (TMAppStatusUtil.isPackageInstalled((Activity) mContext, "com.android.gallery3d")) {
                                intent.setPackage("com.android.gallery3d");
                            }
                            // If no activity can be started, the exception is swallowed and the
                            // stored callback receives nothing.
                            try {
                                ((Activity) mContext).startActivityForResult(intent, REQ_CODE_PICK_IMAGE);
                            } catch (Exception e) {
                                //无法启动选图页面时忽略
                            }
                        } else if (which == 1) {
                            startCamera();
                        }

                    }
                });
        // Both invokers null-check, so only the callbacks actually stored receive null.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                invokeFileChooseCallback(null);
                invokeFilesChooseCallback(null);
            }
        });
        builder.setCancelable(true);
        return builder.create();
    }

    private void startCamera() {
        // A null path means no save location could be obtained, so a toast is shown for 4000 ms
        // and the camera is not launched.
        cameraFileSavePath = JKFileUtil.getSavePicPathWithRandomName(mContext);
        if (cameraFileSavePath == null) {
            MessageUtils.showToast(mContext.getString(R.string.tm_str_shine_pic_get_path_failed), 4000);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri imageUri;
            if (android.os.Build.VERSION.SDK_INT >= 24) {
                imageUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", new File(cameraFileSavePath));
            } else {
                imageUri = Uri.fromFile(new File(cameraFileSavePath));
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            ((Activity) mContext).startActivityForResult(intent, REQ_CODE_START_CAMERA);
        }
    }

    /**
     * Delivers the value and then drops the reference, so a later result or cancel cannot call the
     * same callback again.
     */
    private void invokeFileChooseCallback(Uri file) {
        if (mUploadFile != null) {
            mUploadFile.onReceiveValue(file);
            mUploadFile = null;
        }
    }

    private void invokeFilesChooseCallback(Uri[] file) {
        if (mUploadFiles != null) {
            mUploadFiles.onReceiveValue(file);
            mUploadFiles = null;
        }
    }

    /**
     * Both branches send the single callback the Uri or null, and the array callback a one-element
     * array or null. A non-OK result code delivers null to both.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_CODE_START_CAMERA:
                Uri camerUri = null;
                if (resultCode == Activity.RESULT_OK) {
                    // Reuses the path saved before launching the camera. The callback gets a file:
                    // Uri even on API 24+, since it stays inside this app.
                    File cameraFile = new File(cameraFileSavePath);
                    if (cameraFile != null && cameraFile.exists()) {
                        camerUri = Uri.fromFile(cameraFile);
                    } else {
                        MessageUtils.showToast(mContext.getString(R.string.tm_str_shine_pic_get_image_failed), 4000);
                    }
                }
                invokeFileChooseCallback(camerUri);
                Uri[] camerUris = null;
                if(camerUri!=null){
                    camerUris = new Uri[]{camerUri};
                }
                invokeFilesChooseCallback(camerUris);
                break;
            case REQ_CODE_PICK_IMAGE:
                Uri galleryUri = null;
                if (resultCode == Activity.RESULT_OK) {
                    // The picker's result Uri comes from the returned Intent. A missing Uri shows
                    // a failure toast and null is delivered.
                    galleryUri = data.getData();
                    if (galleryUri == null) {
                        MessageUtils.showToast(mContext.getString(R.string.tm_str_shine_pic_get_image_failed), 4000);
                    }
                }
                invokeFileChooseCallback(galleryUri);
                Uri[] galleryUris = null;
                if(galleryUri!=null){
                    galleryUris = new Uri[]{galleryUri};
                }
                invokeFilesChooseCallback(galleryUris);
                break;
        }
    }
}
