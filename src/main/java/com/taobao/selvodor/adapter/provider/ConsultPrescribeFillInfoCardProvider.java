/*
 * Renders the card that asks for missing information in a consultation list and turns taps into
 * EventBus events. getItemView creates the row and its ViewHolder tag only when no recycled view
 * is given, and bindItemView then reads that tag, so it needs a view built here. Binding switches
 * on compensateInfoVO.status: WAIT_COMPENSATE offers a resend footer unless orderStatus is
 * DIAGNOSED, COMPENSATED shows a finished state and makes the whole card post
 * TryToOpenPrescriptionPreviewEvent, and any other status clears the footer. Card margins then
 * follow rsType and padding follows isFoot. Each method defers to $ipChange.ipc$dispatch when that
 * static field is set.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.business.out.ConsultDetailListItem;
import com.taobao.selvodor.business.out.vo.CompensateInfoVO;
import com.taobao.selvodor.event.OnClickPrescribeFillInfoEvent;
import com.taobao.selvodor.event.TryToOpenPrescriptionPreviewEvent;
import com.taobao.selvodor.utils.Utils;
import com.taobao.alijk.view.iconfont.IconFont;

import de.greenrobot.event.EventBus;

public class ConsultPrescribeFillInfoCardProvider implements IViewProvider{
    public static transient IpChange $ipChange;
    /**
     * These are the status values compared against compensateInfo.status. Because equals is called
     * on the constant, a null status simply falls through to the final else branch.
     */
    private static final String WAIT_COMPENSATE = "WAIT_COMPENSATE";
    public static final String COMPENSATED = "COMPENSATED";
    public static final String PRESCRIBE_DETAIL_URL = "prescribe_detail_url";
    @Override
    public View getItemView(Context context, View view, LayoutInflater inflater, Object item, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;", new Object[]{this, context, view, inflater, item, new Integer(position)});
        }
        // The holder is built once per inflated view and reused through the tag on later binds.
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
        return inflater.inflate(R.layout.selvodor_dr_consult_prescribe_card_fill_info_layout, null);
    }

    public void bindItemView(Context context, View view, Object item, int position){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bindItemView.(Landroid/content/Context;Landroid/view/View;Ljava/lang/Object;I)V", new Object[]{this, context, view, item, new Integer(position)});
            return;
        }
        // The item must be a ConsultDetailListItem. When dialogContentVO or its compensateInfoVO
        // is null, the main text, footer and listeners are not touched in this bind.
        final ConsultDetailListItem listItem = (ConsultDetailListItem) item;
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        if(TextUtils.isEmpty(listItem.time)){
            viewHolder.timeItem.setVisibility(View.GONE);
        }else{
            viewHolder.timeItem.setVisibility(View.VISIBLE);
            viewHolder.timeItem.setText(listItem.time);
        }
        if(listItem.dialogContentVO != null && listItem.dialogContentVO.compensateInfoVO != null){
            final CompensateInfoVO compensateInfo = listItem.dialogContentVO.compensateInfoVO;
            viewHolder.mianText.setText(compensateInfo.content);
            // In the waiting state the footer becomes a prompt to send the fill-in card again, and
            // the check icon is hidden.
            if(WAIT_COMPENSATE.equals(compensateInfo.status)){
                viewHolder.cardFootButton.setText("再次发送补全信息卡片");
                viewHolder.cardFootIconFont.setVisibility(View.GONE);
                // Once orderStatus is DIAGNOSED, the resend footer is greyed and both listeners
                // are cleared so taps do nothing. Before that, only the footer layout is
                // clickable, and it posts OnClickPrescribeFillInfoEvent carrying the item.
                if("DIAGNOSED".equals(listItem.orderStatus)){//已开方
                    viewHolder.cardFootButton.setTextColor(context.getResources().getColor(R.color.selvodor_ui_color_gray_aaaaaa));
                    viewHolder.cardFootLayout.setOnClickListener(null);
                    viewHolder.view.setOnClickListener(null);
                }else {
                    viewHolder.cardFootButton.setTextColor(context.getResources().getColor(R.color.selvodor_ui_color_green_00bda0));
                    viewHolder.cardFootLayout.setOnClickListener(new View.OnClickListener() {
                        public static transient IpChange $ipChange;
                        @Override
                        public void onClick(View v) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                                return;
                            }
                            OnClickPrescribeFillInfoEvent event = new OnClickPrescribeFillInfoEvent();
                            event.item = listItem;
                            EventBus.getDefault().post(event);
                        }
                    });
                    // The card body's listener is cleared so that one left by an earlier
                    // COMPENSATED bind on this recycled view does not fire.
                    viewHolder.view.setOnClickListener(null);
                }
            }else if(COMPENSATED.equals(compensateInfo.status)){
                // In the completed state the footer shows the done text with its icon and is no
                // longer clickable; instead the whole card is the tap target, and the event it
                // posts carries no item.
                viewHolder.cardFootButton.setText("信息已补全");
                viewHolder.cardFootIconFont.setVisibility(View.VISIBLE);
                viewHolder.cardFootButton.setTextColor(context.getResources().getColor(R.color.selvodor_ui_color_gray_aaaaaa));
                viewHolder.cardFootLayout.setOnClickListener(null);
                viewHolder.view.setOnClickListener(new View.OnClickListener() {
                    public static transient IpChange $ipChange;
                    @Override
                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                            return;
                        }
                        TryToOpenPrescriptionPreviewEvent event = new TryToOpenPrescriptionPreviewEvent();
                        EventBus.getDefault().post(event);
                    }
                });
            }else {
                // For any other or null status, the footer text and icon text are blanked and both
                // listeners removed; text colour and icon visibility stay as the previous bind
                // left them.
                viewHolder.cardFootButton.setText("");
                viewHolder.cardFootIconFont.setText("");
                viewHolder.view.setOnClickListener(null);
                viewHolder.cardFootLayout.setOnClickListener(null);
            }
        }

        // rsType 1 keeps the card on the left, otherwise it is shifted to the right
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)viewHolder.cardView.getLayoutParams();
        // For example, rsType 1 gives a left margin from 0 and a right margin from 40 through
        // Utils.dpToPx, while rsType 2 or any other value gives left 40 and right 0.
        if(listItem.rsType == 1){
            params.leftMargin = Utils.dpToPx(context, 0.0F);
            params.rightMargin = Utils.dpToPx(context, 40.0F);
        }else{
            params.leftMargin = Utils.dpToPx(context, 40.0F);
            params.rightMargin = Utils.dpToPx(context, 0.0F);
        }
        // The params object from getLayoutParams is changed in place, and setLayoutParams hands it
        // back so the view lays out again with the new margins.
        viewHolder.cardView.setLayoutParams(params);

        // This follows the same footer rule as the other card types: bottom padding only for the
        // isFoot item, and reset to 0 for all others.
        if(listItem.isFoot){
            viewHolder.view.setPadding(0, Utils.dpToPx(context, 15.0F), 0, Utils.dpToPx(context, 15.0F));
        }else{
            viewHolder.view.setPadding(0, Utils.dpToPx(context, 15.0F), 0, 0);
        }
    }

    /**
     * Holds the card container, time, main text and footer controls, each looked up once per
     * inflated row.
     */
    public class ViewHolder{
        public View view;
        public RelativeLayout cardView;
        public TextView timeItem;
        public TextView mianText;
        public TextView cardFootButton;
        public IconFont cardFootIconFont;
        public RelativeLayout cardFootLayout;

        ViewHolder(View itemView){
            view = itemView;
            cardView = (RelativeLayout)itemView.findViewById(R.id.selvodor_dr_consult_prescription_card);
            timeItem = (TextView)itemView.findViewById(R.id.selvodor_dr_consult_detail_time);
            mianText = (TextView)itemView.findViewById(R.id.selvodor_dr_consult_mian_text);
            cardFootButton = (TextView)itemView.findViewById(R.id.prescription_card_foot_button);
            cardFootIconFont = (IconFont)itemView.findViewById(R.id.prescription_card_foot_button_iconfont);
            cardFootLayout = (RelativeLayout)itemView.findViewById(R.id.prescription_card_button_layout);
        }
    }
}
