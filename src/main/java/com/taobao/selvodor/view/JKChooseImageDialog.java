/*
 * Shows a bottom sheet offering to take a photo with the camera or pick an image from the gallery,
 * then reports the chosen image to a listener as a filesystem path. showDialog builds the
 * BottomDialog once and rebinds its three buttons on every show. A button click starts the camera
 * or picker from the host activity with one of two request codes. The host must pass its
 * onActivityResult calls to handleOnActivityResult, which routes by request code. The camera's
 * target URI is kept in a field from launch until the result arrives, and clearCameraCache removes
 * the whole capture directory.
 */
package com.taobao.selvodor.view;

import com.taobao.ecoupon.view.BottomDialog;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.briretec.manager.R;
import com.taobao.selvodor.utils.MessageUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@Deprecated
public class JKChooseImageDialog implements View.OnClickListener {

    private BottomDialog mBottomDialog;

    private RelativeLayout mTakePhotoBtn;
    private RelativeLayout mChoosePhotoBtn;
    private RelativeLayout mCancelBtn;

    private Activity mActivity;

    private OnImageChooseListener mListener;

    /**
     * Relative directory under external storage where camera captures are written;
     * clearCameraCache deletes this same directory.
     */
    private String CAMERA_OUT_PUT_PATH = "/briretec/cameia/";

    /**
     * Set just before each camera launch and read when the capture result comes back, so it must
     * survive until then.
     */
    private Uri mCameraOutputUri;

    /**
     * The host activity must forward results carrying these two codes to handleOnActivityResult.
     */
    public static final int REQUEST_CODE_PICK_IMAGE = 152;
    public static final int REQUEST_CODE_CAPTURE_CAMEIA = 153;

    public JKChooseImageDialog(Activity activity) {
        this.mActivity = activity;
    }

    public interface OnImageChooseListener {

        void onImageChoose(String imgUrl);

    }

    /**
     * Creates the capture directory if it is absent, then builds a new file named with the current
     * time to the second plus ".jpg" and stores its file URI.
     */
    private void resetCameraOutputUri() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.CHINA);
        String ramdom = sdf.format(new Date());

        File earm = new File(Environment.getExternalStorageDirectory() + CAMERA_OUT_PUT_PATH);
        if (!earm.exists()) {
            earm.mkdirs();
        }
        File earFile = new File(earm, ramdom + ".jpg");
        mCameraOutputUri = Uri.fromFile(earFile);
    }

    public void setOnImageChooseListener(OnImageChooseListener listener) {
        mListener = listener;
    }

    /**
     * The dialog and its inflated layout are created only on the first call; button lookup and
     * listener binding run on every call.
     */
    public void showDialog() {
        if (mBottomDialog == null) {
            mBottomDialog = new BottomDialog(mActivity);
            View view = LayoutInflater.from(mActivity).inflate(
                    R.layout.selvodor_choose_image_dialog, null);
            mBottomDialog.initViewAutoHeight(view);
        }
        initAvatarSelectView();
        mBottomDialog.show();
    }

    /**
     * Recursively deletes the capture directory and everything in it, including images already
     * handed to the listener.
     */
    public void clearCameraCache() {
        File file = new File(Environment.getExternalStorageDirectory() + CAMERA_OUT_PUT_PATH);
        if (file.exists()) {
            delete(file);
        }
    }

    /**
     * Deletes depth-first, children before their directory, because File.delete fails on a
     * non-empty directory; a null listFiles result is treated like an empty directory.
     */
    private void delete(File file) {
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            if (childFile == null || childFile.length == 0) {
                file.delete();
                return;
            }
            for (int i = 0; i < childFile.length; i++) {
                delete(childFile[i]);
            }
            file.delete();
        }
    }

    /**
     * Requires mBottomDialog to exist, which showDialog guarantees by calling this after creating
     * it.
     */
    private void initAvatarSelectView() {
        View dialogView = mBottomDialog.getContentView();
        mTakePhotoBtn = (RelativeLayout) dialogView.findViewById(R.id.camera_btn);
        mChoosePhotoBtn = (RelativeLayout) dialogView.findViewById(R.id.choose_pic_btn);
        mCancelBtn = (RelativeLayout) dialogView.findViewById(R.id.cancel_btn);

        mTakePhotoBtn.setOnClickListener(this);
        mChoosePhotoBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.camera_btn) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 确定照相后图片的存放文件路径和文件名
            resetCameraOutputUri();
            // With EXTRA_OUTPUT the camera writes the image to this file, so handleCaptureCamera
            // reads the stored URI rather than the result intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraOutputUri);
            mActivity.startActivityForResult(intent, REQUEST_CODE_CAPTURE_CAMEIA);

        } else if (v.getId() == R.id.choose_pic_btn) {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "image/*");
            mActivity.startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);

        } else if (v.getId() == R.id.cancel_btn) {
            mBottomDialog.dismiss();
        }

    }

    /**
     * Other request codes are ignored, and each handler also ignores results that are not
     * RESULT_OK.
     */
    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_CAPTURE_CAMEIA:
                handleCaptureCamera(requestCode, resultCode, data);
                break;
            case REQUEST_CODE_PICK_IMAGE:
                handlePickImage(requestCode, resultCode, data);
                break;
        }
    }

    private void handleCaptureCamera(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {

            try {
                String imgUrl = mCameraOutputUri.toString().replace("file://", "");

                if (mListener != null) {
                    mListener.onImageChoose(imgUrl);
                }
                // The dialog is dismissed only after a successful capture; a cancelled camera
                // leaves it open.
                if (mBottomDialog != null) {
                    mBottomDialog.dismiss();
                }
            } catch (Exception e) {
                // Reached, among other cases, when mCameraOutputUri is null, because toString then
                // throws.
                MessageUtils.showToast("拍照失败");
            }

        }
    }

    private void handlePickImage(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            Cursor cursor = null;
            try {

                Uri uri = data.getData();
                String imgPath = null;
                // A file URI is converted by stripping its scheme; any other URI is resolved
                // through the MediaStore DATA column.
                if (uri.toString().startsWith("file://")) {
                    imgPath = uri.toString().replace("file://", "");
                } else {
                    // A null cursor, an empty cursor or a missing column makes the lookup below
                    // throw, which ends in the failure toast.
                    ContentResolver resolver = mActivity.getContentResolver();
                    // 查询选择图片
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // 查询
                    cursor = resolver.query(uri,
                            filePathColumn, null, null, null);
                    // 移至首位
                    cursor.moveToFirst();
                    // 获取图片路径的列的索引，以获取其值
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    // 图片在的路径
                    imgPath = cursor.getString(columnIndex);
                }

                // A null or empty path skips the callback, but the dialog is still dismissed.
                if (mListener != null && !TextUtils.isEmpty(imgPath)) {
                    mListener.onImageChoose(imgPath);
                }
                if (mBottomDialog != null) {
                    mBottomDialog.dismiss();
                }

            } catch (Exception e) {
                MessageUtils.showToast("选择图片失败");
            } finally {
                // The cursor is closed whether the lookup succeeded or threw.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

}
