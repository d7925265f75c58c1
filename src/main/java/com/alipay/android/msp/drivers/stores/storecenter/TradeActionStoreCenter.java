/*
 * Routes the events carried by an EventAction to per-action store objects, choosing each store by
 * the event's action name, and returns a string result from them. The constructor fills the
 * inherited mActionsList with the action names this center declares. handleAction then walks the
 * event array in order, building a fresh store for most names but keeping a single AuthStore,
 * LogStore and FeedbackStore per center, so those three persist across calls.
 * doCleanBeforeWindowChange reaches only the retained AuthStore, so it does something only after
 * an auth event has created it. Every method except the constructor first checks the static
 * $ipChange hook and, when it is set, hands the whole call to it.
 */
package com.alipay.android.msp.drivers.stores.storecenter;

import com.alipay.android.msp.core.context.MspContext;
import com.alipay.android.msp.drivers.actions.EventAction;
import com.alipay.android.msp.drivers.stores.store.events.AlertStore;
import com.alipay.android.msp.drivers.stores.store.events.AlipayStore;
import com.alipay.android.msp.drivers.stores.store.events.AuthStore;
import com.alipay.android.msp.drivers.stores.store.events.BackStore;
import com.alipay.android.msp.drivers.stores.store.events.BncbStore;
import com.alipay.android.msp.drivers.stores.store.events.BnvbStore;
import com.alipay.android.msp.drivers.stores.store.events.CacheStore;
import com.alipay.android.msp.drivers.stores.store.events.CashierMainStore;
import com.alipay.android.msp.drivers.stores.store.events.CheckEbankStore;
import com.alipay.android.msp.drivers.stores.store.events.CopyStore;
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
import com.alipay.android.msp.drivers.stores.store.events.ReturnDataStore;
import com.alipay.android.msp.drivers.stores.store.events.RpcStore;
import com.alipay.android.msp.drivers.stores.store.events.ScanCardStore;
import com.alipay.android.msp.drivers.stores.store.events.ScanStore;
import com.alipay.android.msp.drivers.stores.store.events.SetResultStore;
import com.alipay.android.msp.drivers.stores.store.events.SharePayProxyStore;
import com.alipay.android.msp.drivers.stores.store.events.SharePaySelStore;
import com.alipay.android.msp.drivers.stores.store.events.SharePayStore;
import com.alipay.android.msp.drivers.stores.store.events.ShareStore;
import com.alipay.android.msp.drivers.stores.store.events.ShareTokenStore;
import com.alipay.android.msp.drivers.stores.store.events.ShowPageStore;
import com.alipay.android.msp.drivers.stores.store.events.ShowTplStore;
import com.alipay.android.msp.drivers.stores.store.events.SnapShotStore;
import com.alipay.android.msp.drivers.stores.store.events.SubmitStore;
import com.alipay.android.msp.drivers.stores.store.events.SwLoadStore;
import com.alipay.android.msp.drivers.stores.store.events.TelStore;
import com.alipay.android.msp.drivers.stores.store.events.VerifyIdStore;
import com.alipay.android.msp.drivers.stores.store.events.VidStore;
import com.alipay.android.msp.drivers.stores.store.events.WapPayStore;
import com.alipay.android.msp.drivers.stores.store.events.WifiInfoStore;
import com.alipay.android.msp.framework.hardwarepay.old.dialog.ValidateDialogProxy;
import com.android.alibaba.ip.runtime.IpChange;

public class TradeActionStoreCenter extends StoreCenter {
    /**
     * Static hook shared by all instances. When it is non-null, each method below except the
     * constructor passes a signature string and an Object array of the receiver plus arguments to
     * ipc$dispatch. It returns or casts what that call gives back and skips its own body, so none
     * of the fields below are read or written on that path.
     */
    public static transient IpChange $ipChange;

    /**
     * Plain holder written by setDialog and read by getDialog. It starts null, and no other code
     * in this class touches it.
     */
    private ValidateDialogProxy dialog = null;
    /**
     * Value stored by setLastNetReqTime and returned by getLastNetReqTime. It stays 0 until a
     * caller sets it, and this class never interprets or compares it.
     */
    private long mLastNetReqTime;
    /**
     * Created on the first auth event and reused afterwards, so any state it holds carries over
     * from one handleAction call to the next. It stays null until then, which is why
     * doCleanBeforeWindowChange checks it before use.
     */
    private AuthStore mAuthStore;
    /**
     * Lazily created on the first log event and then reused. Its return value is never assigned to
     * the result string.
     */
    private LogStore mLogStore;
    /**
     * Lazily created on the first feedback event and then reused. Like the log store, its return
     * value is discarded.
     */
    private FeedbackStore mFeedbackStore;

