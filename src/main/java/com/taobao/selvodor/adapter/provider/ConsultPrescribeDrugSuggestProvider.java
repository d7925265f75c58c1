/*
 * Renders a prescription-suggestion card in a list row and reports taps on it through the default
 * EventBus. getItemView inflates a new row and stores a ViewHolder in its tag only when no
 * recycled view is passed in, then always calls bindItemView, which reads that tag back; a view
 * passed in must therefore have been built here. The bound item supplies the time label, a
 * three-row label block filled from dialogContentVO.prescribe, a click handler that posts
 * OnClickDrugSuggestEvent, and padding chosen by isFoot. Each method first checks the static
 * $ipChange field, and when it is non-null the call goes to its ipc$dispatch and the local body is
 * skipped.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.business.out.ConsultDetailListItem;
import com.taobao.selvodor.event.OnClickDrugSuggestEvent;
import com.taobao.selvodor.utils.Utils;
import com.taobao.selvodor.view.ThreeLinesLabelLayout;

import de.greenrobot.event.EventBus;

public class ConsultPrescribeDrugSuggestProvider implements IViewProvider{
    public static transient IpChange $ipChange;
    @Override
    public View getItemView(Context context, View view, LayoutInflater inflater, Object item, int position) {
        IpChange ipChange = $ipChange;
        // When the hook is set, the whole call (position boxed into an Integer) goes to
        // ipc$dispatch and its result is cast to View, so the code below never runs.
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;", new Object[]{this, context, view, inflater, item, new Integer(position)});
        }
        // Only a fresh view gets a ViewHolder, so the findViewById lookups run once per row view
        // and recycled views reuse the holder in their tag.
        if(view == null){
            view = createItemView(context, inflater);
            ViewHolder viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        bindItemView(context, view, item, position);
        return view;
    }

    public View createItemView(Context context, LayoutInflater inflater){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("createItemView.(Landroid/content/Context;Landroid/view/LayoutInflater;)Landroid/view/View;", new Object[]{this, context, inflater});
        }
        return inflater.inflate(R.layout.selvodor_dr_consult_prescribe_card_drug_layout, null);
    }

    public void bindItemView(Context context, View view, Object item, int position){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bindItemView.(Landroid/content/Context;Landroid/view/View;Ljava/lang/Object;I)V", new Object[]{this, context, view, item, new Integer(position)});
            return;
        }
        // The cast needs item to be a ConsultDetailListItem, and the lines below dereference
        // dialogContentVO.prescribe directly, so both must be non-null.
        final ConsultDetailListItem listItem = (ConsultDetailListItem) item;
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // A null or empty time hides the label with GONE so it takes no space; otherwise the label
        // is made visible again, because a recycled row may have hidden it on an earlier bind.
        if(TextUtils.isEmpty(listItem.time)){
            viewHolder.timeItem.setVisibility(View.GONE);
        }else{
            viewHolder.timeItem.setVisibility(View.VISIBLE);
            viewHolder.timeItem.setText(listItem.time);
        }

        // The keys are fixed labels (diagnosis, Rp, date), and the third row also carries
        // statusName as a secondary value beside the date.
        viewHolder.threeLinesItem.setOneLineKey("诊断");
        viewHolder.threeLinesItem.setOneLineValue(listItem.dialogContentVO.prescribe.diagnoseName);
        viewHolder.threeLinesItem.setTwoLineKey("Rp");
        viewHolder.threeLinesItem.setTwoLineValue(listItem.dialogContentVO.prescribe.rp);
        viewHolder.threeLinesItem.setThreeLineKey("日期");
        viewHolder.threeLinesItem.setThreeLineValue(listItem.dialogContentVO.prescribe.date);
        viewHolder.threeLinesItem.setThreeLineSecondaryValue(listItem.dialogContentVO.prescribe.statusName);
        // Each bind sets a new listener, so a recycled row posts the item it currently shows;
        // listItem is final so the anonymous class can capture it.
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;
            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                OnClickDrugSuggestEvent event = new OnClickDrugSuggestEvent();
                event.item = listItem;
                EventBus.getDefault().post(event);
            }
        });
        // Only the isFoot item gets bottom padding equal to its top padding. Other rows get bottom
        // padding reset to 0 on each bind, so a recycled footer row does not keep the extra space.
        if(listItem.isFoot){
            viewHolder.view.setPadding(0, Utils.dpToPx(context, 15.0F), 0, Utils.dpToPx(context, 15.0F));
        }else{
            viewHolder.view.setPadding(0, Utils.dpToPx(context, 15.0F), 0, 0);
        }
    }

    /**
     * Holds the row root and its two child views, looked up once in the constructor; as a
     * non-static inner class, each holder also refers to its provider instance.
     */
    public class ViewHolder{
        public View view;
        public TextView timeItem;
        public ThreeLinesLabelLayout threeLinesItem;

        ViewHolder(View itemView){
            view = itemView;
            timeItem = (TextView)itemView.findViewById(R.id.selvodor_dr_consult_detail_time);
            threeLinesItem = (ThreeLinesLabelLayout)itemView.findViewById(R.id.selvodor_dr_consult_three_lines_item);
        }
    }
}
