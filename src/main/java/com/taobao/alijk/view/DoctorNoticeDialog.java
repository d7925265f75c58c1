package com.taobao.alijk.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.alijk.dr.view.BaseDialog;

public class DoctorNoticeDialog extends BaseDialog {
    public DoctorNoticeDialog(Context context, boolean cancelable, String headerTitleText,
                              String headerSubtitleText,
                              String contentTitleText, String contentText) {
        super(context, cancelable);
        Window w = getWindow();
        if (w == null) {
            return;
        }

        w.setBackgroundDrawable(new ColorDrawable(0x00000000));

        bindContent(headerTitleText, headerSubtitleText, contentTitleText, contentText);
    }

    private void bindContent(String headerTitleText, String headerSubtitleText,
                             String contentTitleText, String contentText) {
        TextView firstLineView = (TextView) findViewById(PortalResources.Id.alih_notice_dialog_header_text_first_line);
        TextView secondLineVIew = (TextView) findViewById(PortalResources.Id.alih_notice_dialog_header_text_second_line);
        TextView contentTitleView = (TextView) findViewById(PortalResources.Id.alih_notice_dialog_content_title);
        TextView contentTextView = (TextView) findViewById(PortalResources.Id.alih_notice_dialog_content_text);
        LinearLayout closeLayout = (LinearLayout) findViewById(PortalResources.Id.ah_notice_dialog_close_layout);

        setTextOrHide(firstLineView, headerTitleText);
        setTextOrHide(secondLineVIew, headerSubtitleText);
        setTextOrHide(contentTitleView, contentTitleText);
        setTextOrHide(contentTextView, contentText);

        closeLayout.setOnClickListener(new DoctorNoticeCloseListener(this));
    }

    private void setTextOrHide(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    @Override
    protected int getLayoutId() {
        return PortalResources.Layout.alih_doctor_notice_dialog;
    }

    public LinearLayout getHeaderLayout() {
        return (LinearLayout) findViewById(PortalResources.Id.alih_notice_dialog_header_layout);
    }
}
