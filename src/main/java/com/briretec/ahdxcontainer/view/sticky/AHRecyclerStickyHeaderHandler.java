/*
 * Moves the content of sticky RecyclerView items into an AHStickyHeaderLayout as the list scrolls
 * up, and puts it back when the item scrolls down again. On each onScrolled, every adapter
 * position the checker marks as sticky is examined. Its item view is narrowed to a DXRootView
 * child and then to the host view found for the "stickyParent" user id. Once the item's top
 * reaches the sticky line, the group's children are detached into the header layout under the
 * group's hashCode, and the group keeps their height; below the line they are reattached.
 * setStickyLayout must be called first, otherwise scrolling does nothing.
 */
package com.briretec.ahdxcontainer.view.sticky;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.dinamicX.ImageServiceManager;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.e.a_2;

public class AHRecyclerStickyHeaderHandler extends RecyclerView.OnScrollListener {

    /**
     * Prefix written into the host group's tag when its content is detached; hasStickyTag tests
     * for it and getStickyYFromTag reads the number after '='.
     */
    private static final String STICKY_Y = "stickyY";

    private static final String TAG = "StickyHandler";

    private AHStickyHeaderLayout mStickyLayout;
    /**
     * When unset, this is taken from the adapter on the first scroll and then kept, even if the
     * adapter is later replaced.
     */
    private IRecyclerItemStickyChecker mItemStickyChecker;


    /**
     * 设置recyclerView的顶部显示布局
     *
     * @param ahStickyHeaderLayout stickyLayout
     */
    public void setStickyLayout(AHStickyHeaderLayout ahStickyHeaderLayout) {
        mStickyLayout = ahStickyHeaderLayout;
    }

    /**
     * 设置item 是否需要最上层显示检查器
     */
    public void setItemStickyChecker(IRecyclerItemStickyChecker checker) {
        mItemStickyChecker = checker;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        try {
            if (mStickyLayout == null) {
                return;
            }

            //如果没有检查处理，那么找当前适配器, 一般在自己recyclerView滑动处理中为自己
            if (mItemStickyChecker == null) {
                RecyclerView.Adapter mAdapter = recyclerView.getAdapter();
                if (!(mAdapter instanceof IRecyclerItemStickyChecker)) {
                    a_2.d(TAG, "!(adapter instanceof IRecyclerItemStickyChecker) ");
                    return;
                }
                mItemStickyChecker = (IRecyclerItemStickyChecker) mAdapter;
            }

            // 下面便是一个粘贴的逻辑实现,注意Tag的设计，stickyY 表示粘贴的位置
            // viewGroup.tag 值格式为 stickyY=N 格式 其中N代表距顶部的距离
            //也就是stickyY=0表示，滚动到顶部距离为stickyY的地方准备粘贴
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Walks every item the layout manager knows, not only visible ones; findViewByPosition
            // returns null for positions without a view, and the ViewGroup check below skips them.
            for (int position = 0; position < layoutManager.getItemCount(); position++) {
                if (mItemStickyChecker.shouldSticky(position)) {
                    View itemView = layoutManager.findViewByPosition(position);
                    if (!(itemView instanceof ViewGroup)) {
                        a_2.d(TAG, "!(itemView instanceof ViewGroup)");
                        continue;
                    }

                    ViewGroup viewGroup = (ViewGroup) itemView;
                    if (viewGroup.getChildCount() <= 0) {
                        a_2.d(TAG, "viewGroup.getChildCount() <= 0");
                        continue;
                    }

                    View dxRootView = viewGroup.getChildAt(0);
                    if (dxRootView instanceof DXRootView) {
                        viewGroup = (ViewGroup) dxRootView;
                    }

                    View hostView = AHDxWidgetUtils.findHostViewByUserId(viewGroup, "stickyParent");
                    if (hostView instanceof ViewGroup) {
                        viewGroup = (ViewGroup) hostView;
                    }

                    Object tagData = viewGroup.getTag();
                    // The default line is the header layout's bottom; a tag such as stickyY=120
                    // overrides it with 120, while a parse failure (-1) falls back to the bottom.
                    int stickyY = mStickyLayout.getBottom();
                    int customStickyY = stickyY;
                    if (tagData instanceof String) {
                        customStickyY = getStickyYFromTag((String) tagData);
                        if (customStickyY < 0) {
                            customStickyY = stickyY;
                        }
                    }

                    // When the item top is at or above the line, every child except an empty
                    // ViewGroup is handed to the header layout keyed by the group's hashCode, so
                    // the restore branch can find it with the same key. The group's height is
                    // pinned to the child's measured height so the list item keeps its space after
                    // the child leaves. The method returns after the first group that had
                    // children, so later sticky items wait for the next scroll.
                    if (itemView.getTop() <= customStickyY) {
                        if (viewGroup.getChildCount() > 0) {
                            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                                View childViewGroup = viewGroup.getChildAt(i);
                                if (childViewGroup instanceof ViewGroup && ((ViewGroup) childViewGroup).getChildCount() <= 0) {
                                    a_2.d(TAG, "childViewGroup.getChildCount() <= 0");
                                    continue;
                                }
                                viewGroup.getLayoutParams().height = childViewGroup.getMeasuredHeight();
                                viewGroup.removeView(childViewGroup);
                                // Rewriting the tag with the resolved line lets hasStickyTag
                                // recognise the group later, and the next scroll parses the same
                                // line back from it.
                                viewGroup.setTag(STICKY_Y + "=" + customStickyY);
                                mStickyLayout.addStickyView(childViewGroup, String.valueOf(viewGroup.hashCode()));
                            }
                            return;
                        }
                    } else {
                        //如果粘贴恢复
                        if (hasStickyTag(viewGroup)) {
                            View view = mStickyLayout.removeStickyView(String.valueOf(viewGroup.hashCode()));
                            if (view != null) {
                                view.setVisibility(View.VISIBLE);
                                viewGroup.getLayoutParams().height = view.getMeasuredHeight();
                                viewGroup.addView(view);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Exceptions are swallowed unless ImageServiceManager reports enabled, in which case
            // they are rethrown to the scroll caller.
            a_2.d(TAG, "onScrolled: " + ex.getMessage());
            ex.printStackTrace();
            if (ImageServiceManager.getInstance().isEnabled()) {
                throw ex;
            }
        }

    }

    /**
     * tag 值格式为 stickyY=N 格式 其中N代表距顶部的距离，解析失败返回-1
     */
    private int getStickyYFromTag(String tag) {
        // Any tag containing stickyY is split on '=' and the second piece is parsed: "stickyY=48"
        // gives 48, while "stickyY" alone or "stickyY=abc" throws and yields -1.
        if (!TextUtils.isEmpty(tag) && tag.contains("stickyY")) {
            try {
                return Integer.parseInt(tag.split("=")[1]);
            } catch (Exception ex) {
                return -1;
            }
        }
        return -1;
    }

    /**
     * True only for a String tag that begins with stickyY, which the detach branch always writes;
     * a template tag in that format also passes.
     */
    private boolean hasStickyTag(View tagView) {
        if (tagView == null) {
            return false;
        }
        Object tagData = tagView.getTag();
        if (tagData instanceof String) {
            String tagStr = (String) tagData;
            if (tagStr != null && tagStr.startsWith(STICKY_Y)) {
                return true;
            }
        }
        return false;
    }

}
