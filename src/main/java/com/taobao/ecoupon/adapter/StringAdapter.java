/*
 * Shows a list of strings as tappable rows and reports the tapped string to an optional listener.
 * setData copies the entries of an array into the adapter's own list, skipping those
 * StringUtils.isEmpty rejects, and notifies the view. getView fills each row's text, stores the
 * row's position as its tag and sets a click handler that reads the position back and passes the
 * matching string to the OnItemClickListener, if one is set.
 */
package com.taobao.ecoupon.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.mobile.dipei.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class StringAdapter extends BaseAdapter {
	// Hot-patch hook: when set, calls are forwarded to the patched implementation
	public static transient IpChange $ipChange;

	/**
	 * Created once and only cleared and refilled, never replaced, so getCount and getItem never
	 * see a null list.
	 */
	private List<String> data = new ArrayList<String>();

	/**
	 * Optional; read at click time, so a listener set after rows exist still receives their taps.
	 */
	private OnItemClickListener mOnItemClickListener;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;",
                    new Object[]{this, new Integer(position), convertView, parent});
        }
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(GlobalConfig.getApplication().getApplicationContext());
			convertView = inflater.inflate(R.layout.jk_common_item_string,null);
		}
		TextView txt = (TextView) convertView.findViewById(R.id.jk_common_item_string_text);
		// The text is set only if the layout actually contains the expected TextView.
		if (txt!=null){
			txt.setText(data.get(position));
		}
		// Rewritten on every bind, so a recycled row's tag always holds the position it currently
		// shows.
		convertView.setTag(position);
		convertView.setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

			@Override
			public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                } else if (mOnItemClickListener != null) {
					// The position comes from the tag rather than the enclosing parameter, so it
					// matches the row's latest bind.
					int position = (Integer) v.getTag();
					mOnItemClickListener.onItemClick(data.get(position));
				}
			}
		});
		return convertView;
	}

	public void setData(String[] strings) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setData.([Ljava/lang/String;)V", new Object[]{this, strings});
            return;
        }
        // The array must not be null, since the loop walks it directly; old entries are dropped
        // first so calls replace rather than append.
        data.clear();
        for (String item: strings) {
            // Skipped entries shift the rest down: if the array's second element is skipped, its
            // third element appears at position 1.
            if (!StringUtils.isEmpty(item)){
                data.add(item);
            }
        }
        // Tells the attached list view to redraw from the new contents.
        notifyDataSetChanged();
    }

	@Override
	public long getItemId(int position) {
        IpChange ipChange = $ipChange;
        // Without a patch the id is just the position, so the same row index always has the same
        // id.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, new Integer(position)})).longValue() : position;
    }

	@Override
	public Object getItem(int position) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ipChange.ipc$dispatch("getItem.(I)Ljava/lang/Object;", new Object[]{this, new Integer(position)}) : data.get(position);
    }

	@Override
	public int getCount() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue() : data.size();
    }

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setOnItemClickListener.(Lcom/taobao/ecoupon/adapter/StringAdapter$OnItemClickListener;)V", new Object[]{this, onItemClickListener});
        } else {
            this.mOnItemClickListener = onItemClickListener;
        }
    }

	/**
	 * Receives the text of the tapped row, not its position.
	 */
	public interface OnItemClickListener {
		void onItemClick(String content);
	}
}
