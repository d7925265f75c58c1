/*
 * Binds one recheck patient row: avatar, name, combined gender and age, relative last-send time
 * and last message, plus a tap handler wrapped by ClickThrottle.throttle and a swipe-menu delete
 * button. The constructor looks up all views once; bind fills them per item and wires the two
 * click listeners, which read this holder's fields. Deletion is reported through DeleteCallback
 * with the position given at bind time.
 */
package com.taobao.ecoupon.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.uitils.ClickThrottle;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.utils.TimeUtils;
import com.taobao.alijk.view.SwipeMenuLayout;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.ecoupon.business.out.ResultItem;

public class RecheckViewHolder extends RecyclerView.ViewHolder {

    // 删除回调接口
    public interface DeleteCallback {
        void onDelete(int position);
    }

    private JKUrlImageView avatar;
    private View jumpLayout;
    private TextView patientName;
    private TextView patientGenderAge;
    private TextView lastSendTime;
    private TextView lastContent;
    /**
     * Package-private so RecheckDeleteClickListener can reset it.
     */
    SwipeMenuLayout swipeMenu;

    public RecheckViewHolder(View itemView) {
        super(itemView);
        avatar = itemView.findViewById(PortalResources.Id.patient_avatar);
        jumpLayout = itemView.findViewById(PortalResources.Id.jump_layout);
        patientName = itemView.findViewById(PortalResources.Id.patient_name);
        patientGenderAge = itemView.findViewById(PortalResources.Id.patient_gender_age);
        lastSendTime = itemView.findViewById(PortalResources.Id.last_send_time);
        lastContent = itemView.findViewById(PortalResources.Id.last_content);
        swipeMenu=itemView.findViewById(PortalResources.Id.swipe_menu_layout);
        avatar.setFastCircleViewFeature();
    }

    public void bind(final ResultItem item, final DeleteCallback deleteCallback, final int position) {
        // Rows without an item or visit data keep whatever text and listeners an earlier bind set,
        // since nothing is cleared before returning.
        if (item == null || item.simpleVisitVo == null) {
            return;
        }
        avatar.setImageUrl(item.patientAvatar);
        patientName.setText(item.patientName);
        // 性别 + 年龄
        patientGenderAge.setText(formatPatientInfo(item.patientSex, item.patientAge));
        lastSendTime.setText(TimeUtils.formatTimeAgo(item.lastSendTime));
        // 最后一条消息，显示接口返回的 doctorLastContentDesc
        lastContent.setText(item.doctorLastContentDesc);
        jumpLayout.setOnClickListener(ClickThrottle.throttle(new RecheckPatientClickListener(this, item)));

        // 设置删除按钮
        swipeMenu.createDeleteButton();
        // The position is fixed at bind time, so the callback gets the row's position as of this
        // bind, not at the time of the tap.
        swipeMenu.setOnDeleteButtonClickListener(new RecheckDeleteClickListener(this, deleteCallback, position));
    }

    /**
     * 格式化患者信息：性别 + 年龄
     * @param patientSex 患者性别
     * @param patientAge 患者年龄
     * @return 格式化后的字符串，两者都有时以 ", " 分隔
     */
    private String formatPatientInfo(String patientSex, String patientAge) {
        // Example: "M" and "30" give "M, 30"; only "30" gives "30"; both empty or null give an
        // empty string.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(patientSex)) {
            sb.append(patientSex);
        }
        if (!TextUtils.isEmpty(patientSex) && !TextUtils.isEmpty(patientAge)) {
            sb.append(", ");
        }
        if (!TextUtils.isEmpty(patientAge)) {
            sb.append(patientAge);
        }
        return sb.toString();
    }
}
