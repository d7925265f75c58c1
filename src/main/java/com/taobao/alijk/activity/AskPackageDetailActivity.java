/*
 * Shows one follow-up question package: how many rounds remain, a product description with a
 * protocol link, and earlier usage records. onCreate binds the views, reads intent extras and
 * requests the record list. onResume requests the package config, so both responses reach
 * onSuccess, told apart by code 87 (records) or 88 (config). The config response fills the
 * description with colored and clickable spans and stores the protocol URL that onClick opens.
 */
package com.taobao.alijk.activity;


import com.taobao.selvodor.activity.PrescriptionServiceSpan;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.ClickThrottle;
import com.taobao.alijk.adapter.AskPackageRecordAdapter;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.business.ConsultBusiness;
import com.taobao.selvodor.business.out.AskPackageDetailOutData;
import com.taobao.selvodor.business.out.AskPackageListItem;
import com.taobao.selvodor.business.out.AskPackageListOutData;
import com.taobao.selvodor.business.out.ServiceProtocolData;
import com.taobao.alijk.dr.consult.R;
import com.taobao.selvodor.router2.PageRouter;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class AskPackageDetailActivity extends DdtBaseActivity implements View.OnClickListener, RequestListener {

    private TextView remainCount;
    private TextView protocolLink;
    private TextView introduceOne;
    private TextView introduceTwo;
    private RecyclerView recordList;
    private AskPackageRecordAdapter recordAdapter;

    /**
     * Neither value is ever changed, so only page 1 of size 50 is requested.
     */
    private int pageIndex = 1;
    private int pageSize = 50;
    private String uiEnd;
    private String sessionId;
    /**
     * 0 when the intent lacks the extra.
     */
    private int leftRounds;
    private String askServiceId;
    /**
     * Taken from the first protocol entry of the config response. onClick passes it on as it is.
     */
    private String protocolUrl;
    private ConsultBusiness consultBusiness;
    public String patientId;
    public String doctorId;
    public String categoryCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selvodor_dr_consult_activity_ask_package_detail);
        showTitle("追问包详情");
        bindViews();
        getConversationInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onCreate has already created consultBusiness and read askServiceId, so the config is
        // fetched again on every resume.
        if (consultBusiness != null) {
            consultBusiness.getAskPackageConfigDetail(askServiceId);
        }
    }

    private void bindViews() {
        remainCount = (TextView) findViewById(R.id.selvodor_dr_consult_ask_package_remain_count);
        protocolLink = (TextView) findViewById(R.id.selvodor_dr_consult_ask_package_protocol_link_tv);
        introduceOne = (TextView) findViewById(R.id.selvodor_dr_consult_ask_package_introduce_one);
        introduceTwo = (TextView) findViewById(R.id.selvodor_dr_consult_ask_package_introduce_two);
        // Clicks are throttled with an interval of 1000.
        protocolLink.setOnClickListener(ClickThrottle.throttle(this, 1000));

        recordList = (RecyclerView) findViewById(R.id.selvodor_dr_consult_ask_package_recyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recordList.setLayoutManager(mLayoutManager);
        recordAdapter = new AskPackageRecordAdapter();
        recordList.setAdapter(recordAdapter);

        protocolLink = (TextView) findViewById(R.id.selvodor_dr_consult_ask_package_protocol_link_tv);
        protocolLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        protocolLink.getPaint().setAntiAlias(true);
    }

    private void getConversationInfo() {
        // Missing string extras read as null.
        askServiceId = getIntent().getStringExtra("askServiceId");
        leftRounds = getIntent().getIntExtra("leftRounds", 0);
        uiEnd = getIntent().getStringExtra("uiend");
        sessionId = getIntent().getStringExtra("sessionId");
        categoryCode = getIntent().getStringExtra("categoryCode");
        patientId = getIntent().getStringExtra("patientId");
        doctorId =  getIntent().getStringExtra("doctorId");

        if (consultBusiness == null) {
            consultBusiness = new ConsultBusiness();
            consultBusiness.setRemoteBusinessRequestListener(this);
        }
        // Sent once per creation; the response is handled under code 87.
        consultBusiness.getInquiryList(uiEnd, sessionId, pageIndex, pageSize);

        remainCount.setText(String.valueOf(leftRounds));
        // 0 uses 0xFFFF4E50, 1 uses 0xFFFFA400, and any other value, negatives included, uses
        // 0xFF00B386.
        if(leftRounds == 0)
          remainCount.setTextColor(0xFFFF4E50);
        else if(leftRounds == 1)
            remainCount.setTextColor(0xFFFFA400);
        else{
            remainCount.setTextColor(0xFF00B386);
        }

        // Tracking map. Missing ids are stored as null values.
        Map<String, String> CntUT = new HashMap<>();
        CntUT.put("patient_id",patientId);
        CntUT.put("doctor_id",doctorId);
        CntUT.put("ev_ct","fuzhen_rp");
        CntUT.put("spm-cnt","a2ox2.addinquiry_detail.0.0");
        CntUT.put("logkey","addinquiry_detail");
        UserTrack.trackCustomEvent("addinquiry_detail", 2001, "", "","",CntUT );
    }

    @Override
    public void onError(RemoteRequest request, Object requestMsg, int code, MtopResponse errMessage) {
        DialogHelper.showToastOrNetworkError(errMessage.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest request, Object requestMsg, int code, Object data) {
        // A null or empty record list leaves the adapter as it was.
        if (code == 87) {
            AskPackageListOutData outData = (AskPackageListOutData) data;
            if (outData != null && outData.data != null) {
                List<AskPackageListItem> addInquiryList = outData.data.addInquiryList;
                if (addInquiryList != null && !addInquiryList.isEmpty()) {
                    recordAdapter.setItems(addInquiryList);
                }
            }
        } else if (code == 88) {
            AskPackageDetailOutData outData = (AskPackageDetailOutData) data;
            if (outData != null) {
                String price = outData.price;
                String unitRounds = outData.unitRounds;
                String useDays = outData.useDays;
                String relationServiceId = outData.relationServiceId;
                int chatHours = outData.chatHours;

                // Integer division into whole days: 50 hours gives "2", and 23 gives "0".
                String chatDays = String.valueOf(chatHours / 24);

                List<ServiceProtocolData> protocolDataList = outData.serviceProtocol;
                // Only the first protocol entry is used.
                if (protocolDataList != null && !protocolDataList.isEmpty()) {
                    ServiceProtocolData protocolData = protocolDataList.get(0);
                    protocolLink.setText(protocolData.name);
                    protocolUrl = protocolData.linkUrl;
                }

                showProductDescription(price, unitRounds, useDays, relationServiceId, chatDays);
            }

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.selvodor_dr_consult_ask_package_protocol_link_tv) {
            PageRouter.openPage(this, protocolUrl, false);
        }
    }

    /**
     * introduceOne is reset to its resource template before formatting, so a repeat call still
     * finds its placeholders. introduceTwo's template is whatever text it currently holds.
     */
    private void showProductDescription(String price, String unitRounds, String useDays, String relationServiceId, String chatDays){

        introduceOne.setText(getResources().getString(R.string.selvodor_dr_consult_ask_package_product_description_1));
        String introduceOneText = introduceOne.getText().toString();
        String introduceTwoText = introduceTwo.getText().toString();

        introduceOneText = String.format(introduceOneText,price,unitRounds);

        // Span bounds are taken from the formatted text: the first color runs from just after ':'
        // up to '（', and the second color plus the click span run from '点' to the end.
        int index = introduceOneText.indexOf(":");
        int index2 = introduceOneText.indexOf("（");
        int index3 = introduceOneText.indexOf("点");

        SpannableString sp = new SpannableString(introduceOneText);
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#6BB3A1")), index + 1, index2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#00B386")), index3, introduceOneText.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new PrescriptionServiceSpan(this, relationServiceId), index3, introduceOneText.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod, the clickable span would not receive taps.
        introduceOne.setMovementMethod(LinkMovementMethod.getInstance());
        introduceOne.setText(sp);

        // chatDays fills two of the four placeholders.
        introduceTwo.setText(String.format(introduceTwoText,unitRounds,useDays,chatDays,chatDays));
    }
}
