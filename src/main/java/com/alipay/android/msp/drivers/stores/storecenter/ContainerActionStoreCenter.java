/*
 * Routes container UI events to per-action handler objects. The constructor fills the inherited
 * action-name list. handleAction walks each event inside an EventAction, switches on its action
 * name, creates a store bound to the business id and runs its onstMspAction. Most stores are built
 * fresh for each event, while the log and feedback stores are created lazily and then kept on the
 * instance for later events and calls. When the static $ipChange hook is non-null, both
 * initActionList and handleAction hand their work to it instead of running their own bodies.
 */
package com.alipay.android.msp.drivers.stores.storecenter;

import android.support.annotation.Nullable;

import com.alipay.android.msp.core.context.MspContainerContext;
import com.alipay.android.msp.core.context.MspContext;
import com.alipay.android.msp.drivers.actions.EventAction;
import com.alipay.android.msp.drivers.stores.store.events.AlertStore;
import com.alipay.android.msp.drivers.stores.store.events.BackStore;
import com.alipay.android.msp.drivers.stores.store.events.BnvbStore;
import com.alipay.android.msp.drivers.stores.store.events.CacheStore;
import com.alipay.android.msp.drivers.stores.store.events.ContainerReturnDataStore;
import com.alipay.android.msp.drivers.stores.store.events.DestroyStore;
import com.alipay.android.msp.drivers.stores.store.events.DiagnoseStore;
import com.alipay.android.msp.drivers.stores.store.events.ExitStore;
import com.alipay.android.msp.drivers.stores.store.events.FeedbackStore;
import com.alipay.android.msp.drivers.stores.store.events.ForkStore;
import com.alipay.android.msp.drivers.stores.store.events.GetSpmStore;
import com.alipay.android.msp.drivers.stores.store.events.HideKeyboardStore;
import com.alipay.android.msp.drivers.stores.store.events.InvokeLocStore;
import com.alipay.android.msp.drivers.stores.store.events.InvokeQrGenStore;
import com.alipay.android.msp.drivers.stores.store.events.InvokeQueryInfoStore;
import com.alipay.android.msp.drivers.stores.store.events.InvokeSetResultStore;
import com.alipay.android.msp.drivers.stores.store.events.InvokeVerifyIdentityStore;
import com.alipay.android.msp.drivers.stores.store.events.LocationStore;
import com.alipay.android.msp.drivers.stores.store.events.LogStore;
import com.alipay.android.msp.drivers.stores.store.events.LoginStore;
import com.alipay.android.msp.drivers.stores.store.events.NativeInvokeStore;
import com.alipay.android.msp.drivers.stores.store.events.NoneStore;
import com.alipay.android.msp.drivers.stores.store.events.NotifyTplStore;
import com.alipay.android.msp.drivers.stores.store.events.OpenUrlStore;
import com.alipay.android.msp.drivers.stores.store.events.OpenWebStore;
import com.alipay.android.msp.drivers.stores.store.events.OperationStore;
import com.alipay.android.msp.drivers.stores.store.events.PayStore;
import com.alipay.android.msp.drivers.stores.store.events.PostNotificationStore;
import com.alipay.android.msp.drivers.stores.store.events.PreloadStore;
import com.alipay.android.msp.drivers.stores.store.events.QueryAccountsStore;
import com.alipay.android.msp.drivers.stores.store.events.RedoStore;
import com.alipay.android.msp.drivers.stores.store.events.ReloadStore;
import com.alipay.android.msp.drivers.stores.store.events.RpcStore;
import com.alipay.android.msp.drivers.stores.store.events.ScanCardStore;
import com.alipay.android.msp.drivers.stores.store.events.ScanStore;
import com.alipay.android.msp.drivers.stores.store.events.SharePayProxyStore;
import com.alipay.android.msp.drivers.stores.store.events.SharePaySelStore;
import com.alipay.android.msp.drivers.stores.store.events.SharePayStore;
import com.alipay.android.msp.drivers.stores.store.events.ShareStore;
import com.alipay.android.msp.drivers.stores.store.events.ShareTokenStore;
import com.alipay.android.msp.drivers.stores.store.events.ShowPageStore;
import com.alipay.android.msp.drivers.stores.store.events.ShowTplStore;
import com.alipay.android.msp.drivers.stores.store.events.SnapShotStore;
import com.alipay.android.msp.drivers.stores.store.events.SwLoadStore;
import com.alipay.android.msp.drivers.stores.store.events.TelStore;
import com.alipay.android.msp.drivers.stores.store.events.WapPayStore;
import com.alipay.android.msp.drivers.stores.store.events.WifiInfoStore;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * A StoreCenter for container contexts: it declares its action names at construction and resolves
 * each incoming event name to a concrete store in handleAction.
 */
