/*
 * Shows a full-screen, swipeable pager of images and videos passed in the intent as a
 * MediaViewerDTO. currentIndex is shared with GalleryPageListener, which pauses the video being
 * left and drives button visibility through updateActionButtons. Three buttons act on the current
 * item: loading the larger image, saving the image through a permission check and a background
 * task, and closing. EventBus delivers MediaViewerItem events that prepend older items and shift
 * currentIndex so the same item stays selected. Videos are paused in onPause and onDestroy through
 * the pager's view holders.
 */
package com.briretec.imuikit.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.briretec.ahpermission.PermissionHelper;
import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.ui.R;
import com.briretec.imuikit.adapter.ImageVideoGalleryAdapter;
import com.briretec.imuikit.event.MediaViewerItem;
import com.briretec.imuikit.model.MediaViewerDTO;
import com.briretec.scene.recycle.YiLuVideoViewHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class ImageVideoGalleryActivity extends AHBaseActivity {
    private ViewPager2 viewPager;
    private TextView indexText;
    private TextView originCheckView;
    private ImageView saveButton;
    private ImageView closeButton;

    private ImageVideoGalleryAdapter adapter;
    private List<MediaViewerDTO.MediaInfo> mediaInfoList;
    /**
     * Read from the intent; enables the load-more event in GalleryPageListener.
     */
    boolean autoLoadMore = false;
    /**
     * Positions whose larger image was loaded in this session, so the origin button stays hidden
     * for them.
     */
    private List<Integer> checkedPositions = new java.util.ArrayList<>();
    /**
     * Index of the selected item, shared with GalleryPageListener; it must be shifted when items
     * are prepended.
     */
    int currentIndex;
    String conversationId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window is set up before super.onCreate and setContentView because Android requires
        // requestFeature to run before content is set.
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_video_gallery);
        // finish() inside readIntentExtras does not end this method, so initViews still runs; it
        // returns early when the list is null.
        readIntentExtras();
        initViews();
        // Paired with unregister in onDestroy; registration makes onEventMainThread receive
        // MediaViewerItem events.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onResume(){
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the video on the visible page when the screen leaves the foreground.
        setCurrentVideoPlaying(false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before the pending save task finishes, so onSaveFinished shows no toast on a
        // destroyed activity.
        destroyed2 = true;
        EventBus.getDefault().unregister(this);
        setCurrentVideoPlaying(false);
    }

    /**
     * Takes the list and start index from the "media_info" extra, plus the conversation id and the
     * auto-load flag. It finishes the activity unless the list is non-empty and the index is
     * non-negative; an index past the end is not rejected here.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            MediaViewerDTO mediaViewerDTO = (MediaViewerDTO) getIntent().getSerializableExtra("media_info");
            mediaInfoList = mediaViewerDTO.mediaInfoList;
            currentIndex = mediaViewerDTO.index;
            conversationId = getIntent().getStringExtra("conversationId");
            autoLoadMore = getIntent().getBooleanExtra("autoLoadMore", false);
        }
        if (mediaInfoList != null && !mediaInfoList.isEmpty() && currentIndex >= 0) {
            return;
        }
        finish();
    }

    private void initViews() {
        viewPager = (ViewPager2) findViewById(R.id.view_pager);
        indexText = (TextView) findViewById(R.id.tv_media_index);
        originCheckView = (TextView) findViewById(R.id.tv_check_origin_pic);
        saveButton = (ImageView) findViewById(R.id.iv_save_btn);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        if (mediaInfoList == null) {
            return;
        }
        // The index text is always hidden.
        indexText.setVisibility(View.GONE);
        // Runs before the adapter exists because it reads only the list and currentIndex.
        updateActionButtons();
        adapter = new ImageVideoGalleryAdapter(this, mediaInfoList);
        viewPager.setAdapter(adapter);
        viewPager.registerOnPageChangeCallback(new GalleryPageListener(this));
        // The callback is registered first. If this selection reaches it, currentIndex already
        // equals the position, so no load-more event is posted.
        viewPager.setCurrentItem(currentIndex, false);
        originCheckView.setOnClickListener(view -> onOriginClick(view));
        saveButton.setOnClickListener(view -> onSaveClick(view));
        closeButton.setOnClickListener(view -> onCloseClick(view));
    }

    private void onOriginClick(View view) {
        loadOriginImage();
    }

    private void onSaveClick(View view) {
        trySaveImage();
    }

    private void onCloseClick(View view) {
        finish();
    }

    /**
     * Switches the current item to its bigUrl, stores its objectKey in preferences so the button
     * stays hidden for that image later, and redraws only that page. The button is hidden even
     * when no larger URL exists.
     */
    private void loadOriginImage() {
        if (mediaInfoList != null
                && !mediaInfoList.isEmpty()
                && currentIndex >= 0
                && currentIndex < mediaInfoList.size()) {
            MediaViewerDTO.MediaInfo mediaInfo = (MediaViewerDTO.MediaInfo) mediaInfoList.get(currentIndex);
            if (mediaInfo != null && mediaInfo.combineImageUrls != null && !TextUtils.isEmpty(mediaInfo.combineImageUrls.bigUrl)) {
                mediaInfo.url = mediaInfo.combineImageUrls.bigUrl;
                markOriginChecked(mediaInfo.combineImageUrls.objectKey);
                adapter.notifyItemChanged(currentIndex);
                checkedPositions.add(currentIndex);
            }
        }
        originCheckView.setVisibility(View.GONE);
    }

    /**
     * An index outside the list shows the not-downloaded toast instead of saving.
     */
    private void trySaveImage() {
        if (mediaInfoList != null && currentIndex >= 0 && currentIndex < mediaInfoList.size()) {
            saveCurrentImage();
        } else {
            showToast(this, getString(R.string.str_save_not_download), false);
        }
    }

    /**
     * Takes one of three paths. While a save is running it shows a toast. Without storage
     * permission it requests it, and SaveImageRunnable calls this method again once the permission
     * is granted. Otherwise it starts a new task, because an AsyncTask instance can execute only
     * once.
     */
    final void saveCurrentImage() {
        SaveImageTask saveImageTask = saveTask;
        if (saveImageTask != null && saveImageTask.getStatus() == AsyncTask.Status.RUNNING) {
            showToast(this, getString(R.string.str_save_not_download), false);
        } else if (!com.briretec.ahpermission.PermissionCompat.LegacyChecker.hasPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
            PermissionHelper.newTask(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}).setGrantedCallback(new SaveImageRunnable(this)
            ).setDeniedCallback(new StoragePermissionDeniedTask(this)).startRequest();
        } else {
            saveTask = new SaveImageTask();
            saveTask.execute(new String[0]);
        }
    }

    /**
     * Called from onCreate, from GalleryPageListener on every page change, and after items are
     * prepended. A missing item or one of type 1 shows only the close button. Any other item shows
     * save instead of close, and the origin button when shouldShowOriginButton allows it.
     */
    final void updateActionButtons() {
        MediaViewerDTO.MediaInfo mediaInfo = null;
        if (currentIndex >= 0 && currentIndex < mediaInfoList.size()) {
            mediaInfo = (MediaViewerDTO.MediaInfo) mediaInfoList.get(currentIndex);
        }

        if (mediaInfo == null || mediaInfo.type == 1) {
            originCheckView.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.GONE);
        } else {
            saveButton.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
            boolean showOrigin = shouldShowOriginButton(mediaInfo);
            originCheckView.setVisibility(showOrigin ? View.VISIBLE : View.GONE);
        }
    }

    private boolean shouldShowOriginButton(MediaViewerDTO.MediaInfo mediaInfo) {
        if (mediaInfo != null && mediaInfo.type != 1 && mediaInfo.combineImageUrls != null) {
            boolean isLocalCached = !TextUtils.isEmpty(mediaInfo.url) && mediaInfo.url.startsWith("file://");
            if (isLocalCached) {
                return false;
            }

            boolean checked = checkedPositions != null && checkedPositions.contains(currentIndex);
            if (checked) {
                return false;
            }
            boolean hasLargeUrl = mediaInfo.combineImageUrls.compressType == 1
                    && !TextUtils.isEmpty(mediaInfo.combineImageUrls.bigUrl);
            if (!hasLargeUrl) {
                return false;
            }
            boolean originChecked = getSharedPreferences("OriginImageCheck", MODE_PRIVATE)
                    .getBoolean(mediaInfo.combineImageUrls.objectKey, false);
            return !originChecked;
        } else {
            return false;
        }
    }

    /**
     * apply() writes asynchronously; the in-memory preferences already return true for the next
     * shouldShowOriginButton call.
     */
    private void markOriginChecked(String key) {
        SharedPreferences sp = getSharedPreferences("OriginImageCheck", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, true);
        editor.apply();
    }


    /**
     * Inflates a custom toast with an icon chosen by isSuccess. If showing it throws, it falls
     * back to a plain text toast with the same message.
     */
    void showToast(Context context, String message, boolean isSuccess) {
        View toastView = LayoutInflater.from(context).inflate(R.layout.ahui_custom_image_text_toast_layout, (ViewGroup) null);
        TextView textView = (TextView) toastView.findViewById(R.id.ah_toast_text);
        ImageView imageView = (ImageView) toastView.findViewById(R.id.ah_toast_image);
        textView.setText(message);
        if (isSuccess) {
            imageView.setImageResource(R.drawable.ah_gallery_toast_success_icon);
        } else {
            imageView.setImageResource(R.drawable.ah_gallery_toast_failed_icon);
        }
        Toast toast = new Toast(context);
        toast.setGravity(17, 0, 0);
        toast.setDuration(0);
        toast.setView(toastView);
        try {
            toast.show();
        } catch (Exception e) {
            Toast.makeText(context, message, 0).show();
        }
    }

    /**
     * The directory is resolved on each call and stored in savePath. A null or empty directory
     * shows a failure toast and returns false. It returns true only after the file is written,
     * closed and announced to the media scanner.
     */
    private boolean saveBitmap(Bitmap bitmap, String fileName) {
        savePath = ImageVideoGalleryActivity.getSaveDirectory(this);
        if (TextUtils.isEmpty(savePath)) {
            showToast(this, getString(R.string.str_save_file_failed) + getString(R.string.str_save_no_external_storage), false);
            return false;
        }
        // For example, fileName "123" becomes the path <dir>/123.png.
        String filePath = savePath + File.separatorChar + fileName;
        File file = new File(filePath + ".png");
        // A bitmap that is already recycled cannot be compressed, so the method returns false
        // before any file work.
        if (file.getParentFile() != null && !bitmap.isRecycled()) {
            // mkdirs creates the folder if it is missing; if that fails, nothing is written.
            if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
                return false;
            }
            // Removes an existing file so the new image replaces it.
            if (file.exists()) {
                file.delete();
            }
            try {
                FileOutputStream fos = new FileOutputStream(file);
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                // The whole encoded image is held in memory, then written to the file in one call.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, buffer);
                byte[] data = buffer.toByteArray();
                try {
                    fos.write(data);
                    fos.flush();
                } catch (IOException e) {
                    return false;
                }
                try {
                    fos.close();
                    // Runs only after close succeeds, so gallery apps index a complete file.
                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    sendBroadcast(intent);
                    return true;
                } catch (Exception e2) {
                    return false;
                }
            } catch (FileNotFoundException e3) {
                e3.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Prefers the public DCIM folder. Otherwise it builds DCIM under the storage root and tries to
     * create it. Returns null only when there is no external storage; otherwise the path ends in
     * /SelvodorPic.
     */
    public static String getSaveDirectory(Context context) {
        // In the fallback branch only DCIM is created; the subfolder is created later by
        // saveBitmap's mkdirs. Exceptions from mkdirs are ignored here.
        String dirPath;
        File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if (dcimDir != null && dcimDir.exists()) {
            dirPath = dcimDir.getAbsolutePath();
        } else {
            File externalDir = Environment.getExternalStorageDirectory();
            if (externalDir == null) {
                return null;
            }
            dirPath = externalDir.getAbsolutePath() + "/DCIM";
            try {
                new File(dirPath).mkdirs();
            } catch (Exception e) {
            }
        }
        return dirPath + "/SelvodorPic";
    }


    /**
     * greenrobot EventBus delivers this method on the main thread. Only events whose url equals
     * conversationId are handled. When the new list is longer, its leading extra items are treated
     * as new items. For example, with 5 items shown, 8 received and index 1, the first 3 are
     * prepended and the index becomes 4, so the same item stays selected.
     */
    public void onEventMainThread(MediaViewerItem item) {
        if (item != null && TextUtils.equals(conversationId, item.url)) {
            List<MediaViewerDTO.MediaInfo> newInfos;
            MediaViewerDTO latestDto = item.mediaViewer;
            if (latestDto != null
                    && latestDto.mediaInfoList != null
                    && latestDto.mediaInfoList.size() > mediaInfoList.size()) {
                newInfos = latestDto.mediaInfoList.subList(0, latestDto.mediaInfoList.size() - mediaInfoList.size());
                currentIndex += newInfos.size();
                if (adapter != null) {
                    adapter.prependItems(newInfos);
                }
                updateActionButtons();
            }
        }
    }

    /**
     * doInBackground runs off the main thread. onPostExecute runs on it with the Boolean result.
     */
    class SaveImageTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] objArr) {
            return saveInBackground((String[]) objArr);
        }

        @Override
        protected void onPostExecute(Object obj) {
            onSaveFinished((Boolean) obj);
        }

        protected Boolean saveInBackground(String... params) {
            // ViewPager2's first child is its internal RecyclerView. Only a holder that is laid
            // out for currentIndex and is an image holder can be saved; any other case returns
            // false.
            if (viewPager.getChildAt(0) instanceof RecyclerView) {
                RecyclerView.ViewHolder holder = ((RecyclerView) viewPager.getChildAt(0))
                        .findViewHolderForAdapterPosition(ImageVideoGalleryActivity.this.currentIndex);

                if (holder instanceof ImageVideoGalleryAdapter.ImageGalleryHolder) {
                    ImageView imageView = ((ImageVideoGalleryAdapter.ImageGalleryHolder) holder).imageView;
                    if (imageView == null) {
                        return false;
                    }
                    imageView.setDrawingCacheEnabled(true);
                    try {
                        // A drawable that is not a BitmapDrawable makes this cast throw, and the
                        // catch returns false. A null bitmap is replaced by rendering the view
                        // into an RGB_565 bitmap of its measured size.
                        Bitmap imageBitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                        boolean createdBitmap = false;
                        if (imageBitmap == null) {
                            imageBitmap = Bitmap.createBitmap(imageView.getMeasuredWidth(), imageView.getMeasuredHeight(), Bitmap.Config.RGB_565);
                            imageView.draw(new Canvas(imageBitmap));
                            createdBitmap = true;
                        }
                        // The current time in milliseconds is used as the file name, so repeated
                        // saves do not collide.
                        boolean saved = saveBitmap(imageBitmap, String.valueOf(System.currentTimeMillis()));
                        // True only for a bitmap this task created. The drawable's own bitmap is
                        // left alone because the view still uses it.
                        if (!(!createdBitmap || imageBitmap == null)) {
                            imageBitmap.recycle();
                        }
                        return saved;
                    } catch (Throwable th) {
                        return false;
                    }
                }
            }
            return false;
        }

        protected void onSaveFinished(Boolean success) {
            // No toast after onDestroy, since the activity is gone.
            if (destroyed2) {
            } else if (!success) {
                ImageVideoGalleryActivity.this.showToast(ImageVideoGalleryActivity.this, "保存图片失败", false);
            } else {
                ImageVideoGalleryActivity.this.showToast(ImageVideoGalleryActivity.this, "已保存到本地相册", true);
            }
        }
    }

    private RecyclerView.ViewHolder getCurrentViewHolder() {
        return viewPager != null ? getViewHolderAt(viewPager.getCurrentItem()) : null;
    }

    /**
     * Finds the pager's RecyclerView once and caches it. It returns null before the pager has a
     * child, and also for positions that are not currently laid out.
     */
    private RecyclerView.ViewHolder getViewHolderAt(int index) {
        if (recyclerView == null && viewPager != null && viewPager.getChildCount() > 0 && (viewPager.getChildAt(0) instanceof RecyclerView)) {
            recyclerView = (RecyclerView) viewPager.getChildAt(0);
        }
        return (recyclerView == null || viewPager == null) ? null : recyclerView.findViewHolderForAdapterPosition(index);
    }

    /**
     * Uses the pager's current item. Only video holders react; other holders are ignored.
     */
    private void setCurrentVideoPlaying(boolean playing) {
        RecyclerView.ViewHolder holder = getCurrentViewHolder();
        if (holder instanceof YiLuVideoViewHolder) {
            ((YiLuVideoViewHolder) holder).onFocusChanged(playing);
        }
    }

    /**
     * GalleryPageListener calls this with the previous index, before currentIndex is updated.
     */
    void setVideoPlayingAt(int index, boolean playing) {
        RecyclerView.ViewHolder holder = getViewHolderAt(index);
        if (holder instanceof YiLuVideoViewHolder) {
            ((YiLuVideoViewHolder) holder).onFocusChanged(playing);
        }
    }

/**
 * Cached on first lookup by getViewHolderAt.
 */
private RecyclerView recyclerView;
private boolean destroyed2 = false;

/**
 * Set by each saveBitmap call to the directory that was resolved.
 */
String savePath = "";

/**
 * True until the first load-more event is posted; later events carry false.
 */
boolean loadMoreEnabled = true;

/**
 * Kept so saveCurrentImage can tell whether a save is still running.
 */
private SaveImageTask saveTask;
}
