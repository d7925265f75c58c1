/*
 * Shows a doctor summary card as a list row, with name, department, title, skill text, labels,
 * avatar and a star rating. getItemView reuses a recycled DoctorInfoFiveStarView or creates one.
 * bindData then copies fields from a DoctorInfoFiveStarInterface that getInterfaceData extracts
 * from the row item. The item may implement that interface directly, or be a
 * GetTemplateDataInterface wrapper whose template data does. When the static $ipChange field is
 * set, each method forwards to ipc$dispatch instead.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.alijk.template.helper.GetTemplateDataInterface;
import com.taobao.alijk.view.DoctorInfoFiveStarView;

import java.util.List;

public class DoctorInfoFiveStarProvider implements IViewProvider {
    public static transient IpChange $ipChange;

    /**
     * Read-only model for the card; getCommentScore is passed straight to the view's rating, and
     * getDoctorLabels goes to the view's setTag.
     */
    public interface DoctorInfoFiveStarInterface {
        public String getDoctorName();

        public String getDoctorHeadUrl();

        public String getDoctorDepart();

        public String getDoctorTitle();

        public String getDoctorSkillStr();

        public List<String> getDoctorLabels();

        public float getCommentScore();
    }

    private Context mContext;

    @Override
    public View getItemView(Context context, View rowView, LayoutInflater inflater, Object originData, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;", new Object[]{this, context, rowView, inflater, originData, Integer.valueOf(position)});
        }
        mContext = context;
        if (rowView == null) {
            rowView = createView(context);
        }
        bindData(context, rowView, originData);
        return rowView;
    }

    private View createView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("createView.(Landroid/content/Context;)Landroid/view/View;", new Object[]{this, context});
        }
        return new DoctorInfoFiveStarView(context);
    }

    private void bindData(Context context, View rowView, Object originData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bindData.(Landroid/content/Context;Landroid/view/View;Ljava/lang/Object;)V", new Object[]{this, context, rowView, originData});
            return;
        }
        DoctorInfoFiveStarInterface data = getInterfaceData(originData);
        // The cast relies on recycled rows being views that createView produced.
        DoctorInfoFiveStarView view = (DoctorInfoFiveStarView) rowView;
        // Joins the three fields as "N D，T", with a space after the name and a full-width comma
        // before the title.
        view.setNameTitle(data.getDoctorName() + " " + data.getDoctorDepart() + "，" + data.getDoctorTitle());
        view.setLevelText(data.getDoctorSkillStr());
        view.setTag(data.getDoctorLabels());
        view.setDoctorHead(data.getDoctorHeadUrl());
        view.setRating(data.getCommentScore());
    }

    private DoctorInfoFiveStarInterface getInterfaceData(Object originData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DoctorInfoFiveStarInterface) ipChange.ipc$dispatch("getInterfaceData.(Ljava/lang/Object;)Lcom/taobao/selvodor/adapter/provider/DoctorInfoFiveStarProvider$DoctorInfoFiveStarInterface;", new Object[]{this, originData});
        }
        DoctorInfoFiveStarInterface data = null;
        // The wrapper check runs first, so an object implementing both interfaces is read through
        // getTemplateData rather than as itself. Any other item yields null.
        if (originData instanceof GetTemplateDataInterface) {
            data = (DoctorInfoFiveStarInterface) ((GetTemplateDataInterface) originData).getTemplateData();
        } else if (originData instanceof DoctorInfoFiveStarInterface) {
            data = (DoctorInfoFiveStarInterface) originData;
        }
        return data;
    }

}
