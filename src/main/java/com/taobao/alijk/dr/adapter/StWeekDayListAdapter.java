/*
 * Shows one row per weekday with its selected time text, and opens SelectDayTimeActivity for that
 * day when a row is tapped. The Context passed in must be an Activity that also implements
 * DataListener: the constructor casts it to DataListener and the click handler casts it to
 * Activity to start the picker for a result. getView stores each row's StWeekData under
 * R.id.tag_info, and the click listener reads it back from there to build the Intent.
 */
package com.taobao.alijk.dr.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.alijk.dr.activity.SelectDayTimeActivity;
import com.taobao.alijk.dr.data.StTimeData;
import com.taobao.alijk.dr.data.StWeekData;
import com.taobao.selvodor.dr.viewholder.StWeekViewHolder;

import java.util.ArrayList;
import java.util.List;

public class StWeekDayListAdapter extends BaseAdapter {
    public static transient IpChange $ipChange;
    private Context mContext;
    private DataListener mDataListener;
    private List<StWeekData> mData = new ArrayList();

    /**
     * Supplies the time selection already made for a day index, or null when there is none; the
     * click handler forwards it to the picker.
     */
    public interface DataListener {
        List<StTimeData> getSelectList(int i);
    }

    public class ItemClickListener implements View.OnClickListener {
        public static transient IpChange $ipChange;

        private ItemClickListener() {
        }

        @Override
        public void onClick(View view) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                return;
            }
            // The data is read from the view tag set in getView; a row that was never bound has no
            // tag and the click does nothing.
            StWeekData info = (StWeekData) view.getTag(R.id.tag_info);
            if (info != null) {
                Intent intent = new Intent(StWeekDayListAdapter.this.mContext, SelectDayTimeActivity.class);
                // The day index doubles as the request code of startActivityForResult, so the
                // result can be matched to its row in the host's onActivityResult.
                intent.putExtra("which_day", info.weekDay);
                intent.putExtra("day_index", info.index);
                // getSelectList is called twice; the returned list is cast to ArrayList, so the
                // listener must return an ArrayList or null.
                if (StWeekDayListAdapter.this.mDataListener.getSelectList(info.index) != null) {
                    intent.putParcelableArrayListExtra("selected_time", (ArrayList) StWeekDayListAdapter.this.mDataListener.getSelectList(info.index));
                }
                ((Activity) StWeekDayListAdapter.this.mContext).startActivityForResult(intent, info.index);
            }
        }
    }

    public StWeekDayListAdapter(Context context, List<StWeekData> data) {
        this.mContext = context;
        this.mData = data;
        // Throws ClassCastException at construction when the context does not implement
        // DataListener.
        this.mDataListener = (DataListener) context;
    }

    @Override
    public int getCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
        }
        if (this.mData != null) {
            return this.mData.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("getItem.(I)Ljava/lang/Object;", new Object[]{this, Integer.valueOf(position)});
        }
        // Positions at or past the end give null; getView uses this after its own bounds check.
        if (this.mData != null && this.mData.size() > position) {
            return this.mData.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, Integer.valueOf(position)})).longValue();
        }
        return (long) position;
    }

    public void updateData(List<StWeekData> data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateData.(Ljava/util/List;)V", new Object[]{this, data});
            return;
        }
        // Replaces the list reference and redraws; a null list shows as zero rows through
        // getCount.
        this.mData = data;
        notifyDataSetChanged();
    }

    public void updateView(int whichDayIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateView.(I)V", new Object[]{this, Integer.valueOf(whichDayIndex)});
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, Integer.valueOf(position), convertView, parent});
        }
        View view = convertView;
        StWeekViewHolder holder = null;
        if (view == null) {
            view = ((LayoutInflater) this.mContext.getSystemService("layout_inflater")).inflate(R.layout.selvodor_every_weekday_time_result, null);
            TextView mWeekDayTextView = (TextView) view.findViewById(R.id.which_day);
            TextView mSelectedTimeTextView = (TextView) view.findViewById(R.id.selected_time);
            holder = new StWeekViewHolder(mWeekDayTextView, mSelectedTimeTextView);
            // The holder and the row data use separate tag keys so a bound row keeps both; keyed
            // setTag requires resource ids such as these.
            view.setTag(R.id.tag_view_holder, holder);
        } else {
            holder = (StWeekViewHolder) view.getTag(R.id.tag_view_holder);
        }
        // An empty list, an out-of-range position or a null entry returns the view without binding
        // or a click listener.
        if (this.mData == null || this.mData.size() <= position || this.mData.get(position) == null) {
            return view;
        }
        StWeekData info = (StWeekData) getItem(position);
        if (info != null) {
            view.setTag(R.id.tag_info, info);
            holder.weekDayTextView.setText(info.weekDay);
            holder.selectedTimeTextView.setText(info.selectedTime);
        }
        // A new listener is set on each bind and replaces the previous one, and it reads the data
        // tag set just above.
        view.setOnClickListener(new ItemClickListener());
        return view;
    }
}
