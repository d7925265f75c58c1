/*
 * Builds a bottom-anchored list picker on top of BottomDialog. Callers set the data, title,
 * colours and radio options, then call show(), which inflates the layout once through initDialog
 * and binds the list to the inner ListAdapter. Tapping a row with a listener set stores the row in
 * mCurrent, reports it and dismisses; tapping the cancel view only dismisses. Whenever the static
 * $ipChange is non-null, each method hands its arguments to it and returns its result instead of
 * running its own body.
 */
package com.taobao.selvodor.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.model.BottomSelectDialogItem;
import com.taobao.ecoupon.view.BottomDialog;

import java.util.ArrayList;
import java.util.List;

public class BottomSelectDialog implements View.OnClickListener, AdapterView.OnItemClickListener {
	public static transient IpChange $ipChange;
	/**
	 * Zero means no custom layout was set, so initDialog installs the default layout and ids.
	 */
	private int mLayoutId = 0;
	private int mTitleViewId = 0;
	private int mCancelViewId = 0;
	private int mListViewId = 0;
	private BottomDialog mDialog;
	private Context mContext;
	private String mTitle;
	private TextView mTitleView;
	private boolean showRadio = false;
	/**
	 * Applied to each radio row that getView builds while showRadio is true.
	 */
	private int radioBackground = R.drawable.jk_checkbox_selector;

	/**
	 * dialog选中后的回调函数
	 * 
	 * @param position
	 * @param item
	 */
	public interface OnItemSelectListener {
		void onItemSelected(int position, BottomSelectDialogItem item);
	}

	private OnItemSelectListener mOnItemSelectListener;

	public BottomSelectDialog(Context context) {
		mContext = context;
		// Default row colour; setItemClolor can replace it before rows are built.
		itemTextColor = context.getResources().getColor(R.color.selvodor_ui_color_green_00b4a4);
	}

