/*
 * Fills the content area of a call message bubble: it shows the call's text as rendered HTML, then
 * chooses an icon by the sender type, either a green trailing icon or a grey leading one. Finally
 * it attaches a click handler chosen from the consultation category carried in the hosting
 * activity's launch extras. setContent does the layout work and then delegates to
 * addClickListener, so the chat context's Context must be a BaseConsultChatActivity.
 */
package com.briretec.chat.provider;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.briretec.client.res.R;
import com.briretec.consult.ConsultSdk;
import com.briretec.consult.activity.BaseConsultChatActivity;
import com.briretec.consult.util.ConsultStatusUtils;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.imkit.message.vo.CallVO;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.provider.BaseContentProvider;

public class CallProvider extends BaseContentProvider {

    @Override
    public void setContent(ChatContext chatContext, ContentHolder holder, MessageVO message) {
        Context context = chatContext.getContext();

        // The message content is cast to CallVO without a check, so this provider can only be used
        // for call messages.
        CallVO callVO = (CallVO) message.content;

        //文本
        holder.contentText.setVisibility(View.VISIBLE);
        // A null or empty text is normalized to an empty string on the message's own CallVO, so
        // Html.fromHtml always receives a non-null string and later binds of the same message see
        // the normalized value.
        if (TextUtils.isEmpty(callVO.textContent)) {
            callVO.textContent = "";
        }
        holder.contentText.setText(Html.fromHtml(callVO.textContent));

        // Sender type 1 gets the green icon placed RIGHT_OF the text with a 9dp left margin. Every
        // other sender type gets the grey second icon with a 9dp right margin, and the text is
        // moved RIGHT_OF that icon so the icon leads.
        if (message.senderType == 1) {
            holder.contentIcon.setVisibility(View.VISIBLE);
            holder.contentIconSecond.setVisibility(View.GONE);
            holder.imageMessage.setVisibility(View.GONE);
            holder.contentIcon.setImageResource(R.drawable.ah_consult_call_icon_green);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.contentIcon.getLayoutParams();
            // Icon size is 20dp square, converted to pixels for the current display density.
            layoutParams.width = DensityUtils.dpToPx(context, 20.0F);
            layoutParams.height = DensityUtils.dpToPx(context, 20.0F);
            layoutParams.setMargins(DensityUtils.dpToPx(context, 9.0F), 0, 0, 0);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.consult_base_content_content_text);
            holder.contentIcon.setLayoutParams(layoutParams);
        } else {
            holder.contentIconSecond.setVisibility(View.VISIBLE);
            holder.contentIcon.setVisibility(View.GONE);
            holder.imageMessage.setVisibility(View.GONE);
            holder.contentIconSecond.setImageResource(R.drawable.ah_consult_call_icon_grey);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.contentIconSecond.getLayoutParams();
            layoutParams.width = DensityUtils.dpToPx(context, 20.0F);
            layoutParams.height = DensityUtils.dpToPx(context, 20.0F);
            layoutParams.setMargins(0, 0, DensityUtils.dpToPx(context, 9.0F), 0);

            // Placing the text to the right of the leading grey icon is what keeps the two from
            // overlapping inside the RelativeLayout.
            RelativeLayout.LayoutParams text = (RelativeLayout.LayoutParams) holder.contentText.getLayoutParams();
            text.addRule(RelativeLayout.RIGHT_OF, R.id.consult_base_content_content_icon_second);
            holder.contentText.setLayoutParams(text);

            holder.contentIconSecond.setLayoutParams(layoutParams);
        }

        addClickListener(holder, context);
    }

    /**
     * 添加点击事件
     * @param holder
     * @param context
     */
    private void addClickListener(ContentHolder holder, Context context) {
        // The context is cast to BaseConsultChatActivity; without launch extras there is no
        // category code, so the method returns without attaching a listener.
        BaseConsultChatActivity consultChatActivity = (BaseConsultChatActivity)context;
        if (consultChatActivity.getIntent().getExtras() == null) {
            return;
        }
        String categoryCode = ((BaseConsultChatActivity)context).getIntent()
                .getExtras().getString("categoryCode");

        // In a telephone-channel consultation only a non-patient role gets the phone listener. The
        // quick voice call category gets a network call listener instead, and any other category
        // gets none.
        if (ConsultStatusUtils.isTelephoneChannel(categoryCode)) { //电话咨询
            if (ConsultSdk.isPatientRole()) { //患者端不支持拨打电话
                return;
            }

            holder.contentLayout.setOnClickListener(new CallPhoneClickListener(this, (BaseConsultChatActivity)context, context));
        } else if ("quick_voice_call".equals(categoryCode)) {
            holder.contentLayout.setOnClickListener(new CallNetClickListener(this, (BaseConsultChatActivity)context, context));
        }
    }
}
