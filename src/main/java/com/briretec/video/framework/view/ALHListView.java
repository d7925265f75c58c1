/*
 * A header/footer list whose footer row shows a paging state: idle, loading, network error or no
 * more data. Entering LOADING sends action 1048 to the ActionHandler given at construction, so a
 * state change is what asks for the next page. initContainers and loadMoreIfIdle both move from
 * IDEL or NETWORK_ERROR to LOADING. Once NO_MORE_DATA is reached, setState ignores every later
 * change, and only setForceChangeState can replace it. dispatchAction forwards actions to children
 * that are ActionReceivers, and onTouchEvent uses it for move and release events.
 */
package com.briretec.video.framework.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.briretec.video.AppResources;
import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.ActionReceiver;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.image.ImageLoader;
import com.briretec.video.framework.util.DrawableUtils;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.view.paster.PagingScrollListener;

public class ALHListView extends ALHHeaderFooterListView implements ActionReceiver {

    private State state;

    public enum State {
        IDEL, LOADING, NETWORK_ERROR, NO_MORE_DATA
    }

    private LinearLayout footerLayout;
    private TextView stateText;

    int lastVisibleItem;
    int scrollState;
    private ActionHandler eventListener;
    /**
     * Set when this view sees ACTION_DOWN. Move or up events that arrive without one are forwarded
     * to children as actions 1010 and 1011.
     */
    private boolean touchActive;
    PagingScrollListener pasterManager;

    public ALHListView(Context context, ActionHandler eventListener) {
        super(context);
        this.eventListener = eventListener;
        createContainer();
    }


    /**
     * The footer must be added before setState(IDEL), because setState returns early while the
     * footer has no parent.
     */
    private void createContainer() {
        setCacheColorHint(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        setVerticalScrollBarEnabled(false);
        setVerticalFadingEdgeEnabled(false);
        setDivider(null);
        initFooter();
        setState(State.IDEL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        setSelector(DrawableUtils.createStateDrawable(Color.TRANSPARENT, DrawableUtils2.getColor2(AppResources.ColorRes2.default_gray10)));
        setRecyclerListener(new ListRecycleListener(this));
        pasterManager = new PagingScrollListener(ImageLoader.getInstance(), false, true);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // The caller's listener is wrapped in ALHListViewScrollListener together with a reference
        // to this list.
        super.setOnScrollListener(new ALHListViewScrollListener(this, l));

    }

    private void initFooter() {
        footerLayout = new LinearLayout(getContext());
        footerLayout.setOrientation(LinearLayout.HORIZONTAL);
        footerLayout.setBackgroundColor(Color.TRANSPARENT);
        footerLayout.setGravity(Gravity.CENTER);
        footerLayout.setOnClickListener(new ALHListViewClickListener(this));
        // Height and text size come from dimension resources. The footer is an ordinary footer
        // view, so it scrolls into sight after the last item.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, DrawableUtils2.getDimensionPx(AppResources.DimenRes.bottom_statebar_height));
        footerLayout.setLayoutParams(layoutParams);
        addFooterView(footerLayout);
        stateText = new TextView(getContext());
        stateText.setTextColor(DrawableUtils2.getColor2(AppResources.ColorRes2.default_grayblue));
        stateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableUtils2.getDimensionPx(AppResources.DimenRes.bottom_statebar_text_size));
        footerLayout.addView(stateText);
    }

    public void initContainers() {
    	switch(state){
    	case IDEL:
    	case NETWORK_ERROR:
    		setState(State.LOADING);
    		break;
		default:
			break;
    	}
    }

    final void loadMoreIfIdle() {
			    	switch(state){
			    	case IDEL:
			    	case NETWORK_ERROR:
			    		setState(State.LOADING);
			    		break;
					default:
						break;
			    	}
    }

    /**
     * Ignored when the new state is null or equal to the current one, when the current state is
     * NO_MORE_DATA, or when the footer has no parent. Each accepted state sets the footer text.
     * LOADING also sends action 1048 with progress display and refresh turned off, then recycles
     * the params.
     */
    public void setState(State state) {
        if (state == null || this.state == state || State.NO_MORE_DATA == this.state
                || footerLayout.getParent() == null)
            return;
        this.state = state;

        switch (this.state) {
            case IDEL:
                stateText.setText(DrawableUtils2.getString2(AppResources.StringRes.list_load_more));
                break;
            case NETWORK_ERROR:
                stateText.setText(DrawableUtils2.getString2(AppResources.StringRes.list_network_error));
                break;
            case LOADING:
                stateText.setText(DrawableUtils2.getString2(AppResources.StringRes.list_loading));
                EventParams eventParamsLoading = EventParams.obtain();
                eventParamsLoading.put(EventKeys.KEY_SHOW_PROGRESS, false);
                eventParamsLoading.put(EventKeys.KEY_ENABLE_REFRESH, false);
                eventListener.handleAction(1048, eventParamsLoading, null);
                eventParamsLoading.recycle();
                break;
            case NO_MORE_DATA:
                stateText.setText(DrawableUtils2.getString2(AppResources.StringRes.list_load_no_data));
                break;
            default:
                break;
        }
    }

    /**
     * Assigns directly and skips every guard, text update and load action; this is the only way
     * out of NO_MORE_DATA.
     */
    public void setForceChangeState(State s){
        state = s;
    }

    public State getBottomState() {
        return state;
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Reverses drawing order, so earlier children draw on top. With 3 children, slot 0 draws
        // child 2 and slot 2 draws child 0.
        if (childCount > 0) {
            return (childCount - 1 - i);
        } else {
            return super.getChildDrawingOrder(childCount, i);
        }
    }

    @Override
    public boolean dispatchAction(int action, EventParams data, EventParams result) {

        // Reports the action as handled whatever the children return.
        int n = getChildCount();
        for (int i = 0; i < n; i++) {
            View view = getChildAt(i);
            if (view instanceof ActionReceiver) {
                ((ActionReceiver) view).dispatchAction(action, data, result);
            }
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchActive = true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (!touchActive) {
                EventParams eventParams = EventParams.obtain();
                eventParams.put(EventKeys.KEY_MOTION_EVENT, event);
                dispatchAction(1010, eventParams, null);
                eventParams.recycle();
                // A move without a preceding down is consumed here and never reaches the list's
                // own scrolling.
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (!touchActive) {
                EventParams eventParams = EventParams.obtain();
                eventParams.put(EventKeys.KEY_MOTION_EVENT, event);
                dispatchAction(1011, eventParams, null);
                eventParams.recycle();
            }
            // Cleared on up or cancel, so the next gesture has to begin with a down.
            touchActive = false;
        }
        return super.onTouchEvent(event);
    }

    public void setBottomTipColor(int color) {
        if (stateText != null) {
            stateText.setTextColor(color);
        }
    }

}
