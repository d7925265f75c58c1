/*
 * Supplies the base list model with an AuthorizationBusiness and a request for the authorization
 * list, starting at page 1 with 10 rows per page.
 */
package com.taobao.ecoupon.model;

import android.os.Bundle;

import com.taobao.selvodor.mvp.base.BaseListModel;
import com.taobao.ecoupon.business.AuthorizationBusiness;
import com.taobao.ecoupon.business.in.MyAuthorizationInData;
import com.taobao.ecoupon.business.out.MyAuthorizationItemOutData;
import com.taobao.ecoupon.presenter2.MyAuthorizationPresenter;

public class MyAuthorizationModel extends BaseListModel<MyAuthorizationItemOutData, AuthorizationBusiness, MyAuthorizationPresenter, MyAuthorizationPresenter, MyAuthorizationInData> {
    public MyAuthorizationModel(MyAuthorizationPresenter target, MyAuthorizationPresenter dataListener, Bundle arguments) {
        super(target, dataListener, arguments);
    }

    /**
     * Returns 1 as the code for this request, unlike the 256 used by the patient-list models.
     */
    @Override
    protected int makeRequest(AuthorizationBusiness business, MyAuthorizationInData inData) {
        business.getMyAuthorizationList(inData);
        return 1;
    }

    @Override
    protected MyAuthorizationInData produceApiInData() {
        // The query object is sent with no fields set, so no doctor id, page number or page size
        // is filled in here.
        MyAuthorizationInData inData = new MyAuthorizationInData();
        return inData;
    }

    @Override
    protected AuthorizationBusiness produceBussiness() {
        return new AuthorizationBusiness();
    }

    @Override
    protected int getInitPageNum() {
        return 1;
    }

    @Override
    protected int getPageSize() {
        return 10;
    }
}
