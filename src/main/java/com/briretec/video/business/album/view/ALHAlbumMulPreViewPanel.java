/*
 * Builds a full-screen album preview panel that stacks a top bar, an optional video/picture tab
 * bar and a vertical container holding a ViewPager of media pages above a bottom selection bar,
 * with a slide-in single-item preview laid over everything. The AlbumContentMode given to the
 * constructor decides which pages exist: video only, picture only, or both, with video on page 0
 * and pictures on page 1. Page views report selection changes to the bottom bar, and child views
 * send numbered actions into handleAction. Actions the panel does not handle are passed up to the
 * parent ActionHandler. On confirmation (action 1005) the selected videos get a cover image, or
 * the selected pictures are compressed and measured, on a worker thread. The panel then hands the
 * list to the MediaProcessor callback and forwards the action to the parent.
 */
package com.briretec.video.business.album.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.ExifRotator;
import com.briretec.video.AppResources;
import com.briretec.video.app.MediaProcessor;
import com.briretec.video.business.album.view.mul.ALHAlbumMulBottomView;
import com.briretec.video.business.album.view.mul.ALHAlbumMulImageView;
import com.briretec.video.business.album.view.mul.ALHAlbumMulTopView;
import com.briretec.video.business.album.view.mul.ALHAlbumMulVideoView;
import com.briretec.video.business.album.view.mul.ALHAlbumSimplePreView;
import com.briretec.video.constant.AlbumContentMode;
import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.ActionReceiver;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.model.data.ALHMediaAlbum;
import com.briretec.video.framework.model.data.AlbumSelection;
import com.briretec.video.framework.model.data.MediaMetadata;
import com.briretec.video.framework.util.ComponentUtils;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.util.MediaUtils;
import com.briretec.video.framework.view.ALHScrollableTabBar;
import com.briretec.video.framework.view.dialog.MessageDialog;
import com.briretec.video.framework.view.dialog.MessageDialogBuilder;
import com.taobao.diandian.util.LogFacade;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ALHAlbumMulPreViewPanel extends FrameLayout implements ActionHandler, ActionReceiver {

    /**
     * Created once in initViews. The panel passes itself as the child's ActionHandler, so actions
     * from the child come back into handleAction.
     */
    private ALHAlbumMulTopView topView;
    private ALHAlbumMulBottomView bottomView;
    /**
     * Stays null unless the mode is CONTENT_MODE_BOTH, so every use of it is guarded by the same
     * mode check.
     */
    private ALHScrollableTabBar tabBar;

    ViewPager viewPager;
    /**
     * Filled by createVideoView and createImageView in that order, which is why page 0 is video
     * and page 1 is pictures in both mode.
     */
    List<View> pages = new ArrayList<>();
    /**
     * Null in picture-only mode, which is why the public setters below check it before use.
     */
    private ALHAlbumMulVideoView videoView;
    /**
     * Null in video-only mode.
     */
    private ALHAlbumMulImageView imageView;
    private static final int TAB_HEIGHT = DrawableUtils2.dipToPxInt(40);
    private static final int TOP_BAR_HEIGHT = DrawableUtils2.dipToPxInt(46);
    private static final int TOP_MARGIN = DrawableUtils2.dipToPxInt(10);

    /**
     * Receives every action handleAction does not consume. It also receives action 1005 again once
     * the background work finishes. It is also used to look up the hosting Activity for the
     * progress dialog.
     */
    private ActionHandler parentListener;

    private Activity activity;

    private AlbumContentMode contentMode;

    /**
     * Overlay for previewing one album item. It is kept once created and is only attached to this
     * panel while it is needed.
     */
    ALHAlbumSimplePreView simplePreView;
    /**
     * Size threshold in bytes, compared against File.length(). The default is 1024 * 1024 =
     * 1,048,576, and any picture larger than that is compressed to this size on confirmation.
     */
    private int maxImageSize = 1024 * 1024;

    /**
     * contentMode must be assigned before initViews runs, because page creation, margins, tab
     * wiring and tab lookup all branch on it.
     */
    public ALHAlbumMulPreViewPanel(@NonNull Activity context, ActionHandler actionHandler, AlbumContentMode mode) {
        super(context);
        activity = context;
        parentListener = actionHandler;
        contentMode = mode;
        setBackgroundColor(DrawableUtils2.getColor2(AppResources.ColorRes2.default_black));
        initViews();
    }


    /**
     * The order matters. Pages must exist before addViewPager builds the adapter and sizes the
     * offscreen limit from pages.size(). The overlay is added last, so it sits above every other
     * child in the FrameLayout's drawing order. The tab bar is bound to the pager only in both
     * mode, because only then does the tab bar exist.
     */
    private void initViews(){
        addMediaPages();
        addTopView();
        addTabBar();
        LinearLayout container = createContainer();
        addViewPager(container);
        addBottomView(container);
        if (contentMode == AlbumContentMode.CONTENT_MODE_BOTH) {
            tabBar.setViewPager(viewPager);
            tabBar.setCurrentTab(0);
        }
        addSimplePreView();
    }

    /**
     * Pushes the pager-and-bottom-bar column below the fixed headers. In both mode the top margin
     * is 10 + 46 + 40 = 96 dp, clearing the top bar and tab bar. Otherwise it is 10 + 46 = 56 dp,
     * clearing only the top bar.
     */
    private LinearLayout createContainer() {
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        LayoutParams layoutParams = new LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (contentMode == AlbumContentMode.CONTENT_MODE_BOTH) {
            layoutParams.topMargin = TAB_HEIGHT + TOP_MARGIN + TOP_BAR_HEIGHT;
        } else {
            layoutParams.topMargin = TOP_MARGIN + TOP_BAR_HEIGHT;
        }
        addView(container, layoutParams);
        return container;
    }

    /**
     * The top bar is a fixed 46 dp high, sitting 10 dp from the top of the panel.
     */
    private void addTopView() {
        topView = new ALHAlbumMulTopView(getContext(), this);
        LayoutParams topLayoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, TOP_BAR_HEIGHT);
        topLayoutParams.topMargin = TOP_MARGIN;
        addView(topView, topLayoutParams);
    }

    /**
     * WRAP_CONTENT height lets the bottom bar take only what it needs. The pager, added before it
     * with weight 1 and height 0, takes the remaining height of the column.
     */
    private void addBottomView(LinearLayout container) {
        bottomView = new ALHAlbumMulBottomView(getContext(), this);
        LinearLayout.LayoutParams bottomLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(bottomView, bottomLayoutParams);
    }

    /**
     * Modes other than the three listed create no page, which leaves pages empty.
     */
    private void addMediaPages() {
        if (contentMode == AlbumContentMode.CONTENT_MODE_BOTH) {
            createVideoView();
            createImageView();
        } else if (contentMode == AlbumContentMode.CONTENT_MODE_PIC) {
            createImageView();
        } else if(contentMode == AlbumContentMode.CONTENT_MODE_VIDEO) {
            createVideoView();
        }
    }

    /**
     * Width is two 30 dp tab labels plus four tab paddings, centred horizontally. The bar sits
     * directly under the top bar at 56 dp from the top.
     */
    private void addTabBar() {
        if (contentMode != AlbumContentMode.CONTENT_MODE_BOTH) {
            return;
        }
        tabBar = new ALHScrollableTabBar(getContext(), this);
        LayoutParams layoutParams = new LayoutParams(
                DrawableUtils2.dipToPxInt(30)*2 + 4 * ALHScrollableTabBar.tabPadding, TAB_HEIGHT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        layoutParams.topMargin = TOP_MARGIN + TOP_BAR_HEIGHT;
        addView(tabBar, layoutParams);
    }

    /**
     * The offscreen limit equals the page count (1 or 2), so neither page is destroyed when the
     * user swipes between them. Each page keeps its own selection state.
     */
    private void addViewPager(LinearLayout container) {
        viewPager = new ViewPager(getContext());
        viewPager.setAdapter(createPagerAdapter());
        // Setting the limit to the page count keeps every page alive, so each page's selection
        // survives swiping away.
        viewPager.setOffscreenPageLimit(pages.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {}

            @Override
            public void onPageSelected(int i) {
                ALHAlbumMulPreViewPanel.this.onPageSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {}
        });
        LinearLayout.LayoutParams pagerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        container.addView(viewPager, pagerParams);
    }

    private PagerAdapter createPagerAdapter() {
        return new PreviewPagerAdapter(this, getContext(), pages);
    }

    /**
     * pageNo is not used. The current tab is read again through isVideoTabSelected or
     * isImageTabSelected, and the bottom bar is reloaded with a copy of that page's selection.
     */
    private void onPageSelected(int pageNo) {
        if(isVideoTabSelected()){
            // 第一页 刷新底部选择框
            bottomView.setAlbumData(new ArrayList<ALHMediaAlbum>(videoView.getSelectedData().getSelected()));
        } else if(isImageTabSelected()){
            // 第二页
            bottomView.setAlbumData(new ArrayList<ALHMediaAlbum>(imageView.getSelectedData().getSelected()));
        }
    }

    /**
     * The overlay starts GONE, so attaching it here adds a hidden child. It is only made visible
     * when a preview is requested.
     */
    private void addSimplePreView() {
        if (simplePreView == null) {
            simplePreView = new ALHAlbumSimplePreView(getContext(), this, false);
            simplePreView.setVisibility(GONE);
        }
        attachSimplePreView();
    }

    /**
     * Returning early when the overlay already has a parent stops addView from throwing
     * IllegalStateException when an attach follows an attach. Action 1004 relies on this, since it
     * attaches every time.
     */
    private void attachSimplePreView() {
        if(simplePreView.getParent() != null){
            return;
        }

        LayoutParams FLPLPTemp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(simplePreView, FLPLPTemp);
    }

    /**
     * Removes the overlay from whichever ViewGroup holds it. It does nothing if the overlay has no
     * parent.
     */
    final void detachSimplePreView() {
        if(simplePreView.getParent() instanceof ViewGroup){
            ((ViewGroup) simplePreView.getParent()).removeView(simplePreView);
        }
    }

    /**
     * In both mode the answer follows the pager position, so page 0 counts as the video tab. A
     * single-mode panel always answers from the mode alone.
     */
    private boolean isVideoTabSelected() {
        if (contentMode == AlbumContentMode.CONTENT_MODE_PIC) {
            return false;
        } else if(contentMode == AlbumContentMode.CONTENT_MODE_VIDEO) {
            return true;
        } else {
            return viewPager.getCurrentItem() == 0;
        }
    }

    /**
     * Mirrors isVideoTabSelected. In both mode only page 1 counts as the picture tab.
     */
    private boolean isImageTabSelected() {
        if (contentMode == AlbumContentMode.CONTENT_MODE_PIC) {
            return true;
        } else if(contentMode == AlbumContentMode.CONTENT_MODE_VIDEO) {
            return false;
        } else {
            return viewPager.getCurrentItem() == 1;
        }
    }

    /**
     * Selection changes on this page go straight to the bottom bar through onMediaSelected.
     */
    private void createVideoView() {
        videoView = new ALHAlbumMulVideoView(getContext(), this);
        videoView.setSelectedDataChangeListener(new ALHAlbumMulVideoView.SelectedDataChangeListener() {
            @Override
            public void onSelected(ALHMediaAlbum album, AlbumSelection selection, int pos) {
                onMediaSelected(album, selection, pos);
            }
        });
        pages.add(videoView);
    }


    /**
     * The image page also receives the Activity, unlike the video page.
     */
    private void createImageView() {
        imageView = new ALHAlbumMulImageView(getContext(), activity, this);
        imageView.setSelectedDataChangeListener(new ALHAlbumMulImageView.SelectionChangeListener() {
            @Override
            public void onSelectionChanged(ALHMediaAlbum album, AlbumSelection selection, int pos) {
                onMediaSelected(album, selection, pos);
            }
        });
        pages.add(imageView);
    }

    /**
     * Updates the one changed entry at pos, rather than reloading the whole list as onPageSelected
     * does.
     */
    private void onMediaSelected(ALHMediaAlbum album, AlbumSelection selection, int pos) {
        bottomView.updateItem(album, selection, pos);
    }

    /**
     * Handled codes return true. Other codes go to parentListener, whose answer is returned. With
     * no parent, an unhandled code returns false.
     */
    @Override
    public boolean handleAction(int actionType, EventParams params, EventParams result) {
        boolean actionHandled = false;
        switch (actionType) {
            // Reports the active tab in result under EventKeys.DATA, with 0 for video and 1 for
            // pictures. A null result is ignored, but the action still counts as handled.
            case 1001: {
                if(result != null){
                    if(isVideoTabSelected()){
                        result.put(EventKeys.DATA, 0);
                    } else if(isImageTabSelected()){
                        result.put(EventKeys.DATA, 1);
                    }
                }
                actionHandled = true;
                break;
            }
            // Replaces the active page's selection with the list in params, then refreshes the
            // bottom bar. A missing list changes nothing and still counts as handled.
            case 1002: {
                List<ALHMediaAlbum> albumList = EventParams.getValue(params, EventKeys.DATA, List.class, null);
                if(albumList != null){
                    if(isVideoTabSelected()){
                        videoView.setSelectedData(albumList);
                    } else if(isImageTabSelected()){
                        imageView.setSelectedData(albumList);
                    }
                    bottomView.refreshSelectBar();
                }
                actionHandled = true;
                break;
            }
            // The attach comes first so the overlay is a child before the posted runnable runs.
            // Posting defers the show until the current message has finished.
            case 1004: {
                attachSimplePreView();
                ALHMediaAlbum album = EventParams.getValue(params, EventKeys.DATA, ALHMediaAlbum.class, null);
                //show the preView with animations
                post(new ShowPreviewRunnable(this, album));
                actionHandled = true;
                break;
            }
            // Confirms the selection. A progress dialog is shown, and the work runs on a new
            // thread. The completion callback dismisses the dialog, clears the static
            // MediaProcessor callback, and forwards this same action to the parent. The
            // AlbumCallback is read before the thread starts, so the callback that was registered
            // at confirmation time is the one that gets used.
            case 1005: {
                final MediaProcessor.AlbumCallback callback = MediaProcessor.getAlbumCallback();
                if(isVideoTabSelected()){
                    final Activity finalActivity = ComponentUtils.lookupComponent(parentListener, Activity.class, 500);
                    final MessageDialog common = new MessageDialogBuilder(finalActivity, "正在合成").getDialog();
                    common.show();
                    // The selection is copied so the worker thread writes cover paths into a list
                    // that later UI changes to the page cannot alter.
                    final List<ALHMediaAlbum> dataList = new ArrayList<ALHMediaAlbum>(videoView.getSelectedData().getSelected());
                    final int actionType2 = actionType;
                    final EventParams params2 = params;
                    final EventParams result2 = result;
                    // The Handler.Callback is invoked directly by the worker, not through a
                    // Handler. It therefore runs on that worker thread.
                    generateVideoCoversAsync(dataList, new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message message) {
                            common.dismiss();
                            if(callback != null){
                                callback.onAlbumSelected(dataList);
                            }
                            MediaProcessor.setAlbumCallback(null);
                            if(parentListener != null){
                                parentListener.handleAction(actionType2, params2, result2);
                            }
                            return true;
                        }
                    });
                } else if(isImageTabSelected()){
                    final Activity finalActivity2 = ComponentUtils.lookupComponent(parentListener, Activity.class, 500);
                    final MessageDialog common2 = new MessageDialogBuilder(finalActivity2, "正在合成").getDialog();
                    common2.show();

                    // When an image listener is registered, the compressed list is not passed to
                    // the album callback. Only the image listener is cleared before forwarding the
                    // action.
                    final MediaProcessor.ImageListener imageCallback = MediaProcessor.getImageListener();
                    if (imageCallback != null) {
                        final List<ALHMediaAlbum> imageDataList = new ArrayList<ALHMediaAlbum>(imageView.getSelectedData().getSelected());

                        final int actionTypeImg = actionType;
                        final EventParams paramsImg = params;
                        final EventParams resultImg = result;
                        compressImagesAsync(imageDataList, new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message message) {
                                common2.dismiss();
                                // The completion reads index 0, so it expects at least one
                                // selected picture.
                                String storeAddress = imageDataList.get(0).imagePath;
                                String encodeImageAddress = imageDataList.get(0).coverPath;
                                String originalImageAddress = imageDataList.get(0).imagePath;

                                MediaProcessor.setImageListener(null);
                                if(parentListener != null){
                                    parentListener.handleAction(actionTypeImg, paramsImg, resultImg);
                                }
                                return true;
                            }
                        });
                    } else {
                        // Without an image listener, the compressed pictures go to the album
                        // callback, which is then cleared.
                        final List<ALHMediaAlbum> compressedImgList = new ArrayList<ALHMediaAlbum>(imageView.getSelectedData().getSelected());
                        final int actionCompressed = actionType;
                        final EventParams paramsCompressed = params;
                        final EventParams resultCompressed = result;
                        compressImagesAsync(compressedImgList, new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message message) {
                                common2.dismiss();
                                if(callback != null){
                                    callback.onAlbumSelected(compressedImgList);
                                }
                                MediaProcessor.setAlbumCallback(null);
                                if(parentListener != null){
                                    parentListener.handleAction(actionCompressed, paramsCompressed, resultCompressed);
                                }
                                return true;
                            }
                        });
                    }
                }
                actionHandled = true;
                break;
            }
            // Switches the pager only when SWITCH_PAGE is true. The default of -1 for a missing
            // PAGE_INDEX is then rejected by selectPage.
            case 1010: {
                boolean needSwitch = EventParams.getValue(params, EventKeys.SWITCH_PAGE, Boolean.class, false);
                int pageNo = EventParams.getValue(params, EventKeys.PAGE_INDEX, Integer.class, -1);
                if(needSwitch){
                    selectPage(pageNo);
                }
                actionHandled = true;
                break;
            }
            // Closes the overlay only when it is currently shown. The slide moves it right by its
            // own width over 300 ms. It is hidden and the pager shown straight away, and the
            // overlay is detached once the animation ends.
            case 1011: {
                if(simplePreView.isShown()){
                    Animation rightExitAnim = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF,0f,
                            Animation.RELATIVE_TO_SELF,1.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f);
                    rightExitAnim.setDuration(300);
                    // The overlay is released before the animation starts, so its content is freed
                    // while it slides out.
                    simplePreView.release();
                    simplePreView.startAnimation(rightExitAnim);
                    simplePreView.setVisibility(GONE);
                    viewPager.setVisibility(VISIBLE);
                    rightExitAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            detachSimplePreView();
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
                actionHandled = true;
                break;
            }
        }

        // Reached for handled and unhandled codes alike. Only the not-handled-with-parent case
        // consults the parent. The final return false covers a parent that also declined.
        if (!actionHandled && parentListener != null) {
            if(parentListener.handleAction(actionType, params, result)){
                return true;
            }
        } else {
            return actionHandled;
        }

        return false;
    }

    /**
     * The new thread is neither kept nor joined. Completion is known only through the callback.
     */
    private void generateVideoCoversAsync(final List<ALHMediaAlbum> dataList, final Handler.Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                generateVideoCover(dataList, callback);
            }
        }).start();
    }

    // Video Cover
    private void generateVideoCover(final List<ALHMediaAlbum> dataList, final Handler.Callback callback) {
        MediaMetadata metadata = new MediaMetadata(dataList.get(0).videoPath);
        if (metadata.getFirstFrame() != null) {
            dataList.get(0).coverPath = MediaUtils.saveJpeg(metadata.getFirstFrame(), 100);
        } else {
            File file = new File(activity.getCacheDir(), "defult_cover.png");
            dataList.get(0).coverPath = file.getAbsolutePath();
        }
        callback.handleMessage(null);
    }

    // Image
    private void compressImagesAsync(final List<ALHMediaAlbum> dataList, final Handler.Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                compressImages(dataList, callback);
            }
        }).start();
    }

    /**
     * For each item, a file larger than maxImageSize is compressed and both imagePath and
     * coverPath are set to the result. A smaller file keeps its path as the cover. After that, the
     * decoded size is re-read into width and height.
     */
    private void compressImages(final List<ALHMediaAlbum> dataList, final Handler.Callback callback) {
        for (final ALHMediaAlbum data : dataList) {
            if (new File(data.imagePath).length() > maxImageSize) {
                // 超过maxImageSize需要压缩
                Map<String, String> fieldsMap = new HashMap<>();
                fieldsMap.put("picPreUrl", data.imagePath);
                fieldsMap.put("picPreResolution", data.width + "x" + data.height);
                // The pre-compression size is read from the original path before imagePath is
                // overwritten on the next assignment.
                fieldsMap.put("picPreSize", String.valueOf(new File(data.imagePath).length()));
                LogFacade.warn("ALHAlbumMulPreViewPanel", "start compressPicture");
                long encodeStartTime = System.currentTimeMillis();
                // The chained assignment sets imagePath and coverPath to the same compressed path.
                // The later size and bounds reads therefore use the compressed file.
                data.coverPath = data.imagePath = MediaUtils.compressPicture(data.imagePath, maxImageSize);

                long costTime = System.currentTimeMillis() - encodeStartTime;
                LogFacade.warn("ALHPixelsConverter", "compressPicture cost time: " + (costTime) + "ms");
                fieldsMap.put("domain", "AHMEDIA");
                fieldsMap.put("bizDomain", "briretec_alidoc_mix_online");
                fieldsMap.put("action", "PublisherEncodePerformance");
                fieldsMap.put("picPostUrl", data.coverPath);
                // width and height have not been refreshed yet at this point, so they still hold
                // the values from before compression.
                fieldsMap.put("picPostResolution", data.width + "x" + data.height);
                fieldsMap.put("picPostSize", String.valueOf(new File(data.coverPath).length()));
                // encodeTime is measured again here, so it also includes the logging and map
                // building after compression.
                fieldsMap.put("encodeTime", String.valueOf(System.currentTimeMillis() - encodeStartTime));
                UserTrack.trackCustomEventDefault("PublisherModule", "briretec_alidoc_mix_online"
                    , "PublisherEncodePerformance", null, fieldsMap);
            } else {
                data.coverPath = data.imagePath;
            }
            if (!data.imagePath.isEmpty()) {
                File file = new File(data.imagePath);
                if (!file.exists()) {
                    // A missing file is skipped, leaving that item's width and height unchanged.
                    // The loop still reaches the callback.
                    continue;
                }

                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                // inJustDecodeBounds makes decodeFile fill only outWidth and outHeight without
                // allocating pixels.
                BitmapFactory.decodeFile(file.getAbsolutePath(), opts);

                int degree = 0;
                try {
                    // If EXIF cannot be read, degree stays 0 and the stored bounds are used
                    // unswapped.
                    degree = ExifRotator.getExifOrientation(data.imagePath);
                } catch (IOException e) {
                    LogFacade.error("ALHAlbumMulPreViewPanel", "路径不存在:" + data.imagePath);
                }
                // A 90 or 270 degree EXIF rotation means the image displays turned on its side.
                // For example, a 4000x3000 file tagged 90 is stored as width 3000 and height 4000.
                if (degree == 90 || degree == 270) {
                    LogFacade.warn("ALHAlbumMulPreViewPanel", "compressAllPics|宽高交换 degree = " + degree);
                    data.width = opts.outHeight;
                    data.height = opts.outWidth;
                } else {
                    data.width = opts.outWidth;
                    data.height = opts.outHeight;
                }
            }
        }
        callback.handleMessage(null);
    }

    private void selectPage(int pageNo) {
        // Negative indices are ignored. An index past the last page is left for ViewPager to
        // clamp.
        if (pageNo >= 0) {
            viewPager.setCurrentItem(pageNo);
        }
    }

    @Override
    public boolean dispatchAction(int actionType, EventParams params, EventParams result) {
        return false;
    }

    /**
     * videoView exists only in video or both mode; in picture mode, and for a null list, nothing
     * happens.
     */
    public void setSelectedVideos(List<ALHMediaAlbum> videos) {
        if (videos == null || videoView == null) {
            return;
        }
        videoView.updateAlbums(videos, false);
    }

    /**
     * imageView exists only in picture or both mode; in video mode, and for a null list, nothing
     * happens.
     */
    public void setSelectedImages(List<ALHMediaAlbum> images) {
        if (images == null || imageView == null) {
            return;
        }

        imageView.setAlbums(images);
    }


    /**
     * Both parameters are ignored. Only the video page is told to show its empty hint.
     */
    public void setAlhLocalMediaEmptyView(Context context, ActionHandler actionHandler) {
        videoView.showEmptyHint();
    }

    /**
     * Not a pure query. When the overlay is showing, this also closes it through action 1011
     * before returning true.
     */
    public boolean isPreviewShown(){
        boolean shown = simplePreView.isShown();
        if(shown){
            handleAction(1011, null, null);
        }

        return shown;
    }

    /**
     * Takes effect on the next confirmation, because compressImages reads the field when it runs.
     */
    public void setMaxImageSize(int maxImageSize) {
        this.maxImageSize = maxImageSize;
    }

    /**
     * imageView exists only in picture or both mode; in video mode nothing happens.
     */
    public void setMaxImageCount(int count) {
        if (imageView == null) {
            return;
        }
        imageView.setMaxImageCount(count);
    }

    public ALHAlbumMulTopView getTopView() {
        return topView;
    }
}