    /**
     * The superclass constructor must run first: initActionList appends to the inherited
     * mActionsList, so that list has to exist by the time super returns.
     */
    public TradeActionStoreCenter(MspContext mspContext) {
        super(mspContext);
        initActionList();
    }

    /**
     * Appends the declared action names in a fixed order. This list is separate from the dispatch
     * in handleAction, whose switch matches names on its own without consulting mActionsList.
     */
    private void initActionList() {
        IpChange ipChange = $ipChange;
        // When the hook is set, no names are added to mActionsList at all.
        if (ipChange != null) {
            ipChange.ipc$dispatch("initActionList.()V", new Object[]{this});
            return;
        }
        this.mActionsList.add("alert");
        this.mActionsList.add("auth");
        this.mActionsList.add("back");
        this.mActionsList.add("bncb");
        this.mActionsList.add("bnvb");
        this.mActionsList.add("cache");
        this.mActionsList.add("cashiermain");
        this.mActionsList.add("checkEbank");
        this.mActionsList.add("destroy");
        this.mActionsList.add("diagnose");
        this.mActionsList.add("exit");
        this.mActionsList.add("feedback");
        this.mActionsList.add("fork");
        this.mActionsList.add("log");
        this.mActionsList.add("login");
        this.mActionsList.add("nativeinvoke");
        this.mActionsList.add("postNotification");
        this.mActionsList.add("notifytpl");
        this.mActionsList.add("openurl");
        this.mActionsList.add("openweb");
        this.mActionsList.add("operation");
        this.mActionsList.add("readsms");
        this.mActionsList.add("reload");
        this.mActionsList.add("returnData");
        this.mActionsList.add("scan");
        this.mActionsList.add("setResult");
        this.mActionsList.add("share");
        this.mActionsList.add("shareppay");
        this.mActionsList.add("showPage");
        this.mActionsList.add("showTpl");
        this.mActionsList.add("swload");
        this.mActionsList.add("tel");
        this.mActionsList.add("verifyid");
        this.mActionsList.add("vid");
        this.mActionsList.add("wappay");
        this.mActionsList.add("rpc");
        this.mActionsList.add("wifiInfo");
        this.mActionsList.add("location");
        this.mActionsList.add("scanCard");
        this.mActionsList.add("verifyIdentity");
        this.mActionsList.add("pay");
        this.mActionsList.add("queryExistingAccounts");
        this.mActionsList.add("preload");
        this.mActionsList.add("getSPM");
        this.mActionsList.add("loc");
        this.mActionsList.add("qrGen");
        this.mActionsList.add("queryInfo");
    }

