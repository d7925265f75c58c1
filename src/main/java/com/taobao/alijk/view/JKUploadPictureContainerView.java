/*
 * Manages an editable grid of picture cells, each uploaded in the background and reported to a
 * ContainerCallback. imageViews holds the cells in display order, followed by one trailing add
 * button whose imageUrl is the marker "add"; this is why counts use size() - 1. Adding images
 * appends cells, recreates the button at the end and re-lays out only the new tail. Removing a
 * cell cancels its upload and re-lays out from its old position. Every cell not yet uploaded gets
 * an UploadTask tracked in uploadTasks, and results return on the main thread.
 */
package com.taobao.alijk.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.alijk.album.helper.AlbumHelper;
import com.taobao.selvodor.common.ResourceIds;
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

public class JKUploadPictureContainerView extends RelativeLayout
        implements View.OnClickListener, JKPictureImageView.DeleteListener {
    
    private int picWidth;
    private int picMargin;
    private int containerWidth;
    /**
     * Limit on picture cells, add button excluded; isFull, remainingCount and the album picker's
     * selection limit derive from it.
     */
    private int maxCount = 8;
    /**
     * Prefix of every uploaded object key; bizType goes to the upload manager alongside it.
     */
    private String ossSavePath = "diagnoseimages/android_upload_images_consult";
    private String bizType = "alihealthdoc";

    public List<JKPictureImageView> getViewList() {
        return imageViews;
    }

    private List<JKPictureImageView> imageViews = new ArrayList<JKPictureImageView>();

    private ContainerCallback callback;

    private Map<JKPictureImageView, UploadTask> uploadTasks = new HashMap<>();
    /**
     * A static single thread, so uploads from every instance run one at a time, each holding the
     * thread until its result arrives or 60 seconds pass.
     */
    private static final ExecutorService uploadExecutor = Executors.newSingleThreadExecutor();

    JKPictureImageView addButton;

    public int getImageSize() {
        return imageViews.size() - 1;
    }

    public void openAlbum() {
        AlbumHelper.getInstance()
                .openAlbum(getContext(), new UploadPictureSelectListener(this), remainingCount(),
                        Color.parseColor("#2AA7DC"));
    }

    public void setOnContainerCallbackListener(ContainerCallback cb) {
        callback = cb;
    }

    public void setOssSavePath(String ossSavePath) {
        this.ossSavePath = ossSavePath;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }
    
    public JKUploadPictureContainerView(Context context) {
        super(context);
        init();
    }

    public JKUploadPictureContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JKUploadPictureContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Default sizing fits four cells and five gaps: on a 1080px screen with an 8dp margin of 24px,
     * (1080 - 120) / 4 = 240px. The last call creates and lays out the add button alone.
     */
    private void init() {
        setContainerWidth(DisplayUtils.getScreenWidth(getContext()));
        picMargin = SystemUtils.dipToPixels(GlobalConfig.getApplication().getApplicationContext(), 8.0F);
        picWidth = (containerWidth - picMargin * 5) / 4;
        setImagesFromPaths(null, false);
    }

    public void setMaxCount(int max) {
        this.maxCount = max;
    }

    /**
     * Only picWidth changes; layoutChild re-derives the columns. With width 1080, margin 24 and
     * col 3, picWidth = (1080 - 72) / 3 = 336, and layoutChild gets 1080 / 360 = 3.
     */
    public void setColume(int col) {
        if (col == 0) {
            return;
        }
        picWidth = (containerWidth - picMargin * col) / col;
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
     * Removes the old button from both the list and the layout, then appends a fresh one, so the
     * button stays last. uploaded = true keeps refreshViews from uploading it.
     */
    private void addAddButton() {
        imageViews.remove(addButton);
        removeView(addButton);
        addButton = new JKPictureImageView(getContext());
        addButton.imageUrl = "add";
        addButton.uploaded = true;
        imageViews.add(addButton);
    }

    private void refreshFrom(int start) {
        addAddButton();
        refreshViews(start);
    }

    public void setImages(List<ImageInfo> items) {
        // Fullness is checked once before adding, so a batch larger than the remaining slots is
        // still added whole.
        if (items != null && isFull()) {
            return;
        }

        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                ImageInfo imageUrl = items.get(i);
                final JKPictureImageView view = new JKPictureImageView(getContext());
                view.uploaded = imageUrl.uploaded;
                view.imageUrl = imageUrl.url;
                view.remoteUrl = imageUrl.remoteUrl;
                imageViews.add(view);
            }
        }

        addAddButton();
        // Refreshes from the first new cell: [a, b, add] plus c becomes [a, b, c, add'] of size 4,
        // so refreshViews(3) covers positions 3 and 4.
        refreshViews(imageViews.size() - (items != null ? items.size() : 0));
    }

    public void setImagesFromPaths(List<String> items, boolean uploaded) {
        if (items != null && isFull()) {
            return;
        }

        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                final JKPictureImageView view = new JKPictureImageView(getContext());
                // The flag is applied inverted. true leaves the cells not uploaded, so
                // refreshViews queues them. false marks them uploaded and reuses the path as
                // remoteUrl.
                view.uploaded = !uploaded;
                view.imageUrl = items.get(i);
                if (view.uploaded) {
                    view.remoteUrl = view.imageUrl;
                }
                imageViews.add(view);
            }
        }

        addAddButton();
        refreshViews(imageViews.size() - (items != null ? items.size() : 0));
    }

    /**
     * Positions a cell by absolute margins, with pos 0-based. With picWidth 240, margin 24 and
     * width 1080, col = 1080 / 264 = 4, so pos 5 gets left 1 * 264 + 24 = 288 and top 1 * 264 =
     * 264.
     */
    private void layoutChild(int pos, View view) {
        int containerWidth = this.containerWidth;
        int col = containerWidth / (picWidth + picMargin);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(picWidth, picWidth);
        lp.leftMargin = (pos % col) * (picWidth + picMargin) + picMargin;
        lp.topMargin = (pos / col) * (picWidth + picMargin);
        view.setLayoutParams(lp);
        view.setTranslationX(0);// 需要清除移动本动画属性
        view.setTranslationY(0);
    }

    /**
     * oldCount is the 1-based position of the first cell to refresh, and the loop runs through the
     * add button. Every caller passes at least 1, since 0 would read index -1.
     */
    private void refreshViews(int oldCount) {
        for (int i = oldCount; i <= imageViews.size(); i++) {
            final int j = i - 1;
            final String imageUrl = imageViews.get(j).imageUrl;
            final JKPictureImageView view = imageViews.get(j);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.imageUrl = imageUrl;
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(this);
            if (view.imageUrl.equals("add")) {
                view.setImageResourse(ResourceIds.DrawableRes.selvodor_common_picture_add_image);
                view.hideDeleteButton();
                if (!isFull() && available) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            } else {
                view.setImageUrl(imageUrl, Uri.parse(imageUrl).getPath());
                if (available) {
                    view.showDeleteButton();
                } else {
                    view.hideDeleteButton();
                }
                
                view.setOnMerchantPictureImageViewDeleteListener(this);
            }

            // The id records the 1-based position. onClick and removeImage read it back, so it is
            // reassigned whenever a cell shifts.
            view.setId(i);

            // Cells that survive a refresh are already attached and are not added again; the new
            // add button starts unattached.
            if (!view.attached) {
                addView(view);
                view.attached = true;
            }
            layoutChild(j, view);

            // A cell with a task already in the map is skipped, including one waiting for a
            // reupload, so repeated refreshes do not restart uploads.
            if (!view.uploaded) {

                UploadTask task = uploadTasks.get(view);

                if (task == null) {
                    startUpload(view);

                    view.setOnMerchantPictureImageViewReUploadListener(new UploadPictureItemListener(this));
                }
            }
        }

        postInvalidate();

        // Sent after every refresh, including the one during construction, when no callback is set
        // yet.
        if (callback != null) {
            callback.onImagesChanged(getImageInfos());
        }
    }

    /**
     * The task is registered before it runs, which keeps refreshViews from queuing the same cell
     * again; the local path is its only argument.
     */
    public void startUpload(JKPictureImageView view) {
        UploadTask ut = new UploadTask(view);
        uploadTasks.put(view, ut);
        ut.executeOnExecutor(uploadExecutor, view.imageUrl);
    }

    /**
     * Counts cells that are flagged uploaded and also have a remoteUrl, then compares with the
     * picture count. The add button has no remoteUrl; an empty grid gives 0 == 0, true.
     */
    public boolean isAllUploadSuccess() {
        List<String> uploadSuccessList = new ArrayList<>();
        for (int i = 0; i < imageViews.size(); i++) {
            final JKPictureImageView view = imageViews.get(i);
            if (!TextUtils.isEmpty(view.remoteUrl) && view.uploaded) {
                uploadSuccessList.add(view.remoteUrl);
            }
        }

        return uploadSuccessList.size() == imageViews.size() - 1;// 减去 添加按钮
    }

    public boolean isEmpty() {

        return imageViews.size() - 1 == 0;
    }

    private List<ImageInfo> getImageInfos() {
        final List<ImageInfo> list = new ArrayList<>();
        ImageInfo info = null;
        for (int i = 0; i < imageViews.size(); i++) {
            final JKPictureImageView view = imageViews.get(i);
            if (view.imageUrl.equals("add")) {
                continue;
            }
            info = new ImageInfo();
            info.url = view.imageUrl;
            info.remoteUrl = view.remoteUrl;
            info.uploaded = view.uploaded;
            list.add(info);
        }
        return list;
    }

    public List<ImageInfo> getAllUploadSuccessImage() {
        final List<ImageInfo> list = new ArrayList<>();
        ImageInfo info = null;
        for (int i = 0; i < imageViews.size(); i++) {
            final JKPictureImageView view = imageViews.get(i);
            if (view.imageUrl.equals("add")) {
                continue;
            }

            if (!view.uploaded) {
                continue;
            }

            info = new ImageInfo();
            info.url = view.imageUrl;
            info.remoteUrl = view.remoteUrl;
            info.uploaded = view.uploaded;
            list.add(info);
        }
        return list;
    }

    /**
     * Cancelling wakes a blocked task, which returns with status -1 and leaves uploaded and
     * remoteUrl alone. Removing b (id 2) from [a, b, c, add] leaves [a, c, add'] and refreshes
     * from position 2, moving c left.
     */
    private void removeImage(JKPictureImageView view) {
        UploadTask task = uploadTasks.get(view);
        if (task != null) {
            task.cancelWait();
            uploadTasks.remove(view);
        }

        imageViews.remove(view);
        view.setVisibility(View.GONE);
        removeView(view);
        refreshFrom(view.getId());

        // The refresh already sent onImagesChanged; this sends it again along with the current
        // uploaded list.
        if (callback != null) {
            callback.onImagesChanged(getImageInfos());
            callback.onUploadSuccess(getAllUploadSuccessImage());
        }
    }

    public interface ContainerCallback {
        public void onImagesChanged(List<ImageInfo> list);

        public void onUploadSuccess(List<ImageInfo> list);
    }

    public class ImageInfo {
        public String url;
        public String remoteUrl;
        public boolean uploaded;
    }

    /**
     * status 0 means waiting, 1 success, 2 retry after timeout, -1 cancelled. doInBackground
     * blocks on result until notified or until 60 seconds pass.
     */
    class UploadTask extends AsyncTask<String, Void, UploadTask.UploadResult> {

        final UploadResult result;
        private final JKPictureImageView target;

        UploadTask(JKPictureImageView button) {
            target = button;
            result = new UploadResult();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (target != null) {
                target.showProgress();
                target.hideReuploadButton();
            }
        }

        @Override
        protected UploadResult doInBackground(String... paths) {
            return uploadFile(paths);
        }

        @Override
        protected void onPostExecute(UploadResult result) {
            handleResult(result);
        }

        protected UploadResult uploadFile(String... paths) {
            // Holding result's lock while issuing the upload stops a notify from arriving before
            // wait begins, because only wait releases the lock.
            synchronized (result) {
                if (result.status == -1) {// canceled
                    return result;
                }

                String path = paths[0];

                final PathHolder holder = new PathHolder();
                holder.setPath(path);
                final UploadFileCallback cb = new UploadFileCallback(this);
                File f = new File(path);
                // The extension is the text after the last dot: "photo.jpg" gives "jpg", and a
                // name without a dot yields the whole name.
                String ext = f.getName().substring(f.getName().lastIndexOf(".") + 1);
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The key joins prefix, current millis and doctor id with underscores, then adds
                // the extension.
                String objKey = String.format("%s_%s_%s.%s", ossSavePath,
                        System.currentTimeMillis(), DoctorPrefs.getInstance().getDoctorId(), ext);
                UploadFileManager2.getInstance().upload(objKey, f, bizType,
                        ext, cb, false);// TODO 图片格式？

                try {
                    result.wait(60 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Still 0 after the wait means nothing reported back within 60 seconds, so the
                // task asks for a reupload.
                if (result.status == 0) {// timeout
                    result.status = 2;// REUPLOAD
                }

                return result;
            }
        }

        private void cancelWait() {
            synchronized (result) {
                result.status = -1;
                result.notify();
            }
        }

        /**
         * Runs on the main thread. Progress and the retry overlay are cleared for every status, so
         * a cancelled task simply leaves the cell idle.
         */
        protected void handleResult(UploadResult result) {
            if (target != null) {
                target.hideProgress();
                target.hideReuploadButton();

                switch (result.status) {
                case 1:// SUCCESS;
                    target.remoteUrl = result.url;
                    target.uploaded = true;

                    // Only success drops the task. A retry-state task stays in the map, which
                    // keeps refreshViews from restarting it automatically.
                    uploadTasks.remove(target);

                    if (callback != null) {
                        callback.onUploadSuccess(getAllUploadSuccessImage());
                    }

                    break;
                case 2:// REUPLOAD
                    target.showReuploadButton();
                    break;
                default:
                    break;
                }
            }
        }

        class UploadResult {
            volatile String url;
            volatile int status = 0;

        }
    }

    public class PathHolder {
        private String imagePath;

        public void setPath(String path) {
            this.imagePath = path;
        }
    }

    @Override
    public void onDelete(String imageUrl, JKPictureImageView pictureImage) {
        if (pictureImage != null) {
            removeImage(pictureImage);
        }
    }

    public int getMaxCount() {
        return maxCount;
    }

    public boolean isFull() {
        return maxCount <= imageViews.size() - 1;
    }

    public int remainingCount() {
        return maxCount - (imageViews.size() - 1);
    }

    @Override
    public void onClick(View v) {
        if (addButton == v) {
            if (isFull()) {
                return;
            }
            openAlbum();
        } else {
            // Ids are 1-based, so idx is the 0-based index. The URL array leaves out the trailing
            // add button, and the context must be an Activity for the cast.
            final int idx = v.getId() - 1;
            final String[] urls = new String[imageViews.size() - 1];
            for (int i = 0; i < urls.length; i++) {
                urls[i] = imageViews.get(i).imageUrl;
            }
            JKGalleryActivity.start((Activity) getContext(), urls, idx);
        }
    }

    // 图片是否可编辑或可删除
    private boolean available = true;

    /**
     * Re-lays every cell from position 1 so delete buttons and the add button follow the new flag.
     */
    public void setAvailable(boolean available) {
        this.available = available;
        refreshViews(1);
    }
}
