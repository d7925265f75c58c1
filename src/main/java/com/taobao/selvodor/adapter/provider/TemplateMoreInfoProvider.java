/*
 * Renders a "more info" row with a description, arrow text, a strip of icons loaded from URLs, and
 * a clickable layout. getItemView inflates or reuses the row and its holder; bindData resolves the
 * item into a TemplateMoreInfoDataInterface through getInterfaceData, fills the text views, syncs
 * the icon views with the URL list in addIcons, and sets a click listener that calls the data's
 * onClick. MoreInfoTemplateProviderData is a ready-made item that supplies this data and points
 * back to this provider. Methods that read $ipChange forward the call to it when it is set.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.reslocator.Util;
import com.taobao.alijk.template.helper.GetTemplateDataInterface;
import com.taobao.selvodor.utils.Utils;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.util.List;

public class TemplateMoreInfoProvider implements IViewProvider {
    public static transient IpChange $ipChange;

    @Override
    public View getItemView(Context context, View view, LayoutInflater inflater, Object data, int position) {
        ViewHolder holder;
        IpChange change = $ipChange;
        if (change != null) {
            return (View) change.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;", new Object[]{this, context, view, inflater, data, new Integer(position)});
        }
        View convertView = view;
        // A new row is inflated without a parent and gets a ViewHolder in its tag; a reused row's
        // tag is cast straight to ViewHolder, so it must come from this provider.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.selvodor_template_more_info, null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null item leaves the row unbound, so a reused row keeps what its previous item showed.
        if (!(data == null || holder == null)) {
            bindData(context, holder, data);
        }
        return convertView;
    }

    private void bindData(Context context, ViewHolder holder, Object originData) {
        IpChange change = $ipChange;
        if (change == null) {
            // data is null when originData matches neither supported type, and every call below
            // needs it non-null.
            TemplateMoreInfoDataInterface data = getInterfaceData(originData);
            holder.desc.setText(data.getDesc());
            holder.arrowText.setText(data.getArrowText());
            addIcons(context, holder.iconContainer, data.getIconUrls());
            // Each bind sets a new listener, replacing the previous item's one on a reused row; it
            // captures this call's data and context.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                public static transient IpChange $ipChange;

                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    IpChange change1 = $ipChange;
                    if (change1 != null) {
                        change1.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    } else {
                        data.onClick(context);
                    }
                }
            });
            return;
        }
        change.ipc$dispatch("bindData.(Landroid/content/Context;Lcom/taobao/selvodor/adapter/provider/TemplateMoreInfoProvider$ViewHolder;Ljava/lang/Object;)V", new Object[]{this, context, holder, originData});
    }

    private static final int IMAGE_SIZE_DP = 30;

    private void addIcons(Context context, LinearLayout iconContainer, List<String> iconUrls) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("addIcons.(Landroid/content/Context;Landroid/widget/LinearLayout;Ljava/util/List;)V", new Object[]{this, context, iconContainer, iconUrls});
        } else if (iconUrls == null || iconUrls.size() == 0) {
            iconContainer.removeAllViews();
        } else {
            int size = iconUrls.size();
            int count = iconContainer.getChildCount();
            // Matches the child count to the URL count before loading: with 5 children and 2 URLs
            // the 3 views from index 2 on are removed; with 1 child and 4 URLs, 3 views are added.
            if (count > size) {
                iconContainer.removeViews(size, count - size);
            } else if (count < size) {
                // New icons are 30dp squares with a 6dp left margin, the first icon included,
                // converted to pixels for this context.
                int imageSize = Utils.dip2px(context, 30.0f);
                int gapWidth = Utils.dip2px(context, 6.0f);
                for (int i = 0; i < size - count; i++) {
                    JKUrlImageView imageView = new JKUrlImageView(context);
                    LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(imageSize, imageSize);
                    linearLayoutParams.leftMargin = gapWidth;
                    iconContainer.addView(imageView, linearLayoutParams);
                }
            }
            // Each child is cast to JKUrlImageView, so the container may hold only views added
            // here; each gets the URL at its own index.
            for (int i = 0; i < size; i++) {
                ((JKUrlImageView) iconContainer.getChildAt(i)).setImageUrl(iconUrls.get(i));
            }
        }
    }

    private TemplateMoreInfoDataInterface getInterfaceData(Object originData) {
        IpChange change = $ipChange;
        if (change != null) {
            return (TemplateMoreInfoDataInterface) change.ipc$dispatch("getInterfaceData.(Ljava/lang/Object;)Lcom/taobao/selvodor/adapter/provider/TemplateMoreInfoProvider$TemplateMoreInfoDataInterface;", new Object[]{this, originData});
        }
        TemplateMoreInfoDataInterface data = null;
        // GetTemplateDataInterface is checked first, so an object implementing both types is
        // unwrapped through getTemplateData; template data of another type makes the cast throw
        // ClassCastException.
        if (originData instanceof GetTemplateDataInterface) {
            data = (TemplateMoreInfoDataInterface) ((GetTemplateDataInterface) originData).getTemplateData();
        } else if (originData instanceof TemplateMoreInfoDataInterface) {
            data = (TemplateMoreInfoDataInterface) originData;
        }
        return data;
    }

    /**
     * Non-static inner class, so each holder refers to its provider; the views are looked up once
     * per inflated row.
     */
    private class ViewHolder {
        public TextView arrowText;
        public TextView desc;
        public LinearLayout iconContainer;
        public RelativeLayout layout;

        public ViewHolder(View convertView) {
            this.layout = (RelativeLayout) convertView.findViewById(R.id.selvodor_template_vaccine_card_more_layout);
            this.desc = (TextView) convertView.findViewById(R.id.selvodor_template_vaccine_card_more_desc);
            this.arrowText = (TextView) convertView.findViewById(R.id.selvodor_template_vaccine_card_more_arrow_text);
            this.iconContainer = (LinearLayout) convertView.findViewById(R.id.selvodor_template_vaccine_card_more_icon_container);
        }
    }

    /**
     * Bean that is both a list item and this provider's data, so getInterfaceData returns it as
     * is.
     */
    public static class MoreInfoTemplateProviderData implements IItemBean, TemplateMoreInfoDataInterface {
        public static transient IpChange $ipChange;
        public String clickUrl;
        public String desc;
        public List<String> iconUrls;

        public MoreInfoTemplateProviderData() {
        }

        public MoreInfoTemplateProviderData(String desc, String clickUrl, List<String> iconUrls) {
            this.desc = desc;
            this.clickUrl = clickUrl;
            this.iconUrls = iconUrls;
        }

        @Override // com.taobao.selvodor.adapter.provider.TemplateMoreInfoProvider.TemplateMoreInfoDataInterface
        public String getDesc() {
            IpChange change = $ipChange;
            if (change != null) {
                return (String) change.ipc$dispatch("getDesc.()Ljava/lang/String;", new Object[]{this});
            }
            return this.desc;
        }

        @Override // com.taobao.selvodor.adapter.provider.TemplateMoreInfoProvider.TemplateMoreInfoDataInterface
        public String getArrowText() {
            IpChange change = $ipChange;
            if (change != null) {
                return (String) change.ipc$dispatch("getArrowText.()Ljava/lang/String;", new Object[]{this});
            }
            // Always null, so the arrow text view is left empty on bind.
            return null;
        }

        @Override // com.taobao.selvodor.adapter.provider.TemplateMoreInfoProvider.TemplateMoreInfoDataInterface
        public List<String> getIconUrls() {
            IpChange change = $ipChange;
            if (change != null) {
                return (List) change.ipc$dispatch("getIconUrls.()Ljava/util/List;", new Object[]{this});
            }
            return this.iconUrls;
        }

        @Override // com.taobao.selvodor.adapter.provider.TemplateMoreInfoProvider.TemplateMoreInfoDataInterface
        public void onClick(Context context) {
            IpChange change = $ipChange;
            if (change == null) {
                // A null or empty clickUrl makes a click do nothing.
                if (!TextUtils.isEmpty(this.clickUrl)) {
                    Util.openSelvodor(context, this.clickUrl, false);
                }
            } else {
                change.ipc$dispatch("onClick.(Landroid/content/Context;)V", new Object[]{this, context});
            }
        }

        @Override
        public Class<? extends IViewProvider> getViewProviderClass() {
            IpChange change = $ipChange;
            if (change != null) {
                return (Class) change.ipc$dispatch("getViewProviderClass.()Ljava/lang/Class;", new Object[]{this});
            }
            // Pairs this bean with TemplateMoreInfoProvider for callers that choose a provider
            // from the item.
            return TemplateMoreInfoProvider.class;
        }
    }

    /**
     * Data a row must supply; getIconUrls may return null or an empty list to show no icons.
     */
    public interface TemplateMoreInfoDataInterface {
        String getArrowText();

        String getDesc();

        List<String> getIconUrls();

        void onClick(Context context);
    }
}
