/*
 * Menu item that opens the medicine recommendation screen by class name, passing the session,
 * follow-up and patient ids plus TYPE_HISTORY in a bundle. It relays
 * MedicineRecommendSendSuccessEvent from EventBus to RecommendStatusListener. start stores the ids
 * and registers for events, and unregisterEvents must be called to stop delivery.
 */
package com.taobao.selvodor.view.message;


import com.taobao.alijk.view.message.MenuChatItemView;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.taobao.selvodor.activity.MedicineRecommendedActivity;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.event.MedicineRecommendSendSuccessEvent;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

import de.greenrobot.event.EventBus;

public class MenuChatItemRecommendMedicineView extends MenuChatItemView {
    private String followUpId;
    private String sessionId;
    private String patientUserId;
    private RecommendStatusListener statusListener;

    public MenuChatItemRecommendMedicineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MenuChatItemRecommendMedicineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuChatItemRecommendMedicineView(Context context) {
        super(context);
    }

    /**
     * Must run before a tap. The ids are copied into the bundle at tap time, so a later start
     * changes what the next tap sends.
     */
    public void start(String followUpId, String sessionId, String patientUserId){
        this.followUpId = followUpId;
        this.sessionId = sessionId;
        this.patientUserId = patientUserId;

        setTextView(getResources().getString(ConsultResources.StringRes.selvodor_dr_consult_medicine_recommend));
        setImageResource(ConsultResources.DrawableRes2.selvodor_dr_consult_message_detail_medicine);

        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View view) {
        openMedicineActivity();
    }

    /**
     * The bundle keys must match what the target screen reads. The screen is named by a string, so
     * renaming its class does not update this call.
     */
    private void openMedicineActivity(){
        Bundle bundle = new Bundle();
        bundle.putString("sessionId", sessionId);
        bundle.putString("followUpId", followUpId);
        bundle.putString("patientUserId", patientUserId);
        bundle.putInt("type", MedicineRecommendedActivity.TYPE_HISTORY);

        ActivityJumpUtil.getInstance().openActivityByNameWithBundle(getContext(),"com.taobao.selvodor.activity.MedicineRecommendedActivity", bundle);
    }

    /**
     * Runs on the main thread; null events and a missing listener are ignored.
     */
    public void onEventMainThread(MedicineRecommendSendSuccessEvent event){
        if (null != event){
            if (null != statusListener){
                statusListener.onMedicineSent();
            }
        }
    }

    public void unregisterEvents(){
        EventBus.getDefault().unregister(this);
    }

    public void setOnRecommendMedicineStatusUpdateListener(RecommendStatusListener listener){
        this.statusListener = listener;
    }

    public interface RecommendStatusListener{
        void onMedicineSent();
    }
}
