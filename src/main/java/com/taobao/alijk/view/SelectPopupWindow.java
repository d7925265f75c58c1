/*
 * Shows a window-filling popup with levelCount side-by-side lists for picking from a tree of
 * options, one list per level. The constructor runs initSelectedPath, initViews and initWindow in
 * that order. The path must exist first because each deeper list is built from the children of the
 * option chosen one level up, and each adapter highlights the entry at its level of selectedPath.
 * PopupItemClickListener handles taps by updating selectedPath and the adapters, and the dismiss
 * area closes the popup.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taobao.alijk.res.BaseResources;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SelectPopupWindow extends PopupWindow {

	/** 选择器条目 */
	List<SelectView.SelectOption> items;
    /** 当前已选择的路径 */
    LinkedList<SelectView.SelectOption> selectedPath;
	/** 上下文 */
	private Context context;
	/** 根View */
	private LinearLayout contentView;
	/** 选项选择列表 */
	ArrayList<SelectListAdapter> itemAdapters;
	/** 级联层数 */
	private int levelCount;
	/**
	 * Set by the constructor; PopupItemClickListener checks it for null on each tap.
	 */
	SelectView.SelectCallback dismissListener;
	/**
	 * Receives the chosen option; findSelectedPath also calls it during construction for a
	 * preselected option, so it must be non-null from the start.
	 */
	SelectView.OptionSelectListener listener;
	boolean closeOnLeaf = true;
	/**
	 * Together with highlightColor, 0 means getView uses the default resource color; both are set
	 * through setTextColors.
	 */
	private int normalColor;
	private int highlightColor;

	/**
	 * @param context 上下文
	 * @param items 选择器条目
	 * @param levelCount 选择器级联层数
	 * @param listener 选中选项时的监听器
	 */
    public SelectPopupWindow(Context context, List<SelectView.SelectOption> items,
                             int levelCount, SelectView.OptionSelectListener listener, SelectView.SelectCallback dismissListener) {
        super(context);
        this.context = context;
        this.items = items;
        this.levelCount = levelCount;
        this.listener = listener;
        this.dismissListener = dismissListener;
        initSelectedPath();
        initViews();
        initWindow();
    }

	/** API 24 上把高度限制为锚点下方到屏幕底部的距离 */
	@Override
	public void showAsDropDown(View anchor) {
		// Only API 24 gets an explicit height, screen height minus the anchor's visible bottom:
		// for example 1920 - 300 = 1620 px.
		if (Build.VERSION.SDK_INT == 24) {
			Rect visibleFrame = new Rect();
			anchor.getGlobalVisibleRect(visibleFrame);
			int h = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
			this.setHeight(h);
		}
		super.showAsDropDown(anchor);
	}
    
    /**
     * Takes effect as rows are next drawn; a value of 0 falls back to the default resource color.
     */
    public void setTextColors(int highlightColor, int normalColor) {
        this.highlightColor = highlightColor;
        this.normalColor = normalColor;
    }

	/**
	 * 初始化已选择的路径
	 */
	private void initSelectedPath() {
		itemAdapters = new ArrayList<SelectListAdapter>(levelCount);
		selectedPath = new LinkedList<SelectView.SelectOption>();
		// With no preselected option anywhere, the path takes the first entry at every level; this
		// needs items non-empty and each first entry to have children down to levelCount - 1
		// levels, or get(0) throws.
		if (!findSelectedPath(items)) {
			// 如果没有选中的项，初始化为第一项，无论是否还有二级选项
			selectedPath.add(items.get(0));
			for (int i = 1; i < levelCount; i++) {
				selectedPath.add(selectedPath.get(i - 1).getChildren().get(0));
			}
		}
	}

    /**
     * 查找初始化路径
     * 
     * @param items 当前层级目录
     * @return 当前层是否有被选中的
     */
	private boolean findSelectedPath(List<SelectView.SelectOption> items) {
		// Depth-first search in which the first option with isSelected() wins; the path is rebuilt
		// from it, parents prepended up to the root, then first children appended down to a leaf,
		// e.g. selected B under root A with first child C gives [A, B, C].
		for (SelectView.SelectOption option : items) {
			if (option.isSelected()) {
				listener.onSelected(option);
                selectedPath.clear();
                selectedPath.addFirst(option);
				// 向上查找被选中的路径
				SelectView.SelectOption loop = option;
				while (loop.hasParent()) {
					selectedPath.addFirst(loop.getParent());
					loop = loop.getParent();
				}
				// 向下从头查找被选中的路径
				loop = option;
				// The downward walk follows first children to a leaf, so path length depends on
				// the tree's depth, not on levelCount.
				while (loop.hasChildren() && (loop.getChildren().size() > 0)) {
					selectedPath.add(loop.getChildren().get(0));
					loop = loop.getChildren().get(0);
				}
                return true;
			} else if (option.hasChildren()) {
				if (findSelectedPath(option.getChildren())) {
	                return true;
				}
			}
		}
		return false;
	}

	/**
	 * 初始化界面UI
	 */
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = (LinearLayout) inflater.inflate(BaseResources.LayoutIds.selvodor_ui_select_popup_window, null);
		PopupDismissListener dismissClickListener = new PopupDismissListener(this);
		contentView.findViewById(BaseResources.ViewIds.popDismiss_view).setOnClickListener(dismissClickListener);

		LinearLayout selectArea_layout = (LinearLayout) contentView.findViewById(BaseResources.ViewIds.selectArea_layout);
		// Level 0 reuses the list view in the layout; each deeper level adds a new ListView with
		// zero width and weight 1, so the added lists split the remaining width evenly.
		for (int i = 0; i < levelCount; i++) {
			ListView lv = null;
			SelectListAdapter adp;
			if (i == 0) {
				lv = (ListView) contentView.findViewById(BaseResources.ViewIds.area_oneLever_lv);
				// Only the last level is built with hasNextLevel false, which hides its arrow icon
				// and dividers.
				adp = new SelectListAdapter(context, i, (i != levelCount - 1), items);
			} else {
				lv = new ListView(context);
				lv.setDividerHeight(0);
				lv.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.FILL_PARENT, 1));
				selectArea_layout.addView(lv);
				adp = new SelectListAdapter(context, i, (i != levelCount - 1), selectedPath.get(i - 1).getChildren());
			}
			itemAdapters.add(adp);
			lv.setAdapter(adp);
			// Each list's click listener carries its level, the same index used in itemAdapters
			// and selectedPath.
			lv.setOnItemClickListener(new PopupItemClickListener(this, i));
		}
	}

	/** 初始化窗口 */
	private void initWindow() {
		this.setContentView(this.contentView);
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(BaseResources.StyleIds.selvodor_ui_style_fade_animation);
		// The ColorDrawable argument is ARGB, so this is black at alpha 0x50 behind the content.
		ColorDrawable dw = new ColorDrawable(0x50000000);
		this.setBackgroundDrawable(dw);
	}

    /** 列表适配器 */
	class SelectListAdapter extends BaseAdapter {

		private List<SelectView.SelectOption> items;
		private Context context;
		/** 层级 */
		private int level;
		/** 是否还有下一级列表 */
		private boolean hasNextLevel;

		public SelectListAdapter(Context context, int level, boolean hasNextLevel, List<SelectView.SelectOption> items) {
			this.context = context;
			this.items = items;
			this.level = level;
			this.hasNextLevel = hasNextLevel;
		}

		public void setItems(List<SelectView.SelectOption> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			// A null list shows an empty column; setItems can swap the list later, and the caller
			// then calls notifyDataSetChanged.
			if (items != null) {
				return items.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemViewHolder holder = null;
			// A new row is inflated and its child views cached in the tag; a recycled row reads
			// them back.
			if (convertView == null) {
				holder = new ItemViewHolder();
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(BaseResources.LayoutIds.selvodor_ui_select_item, null, true);
				holder.textView = (TextView) convertView.findViewById(BaseResources.ViewIds.content_tv);
				holder.contentLayout = convertView.findViewById(BaseResources.ViewIds.content_layout);
				holder.verticalDivider = convertView.findViewById(BaseResources.ViewIds.vertical_divider);
				holder.horizontalDivider = convertView.findViewById(BaseResources.ViewIds.horizontal_divider);
				holder.selectIcon = (ImageView) convertView.findViewById(BaseResources.ViewIds.select_iv);
				convertView.setTag(holder);
			} else {
				holder = (ItemViewHolder) convertView.getTag();
			}
			if (hasNextLevel) {
				holder.selectIcon.setVisibility(View.VISIBLE);
				holder.verticalDivider.setVisibility(View.VISIBLE);
				holder.horizontalDivider.setVisibility(View.VISIBLE);
			} else {
				holder.selectIcon.setVisibility(View.GONE);
				holder.verticalDivider.setVisibility(View.INVISIBLE);
				holder.horizontalDivider.setVisibility(View.GONE);
			}
			// The highlight check compares by identity with this level's selectedPath entry, so
			// only the same object is highlighted, not an equal one.
			if (items.get(position) == selectedPath.get(level)) {
                if (highlightColor != 0) {
                		holder.textView.setTextColor(highlightColor);
                } else {
                		holder.textView.setTextColor(convertView.getResources().getColor(BaseResources.ColorIds.selvodor_ui_color_green_00b4a4));
                }
                holder.verticalDivider.setVisibility(View.INVISIBLE);
			} else {
                if (normalColor != 0) {
                		holder.textView.setTextColor(normalColor);
                } else {
                		holder.textView.setTextColor(convertView.getResources().getColor(BaseResources.ColorIds.selvodor_ui_color_gray_666666));
                }
                // Unselected rows in a level that has a next level show the vertical divider,
                // while the selected row hides it.
                if (hasNextLevel) {
                    holder.verticalDivider.setVisibility(View.VISIBLE);
                }
			}
			holder.textView.setText(items.get(position).getText());
			return convertView;
		}

		class ItemViewHolder {
			TextView textView;
			View contentLayout;
			View verticalDivider;
			View horizontalDivider;
			ImageView selectIcon;
		}
	}

}
