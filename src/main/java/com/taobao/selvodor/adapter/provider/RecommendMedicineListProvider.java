/*
 * Builds and fills the rows of a recommended-medicine list. getItemView inflates a row only when
 * no recycled view is passed, keeps a ViewHolder in the view's tag, and hands every row to
 * bindItemView. bindItemView reads a RecommendMedicineListItem to set the title, badge icons,
 * price and add button. Tapping the add area either shows a limit toast or flips the item's
 * selected flag and posts a MedicineSelectedStatusUpdateEvent on the default EventBus, so
 * selection state lives in the items themselves. Each method first hands its call to the static
 * $ipChange hook when that is set, and then its own body is skipped.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.business.out.RecommendMedicineListItem;
import com.taobao.selvodor.event.MedicineSelectedStatusUpdateEvent;
import com.taobao.selvodor.utils.MessageUtils;
import com.taobao.selvodor.utils.Utils;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import de.greenrobot.event.EventBus;

public class RecommendMedicineListProvider implements IViewProvider {
    /**
     * Static hook checked at the start of every method; when it is non-null it receives the call
     * with its arguments, and the local body does not run.
     */
    public static transient IpChange $ipChange;
    private static final String TAG = RecommendMedicineListProvider.class.getSimpleName();

    public RecommendMedicineListProvider() {
    }

    private View createItemView(LayoutInflater inflater) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("createItemView.(Landroid/view/LayoutInflater;)Landroid/view/View;", new Object[]{this, inflater});
        }
        // Inflated with a null parent, so the layout parameters declared on the root of the XML
        // are not resolved against a list parent here.
        return inflater.inflate(R.layout.selvodor_dr_consult_recommended_medicine_list_item, null);
    }

    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object data, int index) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;", new Object[]{this, context, convertView, inflater, data, new Integer(index)});
        }
        // A recycled row is reused as is, so it must come from this provider: bindItemView reads
        // the ViewHolder built below back from getTag.
        View convertView2 = convertView;
        if (convertView2 == null) {
            convertView2 = createItemView(inflater);
            convertView2.setTag(new ViewHolder(convertView2));
        }
        // Binding runs for new and recycled rows alike; with null data bindItemView does nothing,
        // so a recycled row keeps whatever its previous item drew.
        bindItemView(context, convertView2, data, index);
        return convertView2;
    }

    /**
     * Looks up the row's child views once per inflated row so later binds skip findViewById;
     * timeTv holds the add-button image view.
     */
    private class ViewHolder {
        View view;

        ViewHolder(View view2) {
            this.view = view2;
            this.itemLayout = (RelativeLayout) view2.findViewById(R.id.selvodor_dr_consult_recommended_medicine_list_item);
            this.itemPic = (JKUrlImageView) view2.findViewById(R.id.selvodor_dr_consult_recommended_medicine_list_item_pic);
            // The placeholder image is set once when the row is created rather than on every bind.
            this.itemPic.setPlaceHoldImageResId(R.drawable.selvodor_dr_consult_medicine_default_icon);
            this.timeTv = (JKUrlImageView) view2.findViewById(R.id.selvodor_dr_consult_recommended_medicine_list_item_selected);
            this.contentTv = (TextView) view2.findViewById(R.id.selvodor_dr_consult_recommended_medicine_list_item_text);
            this.priceTv = (TextView) view2.findViewById(R.id.selvodor_dr_consult_recommended_medicine_list_item_price);
            this.touchLayout = (RelativeLayout) view2.findViewById(R.id.selvodor_dr_consult_recommended_medicine_list_item_selected_rl);
        }

        RelativeLayout itemLayout;
        RelativeLayout touchLayout;
        JKUrlImageView itemPic;
        TextView contentTv;
        JKUrlImageView timeTv;
        TextView priceTv;
    }

    private void bindItemView(final Context context, View convertView, Object data, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bindItemView.(Landroid/content/Context;Landroid/view/View;Ljava/lang/Object;I)V", new Object[]{this, context, convertView, data, new Integer(position)});
        } else if (data != null) {
            // The cast assumes every non-null item given to this provider is a
            // RecommendMedicineListItem; any other type throws ClassCastException.
            final RecommendMedicineListItem item = (RecommendMedicineListItem) data;
            final ViewHolder holder = (ViewHolder) convertView.getTag();
            // The item layout is hidden (GONE) only when all five text fields are empty; one
            // non-empty field makes it VISIBLE again, which a recycled row needs because an
            // earlier item may have hidden it.
            if (TextUtils.isEmpty(item.spuTitle) && TextUtils.isEmpty(item.drugName) && TextUtils.isEmpty(item.drugCommonName) && TextUtils.isEmpty(item.packSpec) && TextUtils.isEmpty(item.manufactures)) {
                holder.itemLayout.setVisibility(8);
            } else {
                holder.itemLayout.setVisibility(0);
            }
            holder.itemPic.setImageUrl(item.picUrl);
            // A non-empty spuTitle is shown as is, with no badges; otherwise the title is
            // assembled from the drug fields with badge icons in front.
            if (!TextUtils.isEmpty(item.spuTitle)) {
                holder.contentTv.setText(item.spuTitle);
            } else {
                // Placeholder characters that the badge icons are drawn over
                SpannableString spannableString = new SpannableString("    ");
                // Each present field is followed by one space: drugName "A", drugCommonName "B"
                // and packSpec "10g" give "A B 10g ".
                StringBuilder sb = new StringBuilder();
                if (!TextUtils.isEmpty(item.drugName)) {
                    sb.append(item.drugName).append(" ");
                }
                if (!TextUtils.isEmpty(item.drugCommonName)) {
                    sb.append(item.drugCommonName).append(" ");
                }
                if (!TextUtils.isEmpty(item.packSpec)) {
                    sb.append(item.packSpec).append(" ");
                }
                // The manufacturer is appended only when spuId is also non-empty, and with no
                // trailing space; with spuId "1" and manufactures "M" the text above becomes "A B
                // 10g M".
                if (!TextUtils.isEmpty(item.manufactures)) {
                    if (!TextUtils.isEmpty(item.spuId)) {
                        sb.append(item.manufactures);
                    }
                }
                Drawable drawable = context.getResources().getDrawable(R.drawable.selvodor_dr_consult_self_owned);
                Drawable drawable2 = context.getResources().getDrawable(R.drawable.selvodor_dr_consult_commonly_used);
                // Both badges are sized to 26 x 16 dp, converted to pixels for the current screen,
                // because an ImageSpan draws its drawable at the drawable's bounds.
                drawable.setBounds(0, 0, Utils.dpToPx(context, 26.0f), Utils.dpToPx(context, 16.0f));
                drawable2.setBounds(0, 0, Utils.dpToPx(context, 26.0f), Utils.dpToPx(context, 16.0f));
                ImageSpan imageSpan = new ImageSpan(drawable);
                ImageSpan imageSpan2 = new ImageSpan(drawable2);
                // With both flags the badges replace characters 0 and 2, so characters 1 and 3
                // stay as spaces between the badges and before the text; with one flag that badge
                // takes character 0 and the other three stay spaces.
                if (item.selfOwned && item.commonUseDrug) {
                    spannableString.setSpan(imageSpan, 0, 1, 17);
                    spannableString.setSpan(imageSpan2, 2, 3, 17);
                } else if (item.selfOwned) {
                    spannableString.setSpan(imageSpan, 0, 1, 17);
                } else if (item.commonUseDrug) {
                    spannableString.setSpan(imageSpan2, 0, 1, 17);
                } else {
                    // Without either badge the four spaces are dropped, so the title starts
                    // directly with the drug text.
                    spannableString = new SpannableString("");
                }
                holder.contentTv.setText(spannableString);
                // append adds the plain text after the spanned prefix set by setText, keeping the
                // badge images in front.
                holder.contentTv.append(sb.toString());
            }
            // The price row is shown only when showPrice is non-empty; for example "12.5" displays
            // as 参考价：12.5元.
            if (!TextUtils.isEmpty(item.showPrice)) {
                holder.priceTv.setVisibility(0);
                holder.priceTv.setText("参考价：" + item.showPrice + "元");
            } else {
                holder.priceTv.setVisibility(8);
            }
            // A selected item gets a disabled add area and the unable image; Android does not
            // deliver clicks to a disabled view, so the listener set below never fires for it.
            if (item.selected) {
                holder.touchLayout.setEnabled(false);
                holder.timeTv.setEnabled(false);
                holder.timeTv.setImageResource(R.drawable.selvodor_dr_consult_medicine_recommend_add_unable);
            } else {
                holder.touchLayout.setEnabled(true);
                holder.timeTv.setEnabled(true);
                holder.timeTv.setImageResource(R.drawable.selvodor_dr_consult_medicine_recommend_add_enable);
            }
            // When barCountMax is set, taps only show the limit message and leave selected
            // unchanged; the listener is replaced on every bind, so a recycled row always acts on
            // its current item.
            if (item.barCountMax) {
                holder.touchLayout.setOnClickListener(new View.OnClickListener() {
                    public static transient IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                            return;
                        }
                        MessageUtils.showToast(context.getString(R.string.selvodor_dr_consult_medicine_recommend_add_max_prompt));
                    }
                });
            } else {
                holder.touchLayout.setOnClickListener(new View.OnClickListener() {
                    public static transient IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                            return;
                        }
                        // The flag is flipped on the shared item object before posting, so
                        // subscribers already see the new value; the event carries the item and
                        // this row's timeTv view.
                        item.selected = !item.selected;
                        MedicineSelectedStatusUpdateEvent event = new MedicineSelectedStatusUpdateEvent(item, holder.timeTv);
                        EventBus.getDefault().post(event);
                    }
                });
            }
        }
    }
}
