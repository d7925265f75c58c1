/*
 * Backs a ListView of selectable time rows: three section titles, each followed by its time
 * segments, all kept in one StTimeData list whose isChecked flags hold the selection. The
 * constructor registers an item-click listener on the ListView. Clicking a title flips it and
 * copies its state to every segment in that title's index range. Clicking a segment flips it and
 * then re-derives the title's flag from its segments. getView renders each row by type, using
 * SelectServiceTimeActivity's index constants to place titles, section bounds and dividers, and
 * when the static $ipChange is set most methods pass their arguments to it and return its result
 * instead of running their body.
 */
package com.taobao.alijk.dr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.alijk.dr.activity.SelectServiceTimeActivity;
import com.taobao.alijk.dr.data.StTimeData;
import com.taobao.alijk.dr.data.StTimeSegData;
import com.taobao.alijk.dr.data.StTimeSegTitleData;
import com.taobao.selvodor.dr.viewholder.SiTimeSegHolder;
import com.taobao.selvodor.dr.viewholder.StTitleHolder;
import com.taobao.diandian.util.TaoLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * List position and index into mData are the same number, so the activity's INDEX_* constants must
 * match the order of the list passed in. Title rows must carry a StTimeSegTitleData in object and
 * segment rows a StTimeSegData, because the build methods cast them without checking.
 */
public class StTimeListAdapter extends BaseAdapter {
    public static transient IpChange $ipChange;
    private static final String TAG = "StTimeListAdapter";

    /**
     * Set on every row checkbox by both build methods; its body only forwards to $ipChange when
     * that is set, so selection is changed through the item-click listener below, not through the
     * checkboxes.
     */
    public class CheckBoxListener implements CompoundButton.OnCheckedChangeListener {
        public static transient IpChange $ipChange;

        private CheckBoxListener() {
        }

