/*
 * Draws one row that shows whether quick consultation is on or off, and gives the row two tap
 * targets. getItemView inflates the row layout only when no recycled view is passed, keeps its
 * subviews in a ViewHolder stored as the view's tag, and hands the holder and data object to
 * bindData. bindData reads the on-service flag of a QuickConsultSwitchData to choose the icon, the
 * label and whether the view-all area shows. It then sets the click listeners: the switch area
 * posts a QuickConsultEvent with code 1 on the default EventBus, and the view-all area logs a
 * click and opens an order list screen.
 */
package com.taobao.ecoupon.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.adapter.provider.IViewProvider;
import com.taobao.selvodor.event.QuickConsultEvent;
import com.taobao.selvodor.utHelper.UTHelper;
import com.taobao.ecoupon.business.out.QuickConsultSwitchData;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

import de.greenrobot.event.EventBus;

public class QuickConsultSwitchProvider implements IViewProvider {
    /**
     * When an object is set here, each method forwards its call to it with the method signature
     * and arguments, and skips its own body.
     */
    public static transient IpChange $ipChange;

    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object originData, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;", new Object[]{this, context, convertView, inflater, originData, new Integer(position)});
        }

        // A recycled view already carries its holder in its tag, so lookups by id happen only when
        // a new row is inflated; that tag must be a ViewHolder, or the cast fails.
        ViewHolder holder = null;
        if (convertView == null) {
            // The null parent with attachToRoot false returns the row unattached, so the list that
            // calls this can add it itself.
            convertView = inflater.inflate(R.layout.alih_quick_consult_switch, null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // When the data is null nothing is bound, and a recycled row keeps showing whatever it
        // showed before.
        if (null != originData && null != holder) {
            bindData(context, holder, originData);
        }
        return convertView;
    }

    private void bindData(final Context context, ViewHolder holder, Object originData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bindData.(Landroid/content/Context;Lcom/taobao/ecoupon/adapter/provider/QuickConsultSwitchProvider$ViewHolder;Ljava/lang/Object;)V", new Object[]{this, context, holder, originData});
            return;
        }
        // originData must be a QuickConsultSwitchData, or this cast throws ClassCastException.
        final QuickConsultSwitchData switchData = (QuickConsultSwitchData) originData;
        // Both branches set all three views, so a recycled row never keeps the other state; when
        // closed, the view-all area is GONE and takes up no space.
        if (switchData.quickDiagnoseOnService) {
            holder.mOpenStateImg.setImageResource(R.drawable.alih_fast_consult_opened_img);
            holder.mFastStateText.setText("接诊中");
            holder.mConsultAllLayout.setVisibility(View.VISIBLE);
        } else {
            holder.mOpenStateImg.setImageResource(R.drawable.alih_fast_consult_closed_img);
            holder.mFastStateText.setText("已关闭");
            holder.mConsultAllLayout.setVisibility(View.GONE);
        }

        // Listeners are set again on each bind, and each replaces the one before, so a recycled
        // row reacts only for its current data.
        holder.mOpenFastConsultLayout.setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                // The event carries only the fixed code 1, not the current on-service flag.
                EventBus.getDefault().post(new QuickConsultEvent(1));
            }
        });

        holder.mConsultAllLayout.setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                // The click is logged before the jump, so the event is sent even if the screen
                // fails to open.
                UTHelper.ctrlClickedWithAutoPoint("QquicConsulation_All_button", "a2ox2.13016855.quickVoice.all_order");
                // The target screen is named by package and class strings and gets no extras; the
                // context is the one passed to the bindData call that set this listener.
                ActivityJumpUtil.getInstance().openActivityInPackageWithBundle(context, "com.briretec.manager", "com.taobao.alijk.activity.AllQuickConsullOrderActivity", null);
            }
        });
    }

    /**
     * Filled once per inflated row, then reused through the view tag on every later bind.
     */
    private class ViewHolder {
        public LinearLayout mOpenFastConsultLayout;
        public LinearLayout mConsultAllLayout;
        public ImageView mOpenStateImg;

        public TextView mFastStateText;

        public ViewHolder(View convertView) {
            this.mOpenFastConsultLayout = (LinearLayout)convertView.findViewById(R.id.open_fast_consult_layout);
            this.mOpenStateImg = (ImageView)convertView.findViewById(R.id.open_state_img);
            this.mFastStateText = (TextView)convertView.findViewById(R.id.fast_state_text);
            this.mConsultAllLayout = (LinearLayout)convertView.findViewById(R.id.consult_all_layout);
        }
    }
}
