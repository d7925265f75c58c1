/*
 * Builds a card showing a name and a horizontal strip of round avatar images, one per URL in the
 * item's list, with a tap area that forwards to the item. getItemView inflates the card once and
 * keeps its views in a ViewHolder tag. bindData resolves the item through getInterfaceData, sets
 * the name and click handler, then trims or grows the avatar container until its child count
 * equals the URL count, and loads each URL. The holder also hides the title arrow and sets fixed
 * padding when it is created. Every method hands its call to its static $ipChange hook when that
 * hook is set.
 */
package com.taobao.selvodor.template.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.adapter.provider.IViewProvider;
import com.taobao.alijk.template.helper.GetTemplateDataInterface;
import com.taobao.selvodor.utils.Utils;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.util.List;

public class MyDoctorsTemplateProvider implements IViewProvider {
    public static transient  IpChange $ipChange;
    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object data, int pos) {
        IpChange change = $ipChange;
        if (change != null) {
            return (View)change.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;", new Object[]{this, context, convertView, inflater, data, new Integer(pos)});
        } else {
            ViewHolder holder = null;
            // This ViewHolder takes the Context as well as the view, because it converts dp
            // padding to pixels while it is built.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.selvodor_template_my_doctors, null, false);
                holder = new ViewHolder(context, convertView);
                convertView.setTag(holder);
            } else {
                holder = (MyDoctorsTemplateProvider.ViewHolder)convertView.getTag();
            }

            // With null data a recycled card keeps its previous name, avatars and click listener.
            if (data != null && holder != null) {
                this.bindData(context, holder, data);
            }

            return convertView;
        }
    }

    private void bindData(final Context context, MyDoctorsTemplateProvider.ViewHolder holder, Object originData) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("bindData.(Landroid/content/Context;Lcom/taobao/selvodor/template/provider/MyDoctorsTemplateProvider$ViewHolder;Ljava/lang/Object;)V", new Object[]{this, context, holder, originData});
        } else {
            final TemplateMyDoctorsDataInterface data = this.getInterfaceData(originData);
            holder.mTemplateMyDoctorsName.setText(data.getName());
            // The listener goes on the mask layout and captures the final data, so each bind
            // replaces the previous listener and a tap calls onItemClick on the item bound last.
            holder.maskLayout.setOnClickListener(new View.OnClickListener() {
                public static transient  IpChange $ipChange;
                @Override
                public void onClick(View v) {
                    IpChange clickChange = $ipChange;
                    if (clickChange != null) {
                        clickChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    } else {
                        data.onItemClick(context);
                    }
                }
            });
            // Container children are reused across binds, and any extras are removed from the end
            // first. With 5 existing avatars and 3 URLs, removeViews(3, 2) drops indexes 3 and 4
            // and leaves 0 to 2 for reuse.
            int childcount = holder.mContainer.getChildCount();
            // getUserHeaders must return a non-null list. The loop reads it again for each index,
            // so its size must not change during the bind.
            int dataLength = data.getUserHeaders().size();
            if (childcount > dataLength) {
                holder.mContainer.removeViews(dataLength, childcount - dataLength);
            }

            for(int i = 0; i < dataLength; ++i) {
                JKUrlImageView child = null;
                // childcount was read before trimming, so this branch runs only when the list
                // grew. With 2 existing children and 4 URLs, new views are created at indexes 2
                // and 3.
                if (i >= childcount) {
                    child = new JKUrlImageView(context);
                    child.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    child.setFastCircleViewFeature();
                    // Placeholder and error images are set only when a view is created, so a
                    // reused avatar keeps the placeholder id of the item that created it.
                    child.setPlaceHoldImageResId(data.getPlaceHolderId());
                    child.setErrorImageResId(data.getPlaceHolderId());
                    // Each new avatar is 30 dp square with a 6 dp left margin, all converted to
                    // pixels through Utils.dip2px.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.dip2px(context, 30.0F), Utils.dip2px(context, 30.0F));
                    params.leftMargin = Utils.dip2px(context, 6.0F);
                    holder.mContainer.addView(child, params);
                } else {
                    // The cast assumes every child of the container is a JKUrlImageView, like the
                    // views this loop adds.
                    child = (JKUrlImageView)holder.mContainer.getChildAt(i);
                }

                // Every index gets its URL on each bind, replacing whatever image a reused view
                // showed before.
                child.setImageUrl((String)data.getUserHeaders().get(i));
            }

        }
    }

    /**
     * The wrapper form is checked before the direct form, and null comes back when originData
     * matches neither.
     */
    private TemplateMyDoctorsDataInterface getInterfaceData(Object originData) {
        TemplateMyDoctorsDataInterface data = null;
        IpChange change = $ipChange;
        if (change != null) {
            return (TemplateMyDoctorsDataInterface)change.ipc$dispatch("getInterfaceData.(Ljava/lang/Object;)Lcom/taobao/selvodor/template/provider/MyDoctorsTemplateProvider$TemplateMyDoctorsDataInterface;", new Object[]{this, originData});
        } else {
            if (originData instanceof GetTemplateDataInterface) {
                GetTemplateDataInterface interfaceData = (GetTemplateDataInterface)originData;
                data = (TemplateMyDoctorsDataInterface)interfaceData.getTemplateData();
            } else if (originData instanceof TemplateMyDoctorsDataInterface) {
                data = (TemplateMyDoctorsDataInterface)originData;
            }

            return data;
        }
    }

    /**
     * Built once per inflated card. Besides caching views, it applies fixed layout tweaks that do
     * not depend on the item.
     */
    private class ViewHolder {
        public TextView mTemplateMyDoctorsName;
        public LinearLayout mContainer;
        public View maskLayout;

        public ViewHolder(Context context, View convertView) {
            this.mTemplateMyDoctorsName = (TextView)convertView.findViewById(R.id.selvodor_template_my_doctors_name);
            this.mContainer = (LinearLayout)convertView.findViewById(R.id.selvodor_template_my_doctors_container);
            this.maskLayout = convertView.findViewById(R.id.selvodor_template_my_doctors_mask_layout);
            // 8 is View.GONE, so the title arrow is hidden and takes no space in every card this
            // provider builds.
            convertView.findViewById(R.id.selvodor_template_my_doctors_title_arrow).setVisibility(8);
            FrameLayout itemLayout = (FrameLayout)convertView.findViewById(R.id.selvodor_template_my_doctors_item_layout);
            // Gives the item layout 5 dp of padding on the left, right and bottom, and none on
            // top.
            int padding = Utils.dip2px(context, 5.0F);
            itemLayout.setPadding(padding, 0, padding, Utils.dip2px(context, 5.0F));
        }
    }

    /**
     * getPlaceHolderId supplies a resource id used as both placeholder and error image for new
     * avatars. Each entry of getUserHeaders is one avatar URL, and an empty list removes every
     * child from the container.
     */
    public interface TemplateMyDoctorsDataInterface {
        String getName();

        int getPlaceHolderId();

        List<String> getUserHeaders();

        void onItemClick(Context context);
    }
}
