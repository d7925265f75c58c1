/*
 * Typed response for completeTown: data holds the payload, and the getData override returns it as
 * ComTaobaoMtopDeliverCompleteTownResponseData instead of BaseOutDo's type.
 */
package com.tmall.wireless.address.network.completetown;

import mtopsdk.mtop.domain.BaseOutDo;

public class ComTaobaoMtopDeliverCompleteTownResponse extends BaseOutDo  {
	
    private ComTaobaoMtopDeliverCompleteTownResponseData data;
    
    
    public void setData( ComTaobaoMtopDeliverCompleteTownResponseData data ) {
        this.data = data;
    }
    @Override
    public ComTaobaoMtopDeliverCompleteTownResponseData getData() {
        return this.data;
    }
    

}
