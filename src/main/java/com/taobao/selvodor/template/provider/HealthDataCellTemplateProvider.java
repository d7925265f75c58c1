/*
 * Builds and fills one list cell for a health reading: an icon, title, value, unit, message and an
 * optional level glyph. getItemView inflates the cell layout once, keeps its child views in a
 * ViewHolder stored as the view's tag, and reuses that holder on recycled cells. bindData then
 * resolves the item through getInterfaceData and copies each getter result into its view. Each of
 * the three methods first checks the static $ipChange hook and, when it is set, hands its call and
 * arguments to that hook instead of running its own body.
 */
package com.taobao.selvodor.template.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.adapter.provider.IViewProvider;
import com.taobao.alijk.template.helper.GetTemplateDataInterface;
import com.taobao.alijk.view.iconfont.IconFont;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class HealthDataCellTemplateProvider implements IViewProvider {
    /**
     * Static hook shared by all instances: while it is null, each method runs its own body, and
     * once assigned, each method forwards to it and returns its result.
     */
    public static transient  IpChange $ipChange;
    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object data, int pos) {
        // The descriptor string names the method and its signature so the hook can tell calls
        // apart, and pos is boxed because the arguments travel as an Object array.
        IpChange change = $ipChange;
        if (change != null) {
            return (View)change.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;", new Object[]{this, context, convertView, inflater, data, new Integer(pos)});
        } else {
            ViewHolder holder = null;
            // A null convertView means there is no recycled cell, so one is inflated and its
            // holder stored as the tag. A recycled cell must come from this provider, since its
            // tag is cast to this class's ViewHolder.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.selvodor_template_health_data_cell, null, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (HealthDataCellTemplateProvider.ViewHolder)convertView.getTag();
            }

            // With null data the view is returned unbound, so a recycled cell keeps what it showed
            // for its previous item.
            if (data != null && holder != null) {
                this.bindData(context, holder, data);
            }

            return convertView;
        }
    }

    /**
     * Writes every field on each bind, so a recycled cell shows nothing left over from an earlier
     * item; only the level glyph gets special handling.
     */
    private void bindData(Context context, HealthDataCellTemplateProvider.ViewHolder holder, Object originData) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("bindData.(Landroid/content/Context;Lcom/taobao/selvodor/template/provider/HealthDataCellTemplateProvider$ViewHolder;Ljava/lang/Object;)V", new Object[]{this, context, holder, originData});
        } else {
            // Precondition: originData must resolve to a non-null object here, because
            // getInterfaceData returns null when it matches neither accepted type.
            HealthDataCellTemplateProvider.TemplateHealthDataCellDataInterface data = this.getInterfaceData(originData);
            holder.mIcon.setImageUrl(data.getIcon());
            holder.mTitle.setText(data.getTitle());
            holder.mUnit.setText(data.getUnit());
            holder.mInfo.setText(data.getMessage());
            holder.mValue.setText(data.getValue());
            String levelIcon = data.getLevelIconFont();
            // A null glyph hides the view with GONE so it takes no space. A non-null glyph must
            // set VISIBLE again, because a recycled cell may have been hidden for a previous item.
            // An empty string counts as present.
            if (levelIcon != null) {
                holder.mLevel.setVisibility(View.VISIBLE);
                holder.mLevel.setText(levelIcon);
            } else {
                holder.mLevel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Accepts either a GetTemplateDataInterface wrapper, whose getTemplateData result is cast to
     * the cell interface, or an object that implements the cell interface directly. The wrapper
     * check comes first, so an object implementing both is unwrapped, and anything else yields
     * null.
     */
    private HealthDataCellTemplateProvider.TemplateHealthDataCellDataInterface getInterfaceData(Object originData) {
        HealthDataCellTemplateProvider.TemplateHealthDataCellDataInterface data = null;
        IpChange change = $ipChange;
        if (change != null) {
            return (HealthDataCellTemplateProvider.TemplateHealthDataCellDataInterface)change.ipc$dispatch("getInterfaceData.(Ljava/lang/Object;)Lcom/taobao/selvodor/template/provider/HealthDataCellTemplateProvider$TemplateHealthDataCellDataInterface;", new Object[]{this, originData});
        } else {
            if (originData instanceof GetTemplateDataInterface) {
                GetTemplateDataInterface interfaceData = (GetTemplateDataInterface)originData;
                // The cast throws ClassCastException if the wrapped data is not the cell
                // interface, while a null result passes through unchanged.
                data = (HealthDataCellTemplateProvider.TemplateHealthDataCellDataInterface)interfaceData.getTemplateData();
            } else if (originData instanceof HealthDataCellTemplateProvider.TemplateHealthDataCellDataInterface) {
                data = (HealthDataCellTemplateProvider.TemplateHealthDataCellDataInterface)originData;
            }

            return data;
        }
    }

    /**
     * Caches the cell's child views so findViewById runs once per inflated cell and not on every
     * bind.
     */
    private class ViewHolder {
        public JKUrlImageView mIcon;
        public TextView mValue;
        public IconFont mLevel;
        public TextView mTitle;
        public TextView mUnit;
        public TextView mInfo;
        public View mDivider;

        public ViewHolder(View convertView) {
            this.mIcon = (JKUrlImageView)convertView.findViewById(R.id.selvodor_template_health_data_icon);
            // Applied at creation, so the feature stays on for every item the recycled cell later
            // shows.
            this.mIcon.setFastCircleViewFeature();
            this.mValue = (TextView)convertView.findViewById(R.id.selvodor_template_health_data_value);
            this.mLevel = (IconFont)convertView.findViewById(R.id.selvodor_template_health_data_level);
            this.mTitle = (TextView)convertView.findViewById(R.id.selvodor_template_health_data_title);
            this.mUnit = (TextView)convertView.findViewById(R.id.selvodor_template_health_data_unit);
            this.mInfo = (TextView)convertView.findViewById(R.id.selvodor_template_health_data_info);
            this.mDivider = convertView.findViewById(R.id.selvodor_template_health_data_divider);
        }
    }

    /**
     * Contract for the item data: each getter's result goes straight to a view, and only
     * getLevelIconFont's null is checked, meaning "hide the level glyph".
     */
    public interface TemplateHealthDataCellDataInterface {
        String getIcon();

        String getTitle();

        String getUnit();

        String getMessage();

        String getValue();

        String getLevelIconFont();
    }
}