	public void setCustomLayout(int layoutId, int listViewId, int titleViewId, int cancelViewId) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setCustomLayout.(IIII)V", new Object[]{this, new Integer(layoutId), new Integer(listViewId), new Integer(titleViewId), new Integer(cancelViewId)});
			return;
		}
		mLayoutId = layoutId;
		mListViewId = listViewId;
		mTitleViewId = titleViewId;
		mCancelViewId = cancelViewId;
	}

	/**
	 * 返回内部的contentView
	 * @return
	 */
	public View getContentView() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (View) ipChange.ipc$dispatch("getContentView.()Landroid/view/View;", new Object[]{this});
		}
		if (mDialog != null)
			return mDialog.getContentView();
		return null;
	}

	private ListView mListView;
	private ListAdapter mAdapter;
	private int itemTextColor;
	private List<BottomSelectDialogItem> mItemList;
	private BottomSelectDialogItem mCurrent;
	private int itemHeight;

	private void initDialog() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("initDialog.()V", new Object[]{this});
			return;
		}
		// Converts the fixed row height to pixels, e.g. 45dp at density 2.0 gives 90px; getView
		// and setDataList both use it.
		itemHeight = (int) (ITEM_HEIGHT_DP * mContext.getResources().getDisplayMetrics().density);
		mDialog = new BottomDialog(mContext);
		// A custom layout must contain all three ids, because the lookups below use them without
		// null checks.
		if (mLayoutId == 0)
			setCustomLayout(R.layout.selvodor_ui_bottom_select_dialog,
					R.id.selvodor_ui_bottom_dialog_select_dialog_list,
					R.id.selvodor_ui_bottom_dialog_select_dialog_title,
					R.id.selvodor_ui_bottom_dialog_select_dialog_cancel
			);
		View contentView = LayoutInflater.from(mContext).inflate(mLayoutId, null, false);
		mListView = (ListView) contentView.findViewById(mListViewId);
		mTitleView = (TextView) contentView.findViewById(mTitleViewId);
		contentView.findViewById(mCancelViewId).setOnClickListener(this);

		// Caps the list at half the screen, e.g. 10 rows of 90px is 900px, which is over 800 on a
		// 1600px-high screen, so the list gets 800px. mItemList is non-null here because show()
		// returns early for a null or empty list.
		int length = itemHeight * mItemList.size();
		int maxListHeight = mContext.getResources().getDisplayMetrics().heightPixels;
		if (length > mContext.getResources().getDisplayMetrics().heightPixels / 2) {
			ViewGroup.LayoutParams layoutParams = mListView.getLayoutParams();
			if (layoutParams != null)
				layoutParams.height = maxListHeight / 2;
		}

		mDialog.initViewAutoHeight(contentView);

		mAdapter = new ListAdapter();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);

		// Applies a title set before the title view existed.
		setTitle(mTitle);

	}

	public void show() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("show.()V", new Object[]{this});
			return;
		}
		// With no items the dialog is never built or shown.
		if (mItemList == null || mItemList.isEmpty())
			return;
		if (mDialog == null) {
			initDialog();
		}
		if (mDialog != null)
			mDialog.show();
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setTitle.(Ljava/lang/String;)V", new Object[]{this, title});
			return;
		}
		mTitle = title;
		// Before the first show() the title is only stored; a null or empty title hides the view.
		if (mTitleView != null) {
			if (TextUtils.isEmpty(title)) {
				mTitleView.setVisibility(View.GONE);
			} else {
				mTitleView.setVisibility(View.VISIBLE);
				mTitleView.setText(title);
			}
		}
	}

	/**
	 * 设置标题的字颜色
	 * 
	 * @param color
	 */
	public void setTitleColor(int color) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setTitleColor.(I)V", new Object[]{this, new Integer(color)});
			return;
		}
		// Needs mTitleView, which exists only after the first show().
		mTitleView.setTextColor(color);
	}

	/**
	 * 设置item的字颜色
	 * 
	 * @param color
	 */
	public void setItemClolor(int color) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setItemClolor.(I)V", new Object[]{this, new Integer(color)});
			return;
		}
		// getView reads this only when it builds a new row, so rows built earlier keep their old
		// colour.
		itemTextColor = color;
	}

	/**
	 * 显示下划选框
	 * 
	 * @param show
	 */
	public void showRadio(boolean show) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("showRadio.(Z)V", new Object[]{this, new Boolean(show)});
			return;
		}
		// getView reads this only when it builds a new row, so recycled rows keep the layout they
		// were built with.
		showRadio = show;
	}

	/**
	 * 设置选框的样式
	 * 
	 * @param radioBackground
	 */
	public void setRadioBackground(int radioBackground) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setRadioBackground.(I)V", new Object[]{this, new Integer(radioBackground)});
			return;
		}
		this.radioBackground = radioBackground;
	}

	/**
	 * 设置当前item
	 * 
	 * @param current
	 */
	public void setCurrent(BottomSelectDialogItem current) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setCurrent.(Lcom/taobao/selvodor/model/BottomSelectDialogItem;)V", new Object[]{this, current});
			return;
		}
		// getView checks the radio of each row for which mCurrent.equals(row item) is true.
		mCurrent = current;
	}

	/**
	 * 设置数据源
	 * 
	 * @param itemList
	 */
	public void setDataList(List<BottomSelectDialogItem> itemList) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setDataList.(Ljava/util/List;)V", new Object[]{this, itemList});
			return;
		}
		mItemList = itemList;
		// Before the dialog is built the list is only stored and read at the next show().
		if (mAdapter != null && mListView != null && mItemList != null) {
			mAdapter.notifyDataSetChanged();
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mListView.getLayoutParams();
			// Height is count times itemHeight plus one pixel per row, e.g. 3 rows of 90px give
			// 273px; there is no half-screen cap here. The cast requires the list's layout params
			// to be LinearLayout.LayoutParams.
			layoutParams.height = mItemList.size() * itemHeight + mItemList.size();
		}
	}

	public void setDataList(String... stringList) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setDataList.([Ljava/lang/String;)V", new Object[]{this, stringList});
			return;
		}
		List<BottomSelectDialogItem> itemList = new ArrayList<BottomSelectDialogItem>();
		// Each string becomes a DialogItem, keeping the order of the arguments.
		for (String item : stringList) {
			itemList.add(new DialogItem(item));
		}
		setDataList(itemList);
	}

	/**
	 * 设置选择后的回调
	 * 
	 * @param listener
	 */
	public void setOnItemSelectListener(OnItemSelectListener listener) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setOnItemSelectListener.(Lcom/taobao/selvodor/view/BottomSelectDialog$OnItemSelectListener;)V", new Object[]{this, listener});
			return;
		}
		mOnItemSelectListener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", new Object[]{this, parent, view, new Integer(position), new Long(id)});
			return;
		}
		// Without a listener a tap does nothing: the row is neither stored nor does the dialog
		// close.
		if (mOnItemSelectListener != null) {
			// The list position indexes mItemList directly, matching the adapter's getItem.
			BottomSelectDialogItem item = mItemList.get(position);
			mCurrent = item;
			mOnItemSelectListener.onItemSelected(position, item);
			dismiss();
		}

	}

	/**
	 * Reads the outer fields live, so changes to mItemList, showRadio or mCurrent take effect the
	 * next time rows are bound.
	 */
	public class ListAdapter extends BaseAdapter {
		public static transient IpChange $ipChange;

		private ListAdapter() {
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getCount()
		 */
		@Override
		public int getCount() {
			IpChange ipChange = $ipChange;
			if (ipChange != null) {
				return ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
			}
			// Returns zero before any list is set, which gives an empty list instead of an
			// exception.
			if (mItemList != null) {
				return mItemList.size();
			}
			return 0;
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getItem(int)
		 */
		@Override
		public Object getItem(int position) {
			IpChange ipChange = $ipChange;
			if (ipChange != null) {
				return ipChange.ipc$dispatch("getItem.(I)Ljava/lang/Object;", new Object[]{this, new Integer(position)});
			}
			return mItemList.get(position);
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getItemId(int)
		 */
		@Override
		public long getItemId(int position) {
			IpChange ipChange = $ipChange;
			if (ipChange != null) {
				return ((Number) ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, new Integer(position)})).longValue();
			}
			// The row id is just its position.
			return position;
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			IpChange ipChange = $ipChange;
			if (ipChange != null) {
				return (View) ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, new Integer(position), convertView, parent});
			}
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				// The fixed row height is applied only to the plain text row; the radio row keeps
				// the sizes from its inflated layout.
				AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
				if (showRadio) {
					convertView = LayoutInflater.from(mContext).inflate(R.layout.selvodor_ui_chose_item, null, false);
					viewHolder.titleView = (TextView) convertView.findViewById(R.id.single_chose_item_title);
					viewHolder.radio = (RadioButton) convertView.findViewById(R.id.single_chose_item_radio);
					viewHolder.radio.setBackgroundResource(radioBackground);
				} else {
					viewHolder.titleView = new TextView(mContext);
					viewHolder.titleView.setLayoutParams(layoutParams);
					viewHolder.titleView.setGravity(Gravity.CENTER);
					convertView = viewHolder.titleView;
				}
				viewHolder.titleView.setTextColor(itemTextColor);
				convertView.setTag(viewHolder);
			} else {
				// A recycled row keeps the holder, and so the layout kind, it was built with.
				viewHolder = (ViewHolder) convertView.getTag();
			}
			BottomSelectDialogItem item = mItemList.get(position);
			viewHolder.titleView.setText(item.getItemContent());
			// With mCurrent null, radio states are left as they are, so a recycled row can keep an
			// earlier check.
			if (showRadio && viewHolder.radio != null && mCurrent != null) {
				if (mCurrent.equals(item)) {
					viewHolder.radio.setChecked(true);
				} else {
					viewHolder.radio.setChecked(false);
				}
			}
			return convertView;
		}
	}

	public class ViewHolder {

		public static transient IpChange $ipChange;
		private TextView titleView;
		private RadioButton radio;

		private ViewHolder() {
		}
	}

	@Override
	public void onClick(View v) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
			return;
		}
		// Only the cancel view is registered with this listener in initDialog.
		int id = v.getId();
        if (id == mCancelViewId) {
            dismiss();
        }
	}

	public void dismiss() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("dismiss.()V", new Object[]{this});
			return;
		}
		// Before the first show() there is no dialog and nothing happens.
		if (mDialog != null)
			mDialog.dismiss();
	}

	/**
	 * Row height in dp, converted to pixels in initDialog.
	 */
	private static final int ITEM_HEIGHT_DP = 45;

	/**
	 * Wraps a plain string so setDataList(String...) can use the same item type as the list
	 * version.
	 */
	public class DialogItem implements BottomSelectDialogItem {
		public static transient IpChange $ipChange;

		/**
		 * @param content
		 *            item显示的内容
		 */
		private DialogItem(String content) {
			this.content = content;
		}

		@Override
		public String getItemContent() {
			IpChange ipChange = $ipChange;
			if (ipChange != null) {
				return (String) ipChange.ipc$dispatch("getItemContent.()Ljava/lang/String;", new Object[]{this});
			}
			return content;
		}

		public String content;

		@Override
		public boolean equals(Object o) {
			IpChange ipChange = $ipChange;
			if (ipChange != null) {
				return (Boolean) ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, o});
			}
			// Matches only a String with the same text, so comparing two DialogItem objects
			// returns false.
			if (o != null && o instanceof String) {
				return this.content.equals(o);
			}
			return false;
		}

	}

}
