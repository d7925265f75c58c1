/*
 * Keeps one view pinned at the top of a list. On each scroll of a RecyclerView with a
 * LinearLayoutManager, it moves the subclass's adsorbent view either into a fixed container or
 * into the row view at the adsorbent position. Subclasses supply the view, the container, the
 * position and the height. Both attach methods first take the view out of its other home, since a
 * View can have only one parent. When no branch matches, such as scrolling back while the row is
 * still above the screen, the view stays where it is.
 */
package com.briretec.live.consult.activity.liveconsult.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 功能描述：单独的吸附效果
 */
public abstract class SingleAdsorbentListener extends RecyclerView.OnScrollListener {
    /**
     * 吸附条目
     */
    public abstract View getAdsorbentView();

    /**
     * 返回吸附效果的容器
     */
    public abstract ViewGroup getContainer();

    /**
     * 返回需要吸附的条目位置
     */
    public abstract int getAdsorbentPosition();

    /**
     * 返回需要吸附的条目高度
     * @return 吸附条目的高度
     */
    public abstract int getAdsorbentHeight();

    /**
     * 返回添加新条目时，条目的布局参数
     */
    public ViewGroup.LayoutParams createLayoutParams(){
        // Width matches the parent and height wraps content; used for both the container and the
        // row.
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 当吸顶条目放置在顶部的时候，是否需要滚动到顶部
     */
    public boolean shouldScrollToTop(){
        return true;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if(manager instanceof LinearLayoutManager == false){
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
        //第一个可见的条目
        int firstCompletelyVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        //最后一个可见的条目
        int lastCompletelyVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        //吸附位置
        int adsorbentPosition = getAdsorbentPosition();
        // Pins only while dy > 0, when content moves up; findFirstVisibleItemPosition also counts
        // partly visible rows.
        if(firstCompletelyVisibleItemPosition >= adsorbentPosition && dy > 0){
            //当第一个条目是吸顶条目的时候, 添加吸顶布局到容器
            attachToContainer(recyclerView,adsorbentPosition);
        }else if(adsorbentPosition >= (firstCompletelyVisibleItemPosition + 1) && adsorbentPosition <= lastCompletelyVisibleItemPosition){
            //因为我们添加了吸顶布局到容器，有可能吸顶条目被容器盖住，所以第一个条目假设为吸顶条目，考虑第二个条目的情况。
            if(getAdsorbentHeight() > 0 && firstCompletelyVisibleItemPosition >= (adsorbentPosition - 1)){
                //获取吸顶条目下面那个条目
                View child = recyclerView.getChildAt(1);
                //如果吸顶条目下面的条目顶部大于吸顶条目的高度，那么不需要吸顶条目置顶。
                if(child.getTop() > getAdsorbentHeight()){
                    // Worked case with position 2, first visible 1 and height 120: the second
                    // child is row 2. A top of 200 keeps the view in that row at child index 1,
                    // and a top of 80 pins it to the container.
                    attachToChild(recyclerView,adsorbentPosition - firstCompletelyVisibleItemPosition);
                }else{
                    attachToContainer(recyclerView,adsorbentPosition);
                }
            }else{
                // Converts the adapter position to a child index among attached rows; e.g.
                // position 4 with first visible 1 gives child 3.
                attachToChild(recyclerView,adsorbentPosition - firstCompletelyVisibleItemPosition);
            }
        }else if(adsorbentPosition == 0){
            //吸顶条目是第一个条目
            attachToChild(recyclerView,adsorbentPosition - firstCompletelyVisibleItemPosition);
        }
    }

    private void attachToContainer(RecyclerView recyclerView,int stickyPosition) {
        ViewGroup container = getContainer();
        View adsorbentView = getAdsorbentView();
        // Already in the container means no change, so repeated scroll events don't scroll the
        // list again.
        if (container.indexOfChild(adsorbentView) < 0) {
            if(shouldScrollToTop()){
                recyclerView.stopScroll();
                recyclerView.scrollToPosition(stickyPosition);
            }
            //从父容器中移除
            ViewParent parent = adsorbentView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(adsorbentView);
            }
            // addView failures are printed and swallowed, leaving the view detached.
            try {
                container.addView(adsorbentView, createLayoutParams());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Moves the view out of the container and appends it to the target child if that child is a
     * ViewGroup not already holding it. A null child, which getChildAt returns for an out-of-range
     * index, leaves the view detached.
     */
    private void attachToChild(RecyclerView recyclerView,int childPosition) {
        ViewGroup container = getContainer();
        View adsorbentView = getAdsorbentView();
        View child = recyclerView.getChildAt(childPosition);
        if(container.indexOfChild(adsorbentView) >= 0){
            container.removeView(adsorbentView);
        }

        if (child != null && child instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) child;
            if (viewGroup.indexOfChild(adsorbentView) < 0) {
                try {
                    //添加吸顶布局到条目中
                    viewGroup.addView(adsorbentView, createLayoutParams());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

}
