/*
 * Wraps an ObservableTMListView in a pull-to-refresh container for a chat list and keeps the
 * reader's place when more rows arrive. createListView builds the inner list, adds a loading
 * header, and installs PullRefreshListener and PullScrollListener. These work on this object's
 * package-private fields: restore state, anchors, the last visible window and the registered
 * listeners. Call order: startRefreshing records the first visible position before a load, and
 * onLoadComplete shifts it by the number of rows added. When isLastMode is set, a size change
 * scrolls to the bottom.
 */
package com.briretec.imuikit.view.listview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.briretec.client.ui.R;
import com.briretec.client.uitils.DensityUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.diandian.util.LogFacade;
import com.tmall.wireless.ui.widget.TMListView;

public class ObservableTMPullToRefreshListView extends TMPullToRefreshListView {

    ObservableTMListView listView;
    private FrameLayout headerLayout;
    /**
     * Adapter count seen at the previous onLoadComplete. While it is 0, a completed load is
     * treated as adding no rows.
     */
    private int lastCount;

    /**
     * Pixel distance from the list top that is passed to every setSelectionFromTop call made here.
     */
    int headerOffset;
    boolean restoring = false;
    /**
     * True between startRefreshing and the next onLoadComplete; it makes a second startRefreshing
     * call fail.
     */
    private boolean pendingScroll = false;
    /**
     * Starts at -1 and is overwritten only when startRefreshing is called with needPosition true.
     */
    private int savedPosition = -1;
    int preCount = 0;
    private int pendingCount = 0;
    /**
     * While true, each size change posts ScrollToBottomTask.
     */
    boolean isLastMode = true;
    /**
     * Anchor position and offset; -1 means unset, and onLoadComplete treats position 0 separately.
     */
    int anchorPosition = -1;
    int anchorOffset = -1;
    /**
     * Once set by showLoadingDone, onLoadComplete returns right after clearing restoring and skips
     * all repositioning.
     */
    boolean loadingDone = false;
    /** The visible window last reported to the item-visible listener. */
    int lastFirstVisibleItem = -1;
    int lastVisibleItemCount = -1;
    int previousFirstVisibleItem = -1;

    ItemVisibleListener itemVisibleListener;
    NearTopListener nearTopListener;
    NearBottomListener nearBottomListener;
    ToBottomListener toBottomListener;
    ScrolledToTopListener toTopListener;

    public ObservableTMPullToRefreshListView(Context context) {
        super(context);
    }

    public ObservableTMPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected TMListView createListView(Context context, AttributeSet attributeSet) {
        listView = new ObservableTMListView(context, attributeSet);
        headerLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.ah_im_uikit_loading, null);
        ImageView refreshingView = (ImageView) headerLayout.findViewById(R.id.ah_consult_refreshing);
        // Any exception while starting the header animation is swallowed, so a drawable that is
        // not an AnimationDrawable simply stays static.
        try {
            AnimationDrawable drawable = (AnimationDrawable) refreshingView.getDrawable();
            drawable.start();
        } catch (Exception e) {
        }

        // The header row is 30 dp tall while loading; showLoadingDone shrinks it to 15 dp.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 30f));
        headerLayout.setLayoutParams(layoutParams);

