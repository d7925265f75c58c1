/*
 * Shows a grid of picture tiles. The user can add images from the album, and each new image is
 * uploaded, its upload code is sent for OCR review, and the outcome appears in a dialog. viewList
 * holds the image tiles in display order, with the add tile always last. refreshViews lays the
 * tiles out as a grid, wires click and delete listeners, and starts an OcrUploadTask for any tile
 * not yet uploaded. Each task runs on one shared background thread and blocks on its OcrResult
 * monitor while callbacks set a status; it posts messages to UiHandler, which drives the progress
 * and result dialogs, and handleResult finally updates the tile and informs the OcrUploadListener.
 */
package com.taobao.alijk.view;


import com.briretec.client.track.UserTrack;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.alijk.album.helper.AlbumHelper;
import com.taobao.selvodor.business.ConsultBusiness;
import com.taobao.selvodor.business.out.OcrResultOutData;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.nurse.UploadFileManager2;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.selvodor.utils.SystemUtils;
import com.taobao.alijk.view.banner.DisplayUtils;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.ecoupon.gallery.JKGalleryActivity;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Describle:  图片选择器
 */
public class JKOcrContainerView extends RelativeLayout implements View.OnClickListener, JKPictureImageView.DeleteListener {

    /**
     * Upper bound on image tiles, not counting the add tile; once it is reached, isMaxReached
     * hides the add tile and onClick ignores taps on it.
     */
    private int maxCount = 5;
    /**
     * The add tile. addAddButton replaces it with a fresh instance each time, so it can be moved
     * to the end of viewList.
     */
    JKPictureImageView addPictureView;
    /**
     * Prefix of the remote file name built in uploadFile; a timestamp, the doctor id and the
     * extension are appended after it.
     */
    private String ossSavePath = "diagnoseimages/android_upload_images_consult";
    /**
     * Tiles in display order. The last entry is always the add tile, so the image count is size()
     * - 1 and each tile's view id equals its 1-based position here.
     */
    private List<JKPictureImageView> viewList = new ArrayList<>();
    /**
     * One upload task per tile. An entry is added when an upload starts and dropped on OCR pass or
     * on removal, so refreshViews never starts a second task for a tile that still has one.
     */
    private Map<JKPictureImageView, OcrUploadTask> uploadTasks = new HashMap<>();
    private ContainerCallback containerCallbackListener;
    private String utUUID;
    /**
     * When false, refreshViews hides the add tile and the delete buttons of the tiles it
     * refreshes.
     */
    private boolean available = true;

    /**
     * Width used for the grid math; it comes from the screen width, not from the measured width of
     * this view.
     */
    private int containerWidth;
    private int picMargin;
    private int picWidth;
    /**
     * Handler on the constructing thread's looper; background upload work posts its dialog updates
     * through it.
     */
    private UiHandler uiHandler;

    public JKOcrContainerView(Context context) {
        super(context);
        initView();
    }

    public JKOcrContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public JKOcrContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public List<JKPictureImageView> getViewList() {
        return viewList;
    }

    /**
     * Number of image tiles, excluding the trailing add tile.
     */
    public int getImageSize() {
        return viewList.size() - 1;
    }

    /**
     * Allows at most getPickLimit() images per pick; the chosen images reach this container
     * through AlbumPickCallback.
     */
    public void openAlbum() {
        AlbumHelper.getInstance().openAlbum(getContext(), new AlbumPickCallback(this), getPickLimit(), Color.parseColor("#2AA7DC"));
    }

    public void setOnContainerCallbackListener(ContainerCallback containerCallback) {
        this.containerCallbackListener = containerCallback;
    }

    public void setOssSavePath(String ossSavePath) {
        this.ossSavePath = ossSavePath;
    }

