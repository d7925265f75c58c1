/*
 * Inflates and recycles a one-line footer row for a list adapter: getItemView builds or reuses the
 * view and keeps its TextView in a ViewHolder tag, then bindData attaches a click listener to that
 * text. Both methods, and the listener's onClick, first check the static $ipChange field. When it
 * is set, they forward to ipc$dispatch with their signature and arguments and skip their own
 * bodies.
 */
package com.taobao.ecoupon.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.adapter.provider.IViewProvider;
import com.taobao.ecoupon.business.out.NoticeData;

/**
 * Draws a footer row for a NoticeData item, using selvodor_archievement_more_layout.
 */
public class ArchievementMoreProvider implements IViewProvider {

    public static transient IpChange $ipChange;

    /**
     * Caches the lookup of more_message so a recycled row skips findViewById.
     */
    private class ViewHolder {
        public TextView mMoreMessage;

        public ViewHolder(View convertView) {
            this.mMoreMessage = (TextView) convertView.findViewById(R.id.more_message);
        }
    }

    public View getItemView(Context context, View convertView, LayoutInflater layoutInflater, Object item, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;", new Object[]{this, context, convertView, layoutInflater, item, new Integer(position)});
        }
        NoticeData data = (NoticeData) item;
        ViewHolder holder = null;
        // A null convertView means there is no row to recycle. A new one is inflated without a
        // parent and tagged with its holder, which later calls read back.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.selvodor_archievement_more_layout, null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Assumes a recycled view came from this provider, so its tag is this ViewHolder. A
            // view with some other tag type would fail the cast, and one with no tag gives a null
            // holder, which skips binding.
            holder = (ViewHolder) convertView.getTag();
        }
        // A null item or holder leaves the row unbound, but it is still returned.
        if (!(data == null || holder == null)) {
            bindData(context, holder, data);
        }
        return convertView;
    }

    private void bindData(Context context, ViewHolder holder, NoticeData data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bindData.(Landroid/content/Context;Lcom/taobao/ecoupon/adapter/provider/ArchievementMoreProvider$ViewHolder;Lcom/taobao/ecoupon/business/out/NoticeData;)V", new Object[]{this, context, holder, data});
        } else {
            // Each bind sets a new anonymous listener, which replaces the one left by an earlier
            // bind of the same recycled view.
            holder.mMoreMessage.setOnClickListener(new View.OnClickListener() {

                public static transient IpChange $ipChange;

                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    }
                }
            });
        }
    }
}
