// Stand-in for the sign-in SDK's page navigator.
package com.ali.user.mobile.service;

import android.content.Context;
import android.os.Bundle;

public interface NavigatorService {
    void openLoginPage(Context context, String account, Bundle extras);
}
