/*
 * Holds whether the community tab is shown and which workbench area has focus.
 */
package com.taobao.ecoupon.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PersonalConfigData implements IMTOPDataObject {

    public boolean communityTabShow;

    public String workbenchFocus;

    /**
     * True only when the tab is shown and workbenchFocus is exactly "communityTab"; calling equals
     * on the literal makes a null workbenchFocus give false.
     */
    public boolean isFocusCommunityTab() {
        return communityTabShow && ("communityTab".equals(workbenchFocus));
    }

    public boolean isShowCommunityTab() {
        return communityTabShow;
    }
}
