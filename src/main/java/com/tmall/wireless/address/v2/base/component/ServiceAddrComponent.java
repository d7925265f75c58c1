/*
 * An address component that also carries a title, a url and a tipsUrl, with selection and default
 * state inherited from CommonAddrComponent.
 */
package com.tmall.wireless.address.v2.base.component;

import com.tmall.wireless.address.bean.AddressInfo;

public class ServiceAddrComponent extends CommonAddrComponent {

    public String title;
    public String url;
    public String tipsUrl;

    public ServiceAddrComponent(AddressInfo address) {
        super(address);
    }
}