public class ContainerActionStoreCenter extends StoreCenter {
    /**
     * hotfix hook; when set, calls are dispatched through it
     */
    public static transient IpChange $ipChange;

    /**
     * Created on the first "log" event and then reused by every later log event this instance
     * handles, so any state LogStore keeps survives across handleAction calls; nothing here ever
     * resets it.
     */
    private LogStore mLogStore;
    /**
     * Lazily created on the first "feedback" event and reused afterwards, exactly like mLogStore;
     * every other store in handleAction is a new object per event.
     */
    private FeedbackStore mFeedbackStore;

    /**
     * Populates the inherited action list once per instance, right after StoreCenter's constructor
     * has received the context that handleAction later checks.
     */
    public ContainerActionStoreCenter(MspContext mspContext) {
        super(mspContext);
        initActionList();
    }

    /**
     * Registers the action names this center declares in the inherited mActionsList. The list is
     * separate from the switch in handleAction: adding a name here does not route it, and the
     * switch also dispatches names that are not added here, so a new action needs both edits.
     */
    private void initActionList() {
        IpChange change = $ipChange;
        // With the hook set, the hook receives this instance and none of the names below are added
        // by this method.
        if (change != null) {
            change.ipc$dispatch("initActionList.()V", new Object[]{this});
        } else {
            mActionsList.add("alert");
            mActionsList.add("back");
            mActionsList.add("bnvb");
            mActionsList.add("cache");
            mActionsList.add("destroy");
            mActionsList.add("diagnose");
            mActionsList.add("exit");
            mActionsList.add("feedback");
            mActionsList.add("fork");
            mActionsList.add("hideKeyboard");
            mActionsList.add("log");
            mActionsList.add("login");
            mActionsList.add("nativeinvoke");
            mActionsList.add("postNotification");
            mActionsList.add("notifytpl");
            mActionsList.add("openurl");
            mActionsList.add("openweb");
            mActionsList.add("operation");
            mActionsList.add("readsms");
            mActionsList.add("reload");
            mActionsList.add("returnData");
            mActionsList.add("scan");
            mActionsList.add("setResult");
            mActionsList.add("share");
            mActionsList.add("shareppay");
            mActionsList.add("showPage");
            mActionsList.add("showTpl");
            mActionsList.add("swload");
            mActionsList.add("tel");
            mActionsList.add("wappay");
            mActionsList.add("rpc");
            mActionsList.add("wifiInfo");
            mActionsList.add("location");
            mActionsList.add("scanCard");
            mActionsList.add("verifyIdentity");
            mActionsList.add("pay");
            mActionsList.add("queryExistingAccounts");
            mActionsList.add("preload");
            mActionsList.add("getSPM");
            mActionsList.add("loc");
            mActionsList.add("qrGen");
            mActionsList.add("queryInfo");
        }
    }

