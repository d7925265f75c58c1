/*
 * Pushes each new income-amount value from the observed LiveData into the fragment's header
 * binding. onChanged only forwards to updateAmount, which can also be called directly to fill the
 * header without a change event. A null value is handed to the binding as is.
 */
package com.taobao.selvodor.fragment;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.taobao.selvodor.business.out.ConsultIncomeAmountOutData;

class ConsultIncomeAmountObserver implements Observer<ConsultIncomeAmountOutData> {

    private final ConsultIncomeFragment fragment;

    ConsultIncomeAmountObserver(ConsultIncomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable ConsultIncomeAmountOutData consultIncomeAmountOutData) {
        updateAmount(consultIncomeAmountOutData);
    }

    public void updateAmount(@Nullable ConsultIncomeAmountOutData consultIncomeAmountOutData) {
        // Writes through the fragment's package-visible binding, so the fragment must have created
        // totalHeaderBinding before the first value arrives.
        fragment.totalHeaderBinding.setAmountData(consultIncomeAmountOutData);
    }
}
