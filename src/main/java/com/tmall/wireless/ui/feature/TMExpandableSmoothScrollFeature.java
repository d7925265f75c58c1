/*
 * Attaches to an ExpandableListView to control image loading during scrolling. It wraps the list's
 * adapter so that each group and child view it returns tells its TMImageViews whether the list is
 * flinging, and resumes their loading depending on the mode and the scroll state. It also becomes
 * the list's scroll listener: it records the scroll state and the fling start time that the
 * adapter reads, and resumes the images under the list when scrolling stops. The image searches
 * walk view trees recursively and keep their results in two fields, which must be reset before
 * each search, as smartResume does.
 */
package com.tmall.wireless.ui.feature;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.briretec.client.ae.ResourceIds;
import com.taobao.uikit.extend.feature.features.ImageLoadFeature;
import com.taobao.uikit.feature.features.AbsFeature;
import com.tmall.wireless.ui.util.TMDeviceInfoUtil;
import com.tmall.wireless.ui.widget.TMImageView;

public class TMExpandableSmoothScrollFeature extends AbsFeature<ExpandableListView> implements
        AbsListView.OnScrollListener, TMExpandableAdapterCallback {
    private final String TAG = "TMExpandableSmoothScrollFeature";

    /**
     * The modes decide when a recycled row resumes loading: RADICAL only when idle, SMART and LAZY
     * unless in the middle of a fling, FAST in every state, while SMART also narrows loading to
     * large or widest images in some states.
     */
    public static final int MODE_RADICAL = 0;
    public static final int MODE_SMART = 1;
    public static final int MODE_LAZY = 2;
    public static final int MODE_FAST = 3;
    /**
     * Stays RADICAL when no attributes are given.
     */
    private int smoothScrollMode = MODE_RADICAL;

    /**
     * The last state passed to onScrollStateChanged; it starts idle, so rows built before any
     * scroll are treated as if the list were at rest.
     */
    private int mScrollState = SCROLL_STATE_IDLE;
    private long startFlingTime;

    /**
     * Scratch result of getMaxImage; reset to null before each search.
     */
    TMImageView maxImageView = null;
    /**
     * Scratch result of resumeLargeImage; reset to false before each search.
     */
    private boolean largeImageFound = false;

    @Override
    public void constructor(Context context, AttributeSet attrs, int defStyle) {
        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.styleable
                    .TMListView, defStyle, 0);
            if (null != a) {
                // An explicit smoothScroll attribute wins; only the fallback depends on the
                // platform, FAST from KitKat on and SMART before it.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    smoothScrollMode = a.getInt(ResourceIds.styleable.TMListView_smoothScroll,
                            MODE_FAST);
                } else {
                    smoothScrollMode = a.getInt(ResourceIds.styleable.TMListView_smoothScroll,
                            MODE_SMART);
                }
                a.recycle();
            }
        }
    }

    @Override
    public void setHost(ExpandableListView host) {
        super.setHost(host);
        // A list holds a single scroll listener, so this replaces any set earlier, and setting
        // another later would stop the state tracking here.
        host.setOnScrollListener(this);
    }

    public void setSmoothScrollMode(int mode) {
        // Any int is accepted; values outside 0 to 3 reach the default branches, which skip
        // resuming for recycled group rows and for all child rows.
        smoothScrollMode = mode;
    }

    @Override
    public ExpandableListAdapter wrapAdapter(ExpandableListAdapter adapter) {
        // Wrapping only once keeps repeated calls from stacking wrappers; a null adapter is
        // returned as it is.
        return adapter == null || adapter instanceof SmoothAdapter ? adapter : new
                SmoothAdapter(adapter);
    }

    @Override
    public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int
            paramInt3) {

    }

    @Override
    public void onScrollStateChanged(AbsListView listView, int paramInt) {
        mScrollState = paramInt;
        // At idle, each TMImageView under the list resumes loading, including rows built mid-fling
        // that didn't load, and its scroll flag is cleared.
        if (paramInt == SCROLL_STATE_IDLE) {
            resume(listView);
            setScroll(listView, false);
        } else if (SCROLL_STATE_FLING == paramInt) {
            // Touch scrolling only records the state; a fling also starts the 300 ms grace period
            // used by FlingJustBegin.
            startFlingTime = System.currentTimeMillis();
        }
    }

    public int getScrollState() {
        return mScrollState;
    }

    private ImageLoadFeature getImageLoadFeature(TMImageView tmImageView) {
        return tmImageView.getImageLoadFeature();
    }

    /**
     * Walks the tree depth-first and passes the flag to each TMImageView it reaches; other leaf
     * views are skipped.
     */
    private void setScroll(View view, boolean scroll) {
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                setScroll(vg.getChildAt(i), scroll);
            }
        } else if (view instanceof TMImageView) {
            TMImageView tmImageView = (TMImageView) view;
            tmImageView.onScroll(scroll);
        }
    }

    private void resume(View view) {

        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                resume(vg.getChildAt(i));
            }
        } else if (view instanceof TMImageView) {
            TMImageView tmImageView = (TMImageView) view;
            ImageLoadFeature feature = getImageLoadFeature(tmImageView);
            if (feature != null) {
                feature.resume();
            }
        }
    }

    /**
     * Ignores the results of its recursive calls and relies on the field. Strict greater-than
     * keeps the first of equal widths, so widths 100, 300, 300 pick the first 300. Views that
     * haven't been laid out report width 0, so in a fresh row the first image in traversal order
     * wins.
     */
    private TMImageView getMaxImage(View view) {

        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                getMaxImage(vg.getChildAt(i));
            }
        } else if (view instanceof TMImageView) {
            if (maxImageView == null) {
                maxImageView = (TMImageView) view;
            } else {
                if (view.getWidth() > maxImageView.getWidth()) {
                    maxImageView = (TMImageView) view;
                }
            }
        }
        return maxImageView;
    }

    /**
     * Resumes each image wider than a quarter of the screen, for example wider than 270 on a
     * 1080-wide screen, so exactly 270 doesn't count. The screen width comes from the host, so
     * setHost must have run; the returned flag builds up across the whole walk.
     */
    private boolean resumeLargeImage(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                resumeLargeImage(vg.getChildAt(i));
            }
        } else if (view instanceof TMImageView) {

            int screenWidth = TMDeviceInfoUtil.instance(getHost().getContext()).getScreenWidth();
            if (view.getWidth() > screenWidth / 4) {
                largeImageFound = true;
                TMImageView tmImageView = (TMImageView) view;
                ImageLoadFeature feature = getImageLoadFeature(tmImageView);
                if (feature != null) {
                    feature.resume();
                }
            }
        }
        return largeImageFound;
    }

    /**
     * If no image is large, only the widest is resumed, and a tree with no TMImageView resumes
     * nothing.
     */
    private void smartResume(View view) {
        largeImageFound = false;
        if (!resumeLargeImage(view)) { //若没有较大的图片，找到最大的图片优先加载。
            maxImageView = null;
            TMImageView imageView = getMaxImage(view);
            if (imageView != null) {
                resume(imageView);
            }
        }
    }

    /**
     * Pauses loading for each TMImageView reached that has a load feature.
     */
    private void pause(View view, boolean shouldPause) {
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                pause(vg.getChildAt(i), shouldPause);
            }
        } else if (view instanceof TMImageView) {
            TMImageView tmImageView = (TMImageView) view;
            ImageLoadFeature feature = getImageLoadFeature(tmImageView);
            if (feature == null) return;
            boolean flinging = (SCROLL_STATE_FLING == mScrollState);
            if (flinging) {
                feature.pause();
            } else {
                feature.pause();
            }
        }
    }

    /**
     * True during the first 300 ms after a fling starts, so a row built 200 ms into a fling still
     * resumes.
     */
    private boolean FlingJustBegin() {
        return SCROLL_STATE_FLING == mScrollState && Math.abs(System.currentTimeMillis() -
                startFlingTime) < 300;
    }

    /**
     * Adds the load control to group and child views and otherwise defers to the wrapped adapter.
     */
    class SmoothAdapter implements ExpandableListAdapter {

        private ExpandableListAdapter mDelegateAdapter;

        public SmoothAdapter(ExpandableListAdapter delegate) {
            mDelegateAdapter = delegate;
        }

        @Override
        public final View getGroupView(int
                groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            boolean needResume = true;
            // A null convertView means a newly built row; it skips the mode check and is resumed,
            // narrowed to large or widest images in SMART mode at rest.
            boolean needRecycle = convertView != null;
            View item = mDelegateAdapter.getGroupView(groupPosition, isExpanded, convertView,
                    parent);
            // The flag is true only during a fling, so touch scrolling and idle both clear it.
            setScroll(item, mScrollState == SCROLL_STATE_FLING);
            if (needRecycle) {
                switch (smoothScrollMode) {
                    case MODE_RADICAL:
                        needResume = mScrollState == SCROLL_STATE_IDLE;
                        break;
                    case MODE_SMART:
                    case MODE_LAZY:
                        needResume = SCROLL_STATE_FLING != mScrollState;
                        if (FlingJustBegin()) needResume = true;
                        break;
                    case MODE_FAST:
                        needResume = true;
                        break;
                    default:
                        needResume = false;
                        break;
                }
            }
            if (needResume) {
                // In SMART mode at rest, loading is narrowed to large or widest images instead of
                // all of them.
                if (smoothScrollMode == MODE_SMART && mScrollState == SCROLL_STATE_IDLE) {
                    smartResume(item);
                    needResume = false;
                }
                if (needResume) {
                    resume(item);
                }
            }
            return item;
        }

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean
                isLastChild, View convertView, ViewGroup parent) {
            boolean needResume = true;
            View item = mDelegateAdapter.getChildView(groupPosition, childPosition, isLastChild,
                    convertView, parent);
            setScroll(item, mScrollState == SCROLL_STATE_FLING);
            // Child rows apply the mode whether or not the view is recycled.
            switch (smoothScrollMode) {
                case MODE_RADICAL:
                    needResume = mScrollState == SCROLL_STATE_IDLE;
                    break;
                case MODE_SMART:
                case MODE_LAZY:
                    needResume = SCROLL_STATE_FLING != mScrollState;
                    if (FlingJustBegin()) needResume = true;
                    break;
                case MODE_FAST:
                    needResume = true;
                    break;
                default:
                    needResume = false;
                    break;
            }

            if (needResume) {
                // Here SMART narrows loading while the list is moving, which in this branch means
                // touch scrolling or the first 300 ms of a fling; at rest it resumes every image.
                if (smoothScrollMode == MODE_SMART && mScrollState != SCROLL_STATE_IDLE) {
                    smartResume(item);
                    needResume = false;
                }
                if (needResume) {
                    resume(item);
                }
            }
            return item;
        }

        /**
         * The remaining methods pass straight through, so ids, counts and observers all come from
         * the wrapped adapter.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return mDelegateAdapter.isChildSelectable(groupPosition, childPosition);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mDelegateAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEmpty() {
            return mDelegateAdapter.isEmpty();
        }

        @Override
        public void onGroupExpanded(int groupPosition) {
            mDelegateAdapter.onGroupExpanded(groupPosition);
        }

        @Override
        public void onGroupCollapsed(int groupPosition) {
            mDelegateAdapter.onGroupCollapsed(groupPosition);
        }

        @Override
        public long getCombinedChildId(long groupId, long childId) {
            return mDelegateAdapter.getCombinedChildId(groupId, childId);
        }

        @Override
        public long getCombinedGroupId(long groupId) {
            return mDelegateAdapter.getCombinedGroupId(groupId);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mDelegateAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mDelegateAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getGroupCount() {
            return mDelegateAdapter.getGroupCount();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return mDelegateAdapter.getChildrenCount(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return mDelegateAdapter.getChild(groupPosition, childPosition);
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mDelegateAdapter.getGroup(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return mDelegateAdapter.getGroupId(groupPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return mDelegateAdapter.getChildId(groupPosition, childPosition);
        }

        @Override
        public boolean hasStableIds() {
            return mDelegateAdapter.hasStableIds();
        }


    }


}
