// Stand-in for the sign-in SDK's UI settings holder.
package com.ali.user.mobile.common.api;

public class AliUserLogin {
    private static LoginApprearanceExtensions appearanceExtensions;

    public static void setLoginAppreanceExtions(LoginApprearanceExtensions extensions) {
        appearanceExtensions = extensions;
    }

    public static LoginApprearanceExtensions getAppreanceExtentions() {
        return appearanceExtensions;
    }
}
