/*
 * Mtop list element with scenario, total rounds, left rounds and creation time, all kept as
 * strings.
 */
package com.taobao.selvodor.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AskPackageListItem implements IMTOPDataObject {
    public String scenario;
    public String totalRounds;
    public String leftRounds;
    public String createTime;
}
