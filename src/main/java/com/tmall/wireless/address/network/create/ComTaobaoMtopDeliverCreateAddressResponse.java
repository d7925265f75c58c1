/*
 * Typed response for createAddress: data holds the payload, and the getData override returns it as
 * ComTaobaoMtopDeliverCreateAddressResponseData.
 */
package com.tmall.wireless.address.network.create;

import mtopsdk.mtop.domain.BaseOutDo;

public class ComTaobaoMtopDeliverCreateAddressResponse extends BaseOutDo {

    private ComTaobaoMtopDeliverCreateAddressResponseData data;


    public void setData(ComTaobaoMtopDeliverCreateAddressResponseData data) {
        this.data = data;
    }

    @Override
    public ComTaobaoMtopDeliverCreateAddressResponseData getData() {
        return this.data;
    }


}
