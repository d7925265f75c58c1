// Stand-in for the older security guard SDK's static data store (see SecurityGuardManager): the
// extra data (keys) bundled in the app's security image.
package com.taobao.wireless.security.sdk.staticdatastore;

public interface IStaticDataStoreComponent {
    String getExtraData(String key);
}
