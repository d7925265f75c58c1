/*
 * One shared instance requests the red-dot counts, revisit contacts and quick-consult orders
 * through a RotateFetchBusiness that it creates lazily. Results come back through onSuccess, where
 * the request type picks which listener list is told. Contacts pass through a filter of contacts
 * the doctor deleted and are cached, so a later deletion can be shown at once without a new
 * request. A failed request notifies no listener.
 */
package com.taobao.alijk.dr.db.business;

import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.dr.business.RotateFetchBusiness;
import com.taobao.selvodor.dr.business.in.ContactsListInData;
import com.taobao.selvodor.dr.business.out.ContactsItem;
import com.taobao.selvodor.dr.business.out.ContactsListOutData;
import com.taobao.selvodor.dr.business.out.FastConsultOrderItem;
import com.taobao.selvodor.dr.business.out.FastConsultOrderOutData;
import com.taobao.selvodor.dr.business.out.RedDotNumOutData;
import com.taobao.selvodor.session.DoctorPrefs;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * The doctor's consult counters and contact lists, fetched on request and handed to every screen
 * that listens: the red-dot numbers per session status, the revisit contacts and the quick-consult
 * orders waiting to be grabbed.
 */
public class ContactsListController implements RequestListener {

    public interface OnRedDotNumChangeListener {
        void onRedDotNumChangeListener(RedDotNumOutData data);
    }

    public interface OnMessageChangeListener {
        void onUpdateListener(List list);
    }

    public interface FastConsultOrderChangeListener {
        void onFastConsultOrder(List<FastConsultOrderItem> orders, int waitGrabNum);
    }

    private static final int FAST_CONSULT_PAGE_SIZE = 20;
    /**
     * Created on first use inside the synchronized getInstance and kept for the life of the
     * process.
     */
    private static ContactsListController instance;

    /**
     * Copy-on-write lists let a listener add or remove itself while a notification loop is running
     * through the same list.
     */
    private final List<OnRedDotNumChangeListener> redDotListeners = new CopyOnWriteArrayList<>();
    private final List<OnMessageChangeListener> messageListeners = new CopyOnWriteArrayList<>();
    private final List<FastConsultOrderChangeListener> fastConsultListeners = new CopyOnWriteArrayList<>();
    private RotateFetchBusiness business;
    /** The contacts last handed out, and the ones the doctor deleted since (by clientSubUserId). */
    private List<ContactsItem> lastContacts = new ArrayList<>();
    /**
     * Only grows: a deleted contact stays hidden from every later list for as long as the
     * singleton lives.
     */
    private final Set<String> deletedContacts = new HashSet<>();

    public static synchronized ContactsListController getInstance() {
        if (instance == null) {
            instance = new ContactsListController();
        }
        return instance;
    }

    /**
     * Registers this controller as the request listener, so every result of the three requests
     * arrives in onSuccess.
     */
    private RotateFetchBusiness business() {
        if (business == null) {
            business = new RotateFetchBusiness(GlobalConfig.getApplication());
            business.setRemoteBusinessRequestListener(this);
        }
        return business;
    }

    public void addOnRedDotNumChangeListener(OnRedDotNumChangeListener listener) {
        // Null and duplicate listeners are ignored, so a screen registered twice is still told
        // once.
        if (listener != null && !redDotListeners.contains(listener)) {
            redDotListeners.add(listener);
        }
    }

    public void removeOnRedDotNumChangeListener(OnRedDotNumChangeListener listener) {
        redDotListeners.remove(listener);
    }

