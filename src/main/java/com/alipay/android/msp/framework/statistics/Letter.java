/*
 * Holds one message as an envelope string and a body string, which NetworkPacket packs into, and
 * unpacks from, its length-prefixed byte frame. Each accessor forwards to $ipChange when it is set
 * instead of using the fields.
 */
package com.alipay.android.msp.framework.statistics;

import com.android.alibaba.ip.runtime.IpChange;

public class Letter {
	public static transient /* synthetic */ IpChange $ipChange;
    
    /**
     * JSON envelope text. On the way out it comes from NetworkTask.buildEnvelop; on a reply it is
     * read back and parsed by updatePublicKey.
     */
    private String envelop;
    
    /**
     * Payload text. It is null on a Letter built by unPacket when the reply's body length field is
     * zero.
     */
    private String body;
    
    /**
     * @param envelop
     * @param body
     */
    public Letter(String envelop, String body) {
		super();
		this.envelop = envelop;
		this.body = body;
	}
    /**
     * @return the envelop
     */
    public String getEnvelop() {
		final String str = "getEnvelop.()Ljava/lang/String;";
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch(str, new Object[]{this});
		}
		return envelop;
	}
    /**
     * @param envelop the envelop to set
     */
    public void setEnvelop(String envelop) {
		final String str = "setEnvelop.(Ljava/lang/String;)V";
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch(str, new Object[]{this, envelop});
			return;
		}
		this.envelop = envelop;
	}
    /**
     * @return the body
     */
    public String getBody() {
		final String str = "getBody.()Ljava/lang/String;";
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch(str, new Object[]{this});
		}
		return body;
	}
    /**
     * @param body the body to set
     */
    public void setBody(String body) {
		final String str = "setBody.(Ljava/lang/String;)V";
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch(str, new Object[]{this, body});
			return;
		}
		this.body = body;
	}
    
    @Override
    public String toString() {
    	final String str = "toString.()Ljava/lang/String;";
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch(str, new Object[]{this});
		}
    	
        // Null fields print as the text null, and each part starts on its own line.
        return "\nenvelop:" + envelop + "\nbody:" + body;
    }
}
