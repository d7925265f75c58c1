/*
 * Renders system messages whose content is HTML. Binding parses the HTML into a
 * SpannableStringBuilder and swaps each link span for a SystemMessageUrlSpan that reports back to
 * this provider. It sets the text with a link-aware movement method so the links respond to taps.
 * When links exist it records one exposure listing them, while statUrlSpanClicked records
 * individual link clicks. A title image is shown only for message type "201_37" when the SDK runs
 * in the doctor role.
 */
package com.briretec.chat.provider;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briretec.client.res.R;
import com.briretec.client.track.UserTrack;
import com.briretec.consult.activity.BaseConsultChatActivity;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.consult.ConsultSdk;
import com.briretec.imkit.message.vo.SystemMessageVO;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.provider.BaseProvider;
import com.briretec.imuikit.provider.TextProvider;

import java.net.URLEncoder;
import java.util.HashMap;

public class SystemMessageProvider extends BaseProvider {
    /**
     * 创建视图
     */
    @Override
    protected View createView(ChatContext imContext, LayoutInflater inflater, int count) {
        View view = createItemView(imContext, inflater);
        return view;
    }

    @Override
    protected void bindView(ChatContext imContext, ViewHolder holder, final Object item,
                            final int position, LayoutInflater layoutInflater) {
        bindItemView(imContext, (SystemMessageViewHolder) holder, (MessageVO) item, position);
    }

    @Override
    protected ViewHolder view2Holder(View view, ChatContext chatContext) {
        return new SystemMessageViewHolder(view);
    }

    /**
     * 创建视图
     */
    private View createItemView(ChatContext context, LayoutInflater inflater) {
        // Inflated with no parent, so the list supplies the row's layout parameters.
        return inflater.inflate(R.layout.ah_consult_system_message_layout, null);
    }

    /**
     * 绑定数据
     */
    private void bindItemView(ChatContext imContext, SystemMessageViewHolder holder, MessageVO message, int position) {
        final Context context = imContext.getContext();

        // A missing message or content leaves the holder as it was last bound.
        if (message == null || message.content == null) {
            return;
        }

        // The cast assumes that system message rows always carry a SystemMessageVO.
        SystemMessageVO vo = (SystemMessageVO) message.content;

        if (!TextUtils.isEmpty(vo.content)) {
            Spanned fromHtml = Html.fromHtml(vo.content);

            // A mutable copy is needed because the spans parsed from the HTML are replaced in
            // place below.
            SpannableStringBuilder builder = new SpannableStringBuilder(fromHtml);
            URLSpan[] spans = builder.getSpans(0, fromHtml.length(), URLSpan.class);
            for (URLSpan span : spans) {
                setUrlSpanClickListener(context, builder, span);
            }
            holder.contentText.setText(builder);
            // Without a link movement method the TextView would not dispatch taps to the clickable
            // spans.
            holder.contentText.setMovementMethod(TextProvider.TextLinkMovementMethod.getSharedInstance());
            if (spans.length > 0) {
                statJumpableMessageShow(context, holder.contentText, spans);
            }
        } else {
            // Empty content clears the text so a recycled row does not keep the previous message.
            holder.contentText.setText("");
        }

        // 医生端的 201_37 消息显示标题图片
        if ("201_37".equals(message.msgType) && ConsultSdk.isDoctorRole()) {
            holder.titleImage.setVisibility(View.VISIBLE);
        } else {
            holder.titleImage.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the original span's start, end and flags onto the new clickable span. The old span is
     * removed first so each link range carries a single URL span, and the flags are reused so the
     * link grows or stays fixed with edits exactly as the parsed one did.
     */
    private void setUrlSpanClickListener(Context context, SpannableStringBuilder builder, URLSpan span) {
        int start = builder.getSpanStart(span);
        int end = builder.getSpanEnd(span);
        int flags = builder.getSpanFlags(span);
        SystemMessageUrlSpan urlClickSpan = new SystemMessageUrlSpan(this, span, context);
        builder.removeSpan(span);
        builder.setSpan(urlClickSpan, start, end, flags);
    }

    /**
     * Exposure is recorded only when the context is a consult chat activity with a current
     * conversation, since the doctor and order ids come from it.
     */
    private void statJumpableMessageShow(Context context, View view, URLSpan[] spans) {
        if (!(context instanceof BaseConsultChatActivity)) {
            return;
        }
        BaseConsultChatActivity BaseConsultChatActivity = (BaseConsultChatActivity) context;
        ConversationInfoVO convInfo = BaseConsultChatActivity.getCurrentConversationInfo();

        if (convInfo == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (URLSpan span : spans) {
            try {
                // Each URL is URL-encoded before the comma is appended, so commas inside a URL
                // become %2C and cannot be confused with the separator.
                builder.append(URLEncoder.encode(span.getURL(), "UTF-8")).append(",");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // With links a and b the builder holds "a,b," and the trailing comma is removed; if every
        // encoding fails the builder stays empty and nothing is recorded.
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
            HashMap<String, String> exposureArgs = new HashMap<>();
            exposureArgs.put("user_id", ConsultSdk.getCurrentUid());
            exposureArgs.put("doctor_id", convInfo.getDoctorId());
            exposureArgs.put("url", builder.toString());
            exposureArgs.put("order_id", convInfo.getOrderId());
            UserTrack.trackExposure("alihospital_app.IM.system_info.0", view,
                    "appbasic", exposureArgs);
        }
    }

    /**
     * Records a click on one link, with the same user, doctor and order fields as the exposure and
     * the single URL encoded the same way.
     */
    final void statUrlSpanClicked(Context context, String url) {
        if (!(context instanceof BaseConsultChatActivity)) {
            return;
        }
        BaseConsultChatActivity BaseConsultChatActivity = (BaseConsultChatActivity) context;
        ConversationInfoVO convInfo = BaseConsultChatActivity.getCurrentConversationInfo();

        try {
            String encodeUrl = URLEncoder.encode(url, "utf-8");
            HashMap<String, String> clickArgs = new HashMap<>();
            clickArgs.put("user_id", ConsultSdk.getCurrentUid());
            clickArgs.put("doctor_id", convInfo.getDoctorId());
            clickArgs.put("url", encodeUrl);
            clickArgs.put("order_id", convInfo.getOrderId());
            UserTrack.trackEvent("alihospital_app.IM.system_info.system_info",
                    "appbasic", clickArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Holds the title image and content text found once in the inflated row.
     */
    public class SystemMessageViewHolder extends ViewHolder {
        private View itemView;

        private ImageView titleImage;

        private TextView contentText;

        public SystemMessageViewHolder(View itemView) {
            this.itemView = itemView;

            this.titleImage = (ImageView) this.itemView.findViewById(R.id.system_message_title_img);
            this.contentText = (TextView) this.itemView.findViewById(R.id.system_message_content);
        }
    }
}
