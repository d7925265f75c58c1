/*
 * Shows a list of strings, each in a history-item row whose text view gets the string, and reports
 * a tapped row's string to a single registered listener. Either setData overload replaces the
 * whole backing list and then triggers a refresh: one takes a string array and drops empty
 * entries, the other takes each delivery address's address text. getView stores the row's position
 * as the view tag so the shared click handler can look the string back up. Every public method
 * first forwards to the static $ipChange object when it is set and returns its result instead of
 * running its own body.
 */
package com.taobao.selvodor.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.model.DeliveryAddress;

import java.util.ArrayList;
import java.util.List;

public class StringAdapter extends BaseAdapter {

    public static transient IpChange $ipChange;
    /**
     * Backing list read by getView, getItem and getCount; only the setData overloads change it,
     * and each clears it first.
     */
    private List<String>       data = new ArrayList<String>();

    private OnItemClickListener mOnItemClickListener;

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[] { this, position, convertView, parent });
        }

        // Recycled rows are reused as they are; only a null convertView is inflated, with no
        // parent, so no layout params from the list are applied.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.ddt_head_search_show_history_item, null);
        }
        TextView txt = (TextView) convertView
            .findViewById(R.id.ddt_head_search_show_history_item_text);
        // A layout without this text id still yields a row, just with no text set.
        if (txt != null) {
            txt.setText(data.get(position));
        }

        // The tag is overwritten on each bind, so a recycled row reports its current position, not
        // the one it was first built for.
        convertView.setTag(position);
        convertView.setOnClickListener(new View.OnClickListener() {

            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, v });
                    return;
                }

                if (mOnItemClickListener != null) {
                    int tag = (Integer) v.getTag();
                    // Guards against a tag from a bind made before the data shrank; for example, a
                    // tag of 5 after setData leaves 3 items is ignored.
                    if (tag >= 0 && tag < data.size()) {
                        mOnItemClickListener.onItemClick(data.get(tag));
                    }
                }
            }
        });

        return convertView;
    }

    public void setData(String[] strings) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setData.([Ljava/lang/String;)V", new Object[] { this, strings });
            return;
        }

        data.clear();

        for (String string : strings) {
            // TextUtils.isEmpty is true for null and "", so {"a", "", null, "b"} yields the two
            // items "a" and "b".
            if (!TextUtils.isEmpty(string)) {
                data.add(string);
            }
        }
        notifyDataSetChanged();
    }

    public void setData(List<DeliveryAddress> list) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setData.(Ljava/util/List;)V", new Object[] { this, list });
            return;
        }

        data.clear();

        for (DeliveryAddress address : list) {
            // Unlike the array overload, nothing is filtered here, so null or empty addresses
            // become rows.
            data.add(address.getAddress());
        }
        notifyDataSetChanged();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getItemId(int)
     */
    public long getItemId(int position) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("getItemId.(I)J", new Object[] { this, position })).longValue();
        }

        // The id is just the position, so ids do not stay the same across data changes.
        return position;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getItem(int)
     */
    public Object getItem(int position) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return  ipChange.ipc$dispatch("getItem.(I)Ljava/lang/Object;", new Object[] { this, position });
        }

        return data.get(position);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getCount()
     */
    public int getCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return  ((Number)ipChange.ipc$dispatch("getCount.()I", new Object[] { this })).intValue();
        }

        return data.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setOnItemClickListener.(Lcom/taobao/selvodor/adapter/StringAdapter$OnItemClickListener;)V", new Object[] { this, listener });
            return;
        }
        mOnItemClickListener = listener;
    }


    public interface OnItemClickListener {
        public void onItemClick(String itemText);
    }

}
