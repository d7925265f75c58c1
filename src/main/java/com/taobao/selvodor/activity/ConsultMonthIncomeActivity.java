/*
 * Displays one month's income breakdown passed entirely through intent extras, with nothing
 * fetched. The int extra type picks the titles and whether the tax row shows. Type 0, also the
 * default, is the previous-month overview with the tax row. Types 1 and 2 hide the tax row and use
 * this month's will-income and already-income titles. The four amounts arrive as ready-made
 * strings and are shown as given.
 */
package com.taobao.selvodor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.dr.consult.ConsultResources;

/**
 * 月度收入明细
 */
public class ConsultMonthIncomeActivity extends DdtBaseActivity {

    private View taxLayout;
    private TextView titleView;
    private TextView totalIncomeView;
    private TextView payIncomeView;
    private TextView phoneIncomeView;
    private TextView taxView;


    /**
     * Only 0, 1 and 2 are handled; any other value sets no title and leaves the header text and
     * tax row as the layout defines them.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ConsultResources.Layout2.selvodor_dr_consult_income_month_layout);
        type = getIntent().getIntExtra("type",0);//0 上个月总览
        setTitleByType();
        initIncomeViews();
    }

    private void setTitleByType() {
        if (type == 0) {
            showTitle(getString(ConsultResources.StringRes.selvodor_dr_consult_last_month_income_title));
        } else if (type == 1) {
            showTitle(getString(ConsultResources.StringRes.selvodor_dr_consult_this_month_will_income_title));
        } else if (type == 2) {
            showTitle(getString(ConsultResources.StringRes.selvodor_dr_consult_this_month_already_income_title));
        }
    }


    private void initIncomeViews(){
        titleView = (TextView)findViewById(ConsultResources.Id.selvodor_dr_consult_total_income_title);
        totalIncomeView = (TextView)findViewById(ConsultResources.Id.selvodor_dr_consult_total_income);
        payIncomeView = (TextView)findViewById(ConsultResources.Id.selvodor_dr_consult_pay_income);
        phoneIncomeView = (TextView)findViewById(ConsultResources.Id.selvodor_dr_consult_phone_income);
        taxView = (TextView)findViewById(ConsultResources.Id.selvodor_dr_consult_tax);

        taxLayout = findViewById(ConsultResources.Id.selvodor_dr_consult_tax_layout);

        // Same branches as setTitleByType, but type 0's header uses a separate last-month total
        // string, while 1 and 2 reuse their page titles.
        if (type == 0){
            titleView.setText(getString(ConsultResources.StringRes.selvodor_dr_consult_last_month_total_income_title));
            taxLayout.setVisibility(View.VISIBLE);
        }else if (type == 1) {
            titleView.setText(getString(ConsultResources.StringRes.selvodor_dr_consult_this_month_will_income_title));
            taxLayout.setVisibility(View.GONE);
        }else if (type == 2) {
            titleView.setText(getString(ConsultResources.StringRes.selvodor_dr_consult_this_month_already_income_title));
            taxLayout.setVisibility(View.GONE);
        }

        // A missing extra yields null, which a TextView shows as empty text; no formatting is
        // applied here.
        totalIncomeView.setText(getIntent().getStringExtra("total_income"));
        payIncomeView.setText(getIntent().getStringExtra("pay_income"));
        phoneIncomeView.setText(getIntent().getStringExtra("phone_income"));
        taxView.setText(getIntent().getStringExtra("tax"));

    }
}