    private void initView() {
        // Binds UiHandler to the current thread's looper, so the view must be built on a thread
        // that has one.
        uiHandler = new UiHandler(Looper.myLooper());
        setContainerWidth(DisplayUtils.getScreenWidth(getContext()));
        picMargin = SystemUtils.dipToPixels(GlobalConfig.getApplication().getApplicationContext(), 8);
        // Four columns with five margins. On a 1080 px screen with an 8 dp margin of 24 px,
        // picWidth = (1080 - 120) / 4 = 240, and layoutItem then fits 1080 / 264 = 4 columns.
        picWidth = (containerWidth - 5 * picMargin) / 4;
        // Passing null adds only the add tile and lays it out at position 1.
        setImagePaths(null, false);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Recomputes picWidth for the given number of columns; 0 is ignored. With 1080 px and a 24 px
     * margin, 3 columns give (1080 - 72) / 3 = 336, and layoutItem then gets 1080 / 360 = 3
     * columns. Tiles already placed move only on the next refreshViews.
     */
    public void setColume(int colume) {
        if (colume != 0) {
            picWidth = (containerWidth - colume * picMargin) / colume;
        }
    }

    /**
     * Like setPicMargin, this only affects tiles laid out by later refreshViews calls, and
     * layoutItem derives its column count from it.
     */
    public void setPicWidth(int width) {
        picWidth = width;
    }

    public void setPicMargin(int margin) {
        picMargin = margin;
    }

    private void setContainerWidth(int width) {
        containerWidth = width;
    }

    private void addAddButton() {
        // Removes the old add tile from both the list and the layout before appending a new one,
        // which keeps it last after images are added or removed.
        viewList.remove(addPictureView);
        removeView(addPictureView);
        JKPictureImageView picture = new JKPictureImageView(getContext());
        picture.imageUrl = "add";
        // Marked uploaded so that refreshViews never starts an upload for it; the "add" url is how
        // the rest of the class tells it apart from image tiles.
        picture.uploaded = true;

        addPictureView = picture;
        viewList.add(picture);
    }

    /**
     * Re-appends the add tile, then re-lays out from the given 1-based position to the end.
     */
    private void resetAddButton(int firstAffectedIndex) {
        addAddButton();
        refreshViews(firstAffectedIndex);
    }


    /**
     * Appends tiles for images that are already known and copies each item's localPath into the
     * tile's remoteUrl; collectImages maps it back. A tile marked not uploaded is then sent to OCR
     * with that code rather than uploaded again.
     */
    public void setUploadedImages(List<ImageItem> images) {
        if (images != null) {
            for (int i = 0; i < images.size(); i++) {
                ImageItem item = images.get(i);
                JKPictureImageView picture = new JKPictureImageView(getContext());
                picture.uploaded = item.uploaded;
                picture.imageUrl = item.url;
                picture.remoteUrl = item.localPath;
                viewList.add(picture);
            }
        }
        addAddButton();
        int count = 0;
        if (images != null) {
            count = images.size();
        }
        // Gives the first new tile in 1-based terms. With n old images and c new ones the list
        // holds n + c + 1 entries, so the refresh starts at n + 1 = size - c; for example, 1 old
        // and 2 new give size 4 and a start of 2.
        refreshViews(viewList.size() - count);
    }

    /**
     * Appends one tile per path. Remote paths (local == false) count as uploaded and reuse the
     * path as remoteUrl; local paths get an upload started by refreshViews.
     */
    public void setImagePaths(List<String> imagePaths, boolean local) {
        if (imagePaths != null) {
            for (int i = 0; i < imagePaths.size(); i++) {
                JKPictureImageView picture = new JKPictureImageView(getContext());
                picture.uploaded = !local;
                picture.imageUrl = imagePaths.get(i);
                if (picture.uploaded) {
                    picture.remoteUrl = picture.imageUrl;
                }
                viewList.add(picture);
            }
        }
        addAddButton();
        int count = 0;
        if (imagePaths != null) {
            count = imagePaths.size();
        }
        refreshViews(viewList.size() - count);
    }

    /**
     * Places a tile at a 0-based index in a row-major grid. With picWidth 240 and margin 24 there
     * are 4 columns, so index 5 sits in column 1, row 1, at left 288 and top 264. Translation is
     * reset so the tile appears exactly at that spot.
     */
    private void layoutItem(int index, View view) {
        int columnCount = containerWidth / (picWidth + picMargin);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(picWidth, picWidth);
        params.leftMargin = (index % columnCount) * (picWidth + picMargin) + picMargin;
        params.topMargin = (index / columnCount) * (picWidth + picMargin);

        view.setLayoutParams(params);
        view.setTranslationX(0);
        view.setTranslationY(0);
    }

    /**
     * Re-binds the tiles from a 1-based start position to the end of viewList. Position p reads
     * viewList[p - 1] and receives view id p, which onClick and removeImage rely on.
     */
    private void refreshViews(int firstAffectedIndex) {
        //1-based
        for (int iter = firstAffectedIndex; iter <= viewList.size(); ++iter) {

            String imageUrl = viewList.get(iter - 1).imageUrl;
            JKPictureImageView pictureImageView = (JKPictureImageView) viewList.get(iter - 1);
            pictureImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            pictureImageView.imageUrl = imageUrl;
            pictureImageView.setVisibility(View.VISIBLE);

            pictureImageView.setOnClickListener(this);
            // The add tile shows the add drawable and never a delete button; it is hidden when the
            // limit is reached or the container is unavailable.
            if (pictureImageView.imageUrl.equals("add")) {
                pictureImageView.setImageResourse(ConsultResources.DrawableRes2.selvodor_common_picture_add_image);
                pictureImageView.hideDeleteButton();
                if (isMaxReached() || !available) {
                    pictureImageView.setVisibility(View.GONE);
                } else {
                    pictureImageView.setVisibility(View.VISIBLE);
                }
            } else {
                // Image tiles load from the url and its parsed path, and their delete buttons
                // follow the available flag.
                pictureImageView.setImageUrl(imageUrl, Uri.parse(imageUrl).getPath());
                if (available) {
                    pictureImageView.showDeleteButton();
                } else {
                    pictureImageView.hideDeleteButton();
                }
                pictureImageView.setOnMerchantPictureImageViewDeleteListener(this);
            }

            // Ids are renumbered to the 1-based position on each refresh, so after a removal the
            // shifted tiles take their new positions.
            pictureImageView.setId(iter);
            // The attached flag keeps a tile from being added to this layout twice across
            // refreshes.
            if (!pictureImageView.attached) {
                addView(pictureImageView);
                pictureImageView.attached = true;
            }

            layoutItem(iter - 1, pictureImageView);

            // Starts OCR work only for tiles that are not uploaded and have no task, so repeated
            // refreshes never queue duplicates.
            if (!pictureImageView.uploaded && uploadTasks.get(pictureImageView) == null) {
                startUpload(pictureImageView);
                pictureImageView.setOnMerchantPictureImageViewReUploadListener(new PictureChangeCallback(this));
            }

        }
        postInvalidate();

        if (containerCallbackListener != null) {
            List<ImageItem> list = collectImages();
        }
    }

    /**
     * Static single-thread executor shared by every container. Tasks run one at a time in submit
     * order, and since each can block up to 60 seconds per wait, later tiles queue behind it.
     */
    private static final ExecutorService uploadExecutor = Executors.newSingleThreadExecutor();

    /**
     * Registers the task before running it so that refreshViews and removeImage can find it; the
     * tile's imageUrl is the file path handed to the upload.
     */
    public void startUpload(JKPictureImageView picture) {
        OcrUploadTask ocrUploadTask = new OcrUploadTask(picture);

        uploadTasks.put(picture, ocrUploadTask);
        ocrUploadTask.executeOnExecutor(uploadExecutor, new String[]{picture.imageUrl});
    }

    /**
     * Counts the tiles that are marked uploaded and have a non-empty remoteUrl, and compares that
     * count with size() - 1, the number of images.
     */
    public boolean isAllUploaded() {
        List<String> uploadMediaCodes = new ArrayList<String>();
        int i = 0;
        for (i = 0; i < viewList.size(); i++) {
            JKPictureImageView pictureImageView = (JKPictureImageView) viewList.get(i);
            if (!TextUtils.isEmpty(pictureImageView.remoteUrl) && pictureImageView.uploaded) {
                uploadMediaCodes.add(pictureImageView.remoteUrl);
            }
        }
        return uploadMediaCodes.size() == viewList.size() - 1;
    }

    /**
     * Builds an ImageItem for each tile other than the add tile, whatever its upload state.
     */
    private List<ImageItem> collectImages() {
        List<ImageItem> images = new ArrayList<>();
        for (int i = 0; i < viewList.size(); i++) {
            JKPictureImageView pictureImageView = (JKPictureImageView) viewList.get(i);
            if (!pictureImageView.imageUrl.equals("add")) {
                ImageItem item = new ImageItem();
                item.url = pictureImageView.imageUrl;
                item.localPath = pictureImageView.remoteUrl;
                item.uploaded = pictureImageView.uploaded;
                images.add(item);
            }
        }
        return images;
    }

    /**
     * Like collectImages, but keeps only tiles whose uploaded flag is set, which covers both OCR
     * pass and other-result tiles.
     */
    public List<ImageItem> getAllUploadSuccessImage() {
        List<ImageItem> images = new ArrayList<>();
        for (int i = 0; i < viewList.size(); i++) {
            JKPictureImageView pictureImageView = (JKPictureImageView) viewList.get(i);
            if (!pictureImageView.imageUrl.equals("add") && pictureImageView.uploaded) {
                ImageItem item = new ImageItem();
                item.url = pictureImageView.imageUrl;
                item.localPath = pictureImageView.remoteUrl;
                item.uploaded = pictureImageView.uploaded;
                images.add(item);
            }
        }
        return images;
    }

    public void setUtUUID(String utUUID) {
        this.utUUID = utUUID;
    }

    /**
     * Cancels a task that has no status yet, drops it from uploadTasks, removes the tile and
     * re-lays out from its id. Example: with tiles A, B, C and add holding ids 1 to 4, removing B
     * (id 2) leaves A, C and add, and the refresh from 2 gives C id 2 and add id 3.
     */
    void removeImage(JKPictureImageView pictureImageView) {

        OcrUploadTask ocrUploadTask = uploadTasks.get(pictureImageView);
        if (ocrUploadTask != null) {
            ocrUploadTask.cancelIfPending();
            uploadTasks.remove(pictureImageView);
        }
        viewList.remove(pictureImageView);
        pictureImageView.setVisibility(View.GONE);
        removeView(pictureImageView);

        // The removed tile's id still holds its old 1-based position, which is where the shift
        // begins.
        resetAddButton(pictureImageView.getId());

        if (containerCallbackListener != null) {
            List<ImageItem> images = collectImages();
            List<ImageItem> successImage = getAllUploadSuccessImage();
        }
    }

    @Override
    public void onDelete(String code, JKPictureImageView pictureImageView) {
        if (pictureImageView != null) {
            removeImage(pictureImageView);
        }
    }

    /**
     * Has no methods; when one is set, refreshViews, removeImage and handleResult build image
     * lists.
     */
    public static interface ContainerCallback {
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * Turns true once the image tiles reach maxCount; with maxCount 5 and 5 images plus the add
     * tile, size() - 1 = 5 and the result is true.
     */
    public boolean isMaxReached() {
        return maxCount <= (viewList.size() - 1); //ignore add button
    }

    /**
     * Tapping the add tile logs a tracking event and opens the album unless the limit is reached.
     * Tapping an image opens the gallery at its 0-based index, which is derived from the id set in
     * refreshViews.
     */
    @Override
    public void onClick(View view) {
        if (addPictureView == view) {
            JKOcrContainerView.this.trackEvent("a2ox2.p_patient.pic.add");
            if (isMaxReached()) {
                return;
            }
            openAlbum();
        } else {
            int ind = view.getId() - 1;//转为 0-based
            // Holds one entry per image tile; the add tile is last, so the array leaves it out.
            // Urls with an http or https scheme get an extra query parameter appended, while local
            // paths pass through unchanged.
            String[] url = new String[viewList.size() - 1];
            for (int i = 0; i < url.length; i++) {
                if (!viewList.get(i).imageUrl.contains("https://") && !viewList.get(i).imageUrl.contains("http://")) {
                    url[i] = viewList.get(i).imageUrl;
                } else {
                    url[i] = viewList.get(i).imageUrl + "&test=800";
                }
            }
            // Casts the context to Activity, so the container must have an Activity as its
            // context.
            JKGalleryActivity.start((Activity) getContext(), url, ind);
        }
    }

    /**
     * Sends a custom user-track event for page p_patient carrying the given spm and the utUUID set
     * by setUtUUID, which is null if it was never set.
     */
    private void trackEvent(String spm) {
        Map<String, String> data = new HashMap();
        data.put("ev_ct", "behavior");
        data.put("spm", spm);
        data.put("utUUID", utUUID);
        UserTrack.trackCustomEvent("p_patient", 19999, "", "", "", data);
    }

    /**
     * Refreshes every tile from position 1 so that the add tile's visibility and the delete
     * buttons follow the new value.
     */
    public void setAvailable(boolean available) {
        this.available = available;
        refreshViews(1);
    }

    /**
     * Snapshot of one tile: url is the image shown, localPath holds the tile's remoteUrl (the
     * upload code), and uploaded is its flag.
     */
    public class ImageItem {
        public String url;
        public String localPath;
        public boolean uploaded;
    }

    /**
     * Runs the upload and OCR for one tile. onPreExecute posts a dialog message on the UI thread.
     * doInBackground runs processImage on uploadExecutor, blocking on mOcrResult while callbacks
     * on other threads set its status, and onPostExecute then applies the result to the tile.
     */
    class OcrUploadTask extends AsyncTask implements RequestListener {

        private final JKPictureImageView picture;

        class OcrResult {
            /**
             * Written by the worker and by the callbacks while holding the monitor; volatile also
             * makes the final value visible to onPostExecute on the UI thread.
             */
            volatile int status = 0; //-1==CANCELLED 0==INITIAL 1==UPLOADED 2==UPLOAD_FAIL 3==OCR_PASS 4==OCR_FAIL 5==OCR_NO_PASS 6==OCR_OTHER
            /**
             * The code sent to OCR: the tile's remoteUrl when it already has one, otherwise a
             * value filled in during the upload step.
             */
            volatile String code;
        }

        final OcrResult mOcrResult;
        private ConsultBusiness mConsultBusiness;

        /**
         * Each task owns its own ConsultBusiness with this task as listener; it is destroyed once
         * the result is handled or the task is cancelled.
         */
        public OcrUploadTask(JKPictureImageView picture) {
            this.picture = picture;
            mOcrResult = new OcrResult();
            mConsultBusiness = new ConsultBusiness();
            mConsultBusiness.setRemoteBusinessRequestListener(this);
        }

        /**
         * Runs on the UI thread before the background work. A tile without a remoteUrl needs an
         * upload, so BEGIN opens the progress dialog; a tile that already has a code skips the
         * upload with PROCESSING. Both messages record the tile for the result dialog.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (picture != null) {
                Message uiMsg = Message.obtain();
                if (TextUtils.isEmpty(picture.remoteUrl)) {
                    uiMsg.what = UiHandler.MSG_OCR_BEGIN;
                } else {
                    uiMsg.what = UiHandler.MSG_OCR_PROCESSING;
                }
                uiMsg.obj = picture;
                uiHandler.sendMessage(uiMsg);
                picture.showProgress();
                picture.hideReuploadButton();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return processImage((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleResult((OcrResult) o);
        }

        /**
         * Shows the error message and, unless the task was cancelled, marks OCR as failed and
         * wakes the worker waiting in requestOcr.
         */
        @Override
        public void onError(RemoteRequest request, Object context, int errorCode, MtopResponse errorMsg) {
            synchronized (mOcrResult) {
                DialogHelper.showToastOrNetworkError(errorMsg.getRetMsg());
                if (mOcrResult.status == -1) return;
                mOcrResult.status = 4;//ocr fail
                mOcrResult.notify();
            }
        }

        @Override
        public void onSuccess(RemoteRequest request, Object context, int httpStatusCode, Object outData) {
            synchronized (mOcrResult) {
                Log.e("OCR------------------", JSON.toJSONString(outData));
                if (mOcrResult.status == -1) return;
                OcrResultOutData mOcrResultOutData = (OcrResultOutData) outData;
                if (mOcrResultOutData.getModel() != null) {
                    String code = mOcrResultOutData.getModel().getCode();
                    if ("PASS".equals(code)) {
                        mOcrResult.status = 3;//ocr success
                    } else if ("NO_PASS".equals(code)) {
                        mOcrResult.status = 5;//ocr not passed
                    } else {
                        mOcrResult.status = 6;//other ocr result
                    }
                }
                mOcrResult.notify();
            }
        }

        /**
         * Must run while holding mOcrResult, as it does under processImage, because wait needs the
         * monitor. Uploads the file under a generated name and waits up to 60 seconds for a
         * notify; any status other than 1 afterwards, a timeout included, becomes 2.
         */
        private OcrResult uploadFile(String filename) {
            StringHolder fileNameHolder = new StringHolder();
            fileNameHolder.setValue(filename);
            OcrUploadCallback ocrUploadCallback = new OcrUploadCallback(this);

            File file = new File(filename);
            // The extension is the text after the last dot, so photo.v2.jpg gives jpg; a name
            // without a dot yields the whole name, because lastIndexOf returns -1.
            String ext = file.getName().substring(file.getName().lastIndexOf(".") + 1);
            try {
                Thread.currentThread().sleep(1L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The target has the form ossSavePath_millis_doctorId.ext.
            String target = String.format("%s_%s_%s.%s", ossSavePath, System.currentTimeMillis(), DoctorPrefs.getInstance().getDoctorId(), ext);
            UploadFileManager2.getInstance().upload(target, file, "alihealthdoc", ext, ocrUploadCallback, false);

            try {
                mOcrResult.wait(60000L);//60秒
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Closes the progress dialog whether the upload succeeded, failed or timed out.
            uiHandler.sendEmptyMessage(UiHandler.MSG_OCR_DISMISS);
            if (mOcrResult.status != 1) {
                mOcrResult.status = 2; //upload failed
            }
            return mOcrResult;
        }

        /**
         * Also runs with the monitor held. Opens the result dialog, sends the code, then waits up
         * to 60 seconds; a status still below 3 means no OCR verdict arrived, which counts as
         * failure 4.
         */
        private void requestOcr() {
            uiHandler.sendEmptyMessage(UiHandler.MSG_OCR_RESULT_SHOW);
            mConsultBusiness.ocrRecognition(mOcrResult.code);
            try {
                mOcrResult.wait(60000L);//60秒
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (mOcrResult.status < 3) {//超时
                mOcrResult.status = 4;//ocr fail
            }
        }

        /**
         * Holds the monitor for the whole run, and each wait releases it so onSuccess, onError and
         * cancelIfPending can update the status and notify. If the task is already cancelled it
         * returns at once with status -1. A tile that has a remoteUrl skips the upload and goes
         * straight to OCR.
         */
        protected OcrResult processImage(String... files) {
            synchronized (mOcrResult) {
                if (mOcrResult.status != -1) {
                    if (TextUtils.isEmpty(picture.remoteUrl)) {
                        OcrResult uploadOcrResult = uploadFile(files[0]);
                        if (uploadOcrResult.status != 1) {
                            return uploadOcrResult;
                        }
                    } else {
                        mOcrResult.code = picture.remoteUrl;
                    }
                    requestOcr();
                }
            }
            return mOcrResult;
        }

        /**
         * Marks only a task still at status 0 as cancelled; once any later status is set, this
         * does nothing.
         */
        private void cancelIfPending() {
            synchronized (mOcrResult) {
                if (mOcrResult.status != 0) return;
                mOcrResult.status = -1;
                mOcrResult.notify();
            }
        }

        /**
         * Runs on the UI thread and first clears the progress and re-upload UI. Status 2 shows
         * re-upload and a toast; 3 stores the code, marks the tile uploaded and drops the task; 4
         * and 5 store the code but leave the tile not uploaded, with re-upload shown; 6 marks it
         * uploaded with the code. Statuses 3 to 6 post their dialog message, and 2 to 5 notify
         * OcrUploadListener.
         */
        protected void handleResult(OcrResult ocrResult) {
            if (picture != null) {
                picture.hideProgress();
                picture.hideReuploadButton();
                switch (ocrResult.status) {
                    case 2://upload fails
                        picture.showReuploadButton();
                        DialogHelper.showToastOrNetworkError("有图片上传失败,请点击重新上传!");
                        if (mOcrUploadListener != null)
                            mOcrUploadListener.onUploadFailed(picture);
                        break;
                    case 3://ocr success
                        picture.remoteUrl = ocrResult.code;
                        picture.uploaded = true;
                        uploadTasks.remove(picture);
                        if (containerCallbackListener != null) {
                            List<ImageItem> successImage = getAllUploadSuccessImage();
                        }
                        uiHandler.sendEmptyMessage(UiHandler.MSG_OCR_SUCCESS);
                        if (mOcrUploadListener != null)
                            mOcrUploadListener.onUploadSuccess(picture);
                        break;
                    case 4://ocr fail
                        picture.remoteUrl = ocrResult.code;
                        uiHandler.sendEmptyMessage(UiHandler.MSG_OCR_FAIL);
                        picture.showReuploadButton();
                        if (mOcrUploadListener != null)
                            mOcrUploadListener.onUploadFailed(picture);
                        break;
                    case 5://ocr not passed
                        picture.remoteUrl = ocrResult.code;
                        uiHandler.sendEmptyMessage(UiHandler.MSG_OCR_INVALID);
                        picture.showReuploadButton();
                        if (mOcrUploadListener != null)
                            mOcrUploadListener.onUploadFailed(picture);
                        break;
                    case 6://other ocr result
                        picture.uploaded = true;
                        picture.remoteUrl = ocrResult.code;
                        uiHandler.sendEmptyMessage(UiHandler.MSG_OCR_REPEAT);
                        break;
                }
            }
            mConsultBusiness.destroy();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            mConsultBusiness.destroy();
        }
    }

    /**
     * Holds one string; uploadFile stores the local file name in it.
     */
    public class StringHolder {
        private String value;

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Receives the final outcome of each tile's upload and OCR; it is set through
     * setOcrUploadImageListener.
     */
    OcrUploadListener mOcrUploadListener;

    public interface OcrUploadListener {
        void onUploadSuccess(JKPictureImageView pictureImageView);

        void onUploadFailed(JKPictureImageView pictureImageView);
    }

    /**
     * Runs on the looper captured in initView, so every dialog change happens on that thread in
     * order. For one tile the messages are BEGIN or PROCESSING, then DISMISS after an upload,
     * RESULT_SHOW when OCR starts, and then one of SUCCESS, INVALID, FAIL or REPEAT.
     */
    protected class UiHandler extends Handler {
        private static final int MSG_OCR_BEGIN = 1;
        private static final int MSG_OCR_PROCESSING = 0;
        private static final int MSG_OCR_DISMISS = 2;
        private static final int MSG_OCR_RESULT_SHOW = 3;
        private static final int MSG_OCR_RESULT_DISMISS = 4;
        private static final int MSG_OCR_SUCCESS = 5;
        private static final int MSG_OCR_INVALID = 6;
        private static final int MSG_OCR_FAIL = 7;
        private static final int MSG_OCR_REPEAT = 8;
        private ProgressDialog mProgressDialog;
        private OcrResultDialog mOcrResultDialog;
        /**
         * The tile recorded by BEGIN or PROCESSING, passed to the next result dialog.
         */
        private JKPictureImageView pictureImageView;

        UiHandler(Looper looper) {
            super(looper);
        }

        /**
         * Creates a new progress dialog only when none is showing, so back-to-back uploads reuse
         * the visible one.
         */
        private void showProgress() {
            if (mProgressDialog == null || !mProgressDialog.isShowing()) {
                mProgressDialog = DialogHelper.createProgressDialog(getContext(), "上传中");
                mProgressDialog.show();
            }
        }

        private void dismissProgress() {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        }

        /**
         * Any exception from a dialog call is caught and printed, so it never propagates out of
         * handleMessage.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case MSG_OCR_BEGIN:
                        showProgress();
                        pictureImageView = (JKPictureImageView) msg.obj;
                        break;

                    case MSG_OCR_PROCESSING:
                        pictureImageView = (JKPictureImageView) msg.obj;
                        break;

                    case MSG_OCR_DISMISS:
                        dismissProgress();
                        break;

                    case MSG_OCR_RESULT_SHOW:
                        showResultDialog();
                        break;

                    case MSG_OCR_RESULT_DISMISS:
                        dismissResultDialog();
                        break;

                    case MSG_OCR_SUCCESS:
                        showSuccessDialog();
                        // The success dialog closes itself 1750 ms later through RESULT_DISMISS.
                        sendEmptyMessageDelayed(MSG_OCR_RESULT_DISMISS, 1750L);
                        break;

                    case MSG_OCR_INVALID:
                        showInvalidDialog();
                        break;

                    case MSG_OCR_FAIL:
                        showFailureDialog();
                        break;

                    case MSG_OCR_REPEAT:
                        showSuspectDialog();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Replaces any visible result dialog with a new one for the current tile; the later show
         * methods act only on a dialog that is still showing.
         */
        private void showResultDialog() {
            if (mOcrResultDialog != null && mOcrResultDialog.isShowing()) {
                mOcrResultDialog.dismiss();
            }
            mOcrResultDialog = new OcrResultDialog(getContext());
            mOcrResultDialog.showForPicture(pictureImageView);
        }

        private void showSuccessDialog() {
            if (mOcrResultDialog != null && mOcrResultDialog.isShowing()) {
                mOcrResultDialog.showSuccess();
            }
        }

        private void showFailureDialog() {
            if (mOcrResultDialog != null && mOcrResultDialog.isShowing()) {
                mOcrResultDialog.showFailure();
            }
        }

        private void showInvalidDialog() {
            if (mOcrResultDialog != null && mOcrResultDialog.isShowing()) {
                mOcrResultDialog.showInvalid();
            }
        }

        private void showSuspectDialog() {
            if (mOcrResultDialog != null && mOcrResultDialog.isShowing()) {
                mOcrResultDialog.showSuspect();
            }
        }

        private void dismissResultDialog() {
            if (mOcrResultDialog != null) {
                mOcrResultDialog.dismiss();
            }
        }
    }

    /**
     * Result dialog for one tile, sized as a share of the display. Its content views are bound in
     * onCreate, which runs on the first show, so showForPicture must come before showSuccess and
     * the other show methods.
     */
    public class OcrResultDialog extends Dialog {
        final JKOcrContainerView container = JKOcrContainerView.this;
        private RelativeLayout successLayout;
        JKPictureImageView picture;
        private TextView title;
        private TextView successMsg;
        private LinearLayout failLayout;
        private TextView errorTitle;
        private TextView errorMsg;
        private TextView firstButton;
        private TextView secondButton;
        private JKUrlImageView successImage;
        private JKUrlImageView errorImage;

        public OcrResultDialog(@NonNull Context context) {
            super(context);
        }

        /**
         * Shows the dialog first so that onCreate binds the views, then applies the wide size.
         */
        public void showForPicture(final JKPictureImageView picture) {
            super.show();
            this.picture = picture;
            applyWideSize();
        }

        /**
         * Sets 80% of the display width and 47% of its height, which on a 1080 x 1920 display
         * gives 864 x 902 px; the window background is made transparent.
         */
        private void applyWideSize() {
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            WindowManager m = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
            int width = m.getDefaultDisplay().getWidth();
            int height = m.getDefaultDisplay().getHeight();
            lp.width = width * 8 / 10;
            lp.height = height * 47 / 100;
            dialogWindow.setAttributes(lp);
        }

        /**
         * Same as applyWideSize but with 55% of the height, 1056 px on a 1920 px display, used by
         * the failure layouts that have buttons.
         */
        private void applyTallSize() {
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            WindowManager m = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
            int height = m.getDefaultDisplay().getHeight();

            int width = m.getDefaultDisplay().getWidth();
            lp.width = width * 8 / 10;
            lp.height = height * 55 / 100;
            dialogWindow.setAttributes(lp);

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(ConsultResources.Layout2.selvodor_dr_consult_ocr_dialog_layout);
            // Touching outside the dialog does not close it.
            setCanceledOnTouchOutside(false);
            bindViews();
        }

        private void bindViews() {
            successLayout = (RelativeLayout) findViewById(ConsultResources.Id.selvodor_dr_consult_ocr_success_layout);
            title = (TextView) findViewById(ConsultResources.Id.selvodor_dr_consult_ocr_title);
            successImage = (JKUrlImageView) findViewById(ConsultResources.Id.selvodor_dr_consult_ocr_image);
            successMsg = (TextView) findViewById(ConsultResources.Id.selvodor_dr_consult_ocr_msg);
            failLayout = (LinearLayout) findViewById(ConsultResources.Id.selvodor_dr_consult_ocr_fail_layout);
            errorTitle = (TextView) findViewById(ConsultResources.Id.selvodor_dr_consult_ocr_error_title);
            errorMsg = (TextView) findViewById(ConsultResources.Id.selvodor_dr_consult_ocr_error_msg);
            errorImage = (JKUrlImageView) findViewById(ConsultResources.Id.selvodor_dr_consult_ocr_error_image);
            firstButton = (TextView) findViewById(ConsultResources.Id.selvodor_dr_consult_ocr_error_first_button);
            secondButton = (TextView) findViewById(ConsultResources.Id.selvodor_dr_consult_ocr_error_second_button);
        }

        /**
         * Shows the success layout, hides the failure layout and restores the wide size, since the
         * failure views switch to the tall size.
         */
        public void showSuccess() {
            successLayout.setVisibility(View.VISIBLE);
            failLayout.setVisibility(View.GONE);
            applyWideSize();
            successImage.setImageResource(ConsultResources.DrawableRes2.selvodor_dr_consult_ocr_scan_success);
            successMsg.setText(getContext().getString(ConsultResources.StringRes.selvodor_dr_consult_ocr_scan_success_msg));
        }

        /**
         * Used for NO_PASS results: only the first button is shown, with 52 dp of bottom padding
         * under the message.
         */
        private void showInvalid() {
            successLayout.setVisibility(View.GONE);
            failLayout.setVisibility(View.VISIBLE);
            applyTallSize();

            errorTitle.setText(ConsultResources.StringRes.selvodor_dr_consult_ocr_invalid_case_title);
            errorMsg.setText(ConsultResources.StringRes.selvodor_dr_consult_ocr_invalid_case_msg);

            int msgPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, getResources().getDisplayMetrics());
            errorMsg.setPadding(0, 0, 0, msgPadding);

            errorImage.setImageResource(ConsultResources.DrawableRes2.selvodor_dr_consult_ocr_scan_invalid);
            firstButton.setVisibility(View.VISIBLE);
            firstButton.setOnClickListener(new CaseDemoDeleteClickListener(this));
            secondButton.setVisibility(View.GONE);
        }

        /**
         * Used when OCR failed or timed out: shows both buttons, re-upload and try again, with 30
         * dp under the message.
         */
        private void showFailure() {
            successLayout.setVisibility(View.GONE);
            failLayout.setVisibility(View.VISIBLE);
            applyTallSize();

            errorTitle.setText(ConsultResources.StringRes.selvodor_dr_consult_ocr_fail_case_title);
            errorMsg.setText(ConsultResources.StringRes.selvodor_dr_consult_ocr_fail_case_msg);

            int msgPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
            errorMsg.setPadding(0, 0, 0, msgPadding);
            errorImage.setImageResource(ConsultResources.DrawableRes2.selvodor_dr_consult_ocr_scan_error);

            firstButton.setText(ConsultResources.StringRes.selvodor_dr_consult_case_demo_reupload);
            firstButton.setVisibility(View.VISIBLE);
            firstButton.setOnClickListener(new CaseDemoDeleteConfirmListener(this));

            secondButton.setVisibility(View.VISIBLE);
            secondButton.setText(ConsultResources.StringRes.selvodor_dr_consult_case_demo_try_again);
            secondButton.setOnClickListener(new CaseDemoClickListener(this));
        }

        /**
         * Used for other OCR results, where the tile was already marked uploaded: shows two
         * buttons with 15 dp under the message.
         */
        private void showSuspect() {
            successLayout.setVisibility(View.GONE);
            failLayout.setVisibility(View.VISIBLE);
            applyTallSize();

            errorTitle.setText(getContext().getString(ConsultResources.StringRes.selvodor_dr_consult_ocr_suspect_case_title));

            errorMsg.setText(ConsultResources.StringRes.selvodor_dr_consult_ocr_suspect_case_msg);
            int msgPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
            errorMsg.setPadding(0, 0, 0, msgPadding);
            errorImage.setImageResource(ConsultResources.DrawableRes2.selvodor_dr_consult_ocr_scan_suspect);

            firstButton.setVisibility(View.VISIBLE);
            firstButton.setText(ConsultResources.StringRes.selvodor_dr_consult_ocr_case_effective);
            firstButton.setOnClickListener(new OcrDialogCloseListener(this));

            secondButton.setVisibility(View.VISIBLE);
            secondButton.setText(ConsultResources.StringRes.selvodor_dr_consult_case_demo_reupload);
            secondButton.setOnClickListener(new OcrDeleteClickListener(this));
        }
    }

    /**
     * Returns one image per album pick; as a public non-final method it can be overridden to raise
     * the limit.
     */
    public int getPickLimit() {
        return 1;
    }

    public void setOcrUploadImageListener(OcrUploadListener listener) {
        this.mOcrUploadListener = listener;
    }
}
