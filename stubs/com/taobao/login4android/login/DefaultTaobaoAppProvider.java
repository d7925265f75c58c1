// Stand-in for the sign-in SDK's default app settings provider; apps subclass it and set the flags.
package com.taobao.login4android.login;

import com.ali.user.mobile.app.dataprovider.DataProvider;

public class DefaultTaobaoAppProvider extends DataProvider {
}