    @Override
    @Nullable
    public String handleAction(EventAction eventAction) {
        // Read once into a local so the null check and the dispatch use the same hook reference.
        IpChange change = $ipChange;
        if (change != null) {
            // The hook's return value is cast to String and returned directly, skipping the null,
            // context and statistics steps below.
            return (String) change.ipc$dispatch("handleAction.(Lcom/alipay/android/msp/drivers/actions/EventAction;)Ljava/lang/String;", new Object[]{this, eventAction});
        }
        // Returns an empty string, not null, for a missing action or a non-container context,
        // whereas an action with no events yields null below; callers can tell these cases apart.
        if (eventAction == null || !(this.mMspContext instanceof MspContainerContext)) {
            return "";
        }
        // Runs before the event-array check, so statistics are recorded even for an action that
        // turns out to carry no events.
        interceptForStatistics(eventAction);
        // Stays "" unless some event's case assigns it; for example, an action whose only event is
        // "log" returns "".
        String result = "";
        EventAction.MspEvent[] mspEvents = eventAction.getMspEvents();
        // A null or zero-length event array returns null rather than "", after statistics were
        // already taken.
        if (mspEvents == null || mspEvents.length <= 0) {
            return null;
        }
        // Events run in array order, one after another on the calling thread, and the loop never
        // stops early, so every event is dispatched even after one produces a result.
        for (EventAction.MspEvent mspEvent : mspEvents) {
            // Switching on a String throws NullPointerException if getActionName returns null,
            // which would abort the remaining events; matching is case-sensitive, so "Alert" falls
            // to default.
            switch (mspEvent.getActionName()) {
                case "alert":
                    // Cases that assign result overwrite any value from an earlier event; with
                    // events [alert, rpc] the rpc store's return wins.
                    result = new AlertStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                    break;
                case "back":
                    result = new BackStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                    break;
                case "bnvb":
                    result = new BnvbStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                    break;
                case "cache":
                    result = new CacheStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                    break;
                case "destroy":
                    // Cases like this one run the store but drop its return value, so result keeps
                    // whatever an earlier event set; with events [rpc, destroy] the rpc value is
                    // returned.
                    new DestroyStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                    break;
                case "diagnose":
                    new DiagnoseStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                    break;
                // "dismiss" and "none" both go to NoneStore, each time with a new instance.
                case "dismiss":
                    new NoneStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                    break;
                case "exit":
                    result = new ExitStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                    break;
                case "feedback":
                    // Created only once per center, so repeated feedback events, in this call or
                    // later ones, reach the same FeedbackStore.
                    if (this.mFeedbackStore == null) {
                        this.mFeedbackStore = new FeedbackStore(this.mBizId);
                    }
                    this.mFeedbackStore.onstMspAction(eventAction, mspEvent);
                    break;
                case "fork":
                    new ForkStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                    break;
                case "hideKeyboard":
                    new HideKeyboardStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                    break;
                case "log":
                    // Same lazy reuse as feedback; a LogStore is never built unless a "log" event
                    // arrives.
                    if (this.mLogStore == null) {
                        this.mLogStore = new LogStore(this.mBizId);
                    }
                    this.mLogStore.onstMspAction(eventAction, mspEvent);
                    break;
                case "login":
                    new LoginStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                    break;
                case "nativeinvoke":
                    new NativeInvokeStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                    break;
                case "none":
                    new NoneStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                    break;
                case "postNotification":
                    new PostNotificationStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                    break;
                case "notifytpl":
                    new NotifyTplStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                    break;
                case "openurl":
                    new OpenUrlStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                    break;
                case "openweb":
                    new OpenWebStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                    break;
                case "operation":
                    new OperationStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                    break;
                case "redo":
                    new RedoStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                    break;
                case "reload":
                    new ReloadStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                    break;
                case "returnData":
                    // The container-specific return-data store is used here, and its return value
                    // is discarded like the other non-assigning cases.
                    new ContainerReturnDataStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                    break;
                case "scan":
                    new ScanStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                    break;
                case "share":
                    new ShareStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                    break;
                case "shareppay":
                    new SharePayStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                    break;
                case "shareppayproxy":
                    new SharePayProxyStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                    break;
                case "shareppaysel":
                    new SharePaySelStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                    break;
                case "sharetoken":
                    new ShareTokenStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                    break;
                case "showPage":
                    new ShowPageStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                    break;
                case "showTpl":
                    new ShowTplStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                    break;
                case "snapshot":
                    new SnapShotStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                    break;
                case "swload":
                    new SwLoadStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                    break;
                case "tel":
                    new TelStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                    break;
                case "wappay":
                    new WapPayStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                    break;
                case "rpc":
                    // From here on most cases feed their store's return value into result, so
                    // these actions are the ones that can shape what handleAction returns.
                    result = new RpcStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                    break;
                case "wifiInfo":
                    result = new WifiInfoStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                    break;
                case "location":
                    result = new LocationStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                    break;
                case "scanCard":
                    result = new ScanCardStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                    break;
                case "pay":
                    result = new PayStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                    break;
                case "queryExistingAccounts":
                    result = new QueryAccountsStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                    break;
                case "preload":
                    result = new PreloadStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                    break;
                case "getSPM":
                    result = new GetSpmStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                    break;
                case "loc":
                    result = new InvokeLocStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                    break;
                case "verifyIdentity":
                    // The "verifyIdentity", "setResult", "qrGen" and "queryInfo" names map to the
                    // Invoke-prefixed stores, not to classes named after the action.
                    result = new InvokeVerifyIdentityStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                    break;
                case "setResult":
                    result = new InvokeSetResultStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                    break;
                case "qrGen":
                    result = new InvokeQrGenStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                    break;
                case "queryInfo":
                    result = new InvokeQueryInfoStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                    break;
                // "continue" and any unrecognized name do nothing and leave result unchanged, so
                // an action made only of such events returns "".
                case "continue":
                default:
                    break;
            }
        }
        // The value from the last assigning event; for events [rpc, log, unknown] it is the rpc
        // store's result, since log and default never assign.
        return result;
    }
}
