/*
 * Payload of the completeTown response: a single result string, null until it is set.
 */
package com.tmall.wireless.address.network.completetown;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopDeliverCompleteTownResponseData implements IMTOPDataObject{
	  /**
     * 补全结果
     */
    private String result = null;


    /**
     * 补全结果
     */
    public String getResult() {
        return this.result;
    }
    /**
     * 补全结果
     */
    public void setResult( String result ) {
        // Stored as given, with no parsing.
        this.result = result;
    }
}
