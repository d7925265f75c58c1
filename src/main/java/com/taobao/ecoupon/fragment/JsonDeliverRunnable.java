/*
 * Carries a JSONObject into HomeFragmentDxHelper.showAlertDialog as a Runnable, so the alert is
 * shown when the runnable runs rather than when it is built.
 */
package com.taobao.ecoupon.fragment;

import com.alibaba.fastjson.JSONObject;

class JsonDeliverRunnable implements Runnable {

    final HomeFragmentDxHelper owner;
    final JSONObject json;
    JsonDeliverRunnable(HomeFragmentDxHelper owner,JSONObject json){
        this.owner =owner;
        this.json=json;
    }
    @Override
    public void run() {
        owner.showAlertDialog(json);
    }
}
