// Stand-in for the config center's service interface (an AIDL interface): what ConfigCenterService
// offers its clients. Stub is the service side; asInterface gives the service object itself to a
// client in the same process (no remote proxy in this build).
package com.taobao.wswitch.api.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IConfigCenterService extends IInterface {
    void init(String appKey, String deviceId, String appVersion, boolean isPrd, String[] groupNames) throws RemoteException;

    void addExtraGroup(String appKey, String groupName, boolean isBusiApp) throws RemoteException;

    String getConfigRecommend(String libVersion, String groupName, String key, String defaultValue) throws RemoteException;

    String getConfig(String groupName, String key, String defaultVal) throws RemoteException;

    String getConfigContent(String groupName) throws RemoteException;

    void addIntentActionGroupNames(String[] groupNames) throws RemoteException;

    String getIntentActionNameByGroupName(String groupName) throws RemoteException;

    String getConfigContentRecommand(String libVersion, String groupName) throws RemoteException;

    void initialize(String[] groupNames) throws RemoteException;

    abstract class Stub extends Binder implements IConfigCenterService {
        private static final String DESCRIPTOR = "com.taobao.wswitch.api.service.IConfigCenterService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IConfigCenterService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IConfigCenterService ? (IConfigCenterService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
