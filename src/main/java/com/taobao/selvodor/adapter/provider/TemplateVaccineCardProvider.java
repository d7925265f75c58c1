/*
 * Renders a vaccine card row with a title, subtitle, content text and an action button.
 * getItemView inflates or reuses the row and its holder, then bindData resolves the item through
 * getInterfaceData into a TemplateVaccineCardDataInterface, copies its four strings into the
 * views, and wires the action button to the data's onAction. Methods that read $ipChange hand the
 * call to it when it is set.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.alijk.template.helper.GetTemplateDataInterface;
import com.taobao.alijk.view.BorderTextView;

public class TemplateVaccineCardProvider implements IViewProvider {
    public static transient IpChange $ipChange;

    @Override
    public View getItemView(Context context, View view, LayoutInflater inflater, Object data, int position) {
        ViewHolder holder;
        IpChange change = $ipChange;
        if (change != null) {
            return (View) change.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;", new Object[]{this, context, view, inflater, data, new Integer(position)});
        }
        View convertView = view;
        // New rows get a ViewHolder in their tag; a reused row's tag is cast directly, so it must
        // come from this provider.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.selvodor_template_vaccine_card, null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With a null item the row is returned unbound, still showing any earlier item's content.
        if (!(data == null || holder == null)) {
            bindData(context, holder, data);
        }
        return convertView;
    }

    private void bindData(Context context, ViewHolder holder, Object originData) {
        IpChange change = $ipChange;
        if (change == null) {
            // Null when originData is neither supported type, and the setText calls below need a
            // non-null result.
            TemplateVaccineCardDataInterface data = getInterfaceData(originData);
            holder.vaccineCardTitle.setText(data.getTitle());
            holder.vaccineCardSubtitle.setText(data.getSubTitle());
            holder.vaccineCardContent.setText(data.getContent());
            holder.vaccineCardAction.setText(data.getActionButtonName());
            // Only the action button is clickable; its listener, replaced on each bind, calls
            // onAction with this bind's data and context.
            holder.vaccineCardAction.setOnClickListener(new View.OnClickListener() {
                public static transient IpChange $ipChange;

                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    IpChange change1 = $ipChange;
                    if (change1 != null) {
                        change1.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    } else {
                        data.onAction(context);
                    }
                }
            });
            return;
        }
        change.ipc$dispatch("bindData.(Landroid/content/Context;Lcom/taobao/selvodor/adapter/provider/TemplateVaccineCardProvider$ViewHolder;Ljava/lang/Object;)V", new Object[]{this, context, holder, originData});
    }

    private TemplateVaccineCardDataInterface getInterfaceData(Object originData) {
        IpChange change = $ipChange;
        if (change != null) {
            return (TemplateVaccineCardDataInterface) change.ipc$dispatch("getInterfaceData.(Ljava/lang/Object;)Lcom/taobao/selvodor/adapter/provider/TemplateVaccineCardProvider$TemplateVaccineCardDataInterface;", new Object[]{this, originData});
        }
        TemplateVaccineCardDataInterface data = null;
        // Wrappers exposing GetTemplateDataInterface are tried first and unwrapped; their template
        // data must implement TemplateVaccineCardDataInterface or the cast throws
        // ClassCastException.
        if (originData instanceof GetTemplateDataInterface) {
            data = (TemplateVaccineCardDataInterface) ((GetTemplateDataInterface) originData).getTemplateData();
        } else if (originData instanceof TemplateVaccineCardDataInterface) {
            data = (TemplateVaccineCardDataInterface) originData;
        }
        return data;
    }

    private class ViewHolder {
        public BorderTextView vaccineCardAction;
        public TextView vaccineCardContent;
        public TextView vaccineCardSubtitle;
        public TextView vaccineCardTitle;

        public ViewHolder(View convertView) {
            this.vaccineCardTitle = (TextView) convertView.findViewById(R.id.selvodor_template_vaccine_card_title);
            // The action view in the layout must be a BorderTextView, or this cast fails when the
            // row is first inflated.
            this.vaccineCardAction = (BorderTextView) convertView.findViewById(R.id.selvodor_template_vaccine_card_action);
            this.vaccineCardSubtitle = (TextView) convertView.findViewById(R.id.selvodor_template_vaccine_card_subtitle);
            this.vaccineCardContent = (TextView) convertView.findViewById(R.id.selvodor_template_vaccine_card_content);
        }
    }

    /**
     * Data a vaccine card item supplies; onAction runs when the action button is tapped.
     */
    public interface TemplateVaccineCardDataInterface {
        String getActionButtonName();

        String getContent();

        String getSubTitle();

        String getTitle();

        void onAction(Context context);
    }
}