    @Override
    public String handleAction(EventAction eventAction) {
        // Checked before any argument validation, so a set hook also receives null actions.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("handleAction.(Lcom/alipay/android/msp/drivers/actions/EventAction;)Ljava/lang/String;", new Object[]{this, eventAction});
        } else if (eventAction == null || this.mMspContext == null) {
            return "";
        } else {
            // Runs once per action, before any event is dispatched, and also when the event array
            // turns out to be null or empty.
            interceptForStatistics(eventAction);
            // Starts null, so an action with no events returns null. So does one whose events all
            // hit cases that don't assign str.
            String str = null;
            EventAction.MspEvent[] mspEvents = eventAction.getMspEvents();
            // Events are handled strictly in array order, and each case that assigns str
            // overwrites the earlier value. With events [rpc, log], the rpc result is returned,
            // because the log case never assigns. With [rpc, alert], the alert result replaces it.
            if (mspEvents != null && mspEvents.length > 0) {
                for (EventAction.MspEvent mspEvent : mspEvents) {
                    // Auth, feedback and log stores are reused across events; the others are created per event.
                    switch (mspEvent.getActionName()) {
                        // Only alert, alipay, auth, back, bncb, bnvb, cache, checkEbank, copy and
                        // every case from rpc onward feed the return value. All other cases run
                        // their store purely for its side effects.
                        case "alert":
                            // Each per-event store is built with this center's mBizId and becomes
                            // garbage after the call, so it keeps no state between events.
                            str = new AlertStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                            break;
                        case "alipay":
                            str = new AlipayStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                            break;
                        case "auth":
                            // The null check makes creation lazy. Repeated auth events, within one
                            // action or across calls, share this one instance.
                            if (this.mAuthStore == null) {
                                this.mAuthStore = new AuthStore(this.mBizId);
                            }
                            str = this.mAuthStore.onstMspAction(eventAction, mspEvent);
                            break;
                        case "back":
                            str = new BackStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                            break;
                        case "bncb":
                            str = new BncbStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                            break;
                        case "bnvb":
                            str = new BnvbStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                            break;
                        case "cache":
                            str = new CacheStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                            break;
                        case "cashiermain":
                            // The result of this store is dropped, so str keeps whatever an
                            // earlier event in the same array set.
                            new CashierMainStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                            break;
                        case "checkEbank":
                            str = new CheckEbankStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                            break;
                        case "copy":
                            str = new CopyStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                            break;
                        case "destroy":
                            new DestroyStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                            break;
                        case "diagnose":
                            new DiagnoseStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                            break;
                        // dismiss and none both go to NoneStore with identical arguments.
                        case "dismiss":
                            new NoneStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                            break;
                        case "exit":
                            new ExitStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                            break;
                        case "feedback":
                            // Same lazy reuse as auth. Unlike auth, though, the feedback result is
                            // not captured.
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
                            // Reused across events like auth and feedback, and the result is also
                            // dropped.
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
                            new ReturnDataStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                            break;
                        case "scan":
                            new ScanStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                            break;
                        case "setResult":
                            new SetResultStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                            break;
                        case "share":
                            new ShareStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                            break;
                        // The three shareppay variants and sharetoken each map to a distinct store
                        // class.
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
                        case "submit":
                            new SubmitStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                            break;
                        case "tel":
                            new TelStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                            break;
                        case "verifyid":
                            new VerifyIdStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                            break;
                        case "vid":
                            new VidStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                            break;
                        case "wappay":
                            new WapPayStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                            break;
                        // From here on, every case assigns its store's result to str.
                        case "rpc":
                            str = new RpcStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                            break;
                        case "wifiInfo":
                            str = new WifiInfoStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                            break;
                        case "location":
                            str = new LocationStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                            break;
                        case "scanCard":
                            str = new ScanCardStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                            break;
                        case "verifyIdentity":
                            str = new InvokeVerifyIdentityStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                            break;
                        case "pay":
                            str = new PayStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                            break;
                        case "queryExistingAccounts":
                            str = new QueryAccountsStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                            break;
                        case "preload":
                            str = new PreloadStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                            break;
                        case "getSPM":
                            str = new GetSpmStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                            break;
                        case "loc":
                            str = new InvokeLocStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                            break;
                        case "qrGen":
                            str = new InvokeQrGenStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                            break;
                        case "queryInfo":
                            str = new InvokeQueryInfoStore(this.mBizId).onstMspAction(eventAction, mspEvent);
                            break;
                        // continue and any unmatched name fall through to default and do nothing,
                        // so unknown names are skipped silently and str is left unchanged.
                        case "continue":
                        default:
                            break;
                    }
                }
            }
            // Returns the last assigned store result, or null if nothing assigned.
            return str;
        }
    }

    @Override
    public void doCleanBeforeWindowChange(int windowType) {
        // The hook gets windowType boxed as an Integer, since ipc$dispatch takes an Object array.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("doCleanBeforeWindowChange.(I)V", new Object[]{this, new Integer(windowType)});
        } else if (this.mAuthStore != null) {
            this.mAuthStore.beforeFrameChangedClean(windowType);
        }
    }

    /**
     * Stores the given reference as is, null included, replacing any earlier dialog.
     */
    public void setDialog(ValidateDialogProxy dialog) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDialog.(Lcom/alipay/android/msp/framework/hardwarepay/old/dialog/ValidateDialogProxy;)V", new Object[]{this, dialog});
        } else {
            this.dialog = dialog;
        }
    }

    /**
     * Returns whatever was last set, or null if setDialog was never called.
     */
    public ValidateDialogProxy getDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ValidateDialogProxy) ipChange.ipc$dispatch("getDialog.()Lcom/alipay/android/msp/framework/hardwarepay/old/dialog/ValidateDialogProxy;", new Object[]{this});
        }
        return this.dialog;
    }

    /**
     * No range check is made, so any long, including zero or a negative value, is stored
     * unchanged.
     */
    public void setLastNetReqTime(long lastNetReqTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setLastNetReqTime.(J)V", new Object[]{this, new Long(lastNetReqTime)});
        } else {
            this.mLastNetReqTime = lastNetReqTime;
        }
    }

    /**
     * The hook's result is read as a Number and unboxed with longValue, because ipc$dispatch
     * returns an Object.
     */
    public long getLastNetReqTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getLastNetReqTime.()J", new Object[]{this})).longValue();
        }
        // Returns 0 until setLastNetReqTime has been called on this instance.
        return this.mLastNetReqTime;
    }
}
