/*
 * Shows an ordered, editable list of channel names, with an optional hint row after the last
 * channel. setList copies names into the adapter's own list and setHint stores the hint; getCount
 * and getItemViewType together decide whether the hint row exists. Tapping a channel row selects
 * it through mClickItem and redraws the list, which shows up and down arrows on that row. An arrow
 * swaps the channel with its neighbour both here and in BlockEditModeUtil, and the selection
 * follows the moved item. When $ipChange is non-null, every method forwards to its ipc$dispatch
 * instead.
 */
package com.alipay.android.msp.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briretec.manager.R;
import com.alipay.android.msp.utils.BlockEditModeUtil;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class SettingChannelListAdapter extends BaseAdapter {
    public static transient IpChange $ipChange;
    /**
     * Row type codes that match what getItemViewType returns: 0 for a channel row and 1 for the
     * hint row, 2 types in all.
     */
    private static final int TYPE_CHANNEL = 0;
    private static final int TYPE_HINT = 1;
    private static final int TYPE_COUNT = 2;
    /**
     * Index of the selected channel row, or -1 when none is selected. A row tap or switchItem sets
     * it, and getChannelView compares against it to decide which row shows the arrows.
     */
    private int mClickItem;
    /**
     * Owned by the adapter: setList copies into this list, so later edits to the caller's list are
     * not reflected.
     */
    private List<String> mChannels;
    /**
     * Text for the trailing hint row; null or empty means there is no hint row.
     */
    private String mHint;
    private Activity mContext;

    public SettingChannelListAdapter(Context context) {
        this.mClickItem = -1;
        // The context must be an Activity; any other Context fails this cast with a
        // ClassCastException.
        this.mContext = (Activity) context;
        this.mChannels = new ArrayList();
    }

    public void setList(List<String> channels) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setList.(Ljava/util/List;)V", new Object[]{this, channels});
        } else if (channels != null) {
            this.mChannels.clear();
            this.mChannels.addAll(channels);
        }
    }

    public void setHint(String hint) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setHint.(Ljava/lang/String;)V", new Object[]{this, hint});
        } else {
            this.mHint = hint;
        }
    }

    public int getCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number)ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
        } else {
            int count = 0;
            // An empty channel list gives 0 even when a hint is set, so the hint never appears on
            // its own. With 3 channels and a hint the count is 4; with no hint it is 3.
            if (this.mChannels != null && this.mChannels.size() != 0) {
                if (!TextUtils.isEmpty(this.mHint)) {
                    count = this.mChannels.size() + 1;
                } else {
                    count = this.mChannels.size();
                }
            }

            return count;
        }
    }

    public int getViewTypeCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number)ipChange.ipc$dispatch("getViewTypeCount.()I", new Object[]{this})).intValue();
        } else {
            return 2;
        }
    }

    public int getItemViewType(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number)ipChange.ipc$dispatch("getItemViewType.(I)I", new Object[]{this, new Integer(position)})).intValue();
        } else {
            // The hint row sits just after the last channel. With 3 channels and a hint, position
            // 3 gives type 1 and positions 0 to 2 give type 0; with no hint, every position is
            // type 0.
            return position == this.mChannels.size() && !TextUtils.isEmpty(this.mHint) ? 1 : 0;
        }
    }

    public Object getItem(int position) {
        IpChange ipChange = $ipChange;
        return ipChange != null && (ipChange instanceof IpChange) ? ipChange.ipc$dispatch("getItem.(I)Ljava/lang/Object;", new Object[]{this, new Integer(position)}) : this.mChannels.get(position);
    }

    public long getItemId(int position) {
        IpChange ipChange = $ipChange;
        return ipChange != null && (ipChange instanceof IpChange) ? ((Number)ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, new Integer(position)})).longValue() : (long)position;
    }

    /**
     * Swaps two channels in place and makes the same swap in BlockEditModeUtil, so its stored
     * order matches this list. A nextPosition outside 0..size-1 is ignored, so the up arrow on the
     * first row and the down arrow on the last row change nothing. Example: with [A, B, C],
     * switchItem(1, 0) gives [B, A, C] and sets mClickItem to 0, so the arrows stay on A.
     */
    private void switchItem(int currentPosition, int nextPosition) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("switchItem.(II)V", new Object[]{this, new Integer(currentPosition), new Integer(nextPosition)});
        } else {
            if (nextPosition >= 0 && nextPosition < this.mChannels.size()) {
                String tempChannel = (String)this.mChannels.get(currentPosition);
                String nextChannel = (String)this.mChannels.get(nextPosition);
                this.mChannels.set(currentPosition, nextChannel);
                this.mChannels.set(nextPosition, tempChannel);
                this.mClickItem = nextPosition;
                BlockEditModeUtil.getInstance().switchItem(currentPosition, nextPosition);
            }

        }
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (View)ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, new Integer(position), convertView, parent});
        } else {
            // Chooses by row type, because channel rows and the hint row use different layouts and
            // holders.
            int type = this.getItemViewType(position);
            if (type == 0) {
                convertView = this.getChannelView(position, convertView, parent);
            } else if (type == 1) {
                convertView = this.getChannelHintView(convertView, parent);
            }

            return convertView;
        }
    }

    private View getChannelView(final int position, View convertView, ViewGroup parent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (View)ipChange.ipc$dispatch("getChannelView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, new Integer(position), convertView, parent});
        } else {
            SettingChannelListAdapter.ChannelViewHolder holder;
            // Because getViewTypeCount reports 2, a recycled convertView here comes from a channel
            // row, so its tag is a ChannelViewHolder and no findViewById calls are needed.
            if (convertView == null) {
                convertView = LayoutInflater.from(this.mContext).inflate(R.layout.mini_list_item_handle_right, parent, false);
                holder = new SettingChannelListAdapter.ChannelViewHolder();
                holder.dragTv = (TextView)convertView.findViewById(R.id.drag_text);
                holder.dragUpIv = (ImageView)convertView.findViewById(R.id.drag_up);
                holder.dragDownIv = (ImageView)convertView.findViewById(R.id.drag_down);
                holder.bottomDividerPatch = convertView.findViewById(R.id.channel_list_bottom_line_patch);
                convertView.setTag(holder);
            } else {
                holder = (SettingChannelListAdapter.ChannelViewHolder)convertView.getTag();
            }

            String channel = (String)this.mChannels.get(position);
            holder.dragTv.setText(channel);
            // Only the selected row shows the arrows (0 is VISIBLE). The else branch sets them to
            // GONE (8), so a recycled row never keeps stale arrows.
            if (position == this.mClickItem) {
                holder.dragUpIv.setVisibility(0);
                holder.dragDownIv.setVisibility(0);
                // The first row gets a disabled up arrow and the last row a disabled down arrow.
                // With 4 channels and mClickItem 3, up is active and down is disabled.
                if (this.mClickItem == 0) {
                    holder.dragUpIv.setImageResource(R.drawable.alipay_msp_drag_up_disabled);
                } else {
                    holder.dragUpIv.setImageResource(R.drawable.alipay_msp_drag_up);
                }

                if (this.mClickItem == this.mChannels.size() - 1) {
                    holder.dragDownIv.setImageResource(R.drawable.alipay_msp_drag_down_disabled);
                } else {
                    holder.dragDownIv.setImageResource(R.drawable.alipay_msp_drag_down);
                }
            } else {
                holder.dragUpIv.setVisibility(8);
                holder.dragDownIv.setVisibility(8);
            }

            // The bottom divider patch is hidden only on the last channel row.
            if (this.mChannels == null || position != this.mChannels.size() - 1) {
                holder.bottomDividerPatch.setVisibility(0);
            } else {
                holder.bottomDividerPatch.setVisibility(8);
            }

            // Listeners are set again on every bind so they capture this call's position; a
            // recycled row would otherwise act on its previous position.
            convertView.setOnClickListener(new View.OnClickListener() {
                public static transient IpChange $ipChange;

                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    } else {
                        // Selecting and then redrawing makes this row show its arrows and hides
                        // them on every other row.
                        SettingChannelListAdapter.this.mClickItem = position;
                        SettingChannelListAdapter.this.notifyDataSetChanged();
                    }
                }
            });
            holder.dragUpIv.setOnClickListener(new View.OnClickListener() {
                public static transient IpChange $ipChange;

                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    } else {
                        // Moves the channel up by swapping it with the row above. On row 0,
                        // switchItem rejects -1 and only the redraw happens.
                        SettingChannelListAdapter.this.switchItem(position, position - 1);
                        SettingChannelListAdapter.this.notifyDataSetChanged();
                    }
                }
            });
            holder.dragDownIv.setOnClickListener(new View.OnClickListener() {
                public static transient IpChange $ipChange;

                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    } else {
                        // Moves the channel down. On the last row, position + 1 equals the size,
                        // so switchItem rejects it.
                        SettingChannelListAdapter.this.switchItem(position, position + 1);
                        SettingChannelListAdapter.this.notifyDataSetChanged();
                    }
                }
            });
            return convertView;
        }
    }

    private View getChannelHintView(View convertView, ViewGroup parent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (View)ipChange.ipc$dispatch("getChannelHintView.(Landroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, convertView, parent});
        } else {
            SettingChannelListAdapter.ChannelHintViewHolder holder;
            if (convertView == null) {
                // The hint row uses its own layout, and its holder keeps only the text view.
                convertView = LayoutInflater.from(this.mContext).inflate(R.layout.mini_list_item_channel_hint, parent, false);
                holder = new SettingChannelListAdapter.ChannelHintViewHolder();
                holder.hintTv = (TextView)convertView.findViewById(R.id.channel_list_hint);
                convertView.setTag(holder);
            } else {
                holder = (SettingChannelListAdapter.ChannelHintViewHolder)convertView.getTag();
            }

            // The text is read from mHint on every bind, so calling setHint and then
            // notifyDataSetChanged updates the row.
            holder.hintTv.setText(this.mHint);
            return convertView;
        }
    }

    private static class ChannelHintViewHolder {
        TextView hintTv;

        private ChannelHintViewHolder() {
        }
    }

    private static class ChannelViewHolder {
        TextView dragTv;
        ImageView dragUpIv;
        ImageView dragDownIv;
        View bottomDividerPatch;

        private ChannelViewHolder() {
        }
    }
}