    public void addOnMessageChangeListener(OnMessageChangeListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeOnMessageChangeListener(OnMessageChangeListener listener) {
        messageListeners.remove(listener);
    }

    public void addFastConsultOrderChangeListener(FastConsultOrderChangeListener listener) {
        if (listener != null && !fastConsultListeners.contains(listener)) {
            fastConsultListeners.add(listener);
        }
    }

    public void removeFastConsultOrderChangeListener(FastConsultOrderChangeListener listener) {
        fastConsultListeners.remove(listener);
    }

    /** Asks for the red-dot numbers. */
    public void requestRedPoint() {
        // The result arrives later through onSuccess; nothing is returned here.
        business().getRedDotNum(DoctorPrefs.getInstance().getDoctorId(), DoctorPrefs.getInstance().getHospitalId());
    }

    /** Asks for the revisit contacts. */
    public void requestContactsChange() {
        ContactsListInData inData = new ContactsListInData();
        inData.setServerUserId(DoctorPrefs.getInstance().getDoctorId());
        business().getContactsList(inData);
    }

    public void requestQuestionTotalAndContactsChange() {
        requestRedPoint();
        requestContactsChange();
    }

    public void queryAllContactsMessage() {
        requestContactsChange();
    }

    /** A session was opened: its unread marks change, so the numbers and contacts are asked again. */
    public void readMessage(String sessionId, String patientId, String mergeType) {
        // Both the red-dot counts and the contact list are requested again, with no check of the
        // given ids.
        requestQuestionTotalAndContactsChange();
    }

    /**
     * The doctor swiped a revisit contact away: it leaves the list now and stays out of the lists
     * that come later in this run.
     */
    public void deleteMessageByClientSubUserId(String clientSubUserId) {
        if (clientSubUserId == null) {
            return;
        }
        // Re-filters the cached list so listeners see the removal immediately, without waiting for
        // the next fetch.
        deletedContacts.add(clientSubUserId);
        notifyContacts(lastContacts);
    }

    /**
     * Filters out null items and deleted contacts, caches the result and hands it out. Example:
     * the server sends A, B, C and B was deleted, so every listener and lastContacts get [A, C]. A
     * null list gives each listener an empty list.
     */
    private void notifyContacts(List<ContactsItem> contacts) {
        List<ContactsItem> shown = new ArrayList<>();
        if (contacts != null) {
            for (ContactsItem item : contacts) {
                if (item != null && !deletedContacts.contains(item.clientSubUserId)) {
                    shown.add(item);
                }
            }
        }
        lastContacts = shown;
        for (OnMessageChangeListener listener : messageListeners) {
            // Each listener gets its own copy, so one listener changing its list does not reach
            // another listener or the cache.
            listener.onUpdateListener(new ArrayList<>(shown));
        }
    }

    /** Asks for the quick-consult orders waiting to be grabbed. */
    public void resumeQuickConsultOrder() {
        business().getFastConsultOrder(DoctorPrefs.getInstance().getDoctorId(), FAST_CONSULT_PAGE_SIZE);
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object tag, int seq, Object data) {
        // seq picks the branch, and the payload type is checked too, so a response whose data has
        // another type tells no one.
        if (seq == RotateFetchBusiness.TYPE_GET_RED_DOT_NUM && data instanceof RedDotNumOutData) {
            for (OnRedDotNumChangeListener listener : redDotListeners) {
                listener.onRedDotNumChangeListener((RedDotNumOutData) data);
            }
        } else if (seq == RotateFetchBusiness.TYPE_GET_CONTACTS_LIST && data instanceof ContactsListOutData) {
            notifyContacts(((ContactsListOutData) data).getResult());
        } else if (seq == RotateFetchBusiness.TYPE_GET_FAST_CONSULT_ORDER_LIST && data instanceof FastConsultOrderOutData) {
            FastConsultOrderOutData orders = (FastConsultOrderOutData) data;
            for (FastConsultOrderChangeListener listener : fastConsultListeners) {
                // Every listener gets the same dispatchList object and the count of orders waiting
                // to be grabbed.
                listener.onFastConsultOrder(orders.dispatchList, orders.waitGrabNum);
            }
        }
    }

    /**
     * Failures are dropped here: listeners keep what they last received.
     */
    @Override
    public void onError(RemoteRequest remoteRequest, Object tag, int seq, MtopResponse response) {
    }
}
