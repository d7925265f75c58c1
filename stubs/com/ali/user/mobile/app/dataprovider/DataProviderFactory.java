// Stand-in for the sign-in SDK's access to the app settings given at Login.init.
package com.ali.user.mobile.app.dataprovider;

import android.content.Context;

public class DataProviderFactory {
    private static DataProvider dataProvider = new DataProvider();

    public static void setDataProvider(DataProvider provider) {
        dataProvider = provider;
    }

    public static DataProvider getDataProvider() {
        return dataProvider;
    }

    public static Context getApplicationContext() {
        return dataProvider.getContext();
    }
}
