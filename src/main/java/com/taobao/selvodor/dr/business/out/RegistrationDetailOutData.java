/*
 * Response holder for a registration order: its id and status strings, a display text for the
 * service status, and the item, price and fulfilment-extension value objects.
 */
package com.taobao.selvodor.dr.business.out;

import com.taobao.alijk.dr.business.out.vo.RegistrationPriceDO;
import com.taobao.alijk.dr.business.out.vo.RegistrationServiceFulfilBizExtendVO;
import com.taobao.alijk.dr.business.out.vo.RegistrationServiceVO;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RegistrationDetailOutData implements IMTOPDataObject {

    public String orderStatus;

    public String orderId;

    public String serviceStatusText;

    public RegistrationServiceVO itemVO;

    public RegistrationPriceDO priceDO;

    public RegistrationServiceFulfilBizExtendVO serviceFulfilBizExtendVO;
}
