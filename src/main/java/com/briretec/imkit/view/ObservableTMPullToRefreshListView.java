/*
 * A chat list built on a pull-to-refresh list whose own pull modes are always forced off. It loads
 * older items when the list reaches the top and tracks whether it sits at the bottom.
 * createListView adds a header with a loading animation and attaches ScrollPositionListener and
 * PullToBottomAdapter, which read and write this class's package-private fields. A top scroll sets
 * pendingTopLoad and calls the top listener, and the overriding b() restores the position after
 * the new items arrive. While isLastMode is true, a size change scrolls to the last item.
 */
package com.briretec.imkit.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.briretec.client.res.R;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.imuikit.view.listview.ObservableTMListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.diandian.util.LogFacade;
import com.tmall.wireless.ui.widget.TMListView;

/**
 * 可观察接口的ChatListView
 */
public class ObservableTMPullToRefreshListView extends TMPullToRefreshListView {
	/**
	 * Set when a top load is requested and cleared in b(); while set, no further top load is
	 * triggered.
	 */
	boolean pendingTopLoad = false;
	int lastFirstVisible = 0;

	private FrameLayout headerView;
	private int initialOffset = 0;
	/**
	 * Top of the first visible child, saved on each scroll so b() can keep the same pixel offset
	 * after loading.
	 */
	int scrollOffset;

	/**
	 * True while the list is at its bottom; it starts true, so a size change before any scroll
	 * moves to the last item.
	 */
	boolean isLastMode = true;

	/**
	 * 用户自定义滚动动作接口
	 */
	public interface ScrollToBottomListener {
		public void onBottomReached();

		public void onBottomLeft();
	}

	public interface ScrollToTopListener {
		public void onScrolledToTop(TMPullToRefreshListView refreshView);
	}

	public ObservableTMPullToRefreshListView(Context context) {
		super(context);
	}

	public ObservableTMPullToRefreshListView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	ObservableTMListView listView;

	@Override
	protected TMListView createListView(Context context,
			AttributeSet attrs) {
		listView = new ObservableTMListView(context, attrs);
		headerView = (FrameLayout) LayoutInflater.from(context).inflate(
				R.layout.ah_consult_loading, null);
		// 下拉刷新动画
		ImageView loadingView = (ImageView) headerView
				.findViewById(R.id.ah_consult_refreshing);
		// 播放动画
		try {

			((AnimationDrawable) loadingView.getDrawable()).start();
		} catch (Exception e) {
		}
		// The header is full width and 30 dp tall.
		AbsListView.LayoutParams headerLayoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT, DensityUtils.dipToPx(context, 30.0F));
		headerView.setLayoutParams(headerLayoutParams);

		listView.addHeaderView(headerView);
		setOnLastItemVisibleListener(new PullToBottomAdapter(this));
		setOnScrollListener(new ScrollPositionListener(this));
		return listView;
	}

	/**
	 * 判断当前是否为列表的顶部
	 */
	boolean shouldTriggerTopLoad(int first, int last) {
		// 只控制在顶端的情况下能刷新
		LogFacade.info("ChatListView", pendingTopLoad + " first=" + first
				+ " last=" + last + " pre:" + lastFirstVisible);
		// Only the first position, which is the header row, triggers a load, and only while no
		// earlier load is pending.
		return pendingTopLoad == false && first == 0;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		LogFacade
				.info("ChatListView", "onSizeChanged: isLastMode=" + isLastMode);
		if (isLastMode) {
			post(new ScrollToLastRunnable(this));
		}
	}

	boolean headerRemoved = false;

	/**
	 * 用户自定义底部划动监听
	 */
	ScrollToBottomListener bottomListener;

	/**
	 * 用户自定义顶部滑动监听
	 */
	ScrollToTopListener topListener;

	/**
	 * 用户隐藏Header
	 */
	public void hideHeader() {
		headerRemoved = true;
		// Empties the header but keeps its row; headerRemoved then stops top loads and position
		// restores.
		headerView.removeAllViews();
	}

	private int lastItemCount;

	/**
	 * 加载完成后，把列表定位回加载前的位置
	 */
	@Override
	public void b() {
		super.b();
		if (headerRemoved) {
			return;
		}
		int lastPosition;

		ListAdapter listAdapter = listView.getAdapter();
		int count = listAdapter.getCount();
		// The change in item count is the number of items added above. Example: 20 items before
		// and 35 now gives lastPosition 15. The former first item then sits at position 16, just
		// after the header.
		if (lastItemCount != 0) {
			lastPosition = count - lastItemCount;
		} else {
			lastPosition = 0;
		}
		// On the first call there is no earlier count, so the method only records the count and
		// keeps lastPosition at 0.
		lastItemCount = count;
		LogFacade.info("ChatListView", "加载完成: lastPosition:" + lastPosition
				+ " count:" + count + "  lastCount:" + lastItemCount);
		if (pendingTopLoad) {
			int headerHeight = headerView.getHeight();
			// Adding the header height to the saved offset keeps the old top item at the same
			// screen position once the header is above it again.
			listView.setSelectionFromTop(lastPosition + 1, headerHeight
					+ scrollOffset);
			pendingTopLoad = false;
		}
	}

	int getFirstChildTop(ListView listView) {
		if (listView != null && listView.getChildAt(0) != null)
			return listView.getChildAt(0).getTop();
		else
			return 0;
	}

	public ObservableTMListView getObservableTMListView() {
		return listView;
	}

	@Override
	public void setMode(PullToRefreshBase.Mode mode) {
		// Any requested mode is replaced with DISABLED, so the library's own pull gesture never
		// runs.
		super.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	boolean isAtBottom(AbsListView v) {
		// Returns false at once unless the last adapter position is visible.
		boolean yup = v.getLastVisiblePosition() == v.getCount() - 1;
		if (!yup) {
			return yup;
		}
		try {
			View view = v.getChildAt(v.getLastVisiblePosition()
					- v.getFirstVisiblePosition());
			// A visible last item counts as the bottom only if no more than 15 dp of it extends
			// below the list.
			if (view != null
					&& v.getHeight() < view.getBottom()
							- DensityUtils.dipToPx(getContext(), 15.0F))
				yup = false;
		} catch (Exception e) {
			yup = false;
			e.printStackTrace();
		}
		return yup;
	}

	/**
	 * 设置列表滚动事件的监听动作
	 */
	public void setOnScrolledToBottomListener(ScrollToBottomListener listener) {
		this.bottomListener = listener;
	}

	public void setOnScrolledToTopListener(ScrollToTopListener listener) {
		topListener = listener;
	}

	// 不使用下拉刷新监听
	@Override
	public void setOnRefreshListener(PullToRefreshBase.d listener) {
	}

	@Override
	public void setOnRefreshListener(PullToRefreshBase.e listener) {
	}
}
