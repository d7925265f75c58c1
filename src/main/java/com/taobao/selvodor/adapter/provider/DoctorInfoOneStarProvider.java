/*
 * Shows one doctor card per list row. getItemView reuses the recycled row or builds a new
 * DoctorInfoOneStarView, then bindData fills it. bindData gets a DoctorInfoOneStarInterface from
 * the item, either the item itself or the result of getTemplateData on a template wrapper. It may
 * register an analytics exposure tag, sets the texts, tags, score and count, and shows or hides
 * the price and online sections from the two consult prices. A click on the card calls back into
 * the data object. Each method first checks the static $ipChange field; when it is set, the call
 * and its arguments go to that handler and its result is returned in place of the method body.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.alijk.template.helper.GetTemplateDataInterface;
import com.taobao.selvodor.util.UtExposureInterface;
import com.taobao.alijk.view.DoctorInfoOneStarView;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoctorInfoOneStarProvider implements IViewProvider {
    /**
     * Shared by every instance. When non-null, each method below hands its call to this handler
     * instead of running its own code.
     */
    public static transient IpChange $ipChange;
    /**
     * Set on each getItemView call to the context of the latest bind.
     */
    private Context mContext;

    @Override
    public View getItemView(final Context context, View convertView, LayoutInflater inflater, Object item, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The string holds the method name and its JVM descriptor. The int position is boxed
            // because the argument array holds objects.
            return (View) ipChange.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;", new Object[]{this, context, convertView, inflater, item, new Integer(position)});
        }
        mContext = context;
        // A recycled row is reused and only a null convertView builds a new one. bindData casts
        // the row to DoctorInfoOneStarView, so rows given back here must come from this provider.
        if (convertView == null) {
            convertView = createView(context);
        }

        // Binding runs for new and recycled rows alike, so a reused row never keeps the previous
        // item's content.
        bindData(context, convertView, item);
        return convertView;
    }

    private View createView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("createView.(Landroid/content/Context;)Landroid/view/View;", new Object[]{this, context});
        }
        // The card is built in code, with no layout inflation.
        return new DoctorInfoOneStarView(context);
    }

    private void bindData(final Context context, View convertView, Object item) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bindData.(Landroid/content/Context;Landroid/view/View;Ljava/lang/Object;)V", new Object[]{this, context, convertView, item});
            return;
        }
        // Returns null when the item is neither a template wrapper nor a direct implementation of
        // the interface.
        final DoctorInfoOneStarInterface data = getInterfaceData(item);
        // Exposure tracking runs only when the data also implements UtExposureInterface, needUt()
        // is true and the map is present. Any other case skips straight to filling the view.
        if ((data != null) && (data instanceof UtExposureInterface)) {
            UtExposureInterface utExposureInterface = (UtExposureInterface) data;
            if (utExposureInterface.needUt() && utExposureInterface.getUTMap() != null) {
                String index = null;
                String block = null;
                String searchKey = null;

                Map<String, String> utMap = utExposureInterface.getUTMap();
                // Keys missing from utMap come back as null and are stored as null in args, which
                // HashMap allows.
                block = utMap.get("block");
                index = utMap.get("viewId");
                String viewId = index;
                searchKey = utMap.get("keyword");

                // Five keys are copied. The "viewId" value is stored under the name "index".
                Map<String, String> args = new HashMap<String, String>();
                args.put("abid", utMap.get("abid"));
                args.put("index", viewId);
                args.put("keyword", searchKey);
                args.put("doctor_id", utMap.get("doctor_id"));
                args.put("ali_doctor_id", utMap.get("ali_doctor_id"));
                // The tag goes on convertView itself, so a recycled row is tagged again with the
                // newest block and viewId.
                UTAnalytics.getInstance().getDefaultTracker().setExposureTag(convertView, block, viewId, args);

            }
        }

        DoctorInfoOneStarView doctorInfoOneStarView = (DoctorInfoOneStarView) convertView;
        // Reset to 5 on every bind so that a recycled row that earlier got 21 starts from the
        // default again.
        doctorInfoOneStarView.setBasicInfoPaddingTop(5);
        doctorInfoOneStarView.setDoctorHead(data.getHeadUrl());
        doctorInfoOneStarView.setDoctorName(data.getDoctorName());
        // Department first, then title, joined by one space.
        doctorInfoOneStarView.setTitleDepartment(data.getDepartment() + " " + data.getTitle());
        // Null or empty skill text clears the field rather than leaving a recycled row's old text.
        // Otherwise a fixed label is put in front of the text.
        if (TextUtils.isEmpty(data.getSkillDes())) {
            doctorInfoOneStarView.setSkillDes("");
        } else {
            doctorInfoOneStarView.setSkillDes("擅长：" + data.getSkillDes());
        }
        doctorInfoOneStarView.setTags(data.getTags());


        doctorInfoOneStarView.setCommentScore(data.getCommentScore());
        doctorInfoOneStarView.setAnswerCount(data.getQuestionCount());
        // A price of zero or below counts as not offered. Example: text 0 and tel 0 with empty
        // skill text give padding 21 and hide both sections. Text 30 and tel 0 show the prices and
        // the online section but hide the divider.
        if (data.getTelConsultPrice() <= 0 && data.getTextConsultPrice() <= 0) {
            if (TextUtils.isEmpty(data.getSkillDes())) {
                doctorInfoOneStarView.setBasicInfoPaddingTop(21);
            }
            doctorInfoOneStarView.setOnlineDoctorLayoutVisible(false);
            doctorInfoOneStarView.setPriceLayoutVisible(false);
        } else {
            doctorInfoOneStarView.setPriceLayoutVisible(true);
            // The divider appears only when both prices are above zero and so sit side by side.
            if (data.getTelConsultPrice() > 0 && data.getTextConsultPrice() > 0) {
                doctorInfoOneStarView.setDividerVisible(true);
            } else {
                doctorInfoOneStarView.setDividerVisible(false);
            }
            doctorInfoOneStarView.setOnlineDoctorLayoutVisible(true);

        }

        // Both prices are passed even when their layouts are hidden.
        doctorInfoOneStarView.setTextConsultPrice(data.getTextConsultPrice());
        doctorInfoOneStarView.setTelConsultPrice(data.getTelConsultPrice());
        // A new listener replaces the old one on each bind. It captures this bind's data and
        // context, so a click acts on the item now shown.
        doctorInfoOneStarView.setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                // The ids are read from the data when the click happens, not when the row is
                // bound.
                data.onDoctorLayoutClicked(context, data.getDoctorId(), data.getDepartId());
            }
        });

    }

    /**
     * The template wrapper is tested first. Its getTemplateData result is cast with no check, so
     * the wrapped object is expected to implement DoctorInfoOneStarInterface.
     */
    private DoctorInfoOneStarInterface getInterfaceData(Object item) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DoctorInfoOneStarInterface) ipChange.ipc$dispatch("getInterfaceData.(Ljava/lang/Object;)Lcom/taobao/selvodor/adapter/provider/DoctorInfoOneStarProvider$DoctorInfoOneStarInterface;", new Object[]{this, item});
        }
        DoctorInfoOneStarInterface data = null;
        if (item instanceof GetTemplateDataInterface) {
            data = (DoctorInfoOneStarInterface) ((GetTemplateDataInterface) item).getTemplateData();
        } else if (item instanceof DoctorInfoOneStarInterface) {
            data = (DoctorInfoOneStarInterface) item;
        }
        return data;
    }


    /**
     * Data contract for a card. Callers supply the display values and handle the card click
     * themselves.
     */
    public interface DoctorInfoOneStarInterface {
        String getHeadUrl();

        String getDoctorName();

        String getTitle();

        String getDepartment();

        List<String> getTags();

        // 自定义擅长
        String getSkillDes();

        // 平均评分
        float getCommentScore();

        long getQuestionCount();

        /**
         * Compared with zero in bindData. A value of zero or below hides the related price.
         */
        long getTextConsultPrice();

        long getTelConsultPrice();

        boolean getIsQuickTel();

        boolean getIsALiDoctor();

        long getDoctorId();

        long getDepartId();

        void onDoctorLayoutClicked(Context context, long doctorId, long departId);
    }

}
