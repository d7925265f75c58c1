/*
 * Opens the revisit prescription detail screen for one prescription. It passes the URL built by
 * the provider under "url" and the prescription number under "rxNo".
 */
package com.briretec.chat.provider;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.briretec.client.uitils.PageJumpUtil;

class CardPrescriptionDrugSuggestClickListener implements View.OnClickListener {
    final CardPrescriptionDrugSuggestProvider provider;

    final String rxNo;
    final Context context;

    CardPrescriptionDrugSuggestClickListener(CardPrescriptionDrugSuggestProvider provider, String rxNo, Context context) {
        this.provider = provider;
        this.rxNo = rxNo;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("url", provider.getUrl(rxNo));
        bundle.putString("rxNo", rxNo);

        // The target activity is named by a class-name string, so renaming or moving that class
        // breaks this jump without any compile error.
        PageJumpUtil.jumpToActivity(context, "com.taobao.selvodor.activity.RevisitPrescribeDetailActivity", bundle);
    }
}
