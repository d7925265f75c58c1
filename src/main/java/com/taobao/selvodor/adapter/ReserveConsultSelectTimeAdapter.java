/*
 * Shows consultation time segments as bordered text cells and keeps track of the one the user
 * picked. Each cell carries its item as a tag and routes clicks to the adapter's own onClick.
 * onClick updates the items' select flags and mSelectTimeData, then notifyDataSetChanged makes
 * getView recolour every cell from those flags. getSelectTime returns the current choice, or null
 * when nothing is chosen.
 */
package com.taobao.selvodor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.briretec.manager.R;
import com.taobao.selvodor.business.out.ConsultTimeSegData;
import com.taobao.alijk.view.BorderTextView;

import java.util.ArrayList;
import java.util.List;

public class ReserveConsultSelectTimeAdapter extends BaseAdapter  implements View.OnClickListener {

    /**
     * Shared across getView calls, so after each call it refers to the holder of the row most
     * recently bound.
     */
    private ViewHolder holder;

    public ReserveConsultSelectTimeAdapter(Context context) {
        mContext = context;
    }

    private Context mContext;
    private List<ConsultTimeSegData> mDatas = new ArrayList<>();
    /**
     * Set and cleared only in onClick; callers read it through getSelectTime.
     */
    private ConsultTimeSegData mSelectTimeData;

    /**
     * The items' own select flags decide highlighting, so a list passed in with flags already set
     * shows those cells as selected.
     */
    public void setDataList(List<ConsultTimeSegData> datas) {
        mDatas = datas;
    }

    public ConsultTimeSegData getSelectTime() {
        return mSelectTimeData;
    }

    @Override
    public int getCount() {
        if (mDatas != null) {
            return mDatas.size();
        } else {
            return 0;
        }
    }

    @Override
    public ConsultTimeSegData getItem(int i) {
        ConsultTimeSegData data = null;
        if (mDatas != null && mDatas.size() > i) {
            data = mDatas.get(i);
        }
        return data;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int index, View view, ViewGroup viewGroup) {

        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.selvodor_select_time_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (mDatas == null || mDatas.size() <= index) {
            return view;
        }
        if (mDatas.get(index) == null) {
            return view;
        }
        mData = getItem(index);
        if (mData == null) {
            return view;
        }
        if (mData != null && holder != null) {
            // Selected cells get teal text and border on a pale fill; all others get grey text and
            // border on white.
            if (mData.select) {
                holder.mConsultTime.setInnerColor(Color.parseColor("#FFF0FFFD"));
                holder.mConsultTime.setTextColor(Color.parseColor("#FF00B4A4"));
                holder.mConsultTime.setBorderColor(Color.parseColor("#00CAAB"));
            } else {
                holder.mConsultTime.setInnerColor(Color.parseColor("#FFFFFFFF"));
                holder.mConsultTime.setTextColor(Color.parseColor("#FF999999"));
                holder.mConsultTime.setBorderColor(Color.parseColor("#CCCCCC"));
            }
            holder.mConsultTime.setText(mData.timeSegmentValue);
            // The tag links the cell back to its item so the shared click handler can tell which
            // segment was pressed.
            holder.mConsultTime.setTag(mData);
        }

        return view;
    }

    private ConsultTimeSegData mData;

    private class ViewHolder {
        public BorderTextView mConsultTime;

        public ViewHolder(View view) {
            mConsultTime = (BorderTextView) view.findViewById(R.id.selvodor_consult_time);
            // The adapter itself is the single click listener for every cell.
            mConsultTime.setOnClickListener(ReserveConsultSelectTimeAdapter.this);
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.selvodor_consult_time) {
            ConsultTimeSegData clickData = (ConsultTimeSegData) view.getTag();
            if (clickData == null) {
                return;
            }
            // Clicking the segment whose code matches the current selection toggles the item whose
            // value matches that selection. For example, a second click on a selected cell turns
            // its flag off and clears mSelectTimeData.
            if (mSelectTimeData != null && mSelectTimeData.timeSegmentCode != null && mSelectTimeData.timeSegmentCode.equals(clickData.timeSegmentCode)) {
                for (ConsultTimeSegData d : mDatas) {
                    if (d == null || d.timeSegmentValue == null) {
                        continue;
                    }
                    if (d.timeSegmentValue.equals(mSelectTimeData.timeSegmentValue)) {
                        d.select = !d.select;
                        if (!d.select) {
                            mSelectTimeData = null;
                        } else {
                            mSelectTimeData = clickData;
                        }
                        // Only the first matching item is toggled.
                        break;
                    }
                }
            } else {
                // Any other segment becomes the selection; each item's flag is set by comparing
                // its value with the clicked one, which clears the old highlight. Null items and
                // null values are skipped and keep their flags.
                mSelectTimeData = clickData;
                for (ConsultTimeSegData d : mDatas) {
                    if (d != null && d.timeSegmentValue != null) {
                        if (d.timeSegmentValue.equals(clickData.timeSegmentValue)) {
                            d.select = true;
                        } else {
                            d.select = false;
                        }
                    }
                }
            }
            // Redraws all cells so that getView applies the updated flags.
            this.notifyDataSetChanged();

        }
    }
}
