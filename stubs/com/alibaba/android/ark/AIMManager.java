// Stand-in for the AIM IM SDK (com.alibaba.android.ark): an in-process message store and
// message service; see AIMEngine.
package com.alibaba.android.ark;

/** One logged-in user: the services over that user's store. */
public class AIMManager {
    final AIMEngine engine;
    final AIMUserId userId;
    final AIMUserStore store;
    private final AIMConvService convService;
    private final AIMMsgService msgService;
    private final AIMAuthService authService;
    private final AIMSyncService syncService = new AIMSyncService();
    volatile AIMMsgServiceHook msgServiceHook;

    AIMManager(AIMEngine engine, AIMUserId userId, AIMUserStore store) {
        this.engine = engine;
        this.userId = userId;
        this.store = store;
        this.convService = new AIMConvService(this);
        this.msgService = new AIMMsgService(this);
        this.authService = new AIMAuthService(this);
    }

    public AIMConvService GetConvService() {
        return convService;
    }

    public AIMMsgService GetMsgService() {
        return msgService;
    }

    public AIMAuthService GetAuthService() {
        return authService;
    }

    public AIMSyncService GetSyncService() {
        return syncService;
    }

    /** The hook sees every message before it is sent and every list of messages read back. */
    public void SetMsgServiceHook(AIMMsgServiceHook hook) {
        this.msgServiceHook = hook;
    }
}
