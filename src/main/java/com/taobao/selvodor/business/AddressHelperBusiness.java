/*
 * Sends the given coordinates to a position-lookup API through the inherited GET startRequest. The
 * reply is parsed into DiandianCity under request type 21.
 */
package com.taobao.selvodor.business;

import com.taobao.selvodor.business.in.GeoInData;
import com.taobao.selvodor.model.DiandianCity;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class AddressHelperBusiness extends BaseRemoteBusiness {

	 public static final int s_RT_GetUserAddressByUserId = 20;
	 public final static int T_ADDRESS_POSXY = 21;

	 private final static String s_ADDRESS_POSXY = "mtop.health.getaddressbyposxy";

	 private final static String GETUSERADDRESSBYUSERID = "mtop.health.address.getAddressList";
	 
	
	 /**
	  * ms_jingdu is sent as the longitude and ms_weidu as the latitude. NEED_ECODE is turned off
	  * for this call.
	  */
	 public RemoteRequest getAddressByPosxy(String ms_jingdu,String ms_weidu) {
		    GeoInData outdata = new GeoInData();
	        outdata.setAPI_NAME(s_ADDRESS_POSXY);
	        outdata.setNEED_ECODE(false);
	        outdata.setVERSION("1.0");
	        outdata.setLatitude(ms_weidu);
	        outdata.setLongitude(ms_jingdu);
	        return startRequest(outdata, DiandianCity.class, T_ADDRESS_POSXY);	
	   }
}