        // The header occupies list position 0, so every adapter position seen through the list is
        // shifted by one.
        listView.addHeaderView(headerLayout);
        setOnLastItemVisibleListener(new PullRefreshListener(this));
        setOnScrollListener(new PullScrollListener(this));
        return listView;
    }

    public boolean startRefreshing(boolean needPosition) {
        // Returns false while a previous refresh is still pending. With needPosition false,
        // savedPosition keeps its old value, initially -1.
        if (pendingScroll) {
            return false;
        }
        pendingScroll = true;
        if (needPosition) {
            savedPosition = listView.getFirstVisiblePosition();
        }
        return true;
    }

    boolean checkTop(int visibleItemCount, int totalItemCount) {
        LogFacade.info("ChatListView", restoring + " first=" + visibleItemCount + " last=" + totalItemCount + " pre:" + preCount);
        // Returns true only when no restore is in progress and visibleItemCount is 0;
        // totalItemCount is only logged.
        if (!restoring && visibleItemCount == 0) {
            return true;
        }
        return false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        LogFacade.info("ChatListView", "onSizeChanged: isLastMode=" + isLastMode);
        // Posting makes the scroll run after the layout pass that follows the size change, when
        // the new height is known.
        if (isLastMode) {
            post(new ScrollToBottomTask(this));
        }
    }

    public void showLoadingDone() {
        loadingDone = true;
        // Removes the spinner but keeps the header row, now 15 dp tall, as top spacing.
        headerLayout.removeAllViews();
        int offset = DensityUtils.dip2px(getContext(), 15.0f);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, offset);
        headerLayout.setLayoutParams(layoutParams);
    }

    /**
     * An older page was loaded: ends the refresh and shifts the list position by the number of
     * newly loaded items, so the rows the user was reading stay in place.
     */
    public void onLoadComplete() {
        super.b();
        restoring = false;
        if (loadingDone) {
            return;
        }

        int adapterCount = listView.getAdapter().getCount();
        int count = 0;
        // Example: with lastCount 20 and 35 rows now, count is 15. On the very first completion
        // the count stays 0 and only lastCount is recorded.
        if (lastCount != 0) {
            count = adapterCount - lastCount;
        }
        lastCount = adapterCount;
        LogFacade.info("ChatListView", "加载完成: lastPosition:" + count + " count:" + adapterCount + "  lastCount:" + lastCount);
        if (pendingScroll) {
            // Example: a saved position of 3 plus 15 new rows gives 18, so the same row stays at
            // headerOffset from the top. A result of 0 leaves the position untouched.
            savedPosition += count;
            if (savedPosition != 0) {
                listView.setSelectionFromTop(savedPosition, headerOffset);
            }
            pendingScroll = false;
        } else if (restoring) {
            if (anchorPosition == 0) {
                int height = headerLayout.getHeight();
                listView.setSelectionFromTop(count + 1, height + headerOffset);
            } else {
                listView.setSelectionFromTop(count + anchorPosition, headerOffset);
            }
            restoring = false;
        }
    }

    int getFirstChildTop(ListView listView) {
        // Returns the top of the first attached child, or 0 for a null list or a list with no
        // children.
        if (listView != null && listView.getChildAt(0) != null) {
            return listView.getChildAt(0).getTop();
        }

        return 0;
    }

    public ObservableTMListView getObservableTMListView() {
        return listView;
    }


    boolean isAtBottom(AbsListView listView) {
        boolean value = false;

        int lastPosition = listView.getLastVisiblePosition();
        int count = listView.getCount();
        // The list counts as at the bottom only when its last adapter position is visible and the
        // last child's bottom is within 15 dp of the list height.
        if (lastPosition == count - 1) {
            try {
                // The child index is the last visible position minus the first, because getChildAt
                // counts only attached rows.
                View view = listView.getChildAt(listView.getLastVisiblePosition() - listView.getFirstVisiblePosition());
                // Example: with height 1000, a child bottom of 1010 and 15 dp = 45 px, 1010 - 45 =
                // 965 < 1000, so the list is at the bottom. Any exception leaves the result false.
                if (view != null && listView.getHeight() < view.getBottom() - DensityUtils.dip2px(getContext(), 15.0f)) {
                    // Last row still extends below the visible area.
                } else {
                    value = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return value;
    }

    /**
     * Both overloads ignore their argument, so no refresh listener can be attached through them.
     */
    @Override
    public void setOnRefreshListener(PullToRefreshBase.d callback) {
    }

    @Override
    public void setOnRefreshListener(PullToRefreshBase.e callback) {
    }

    /**
     * The setters below only store the listener in a package-private field.
     */
    public void setOnScrolledItemVisibleListener(ItemVisibleListener listener) {
        this.itemVisibleListener = listener;
    }

    public void setOnScrolledNearTopListener(NearTopListener listener) {
        this.nearTopListener = listener;
    }

    public void setOnScrolledNearBottomListener(NearBottomListener listener) {
        this.nearBottomListener = listener;
    }

    public void setOnScrolledToBottomListener(ToBottomListener listener) {
        this.toBottomListener = listener;
    }

    public void setOnScrolledToTopListener(ScrolledToTopListener listener) {
        toTopListener = listener;
    }

    /**
     * Each state has an entered callback and a matching cleared callback.
     */
    public interface NearBottomListener {
        void onNearBottom();

        void onNearBottomCleared();
    }

    public interface NearTopListener {
        void onNearTop();
    }

    public interface ScrolledToTopListener {
        void onToTop(TMPullToRefreshListView listView);
    }

    public interface ToBottomListener {
        void onToBottom();

        void onToBottomCleared();
    }

    public interface ItemVisibleListener {
        /**
         * Receives the first and last item of the currently visible window.
         */
        void onItemVisible(int firstItem, int lastItem);
    }
}