        @Override
        public void onCheckedChanged(CompoundButton view, boolean isChecked) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onCheckedChanged.(Landroid/widget/CompoundButton;Z)V", new Object[]{this, view, Boolean.valueOf(isChecked)});
            }
        }
    }

    private Context mContext;
    private List<StTimeData> mData;
    private CheckBoxListener mCheckBoxListener;
    /**
     * Filled by getView with the last view returned for each position, overwritten on every bind
     * of that position.
     */
    private Map<Integer, View> mChildViewHashMap;
    private ListView mTimeListView;
    /**
     * Assigned by updateData to the very same list reference as mData.
     */
    private List<StTimeData> mNotConfirmSelectDataList;
    /**
     * Single entry point for selection changes: it edits the isChecked flags in mData and then
     * refreshes the whole list.
     */
    private AdapterView.OnItemClickListener listViewListener = new AdapterView.OnItemClickListener() {
        public static transient IpChange $ipChange;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            boolean z = true;
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", new Object[]{this, parent, view, Integer.valueOf(position), Long.valueOf(id)});
            } else if (view == null || !StTimeListAdapter.this.isValidPosition(position)) {
                TaoLog.Logd(StTimeListAdapter.TAG, "view: " + view + "position: " + position);
            } else {
                // Segment rows go through changeSelectedState, which also keeps the section title
                // in step; title rows are handled inline below.
                if (!StTimeListAdapter.this.isTitleIndex(position)) {
                    StTimeListAdapter.this.changeSelectedState(position);
                } else {
                    // The title's flag is flipped (z stays true unless it was checked), and the
                    // new value is pushed to every segment of that section.
                    StTimeData selectItem = (StTimeData) StTimeListAdapter.this.mData.get(position);
                    if (selectItem.isChecked) {
                        z = false;
                    }
                    selectItem.isChecked = z;
                    StTimeListAdapter.this.changedChildCheckedState(position, selectItem.isChecked);
                }
                // Needed after either branch so every affected checkbox and text colour is redrawn
                // from the updated flags.
                StTimeListAdapter.this.notifyDataSetChanged();
            }
        }
    };

    public StTimeListAdapter(Context c, ListView l, List<StTimeData> data) {
        this.mData = new ArrayList();
        this.mChildViewHashMap = new HashMap();
        this.mContext = c;
        this.mTimeListView = l;
        // mData becomes the caller's list itself, so flag changes made here are visible to whoever
        // holds that list.
        this.mData = data;
        // Without this registration no row would react to taps, since all toggling happens in
        // listViewListener.
        this.mTimeListView.setOnItemClickListener(this.listViewListener);
        this.mCheckBoxListener = new CheckBoxListener();
    }

    public void updateData(List<StTimeData> data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateData.(Ljava/util/List;)V", new Object[]{this, data});
            return;
        }
        // Both fields point at the same list afterwards; the selection flags already stored in the
        // new list are shown as they are.
        this.mData = data;
        this.mNotConfirmSelectDataList = data;
        notifyDataSetChanged();
    }

    public void clearAllSelection() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("clearAllSelection.()V", new Object[]{this});
            return;
        }
        // Titles are unchecked too, because they live in the same list; mData must be non-null
        // here.
        for (StTimeData d : this.mData) {
            d.isChecked = false;
        }
        notifyDataSetChanged();
    }

    public List<StTimeData> getData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("getData.()Ljava/util/List;", new Object[]{this});
        }
        // Returns the live list, not a copy, so callers read the current flags and any edit they
        // make shows on the next refresh.
        return this.mData;
    }

    @Override
    public int getCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
        } else if (this.mData != null) {
            return this.mData.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("getItem.(I)Ljava/lang/Object;", new Object[]{this, Integer.valueOf(position)});
        } else if (this.mData != null && this.mData.size() > position) {
            return this.mData.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getViewTypeCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getViewTypeCount.()I", new Object[]{this})).intValue();
        }
        // Matches the two non-negative values of getItemViewType: 0 for titles and 1 for segments.
        return 2;
    }

    @Override
    public long getItemId(int position) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, Integer.valueOf(position)})).longValue() : (long) position;
    }

    @Override
    public int getItemViewType(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getItemViewType.(I)I", new Object[]{this, Integer.valueOf(position)})).intValue();
        } else if (position == SelectServiceTimeActivity.INDEX_MORNING_TITLE || position == SelectServiceTimeActivity.INDEX_AFTERNOON_TITLE || position == SelectServiceTimeActivity.INDEX_EVENING_TITLE) {
            return 0;
        } else {
            if (position < 0 || position >= this.mData.size()) {
                return -1;
            }
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, Integer.valueOf(position), convertView, parent});
        }
        View view = convertView;
        // A recycled view is reused as is; a fresh one gets a default layout, which the build
        // methods swap out when its tag is not their holder type.
        if (view == null) {
            view = ((LayoutInflater) this.mContext.getSystemService("layout_inflater")).inflate(R.layout.selvodor_st_day_time_select, null);
        }
        // Empty data, an out-of-range position or a null entry returns the bare view unbound.
        if (this.mData == null || this.mData.size() <= position || this.mData.get(position) == null) {
            return view;
        }
        TaoLog.Logd(TAG, "getView: " + position);
        View result = view;
        int type = getItemViewType(position);
        // Position outside mData; the view is returned without binding.
        if (type == -1) {
            return view;
        }
        if (type == 0) {
            result = buildTitleView(position, view, parent);
        } else if (type == 1) {
            result = buildTimeSegView(position, view, parent);
        }
        // Records which view now shows this position, replacing any earlier entry for it.
        this.mChildViewHashMap.put(Integer.valueOf(position), result);
        return result;
    }

    private View buildTitleView(int position, View view, ViewGroup parent) {
        TextView textView;
        TextView textView4;
        int tempColor;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("buildTitleView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, Integer.valueOf(position), view, parent});
        }
        StTimeData data = this.mData.get(position);
        StTitleHolder holder;
        View cView = view;
        // Reuse works only when the recycled view was built for a title; a segment view or the
        // default layout fails the instanceof test and a title layout is inflated instead.
        if (cView != null && cView.getTag() instanceof StTitleHolder) {
            TaoLog.Logd(TAG, "will get holder");
            holder = (StTitleHolder) cView.getTag();
        } else {
            TaoLog.Logd(TAG, "will new holder");
            cView = ((LayoutInflater) this.mContext.getSystemService("layout_inflater")).inflate(R.layout.selvodor_st_title, null);
            holder = new StTitleHolder();
            holder.selectAllCheckBox = (CheckBox) cView.findViewById(R.id.select_all);
            holder.titleTextView = (TextView) cView.findViewById(R.id.title);
            holder.selectAlltext = (TextView) cView.findViewById(R.id.select_all_text);
            holder.divider = cView.findViewById(R.id.title_divider);
            cView.setTag(holder);
        }
        TaoLog.Logd(TAG, "Holder: " + holder);
        // If a lookup found no widget, the view is returned unbound so the setters below do not
        // hit a null.
        if (holder == null || holder.selectAlltext == null || holder.selectAllCheckBox == null || holder.titleTextView == null) {
            return cView;
        }
        String selectAllText = this.mContext.getResources().getString(R.string.selvodor_st_select_all);
        holder.selectAlltext.setText(selectAllText);
        // The listener is attached before setChecked, so setting the state on a recycled checkbox
        // goes through mCheckBoxListener whenever the value changes.
        holder.selectAllCheckBox.setTag(data);
        holder.selectAllCheckBox.setOnCheckedChangeListener(this.mCheckBoxListener);
        if (data != null) {
            // ClassCastException here if a title row does not hold StTimeSegTitleData.
            StTimeSegTitleData content = (StTimeSegTitleData) data.object;
            holder.titleTextView.setText(content.segDes);
            holder.selectAllCheckBox.setChecked(data.isChecked);
            if (holder.divider != null) {
                // 0 and 8 are View.VISIBLE and View.GONE; the divider is shown first because a
                // recycled view may still have it hidden, then hidden again only above the morning
                // title.
                holder.divider.setVisibility(0);
                if (data.index == SelectServiceTimeActivity.INDEX_MORNING_TITLE) {
                    holder.divider.setVisibility(8);
                }
            }
            // Checked titles use the darker 333333 grey and unchecked ones the lighter 999999
            // grey; the same rule is applied to the select-all label below.
            if (data.isChecked) {
                textView = holder.titleTextView;
                tempColor = this.mContext.getResources().getColor(R.color.selvodor_ui_color_gray_333333);
            } else {
                textView = holder.titleTextView;
                tempColor = this.mContext.getResources().getColor(R.color.selvodor_ui_color_gray_999999);
            }
            textView.setTextColor(tempColor);
            if (data.isChecked) {
                textView4 = holder.selectAlltext;
                tempColor = this.mContext.getResources().getColor(R.color.selvodor_ui_color_gray_333333);
            } else {
                textView4 = holder.selectAlltext;
                tempColor = this.mContext.getResources().getColor(R.color.selvodor_ui_color_gray_999999);
            }
            textView4.setTextColor(tempColor);
        }
        return cView;
    }

    private View buildTimeSegView(int position, View view, ViewGroup parent) {
        TextView textView;
        CheckBox checkBox;
        TextView textView2;
        int tempColor;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("buildTimeSegView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, Integer.valueOf(position), view, parent});
        }
        StTimeData data = this.mData.get(position);
        TaoLog.Logd(TAG, "buildTimeSegView view:" + view);
        SiTimeSegHolder holder;
        View cView = view;
        // Same reuse rule as buildTitleView: only a view already tagged with SiTimeSegHolder is
        // rebound, anything else gets a freshly inflated segment layout.
        if (cView != null && cView.getTag() instanceof SiTimeSegHolder) {
            Object tag = cView.getTag();
            TaoLog.Logd(TAG, "instance of " + tag.getClass());
            holder = (SiTimeSegHolder) cView.getTag();
        } else {
            cView = ((LayoutInflater) this.mContext.getSystemService("layout_inflater")).inflate(R.layout.selvodor_st_time_seg, null);
            holder = new SiTimeSegHolder();
            holder.selectCheckBox = (CheckBox) cView.findViewById(R.id.select);
            holder.timeSegTextView = (TextView) cView.findViewById(R.id.time_seg);
            holder.divider = cView.findViewById(R.id.title_divider);
            cView.setTag(holder);
        }
        // The assignments inside the condition keep local references to the checkbox and text view
        // for the binding below.
        if (holder == null || (checkBox = holder.selectCheckBox) == null || (textView2 = holder.timeSegTextView) == null) {
            return cView;
        }
        if (holder.divider != null) {
            holder.divider.setVisibility(0);
            // Reset to visible for recycled rows, then hidden on the last morning and last
            // afternoon segments; it uses data.index, not position.
            if (data.index == SelectServiceTimeActivity.INDEX_MORNING_END || data.index == SelectServiceTimeActivity.INDEX_AFTERNOON_END) {
                holder.divider.setVisibility(8);
            }
        }
        checkBox.setTag(data);
        checkBox.setOnCheckedChangeListener(this.mCheckBoxListener);
        // ClassCastException here if a segment row does not hold StTimeSegData; a null object
        // leaves the text and checkbox as they were.
        StTimeSegData timeSeg = (StTimeSegData) data.object;
        if (timeSeg != null) {
            textView2.setText(timeSeg.timeDes);
            checkBox.setChecked(data.isChecked);
            if (data.isChecked) {
                textView = holder.timeSegTextView;
                tempColor = this.mContext.getResources().getColor(R.color.selvodor_ui_color_gray_333333);
            } else {
                textView = holder.timeSegTextView;
                tempColor = this.mContext.getResources().getColor(R.color.selvodor_ui_color_gray_999999);
            }
            textView.setTextColor(tempColor);
        }
        return cView;
    }

    /**
     * Keeps a section title's flag consistent after one of its segments changed; index is the
     * changed segment and checkState its new value. It changes only the title's flag and leaves
     * the segments alone.
     */
    private void tryToChangeTitleCheckBox(int index, boolean checkState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("tryToChangeTitleCheckBox.(IZ)V", new Object[]{this, Integer.valueOf(index), Boolean.valueOf(checkState)});
            return;
        }
        int startSegIndex = 0;
        int endSegIndex = 0;
        int totalTimeSegNum = 0;
        int titleIndex = 0;
        // Picks the section whose range holds index. If none matches, all four values stay 0, so
        // the scan covers only position 0 and position 0 is treated as the title.
        if (index < SelectServiceTimeActivity.INDEX_AFTERNOON_TITLE) {
            startSegIndex = SelectServiceTimeActivity.INDEX_MORNING_START;
            endSegIndex = SelectServiceTimeActivity.INDEX_MORNING_END;
            totalTimeSegNum = SelectServiceTimeActivity.MORNING_TIME_SEG_NUM;
            titleIndex = SelectServiceTimeActivity.INDEX_MORNING_TITLE;
        } else if (index <= SelectServiceTimeActivity.INDEX_AFTERNOON_END && index > SelectServiceTimeActivity.INDEX_MORNING_END) {
            startSegIndex = SelectServiceTimeActivity.INDEX_AFTERNOON_START;
            endSegIndex = SelectServiceTimeActivity.INDEX_AFTERNOON_END;
            totalTimeSegNum = SelectServiceTimeActivity.AFTERNOON_TIME_SEG_NUM;
            titleIndex = SelectServiceTimeActivity.INDEX_AFTERNOON_TITLE;
        } else if (index <= SelectServiceTimeActivity.INDEX_EVENING_END && index > SelectServiceTimeActivity.INDEX_AFTERNOON_END) {
            startSegIndex = SelectServiceTimeActivity.INDEX_EVENING_START;
            endSegIndex = SelectServiceTimeActivity.INDEX_EVENING_END;
            totalTimeSegNum = SelectServiceTimeActivity.EVENING_TIME_SEG_NUM;
            titleIndex = SelectServiceTimeActivity.INDEX_EVENING_TITLE;
        }
        // Title becomes checked only when every segment is checked: with a total of 4 and segments
        // 1 to 4 all checked, count is 4 and the title is set; with 3 checked it is left
        // untouched.
        if (checkState) {
            int count = 0;
            for (int i = startSegIndex; i <= endSegIndex; i++) {
                if (isValidPosition(i) && this.mData.get(i).isChecked) {
                    count++;
                }
            }
            // count != 0 stops a section whose total is 0 from checking its title when nothing is
            // selected.
            if (count != 0 && count == totalTimeSegNum) {
                this.mData.get(titleIndex).isChecked = true;
                return;
            }
            return;
        }
        // Unchecking a segment clears a checked title as soon as any unchecked segment is found,
        // which is at latest the segment just cleared when it lies in the range.
        StTimeData item = this.mData.get(titleIndex);
        if (item.isChecked) {
            for (int i2 = startSegIndex; i2 <= endSegIndex; i2++) {
                if (isValidPosition(i2)) {
                    StTimeData itemseg = this.mData.get(i2);
                    if (!itemseg.isChecked) {
                        item.isChecked = false;
                        return;
                    }
                }
            }
        }
    }

    /**
     * Copies a title's new state onto its section; any position that is not one of the three title
     * indexes is only logged.
     */
    private void changedChildCheckedState(int position, boolean checked) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("changedChildCheckedState.(IZ)V", new Object[]{this, Integer.valueOf(position), Boolean.valueOf(checked)});
        } else if (position == SelectServiceTimeActivity.INDEX_MORNING_TITLE) {
            // The + 1 makes the END index inclusive, so the last segment of the section is changed
            // too.
            for (int i = SelectServiceTimeActivity.INDEX_MORNING_START; i < SelectServiceTimeActivity.INDEX_MORNING_END + 1; i++) {
                changeItemCheckedState(i, checked);
            }
        } else if (position == SelectServiceTimeActivity.INDEX_AFTERNOON_TITLE) {
            for (int i2 = SelectServiceTimeActivity.INDEX_AFTERNOON_START; i2 < SelectServiceTimeActivity.INDEX_AFTERNOON_END + 1; i2++) {
                changeItemCheckedState(i2, checked);
            }
        } else if (position == SelectServiceTimeActivity.INDEX_EVENING_TITLE) {
            for (int i3 = SelectServiceTimeActivity.INDEX_EVENING_START; i3 < SelectServiceTimeActivity.INDEX_EVENING_END + 1; i3++) {
                changeItemCheckedState(i3, checked);
            }
        } else {
            TaoLog.Logd(TAG, "Invalid position: " + position);
        }
    }

    private void changeItemCheckedState(int position, boolean checked) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("changeItemCheckedState.(IZ)V", new Object[]{this, Integer.valueOf(position), Boolean.valueOf(checked)});
            return;
        }
        // position must be inside mData, because get throws for an index outside the list; a null
        // entry is skipped.
        StTimeData selectItem = this.mData.get(position);
        if (selectItem != null) {
            selectItem.isChecked = checked;
        }
    }

    /**
     * Toggles one segment and then updates its title; positions outside mData are ignored.
     */
    private void changeSelectedState(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("changeSelectedState.(I)V", new Object[]{this, Integer.valueOf(position)});
        } else if (isValidPosition(position)) {
            StTimeData selectItem = this.mData.get(position);
            // The new value, not the old one, is passed on, so tryToChangeTitleCheckBox knows
            // whether to check or clear the title.
            selectItem.isChecked = !selectItem.isChecked;
            tryToChangeTitleCheckBox(position, selectItem.isChecked);
        }
    }

    /**
     * True only for the three title positions defined by SelectServiceTimeActivity, whatever the
     * list holds there.
     */
    private boolean isTitleIndex(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isTitleIndex.(I)Z", new Object[]{this, Integer.valueOf(position)})).booleanValue();
        } else if (position != SelectServiceTimeActivity.INDEX_MORNING_TITLE && position != SelectServiceTimeActivity.INDEX_AFTERNOON_TITLE && position != SelectServiceTimeActivity.INDEX_EVENING_TITLE) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Valid means 0 <= position < mData.size(); mData must be non-null.
     */
    private boolean isValidPosition(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isValidPosition.(I)Z", new Object[]{this, Integer.valueOf(position)})).booleanValue();
        } else if (position < 0 || position >= this.mData.size()) {
            return false;
        } else {
            return true;
        }
    }
}
