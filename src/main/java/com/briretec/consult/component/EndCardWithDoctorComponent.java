/*
 * Shows the consultation-ended card with one button. Inflating the card logs a view event with the
 * doctor's parameters. Clicking the button logs a click and opens the summary page plugin, passing
 * the component's arguments along with the current conversation info.
 */
package com.briretec.consult.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.briretec.client.config.provider.UTHelper;
import com.briretec.client.uitils.UTUtils;
import com.briretec.consult.plugin.PagePluginManager;
import com.briretec.consult.utils.UTHelperUtils;
import com.briretec.manager.R;
import com.taobao.selvodor.base.BaseActivity;

public class EndCardWithDoctorComponent extends AHBaseComponent<View> implements View.OnClickListener {

    private View mContentView;

    /**
     * 构造函数
     *
     * @param container
     * @param args
     */
    public EndCardWithDoctorComponent(IComponentContainer container, Bundle args) {
        super(container, args);
    }

    /**
     * Nothing on the card is bound from conversation info, so changes are ignored.
     */
    @Override
    public void onConversationInfoChange() {

    }

    @Override
    public View getContentView() {
        if(mContentView == null) {
            mContentView = LayoutInflater.from(getContext()).inflate(R.layout.ah_consult_end_card, null);
            initView(mContentView);
        }
        return mContentView;
    }

    private void initView(View contentView) {
        contentView.findViewById(R.id.ah_consult_end_card_button).setOnClickListener(this);

        // Runs only on first inflation, so the view event is recorded once when the card is built,
        // not on every getContentView call.
        UTHelper.viewClicked("IM-Dialog", "IM-Consulation Ending Layer", UTHelperUtils.getDoctorUTParamsFromConv(getConversationInfo()));
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.ah_consult_end_card_button) {
            // Without the component's arguments the click is ignored, including the click log.
            if(mArgs == null) {
                return;
            }

            UTUtils.viewClick((BaseActivity)getContext(), "IM-Consulation Ending Layer-Click", "ConsulationEnding", "click", UTHelperUtils.getDoctorUTParamsFromConv(getConversationInfo()));

            Bundle args = new Bundle();
            // Copies into a new Bundle so that adding conversationInfo leaves mArgs unchanged.
            args.putAll(mArgs);
            args.putSerializable("conversationInfo", getConversationInfo()); //传递会话信息

            // No callback is passed, so the summary plugin's result is not handled here.
            PagePluginManager.call(getContext(), "Consult.sumsUp", args, null);
        }
    }
}
