/*
 * Shows a dismissible prompt when typed text contains a matched drug name, with prescribe and/or
 * recommend buttons and an optional help icon. setText fills it from a RecDrugMatchInfo: it makes
 * the view visible, picks which buttons show, schedules auto-hide on hideHandler, notifies the
 * listener and styles the message. onClick forwards button taps to the RecDrugClickListener along
 * with the bucket and text stored by the last setText. The listener has to be set before setText
 * for onShow to be reported.
 */
package com.briretec.consult.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.briretec.consult.business.out.RecDrugTipsConfig;
import com.briretec.consult.data.RecDrugMatchInfo;
import com.briretec.router.core.AHRouter;
import com.taobao.selvodor.dr.consult.ConsultResources;

public class RecDrugPromptView extends FrameLayout implements View.OnClickListener {
    // 提示文案的默认描述，优先使用接口下发的文案
    private String defaultDesc = "您输入的文本包含药名[$drugName]，建议使用推荐药品/开处方功能发送，以免用户错误购买。";
    private Context context;
    private TextView promptText;
    private View closeIcon;
    private View tipsIcon;
    private TextView prescribeView;
    private TextView recommendView;
    private String matchedText;
    private RecDrugClickListener listener;
    private String bucket;
    private RecDrugTipsConfig tipsConfig;
    /**
     * Every callback receives the bucket and matched text captured by the latest setText call that
     * had non-empty text.
     */
    public interface RecDrugClickListener {
        void onClose(String bucket, String text);

        void onPrescribeClick(String bucket, String text);

        void onRecommendClick(String bucket, String text);

        void onShow(String bucket, String text);
    }
    private String recommendLabel = "推荐药品/开处方";
    /**
     * In defaultDesc the placeholder starts at index 10, after the ten-character lead-in. The
     * offset is fixed rather than searched for, so a server-supplied desc is highlighted at that
     * same position.
     */
    private int highlightOffset = 10; // 提示文案药品名描绿和加粗的偏移
    // 自动隐藏的handler
    private Handler hideHandler = new HideHandler(this);

    public RecDrugPromptView(Context context) {
        this(context, null);
    }

    public RecDrugPromptView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecDrugPromptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout into this view, wires all four clickable children to onClick, and keeps
     * the view hidden until setText gets text.
     */
    private void init(Context context){
        this.context = context;
        LayoutInflater.from(context).inflate(ConsultResources.Layout2.ah_rec_drug_prompt_layout,this);
        promptText = findViewById(ConsultResources.Id.prompt_text);
        closeIcon = findViewById(ConsultResources.Id.rec_drug_close_icon);
        closeIcon.setOnClickListener(this);
        tipsIcon = findViewById(ConsultResources.Id.rec_drug_tips_icon);
        tipsIcon.setOnClickListener(this);
        prescribeView = findViewById(ConsultResources.Id.go_to_prescribe);
        recommendView = findViewById(ConsultResources.Id.go_to_recommend);
        prescribeView.setOnClickListener(this);
        recommendView.setOnClickListener(this);
        setVisibility(GONE);
    }

    public void setText(String text, RecDrugMatchInfo drugMatchInfo){
        // matchedText is cleared first, so after an empty text later clicks report null.
        // Visibility, bucket and the previous message stay as they were.
        matchedText = null;
        if(TextUtils.isEmpty(text)){
            return;
        }
        // drugMatchInfo must be non-null whenever text is non-empty.
        tipsConfig = drugMatchInfo.tipsConfig;
        matchedText = text;

        bucket = drugMatchInfo.bucket;
        setVisibility(VISIBLE);
        // matchType 1 shows only the prescribe button, 2 only the recommend button, and any other
        // value shows both.
        if (drugMatchInfo.matchType == 1) {
            prescribeView.setVisibility(VISIBLE);
            recommendView.setVisibility(GONE);
        } else if (drugMatchInfo.matchType == 2) {
            prescribeView.setVisibility(GONE);
            recommendView.setVisibility(VISIBLE);
        } else {
            prescribeView.setVisibility(VISIBLE);
            recommendView.setVisibility(VISIBLE);
        }
        // Removing pending message 1 first restarts the timer on each call. For example,
        // autoHideDuration 5 posts it after 5000 ms, while 0 or a null config posts nothing.
        hideHandler.removeMessages(1);
        if (tipsConfig != null && tipsConfig.autoHideDuration > 0) {
            hideHandler.sendEmptyMessageDelayed(1, tipsConfig.autoHideDuration * 1000);
        }
        if (listener != null) {
            listener.onShow(bucket, text);
        }
        String directText;
        // A non-empty server description takes priority over defaultDesc.
        if(!TextUtils.isEmpty(drugMatchInfo.desc)){
            directText = drugMatchInfo.desc;
        }else{
            directText = defaultDesc;
        }
        directText = directText.replace("[$drugName]", text);
        // The drug name, and recommendLabel if present, are coloured #00B386 and made bold.
        SpannableString spannableString = new SpannableString(directText);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#00B386")), highlightOffset, highlightOffset + text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), highlightOffset, highlightOffset + text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // indexOf finds only the first occurrence; a description without the label gets no second
        // pair of spans.
        int start = directText.indexOf(recommendLabel);
        if (start >= 0) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#00B386")), start, start + recommendLabel.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, start+ recommendLabel.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The help icon shows only when the config allows it and has a jump URL. Otherwise it is
        // INVISIBLE, which still keeps its space in the layout.
        promptText.setText(spannableString);

        // 文案小问号
        if (tipsConfig != null && tipsConfig.shouldShow && !TextUtils.isEmpty(tipsConfig.jumpUrl)) {
            tipsIcon.setVisibility(VISIBLE);
        } else {
            tipsIcon.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Close is the only action that hides the view; prescribe and recommend leave it visible
        // for the listener to handle.
        if(v.getId() == ConsultResources.Id.rec_drug_close_icon){
            if(listener != null){
                listener.onClose(bucket, matchedText);
            }
            setVisibility(GONE);
        } else if(v.getId() == ConsultResources.Id.go_to_prescribe){
            if(listener != null){
                listener.onPrescribeClick(bucket, matchedText);
            }
        } else if(v.getId() == ConsultResources.Id.go_to_recommend){
            if(listener != null){
                listener.onRecommendClick(bucket, matchedText);
            }
        } else if (v.getId() == ConsultResources.Id.rec_drug_tips_icon) {
            // Opens the config's jumpUrl through AHRouter; nothing happens without a config or a
            // URL.
            if (tipsConfig != null && !TextUtils.isEmpty(tipsConfig.jumpUrl)) {
                AHRouter.open(getContext(), tipsConfig.jumpUrl);
            }
        }
    }

    public void setItemsClickListener(RecDrugClickListener listener){
        this.listener = listener;
    }

    /**
     * Consuming every touch keeps taps on the prompt's background from reaching views beneath it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
