/*
 * Response body mapping each domain string key to its notice list result.
 */
package com.briretec.im.business.out;

import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DCIMGetUnreadNoticeListOutData implements IMTOPDataObject {
    public Map<String, DCIMDomainNoticeListOutData> domains;
}
