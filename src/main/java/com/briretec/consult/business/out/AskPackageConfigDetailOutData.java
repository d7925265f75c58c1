/*
 * Configuration reply for an ask package: service ids, an open flag, a round limit, days, chat
 * hours and price. Everything except maxRounds and askOpened stays a string, so nothing is parsed
 * here.
 */
package com.briretec.consult.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AskPackageConfigDetailOutData implements IMTOPDataObject {
    public String askServiceId;
    public boolean askOpened;
    public int maxRounds;
    public String useDays;
    public String relationServiceId;
    public String chatHours;
    public String unitRounds;
    public String price;
}
