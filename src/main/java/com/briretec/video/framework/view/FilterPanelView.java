/*
 * Builds a full-size frame holding a loading label with a hidden horizontal filter list stacked
 * over it. register subscribes to FilterManager and asks it to load; onFilterInitState then
 * updates the label or, on state 3, fills the adapter, swaps the label for the list and
 * unsubscribes. Item clicks reach handleItemClick, which sends action 1019 with the clicked
 * MaterialAttributes and marks that position selected. unregister detaches and restores the
 * loading view, so register can run again.
 */
package com.briretec.video.framework.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.briretec.video.AppResources;
import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.component.material.filter.FilterManager;
import com.briretec.video.framework.model.data.material.MaterialAttributes;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.view.adapter.FilterItemAdapter;

/**
 * Video filter panel view.
 * Provides a horizontal list of video filter options with:
 * - Loading text while filter data loads
 * - Horizontal scrollable filter item list
 * - Filter item selection handling
 */
public class FilterPanelView implements FilterManager.FilterInitListener {
  /** Context used to create the panel views */
  private Context context;
  /** Root frame layout containing all panel views */
  private FrameLayout rootLayout;
  /** Horizontal list view for filter items */
  private ALHHorizontalListView listView;
  /** Adapter that manages filter item views */
  FilterItemAdapter adapter;
  /** "Loading..." text view shown during filter data loading */
  private TextView loadingText;
  /**
   * Receives action 1019 on item clicks; it is also handed to the adapter when the adapter is
   * built.
   */
  ActionHandler eventDispatcher;

  public FilterPanelView(Context context, ActionHandler eventDispatcher) {
    this.context = context;
    this.eventDispatcher = eventDispatcher;
    this.initViews();
  }

  private void initViews() {
    this.rootLayout = new FrameLayout(this.context);
    ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(-1, -1);
    this.rootLayout.setLayoutParams(rootParams);
    this.loadingText = new TextView(this.context);
    this.loadingText.setAlpha(0.5F);
    this.loadingText.setTextColor(-1);
    this.loadingText.setGravity(17);
    // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is first converted from 14dp to pixels.
    this.loadingText.setTextSize(0, DrawableUtils2.dipToPxInt(14.0F));
    this.loadingText.setText(DrawableUtils2.getString2(AppResources.StringRes.filter_loading));
    this.rootLayout.addView(this.loadingText, new FrameLayout.LayoutParams(-1, DrawableUtils2.dipToPxInt(78.0F)));
    this.adapter = new FilterItemAdapter(this.eventDispatcher, this.context);
    this.listView = new ALHHorizontalListView(this.context);
    this.listView.setDivider(null);
    this.listView.setClipToPadding(false);
    // 2 is View.OVER_SCROLL_NEVER, so the list shows no over-scroll effect at its ends.
    this.listView.setOverScrollMode(2);
    this.listView.setHorizontalFadingEdgeEnabled(false);
    this.listView.setVerticalFadingEdgeEnabled(false);
    this.listView.setFadingEdgeLength(0);
    this.listView.setAdapter(this.adapter);
    this.listView.setOnItemClickListener(new FilterPanelItemClickListener(this));
    // Hidden until onFilterInitState reports state 3 and the adapter holds items.
    this.listView.setVisibility(View.GONE);
    FrameLayout.LayoutParams listParams = new FrameLayout.LayoutParams(-1, DrawableUtils2.dipToPxInt(104.0F));
    listParams.bottomMargin = (int) DrawableUtils2.dipToPx(25.0F);
    this.rootLayout.addView(this.listView, listParams);
  }

  /**
   * Does nothing for a null item; otherwise the event is sent before the adapter marks the
   * position selected and redraws.
   */
  public void handleItemClick(ActionHandler handler, AdapterView<?> parent, int position) {
    MaterialAttributes item = (MaterialAttributes)parent.getAdapter().getItem(position);
    if(item != null) {
      EventParams params = EventParams.obtain();
      params.put(EventKeys.VALUE, item);
      handler.handleAction(1019, params, null);
      this.adapter.setSelectedIndex(position);
      this.adapter.notifyDataSetChanged();
      params.recycle();
    }

  }

  /**
   * A list keeps one item click listener, so this replaces the one set in initViews;
   * handleItemClick then runs only if the new listener calls it.
   */
  public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
    this.listView.setOnItemClickListener(listener);
  }

  public View getView() {
    return this.rootLayout;
  }

  public void register() {
    // The listener is added before ensureLoaded so that any state it reports reaches this panel.
    FilterManager.getInstance().addListener(this);
    FilterManager.getInstance().ensureLoaded();
  }

  public void unregister() {
    FilterManager.getInstance().removeListener(this);
    this.listView.setVisibility(View.GONE);
    // The adapter keeps its items; only the visibility returns to the loading state.
    this.loadingText.setVisibility(View.VISIBLE);
  }

  public void onFilterInitState(int state) {
    // Handled once per register, since the panel unsubscribes right after filling the list.
    if(state == 3) {
      this.adapter.setItems(FilterManager.getInstance().getFilters());
      this.listView.setVisibility(View.VISIBLE);
      this.loadingText.setVisibility(View.GONE);
      FilterManager.getInstance().removeListener(this);
    } else if(state != 1 && state != 2) {
      if(state == 4) {
        this.loadingText.setText(DrawableUtils2.getString2(AppResources.StringRes.filter_load_fail));
      }
    } else {
      this.loadingText.setText(DrawableUtils2.getString2(AppResources.StringRes.filter_loading));
    }

  }
}
