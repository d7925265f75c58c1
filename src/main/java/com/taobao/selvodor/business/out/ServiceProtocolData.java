/*
 * Response data pairing a protocol's display name with its link URL.
 */
package com.taobao.selvodor.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ServiceProtocolData implements IMTOPDataObject {
    public String name;
    public String linkUrl;
}
