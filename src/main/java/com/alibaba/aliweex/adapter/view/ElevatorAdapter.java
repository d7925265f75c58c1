/*
 * Binds a list of ElevatorItem records to the rows of an AdapterView. Each row shows the item's
 * name, colored by one of two hex color strings depending on the item's highlight flag, and an
 * icon shown or hidden per item. getView inflates the row layout only for a new row and caches its
 * text and image views in a ViewHolder tag. The color setters replace the shared color strings and
 * call notifyDataSetChanged so rows redraw. Every public method first checks the static $ipChange
 * hook and, when it is set, forwards the call there instead of running its own body.
 */
package com.alibaba.aliweex.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class ElevatorAdapter extends BaseAdapter {
    /**
     * Static, so one assignment redirects the calls of every adapter instance at once.
     */
    public static transient IpChange $ipChange;
    private Context context;
    private int resourceId;
    private String selectedColor;
    private String normalColor;

    private List<ElevatorItem> itemList = new ArrayList<ElevatorItem>();

    public ElevatorAdapter(Context context, int resource, List<ElevatorItem> itemList) {
        this.context = context;
        this.resourceId = resource;
        // Stores the caller's list itself, so items the caller later adds or removes show up in
        // getCount and getItem.
        this.itemList = itemList;
        // These must stay strings that Color.parseColor accepts, because getView parses them on
        // every bind and a bad one throws IllegalArgumentException there.
        selectedColor = "#EE0A3B";
        normalColor = "#333333";
    }

    public int getCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
        }
        return itemList.size();
    }

    public ElevatorItem getItem(int position) {
        IpChange ipChange = $ipChange;
        // A position outside 0..size-1 throws IndexOutOfBoundsException from the list.
        return ipChange != null ? (ElevatorItem) ipChange.ipc$dispatch("getItem.(I)Lcom/alibaba/aliweex/adapter/view/ElevatorItem;", new Object[]{this, new Integer(position)}) : itemList.get(position);
    }

    public long getItemId(int position) {
        IpChange ipChange = $ipChange;
        // The position doubles as the id, so an item's id shifts when items before it are inserted
        // or removed.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, new Integer(position)})).longValue() : position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, new Integer(position), convertView, parent});
        }
        ViewHolder viewHolder;
        ElevatorItem item = getItem(position);
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            int layoutId = resourceId;
            // With a null parent, the layout root's XML layout params are dropped, which is why
            // the next line sets them explicitly.
            convertView = inflater.inflate(layoutId, null);
            // -2 is WRAP_CONTENT for width and -1 is MATCH_PARENT for height.
            convertView.setLayoutParams(new AbsListView.LayoutParams(-2, -1));

            viewHolder = new ViewHolder();

            viewHolder.textView = (TextView) convertView.findViewById(R.id.loc_text);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.loc_icon);

            // The tag lets recycled rows skip findViewById; the cast below assumes every
            // convertView was built by this branch.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.textView.setText(item.getName());

        // For example, a highlighted item takes selectedColor and all others take normalColor, so
        // a recycled row never keeps the previous item's color.
        if (item.getIsHighLight()) {
            viewHolder.textView.setTextColor(Color.parseColor(selectedColor));
        } else {
            viewHolder.textView.setTextColor(Color.parseColor(normalColor));
        }

        if (item.getIsImgShow()) {
            viewHolder.imageView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space, so the text stays in the same place whether or not
            // the icon shows.
            viewHolder.imageView.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    public class ViewHolder {
        TextView textView;

        ImageView imageView;
    }

    public void setSelectedColor(String color) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setSelectedColor.(Ljava/lang/String;)V", new Object[]{this, color});
        } else {
            selectedColor = color;
            // Makes the attached view rebind its visible rows so the new color is applied at once.
            notifyDataSetChanged();
        }
    }

    public void setNormalColor(String color) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setNormalColor.(Ljava/lang/String;)V", new Object[]{this, color});
        } else {
            normalColor = color;
            notifyDataSetChanged();
        }
    }
}
