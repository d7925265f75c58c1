/*
 * Renders an instruction row whose title, content and optional action label are HTML strings.
 * getItemView inflates or reuses the row and its holder; bindData resolves the item through
 * getInterfaceData and, by isShowAction, draws either a green style with a visible action label
 * and a clickable title area, or a gray style with the action label hidden. Methods that read
 * $ipChange forward the call to it when it is set.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.alijk.template.helper.GetTemplateDataInterface;

public class TextClassInstructionProvider implements IViewProvider {
    public static transient IpChange $ipChange;

    @Override
    public View getItemView(Context context, View view, LayoutInflater inflater, Object object, int position) {
        ViewHolder holder;
        IpChange change = $ipChange;
        if (change != null) {
            return (View) change.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;", new Object[]{this, context, view, inflater, object, new Integer(position)});
        }
        View convertView = view;
        // New rows get a ViewHolder in their tag; a reused row's tag is cast straight to
        // ViewHolder, so it must come from this provider.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.selvodor_text_class_instruction_item, null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null item leaves a reused row showing its previous content.
        if (!(object == null || holder == null)) {
            bindData(context, holder, object);
        }
        return convertView;
    }

    private void bindData(Context context, ViewHolder holder, Object originData) {
        IpChange change = $ipChange;
        if (change == null) {
            // Null when originData matches neither supported type; the calls below need a non-null
            // result.
            TextClassInstructionDataInterface data = getInterfaceData(originData);
            // Read once so both styling branches below act on the same value.
            Boolean isShow = Boolean.valueOf(data.isShowAction());
            // Html.fromHtml parses these strings as HTML, so markup is rendered and entities
            // decoded, while plain text passes through.
            holder.mTextClassInstructionTitle.setText(Html.fromHtml(data.getTitle()));
            holder.mTextCenterItemContent.setText(Html.fromHtml(data.getContent()));
            if (isShow.booleanValue()) {
                holder.mTextClassInstructionBg.setImageResource(R.drawable.selvodor_half_green_circle);
                holder.mTextClassTitleLayout.setBackgroundResource(R.drawable.selvodor_instruction_title_green_bg);
                holder.mTextClassArrow.setImageResource(R.drawable.selvodor_green_arrow_down);
                // 0 is View.VISIBLE; the action label shows only in this branch.
                holder.mTextClassInstructionAction.setVisibility(0);
                holder.mTextClassInstructionAction.setText(Html.fromHtml(data.getActionName()));
                // The listener sits on the title layout, not the action label, and calls
                // onLayoutClicked with this bind's data and context.
                holder.mTextClassTitleLayout.setOnClickListener(new View.OnClickListener() {
                    public static transient IpChange $ipChange;

                    @Override // android.view.View.OnClickListener
                    public void onClick(View v) {
                        IpChange change1 = $ipChange;
                        if (change1 != null) {
                            change1.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        } else {
                            data.onLayoutClicked(context);
                        }
                    }
                });
                return;
            }
            // Gray style for items without an action; 8 is View.GONE, so the hidden action label
            // takes no space in the layout.
            holder.mTextClassInstructionBg.setImageResource(R.drawable.selvodor_half_gray_circle);
            holder.mTextClassTitleLayout.setBackgroundResource(R.drawable.selvodor_instruction_title_bg);
            holder.mTextClassArrow.setImageResource(R.drawable.selvodor_gray_arrow_down);
            holder.mTextClassInstructionAction.setVisibility(8);
            return;
        }
        change.ipc$dispatch("bindData.(Landroid/content/Context;Lcom/taobao/selvodor/adapter/provider/TextClassInstructionProvider$ViewHolder;Ljava/lang/Object;)V", new Object[]{this, context, holder, originData});
    }

    private TextClassInstructionDataInterface getInterfaceData(Object originData) {
        IpChange change = $ipChange;
        if (change != null) {
            return (TextClassInstructionDataInterface) change.ipc$dispatch("getInterfaceData.(Ljava/lang/Object;)Lcom/taobao/selvodor/adapter/provider/TextClassInstructionProvider$TextClassInstructionDataInterface;", new Object[]{this, originData});
        }
        TextClassInstructionDataInterface data = null;
        // Wrappers exposing GetTemplateDataInterface are unwrapped first; their template data must
        // implement TextClassInstructionDataInterface or the cast throws ClassCastException.
        if (originData instanceof GetTemplateDataInterface) {
            data = (TextClassInstructionDataInterface) ((GetTemplateDataInterface) originData).getTemplateData();
        } else if (originData instanceof TextClassInstructionDataInterface) {
            data = (TextClassInstructionDataInterface) originData;
        }
        return data;
    }

    /**
     * Non-static inner class; the six views are looked up once per inflated row and reused on
     * every bind.
     */
    private class ViewHolder {
        public ImageView mTextClassArrow;
        public TextView mTextClassInstructionAction;
        public ImageView mTextClassInstructionBg;
        public TextView mTextClassInstructionTitle;
        public TextView mTextCenterItemContent;
        public View mTextClassTitleLayout;

        public ViewHolder(View convertView) {
            this.mTextClassTitleLayout = convertView.findViewById(R.id.selvodor_text_class_instruction_title_layout);
            this.mTextClassInstructionTitle = (TextView) convertView.findViewById(R.id.selvodor_text_class_instruction_title);
            this.mTextClassInstructionBg = (ImageView) convertView.findViewById(R.id.selvodor_text_class_instruction_bg);
            this.mTextClassInstructionAction = (TextView) convertView.findViewById(R.id.selvodor_text_class_instruction_action);
            this.mTextClassArrow = (ImageView) convertView.findViewById(R.id.selvodor_text_class_arrow);
            this.mTextCenterItemContent = (TextView) convertView.findViewById(R.id.selvodor_text_center_item_content);
        }
    }

    /**
     * Data an instruction row supplies; isShowAction picks the green clickable style or the gray
     * one, and getTitle, getContent and getActionName are read as HTML.
     */
    public interface TextClassInstructionDataInterface {
        String getActionName();

        String getContent();

        String getTitle();

        boolean isShowAction();

        void onLayoutClicked(Context context);
    }
}
