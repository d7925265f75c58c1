/*
 * Grid with a footer row that shows the paging state and triggers loading of more items. The state
 * is held as ALHListView.State. setState changes the footer text, and entering LOADING sends
 * action 1048 to the ActionHandler with IS_REFRESH and IS_INITIAL_LOAD both false. NO_MORE_DATA is
 * final: once set, setState ignores every later change. initView and loadMoreIfIdleInternal move
 * IDEL or NETWORK_ERROR to LOADING, and clicking the footer goes to a retry listener.
 */
package com.briretec.video.framework.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.video.AppResources;
import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.image.ImageLoader;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.view.paster.PagingScrollListener;

/**
 * 具有上拉加载更多功能的grid
 * 
 */
public class ALHGridView extends ALHHeaderFooterGridView{
	
	public enum State {IDEL, LOADING, NETWORK_ERROR, NO_MORE_DATA};
	/** FOOTER **/
	private LinearLayout footer;
	private TextView footerText;
	private ALHListView.State state;
	private boolean noMoreData;
	PagingScrollListener pasterManager;
    private ActionHandler eventHandler;

    public ALHGridView(Context context, ActionHandler eventHandler) {
		super(context);
        this.eventHandler = eventHandler;
		init();
	}

	/*
	 * 初始化
	 * 
	 */
	private void init() {
		setCacheColorHint(Color.TRANSPARENT);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
			setOverScrollMode(OVER_SCROLL_NEVER);
		}
		setVerticalScrollBarEnabled(false);
		setVerticalFadingEdgeEnabled(false);
		
		//初始化foot
		initFooter();

		// 默认设置为闲置
		setState(ALHListView.State.IDEL);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
			setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		}
		// Transparent selector, so pressed or selected cells show no highlight.
		setSelector(new ColorDrawable(Color.TRANSPARENT));

		//下面开始监听
		setRecyclerListener(new GridRecycleListener(this));
		pasterManager = new PagingScrollListener(ImageLoader.getInstance(), false, true);
	}
	
	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Every listener set on the grid is wrapped, together with the grid, in GridScrollListener
		// before it reaches the base class.
		super.setOnScrollListener (new GridScrollListener(this,l));
	}
	
	/***
	 * 初始化底部的加载状态栏，点击可重试
	 */
	private void initFooter() {
		footer = new LinearLayout(getContext());
		footer.setOrientation(LinearLayout.HORIZONTAL);	
		footer.setBackgroundColor(Color.TRANSPARENT);
		footer.setGravity(Gravity.CENTER_HORIZONTAL);
		footer.setOnClickListener(new GridRetryClickListener(this));
		// The footer spans the full width and is 40 dp high.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DrawableUtils2.dipToPxInt(40));
		footer.setLayoutParams(layoutParams);
		addFooterView(footer);
		
		footerText = new TextView(getContext());
		// Half-transparent white text.
		footerText.setAlpha(0.5f);
		footerText.setTextColor(Color.WHITE);
		footerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableUtils2.getDimensionPx(AppResources.DimenRes.bottom_statebar_text_size));
		footer.addView(footerText);
	}
	
	/**
	 * 正在加载中，就不再加载
	 */
	public void initView(){
		// Starts a load only from IDEL or NETWORK_ERROR; while LOADING or after NO_MORE_DATA it
		// does nothing.
		switch (state) {
		case IDEL:
		case NETWORK_ERROR:
			setState(ALHListView.State.LOADING);
			break;
		case LOADING:
		case NO_MORE_DATA:
			break;
		}
	}
	
	/***
	 * 检查状态是否为空闲或出错，如果是，则加载更多内容
	 */
	final void loadMoreIfIdleInternal() {
		// Same transitions as initView.
		switch (state) {
		case IDEL:
		case NETWORK_ERROR:
			setState(ALHListView.State.LOADING);
			break;
		case LOADING:
		case NO_MORE_DATA:
			break;
		}
	}
	
	
	/***
	 * 设置当前列表的状态
	 * 
	 */
	public void setState(ALHListView.State state) {
		// Ignores null, a repeat of the current state, any change after NO_MORE_DATA, and calls
		// while the footer is detached. E.g. after NO_MORE_DATA, setState(IDEL) returns and the
		// footer keeps its no-data text.
		if (state == null || this.state == state || ALHListView.State.NO_MORE_DATA == this.state || footer.getParent() == null) {
			return;
		}
		this.state = state;
		switch (this.state) {
		case IDEL:
			footerText.setText(DrawableUtils2.getString2(AppResources.StringRes.list_load_more));
			break;
		case NO_MORE_DATA:
			footerText.setText(DrawableUtils2.getString2(AppResources.StringRes.list_load_no_data));
			break;
		case LOADING:
			footerText.setText(DrawableUtils2.getString2(AppResources.StringRes.list_loading));
            // Params are taken from a pool and recycled right after handleAction returns.
            EventParams params = EventParams.obtain();
            params.put(EventKeys.IS_REFRESH, false);
            params.put(EventKeys.IS_INITIAL_LOAD, false);
            eventHandler.handleAction(1048, params, null);
            params.recycle();
			break;
		case NETWORK_ERROR:
			footerText.setText(DrawableUtils2.getString2(AppResources.StringRes.list_network_error));
			break;
		}
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		// Reverses drawing order when custom order is used: with 3 children, step 0 draws child 2
		// and step 2 draws child 0, so the first child ends up on top.
		if(childCount > 0){
			return childCount-1 - i;
		}
		return super.getChildDrawingOrder(childCount, i);
	}

    /**
     * Separate flag; setState does not read it.
     */
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    public boolean isNoMoreData() {
        return noMoreData;
    }
}
