/*
 * Mtop response describing one package: ids, price, days and unit rounds as strings, chatHours and
 * maxRounds as ints, and a list of ServiceProtocolData.
 */
package com.taobao.selvodor.business.out;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AskPackageDetailOutData implements IMTOPDataObject{
    public String askServiceId;
    public String relationServiceId;
    public String price;
    public String useDays;
    public String unitRounds;
    public int chatHours;
    public List<ServiceProtocolData> serviceProtocol;
    public int maxRounds;
}
