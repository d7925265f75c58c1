/*
 * A grid of chosen pictures followed by an add button, capped at maxCount pictures, where each
 * picture not yet uploaded is sent in the background. viewList holds the cells in display order
 * with the add button last, so the picture count is viewList.size() - 1. View ids are 1-based
 * positions, used both for layout and as the gallery index. setImages and removeImage recreate the
 * add button and re-lay out cells from a given position through refreshViews, which also starts
 * one UploadTask per pending picture. Uploads run one at a time on a shared single-thread
 * executor; each task blocks until its result lock is notified or 60 seconds pass.
 */
package com.taobao.alijk.view.message;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.alijk.album.helper.AlbumHelper;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.model.UploadImageItem;
import com.taobao.selvodor.nurse.UploadFileManager2;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.utils.SystemUtils;
import com.taobao.alijk.view.banner.DisplayUtils;
import com.taobao.ecoupon.gallery.JKGalleryActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConsultMessagePictureContainerView extends RelativeLayout implements View.OnClickListener, ConsultMessagePictureImageView.DeleteListener {

    private int maxCount = 8;

    private int picWidth;
    private int picMargin;
    private int containerWidth;

    ConsultMessagePictureImageView addButton;
    private List<ConsultMessagePictureImageView> viewList = new ArrayList();
    private Map<ConsultMessagePictureImageView, UploadTask> uploadTasks = new HashMap<>();
    /**
     * Static, so uploads from every instance of this view queue on one background thread.
     */
    private static final ExecutorService uploadExecutor = Executors.newSingleThreadExecutor();

    private ContainerCallbackListener callbackListener;

    /**
     * When false, refreshViews hides the add button and every delete button.
     */
    private boolean available = true;

    public ConsultMessagePictureContainerView(Context context) {
        super(context);
        initView();
    }

    public ConsultMessagePictureContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ConsultMessagePictureContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public List<ConsultMessagePictureImageView> getViewList() {
        return viewList;
    }

    /**
     * Excludes the add button; with three pictures viewList has four entries and this returns 3.
     */
    public int getImageSize() {
        return viewList.size() - 1;
    }

    /**
     * The album picker is limited to the free slots, e.g. maxCount 8 with 3 pictures allows 5
     * more.
     */
    public void openAlbum() {
        AlbumHelper albumPicker = AlbumHelper.getInstance();
        int remainingCount = getRemainingCount();
        albumPicker.openAlbum(this.getContext(), new AlbumPictureListener(this), remainingCount, Color.parseColor("#2AA7DC"));
    }

    public void setOnContainerCallbackListener(ContainerCallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    private void initView() {
        setContainerWidth(DisplayUtils.getScreenWidth(getContext()));

        picMargin = SystemUtils.dipToPixels(GlobalConfig.getApplication().getApplicationContext(), 8.0F);
        // Four columns with five margins; e.g. width 1080 and margin 24 give (1080 - 120) / 4 =
        // 240.
        picWidth = (containerWidth - picMargin * 5) / 4;

        // With a null list this only creates and lays out the add button.
        setImages(null, false);
    }

    public void setMaxCount(int mc) {
        this.maxCount = mc;
    }

    /**
     * Uses colume margins rather than colume + 1 as in initView; e.g. 3 columns at width 1080 and
     * margin 24 give (1080 - 72) / 3 = 336. The new width applies at the next refreshViews.
     */
    public void setColume(int colume) {
        if (colume != 0) {
            picWidth = (containerWidth - picMargin * colume) / colume;
        }
    }

    public void setPicWidth(int picWidth) {
        this.picWidth = picWidth;
    }

    public void setPicMargin(int picMargin) {
        this.picMargin = picMargin;
    }

    private void setContainerWidth(int containerWidth) {
        this.containerWidth = containerWidth;
    }

    /**
     * The add button is discarded and recreated so it sits after any pictures appended to
     * viewList; removeView takes the old one off screen.
     */
    private void refreshAddButton() {
        viewList.remove(addButton);
        removeView(addButton);

        addButton = new ConsultMessagePictureImageView(getContext());
        addButton.imageUrl = "add";
        addButton.uploaded = true;
        viewList.add(addButton);
    }

    private void refreshFrom(int index) {
        refreshAddButton();
        refreshViews(index);
    }

    public void setImages(List<String> imageUrls, boolean uploaded) {
        // Capacity is checked once before adding, so a container that is not yet full accepts the
        // whole list even when it exceeds the remaining count; a null list always passes and just
        // recreates the add button.
        if (imageUrls != null && isFull()) {
            return;
        }

        if (imageUrls != null) {
            for (int i = 0; i < imageUrls.size(); i++) {
                ConsultMessagePictureImageView pictureImageView = new ConsultMessagePictureImageView(this.getContext());
                // The flag is stored inverted. Passing true marks the cells as not uploaded, so
                // refreshViews starts an upload for each url as a file path. Passing false marks
                // them as uploaded and copies the url into localPath.
                pictureImageView.uploaded = !uploaded;
                pictureImageView.imageUrl = imageUrls.get(i);
                if (pictureImageView.uploaded) {
                    pictureImageView.localPath = pictureImageView.imageUrl;
                }
                viewList.add(pictureImageView);
            }
        }

        refreshAddButton();
        int size = imageUrls != null ? imageUrls.size() : 0;
        // Lays out from the first new picture's 1-based position. E.g. 2 pictures plus 3 new ones:
        // the old add button is removed, the new one is appended, and viewList has size 6;
        // fromIndex 6 - 3 = 3 covers the three new pictures and the add button.
        refreshViews(viewList.size() - size);
    }

    private void layoutChild(int id, View view) {
        // The column count comes from the current sizes, e.g. 1080 / (240 + 24) = 4. id is the
        // 0-based position, so position 5 lands in column 1, row 1, at left 264 + 24 = 288 and top
        // 264.
        int colume = containerWidth / (picWidth + picMargin);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(picWidth, picWidth);
        params.leftMargin = id % colume * (picWidth + picMargin) + picMargin;
        params.topMargin = (id / colume) * (picWidth + picMargin);
        view.setLayoutParams(params);
        view.setTranslationX(0);
        view.setTranslationY(0);
    }

    private void refreshViews(int fromIndex) {
        // fromIndex is 1-based and the loop runs up to size inclusive, reading viewList.get(i -
        // 1); fromIndex must be at least 1.
        for (int i = fromIndex; i <= viewList.size(); i++) {
            String url = viewList.get(i - 1).imageUrl;
            ConsultMessagePictureImageView pictureImageView = viewList.get(i - 1);
            pictureImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            pictureImageView.imageUrl = url;
            pictureImageView.setVisibility(View.VISIBLE);
            pictureImageView.setOnClickListener(this);
            // The "add" url marks the add button; any cell with that url gets the add icon and no
            // delete button.
            if (pictureImageView.imageUrl.equals("add")) {
                pictureImageView.setImageResourse(ConsultResources.DrawableRes2.selvodor_dr_consult_message_picture_add_image);
                pictureImageView.hideDeleteButton();
                if (this.isFull() || !available) {
                    pictureImageView.setVisibility(View.GONE);
                } else {
                    pictureImageView.setVisibility(View.VISIBLE);
                }
            } else {
                pictureImageView.setImageUrl(url, Uri.parse(url).getPath());
                if (available) {
                    pictureImageView.showDeleteButton();
                } else {
                    pictureImageView.hideDeleteButton();
                }
                pictureImageView.setOnMerchantPictureImageViewDeleteListener(this);
            }
            // Ids are renumbered to match the 1-based position, which onClick and removeImage rely
            // on.
            pictureImageView.setId(i);
            // The added flag keeps a cell from being attached twice when it is refreshed again.
            if (!pictureImageView.added) {
                this.addView(pictureImageView);
                pictureImageView.added = true;
            }
            layoutChild(i - 1, pictureImageView);
            if (!pictureImageView.uploaded) {
                // A pending picture that already has a task is skipped, so refreshing again starts
                // no second upload.
                UploadTask uploadTask = uploadTasks.get(pictureImageView);
                if (uploadTask == null) {
                    startUpload(pictureImageView);
                    pictureImageView.setOnMerchantPictureImageViewReUploadListener(new PictureImageListener(this));
                }
            }
        }
        postInvalidate();
        if (callbackListener != null) {
            collectPictures();
        }
    }

    /**
     * Registers the task before running it so removeImage can find and cancel it; the cell's url
     * is the file path handed to doInBackground.
     */
    public void startUpload(ConsultMessagePictureImageView pictureImageView) {
        UploadTask uploadTask = new UploadTask(pictureImageView);
        uploadTasks.put(pictureImageView, uploadTask);
        uploadTask.executeOnExecutor(uploadExecutor, pictureImageView.imageUrl);
    }

    /**
     * Returns one item per picture in display order, including pictures still uploading, and skips
     * the add button.
     */
    private List<PictureItem> collectPictures() {
        List<PictureItem> list = new ArrayList();

        for (int i = 0; i < viewList.size(); i++) {
            ConsultMessagePictureImageView piv = viewList.get(i);
            if (piv.imageUrl.equals("add")) {
                ;
            } else {
                PictureItem pictureItem = new PictureItem();
                pictureItem.url = piv.imageUrl;
                pictureItem.localPath = piv.localPath;
                pictureItem.uploaded = piv.uploaded;
                list.add(pictureItem);
            }
        }

        return list;
    }

    /**
     * Like collectPictures, but keeps only cells whose uploaded flag is true.
     */
    public List<PictureItem> getAllUploadSuccessImage() {
        List<PictureItem> list = new ArrayList();
        for (int i = 0; i < viewList.size(); i++) {
            ConsultMessagePictureImageView piv = viewList.get(i);
            if (piv.imageUrl.equals("add") || piv.uploaded != true) {

            } else {
                PictureItem pictureItem = new PictureItem();
                pictureItem.url = piv.imageUrl;
                pictureItem.localPath = piv.localPath;
                pictureItem.uploaded = piv.uploaded;
                list.add(pictureItem);
            }
        }
        return list;
    }

    /**
     * Cancels any pending upload, removes the cell and re-lays out from its old id. That id was
     * its 1-based position, so the next cell moves into it; e.g. removing id 2 from [p1, p2, p3,
     * add] refreshes from 2, giving p3 id 2 and the new add button id 3.
     */
    private void removeImage(ConsultMessagePictureImageView pictureImageView) {
        UploadTask uploadTask = uploadTasks.get(pictureImageView);
        if (uploadTask != null) {
            uploadTask.cancel();
            uploadTasks.remove(pictureImageView);
        }

        viewList.remove(pictureImageView);
        pictureImageView.setVisibility(View.GONE);
        this.removeView(pictureImageView);
        this.refreshFrom(pictureImageView.getId());
        if (callbackListener != null) {
            List<PictureItem> list1 = collectPictures();
            List<PictureItem> list2 = getAllUploadSuccessImage();
        }

    }

    @Override
    public void onDelete(String url, ConsultMessagePictureImageView pictureImageView) {
        if (pictureImageView == null) {
            return;
        }
        removeImage(pictureImageView);
    }


    /**
     * Uploads one picture. result is the lock shared by the background thread, the result listener
     * and cancel. applyResult treats status 1 as success with url and 2 as failure; 0 means still
     * waiting and -1 means cancelled.
     */
    class UploadTask extends AsyncTask<String, Void, UploadTask.UploadResult> {
        final UploadResult result;
        private final ConsultMessagePictureImageView pictureImageView;

        public UploadTask(ConsultMessagePictureImageView pictureImageView) {
            this.pictureImageView = pictureImageView;
            this.result = new UploadResult();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (pictureImageView != null) {
                pictureImageView.showProgress();
                pictureImageView.hideReupload();
            }
        }

        @Override
        protected UploadResult doInBackground(String... params) {
            return uploadFile(params);
        }

        protected UploadResult uploadFile(String... filePaths) {
            synchronized (result) {
                // A task cancelled before it started returns at once without uploading.
                if (result.status == -1) {
                    return result;
                }

                String filePath = filePaths[0];

                UploadImageItem uploadItem = new UploadImageItem();
                uploadItem.setLocalPath(filePath);

                UploadResultListener resultListener = new UploadResultListener(this);

                File file = new File(filePath);
                // The extension is the text after the last dot; a name with no dot yields the
                // whole name.
                String fileExtension = file.getName().substring(file.getName().lastIndexOf(".") + 1);
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The timestamp and the doctor id go into each object key.
                String key = String.format("diagnoseimages/android_upload_images_consult_%s_%s.%s",
                        System.currentTimeMillis(), DoctorPrefs.getInstance().getDoctorId(), fileExtension);

                UploadFileManager2.getInstance().upload(key, file, "alihealthdoc", fileExtension, resultListener, false);
                // wait until the upload callback notifies, or at most 60 seconds
                try {
                    // wait releases the lock on result while waiting, which lets cancel enter its
                    // synchronized block and notify.
                    result.wait(60000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // A status still at 0 after waking means no result arrived in time; it is recorded
                // as a failure so the reupload control shows.
                if (result.status == 0) {
                    result.status = 2;
                }
            }
            return result;
        }

        /**
         * Sets -1 under the lock and wakes a waiting upload. applyResult has no case for -1, so a
         * cancelled cell gets neither the success nor the reupload state.
         */
        private void cancel() {
            synchronized (result) {
                result.status = -1;
                result.notify();
            }
        }

        @Override
        protected void onPostExecute(UploadResult uploadResult) {
            applyResult(uploadResult);
        }

        /**
         * Runs on the main thread from onPostExecute. On success the task removes itself from
         * uploadTasks. On failure it stays mapped, so later refreshViews calls start no new upload
         * for that cell.
         */
        protected void applyResult(UploadResult uploadResult) {
            if (pictureImageView != null) {
                pictureImageView.hideProgress();
                pictureImageView.hideReupload();

                switch (uploadResult.status) {
                    case 1:
                        pictureImageView.localPath = uploadResult.url;
                        pictureImageView.uploaded = true;
                        uploadTasks.remove(pictureImageView);
                        if (callbackListener != null) {
                            List<PictureItem> list2 = getAllUploadSuccessImage();
                        }

                        break;
                    case 2:
                        pictureImageView.showReupload();
                        break;
                }
            }
        }

        class UploadResult {
            /**
             * volatile because applyResult reads these fields outside the lock.
             */
            volatile String url;
            volatile int status = 0;
        }
    }

    @Override
    public void onClick(View view) {
        if (addButton == view) {
            if (this.isFull()) {
                return;
            }
            openAlbum();
        } else {
            // Ids are 1-based positions, so the gallery index is id - 1.
            int index = view.getId() - 1;
            // The last entry, the add button, is left out, so the array holds only picture urls in
            // display order.
            String[] array = new String[viewList.size() - 1];

            for (int i = 0; i < array.length; i++) {
                array[i] = viewList.get(i).imageUrl;
            }
            JKGalleryActivity.start((Activity) getContext(), array, index);
        }
    }

    public int getMaxCount() {
        return maxCount;
    }

    public boolean isFull() {
        // Full once the pictures, excluding the add button, reach maxCount; with the default of 8
        // that is 8 pictures.
        return maxCount <= viewList.size() - 1;
    }

    public int getRemainingCount() {
        // Goes negative if more pictures than maxCount were set or maxCount was lowered
        // afterwards.
        return maxCount - (viewList.size() - 1);
    }

    public void setAvailable(boolean available) {
        this.available = available;
        // Re-lays out every cell from position 1 so the add and delete buttons match the new
        // state.
        refreshViews(1);
    }

    public class PictureItem {
        public String url;
        public String localPath;
        public boolean uploaded;
    }

    /**
     * Has no methods; setting one only makes refreshViews also call collectPictures.
     */
    public interface ContainerCallbackListener {
    }
}
