/*
 * Keeps the recovery items of a prescription keyed by uniqueKey, in a map plus a key list that
 * fixes their order, and reacts to count edits and deletions from each item row. setItems loads
 * the collection and getRecoveryList reads the beans back in that order. Changes go to an optional
 * list listener, context holder and item callback, and count edits and deletions are also sent to
 * the Flutter side as events carrying the item as JSON. Analytics names depend on mode, with extra
 * id-based tracking only for the "revisit_prescribe" category.
 */
package com.taobao.selvodor.prescribe;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.track.UserTrack;
import com.taobao.selvodor.FlutterEventManager;
import com.taobao.selvodor.business.out.RecoveryListItem;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.selvodor.view.RecoveryDrugsItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RecoveryDrugManager implements RecoveryDrugsItem.OnDrugStatusChangeListener {
    private Context context;
    /**
     * Entries by uniqueKey; the list listener receives this live map.
     */
    private Map<String, RecoveryItemEntry> itemMap = new LinkedHashMap<>();
    /**
     * Same keys as itemMap in display order; getRecoveryList reads through it.
     */
    private List<String> itemKeys = new ArrayList<>();
    private RecoveryItemCallback itemCallback;
    private RecoveryContextHolder contextHolder;
    private RecoveryListListener listListener;
    private String categoryCode;
    private String patientId;
    private String doctorId;
    private int mode;

    public RecoveryDrugManager(Context context, String categoryCode, String patientId, String doctorId, String source) {
        this.context = context;
        this.categoryCode = categoryCode;
        this.patientId = patientId;
        this.doctorId = doctorId;
    }

    /**
     * 清空全部康复项
     */
    public void clearAll() {
        if(mode == 1){
            UTHelper.trackEvent("Page_Prescribe_Common_Delete_Recovery_Button");
        }else {
            UTHelper.trackEvent("Page_Prescribe_System_Delete_Recovery_Button");
        }
        if ("revisit_prescribe".equals(categoryCode)) {
            Map<String, String> params = new HashMap<>(); // 埋点参数
            params.put("patient_id", !TextUtils.isEmpty(patientId) ? patientId : "");
            params.put("doctor_id", !TextUtils.isEmpty(doctorId) ? doctorId : "");
            UserTrack.trackEvent("a2ox2.new_rp.Recovery.clear_clk", "fuzhen_rp", params);//点击清空康复项
        }
        // Clearing sends no Flutter event and no view-removed callback, only the context holder
        // and list listener updates below.
        itemMap.clear();
        itemKeys.clear();
        contextHolder.setRecoveryItemContext(this);
        if (listListener != null) {
            listListener.onItemsChanged(itemMap);
        }
    }

    /**
     * Stores a new total only when count is non-empty and differs from the current one, then sends
     * AKRecoveryListUpdateItemTotalEvent with the whole item serialized by fastjson under
     * "recoveryBean". No row is redrawn here, and revisit tracking fires whenever the item is
     * found.
     */
    @Override
    public void onUsageChanged(String uniqueKey, String count) {
        if(mode == 1){
            UTHelper.trackEvent("Page_Prescribe_Common_Edit_Recovery_Count_Button");
        }else {
            UTHelper.trackEvent("Page_Prescribe_System_Edit_Recovery_Count_Button");
        }
        RecoveryItemEntry entry = findItem(uniqueKey);
        if (entry != null && entry.recoveryBean != null) {
            if (!TextUtils.isEmpty(count) && !count.equals(entry.recoveryBean.total)) {
                entry.recoveryBean.total = count;

                Map<String, String> eventParams = new HashMap<>(); // 埋点参数
                String eventParams_str = JSONObject.toJSONString(entry.recoveryBean);
                eventParams.put("recoveryBean", eventParams_str);
                Log.d("RecoveryRegisterSuccess", "recoveryBean: "+ eventParams_str);
                // The string payload is copied into an Object-valued map, the form passed to
                // sendEvent.
                final Map<String, Object> map = new HashMap<>();
                map.putAll(eventParams);
                FlutterEventManager.sendEvent("AKRecoveryListUpdateItemTotalEvent", map);
            }
            if ("revisit_prescribe".equals(categoryCode)) {
                Map<String, String> params = new HashMap<>(); // 埋点参数
                params.put("patient_id", !TextUtils.isEmpty(patientId) ? patientId : "");
                params.put("doctor_id", !TextUtils.isEmpty(doctorId) ? doctorId : "");
                UserTrack.trackEvent("a2ox2.new_rp.Recovery.new_rp_num_clk", "fuzhen_rp", params);//修改康复项数量
            }
        }
    }

    /**
     * Removes an item, passes its view to the item callback, tells the context holder, and sends
     * AKRecoveryListDeleteItemEvent; removeItem has already given the list listener the new map.
     * An item with a null bean still sends the event, with an empty payload.
     */
    @Override
    public void onDelete(String uniqueKey) {
        RecoveryItemEntry removed = removeItem(uniqueKey);
        if (removed != null) {
            if (itemCallback != null) {
                itemCallback.onItemViewRemoved(removed.view);
            }
            if(contextHolder != null){
                contextHolder.onManagerChanged(this);
            }
            Map<String, String> eventParams = new HashMap<>(); // 埋点参数
            if (removed.recoveryBean != null) {
                String eventParams_str = JSONObject.toJSONString(removed.recoveryBean);                eventParams.put("recoveryBean", eventParams_str);
                Log.d("RecoveryRegisterSuccess", "recoveryBean: "+ eventParams_str);
            }
            final Map<String, Object> map = new HashMap<>();
            map.putAll(eventParams);
            FlutterEventManager.sendEvent("AKRecoveryListDeleteItemEvent", map);

            if ("revisit_prescribe".equals(categoryCode)) {
                Map<String, String> params = new HashMap<>(); // 埋点参数
                params.put("patient_id", !TextUtils.isEmpty(patientId) ? patientId : "");
                params.put("doctor_id", !TextUtils.isEmpty(doctorId) ? doctorId : "");
                UserTrack.trackEvent("a2ox2.new_rp.Recovery.del_clk", "fuzhen_rp", params);//删除康复项
            }
        }
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, RecoveryItemEntry> getItems() {
        return itemMap;
    }

    public void setItemCallback(RecoveryItemCallback callback) {
        this.itemCallback = callback;
    }

    public void setContextHolder(RecoveryContextHolder holder) {
        this.contextHolder = holder;
    }

    /**
     * Null for a null or empty key and for one not in the map.
     */
    private RecoveryItemEntry findItem(String uniqueKey) {
        RecoveryItemEntry entry = null;
        if (!TextUtils.isEmpty(uniqueKey)) {
            entry = itemMap.get(uniqueKey);
        }
        return entry;
    }

    /**
     * Removes from both collections and returns the entry, or null; tracking and onItemsChanged
     * run on every call, even when nothing was removed.
     */
    private RecoveryItemEntry removeItem(String uniqueKey) {
        if(mode == 1){
            UTHelper.trackEvent("Page_Common_Delete_Recovery_Button");
        }else {
            UTHelper.trackEvent("Page_System_Delete_Recovery_Button");
        }
        RecoveryItemEntry entry = null;
        if (!TextUtils.isEmpty(uniqueKey)) {
            entry = itemMap.remove(uniqueKey);
            itemKeys.remove(uniqueKey);
        }
        if (listListener != null) {
            listListener.onItemsChanged(itemMap);
        }
        return entry;
    }

    public void setListListener(RecoveryListListener listListener) {
        this.listListener = listListener;
    }

    /**
     * Replaces the bean of an existing entry and asks the item callback to redraw it; unknown keys
     * are ignored, and the argument must not be null.
     */
    public void updateItem(RecoveryListItem recoveryBean) {
        RecoveryItemEntry entry = findItem(recoveryBean.uniqueKey);
        if (entry != null && entry.recoveryBean != null) {
            entry.recoveryBean = recoveryBean;
            if (itemCallback != null) {
                itemCallback.onItemChanged(entry);
            }
        }
    }

    /**
     * Rebuilds in list order; a null list is ignored. A repeated non-empty uniqueKey keeps its
     * first occurrence, a missing key is stored under "", and new entries start without a view.
     */
    public void setItems(List<RecoveryListItem> recoverList) {
        if (recoverList == null) {
            return;
        }
        itemMap.clear();
        itemKeys.clear();
        for (int i = 0; i < recoverList.size(); i++) {
            RecoveryListItem item = recoverList.get(i);
            RecoveryItemEntry entry = findItem(item.uniqueKey);
            if (entry == null) {
                String key = "";
                if(!TextUtils.isEmpty(item.uniqueKey)){
                    key = item.uniqueKey;
                }
                entry = new RecoveryItemEntry();
                entry.recoveryBean = item;
                itemMap.put(key, entry);
                itemKeys.add(key);
            }
        }
        if(contextHolder != null){
            contextHolder.setRecoveryItemContext(this);
        }
        if (listListener != null) {
            listListener.onItemsChanged(itemMap);
        }
    }

    /**
     * New list in itemKeys order, sharing the entries' beans.
     */
    public List<RecoveryListItem> getRecoveryList() {
        List<RecoveryListItem> tmp = new ArrayList<>();
        for (String key : itemKeys) {
            tmp.add(itemMap.get(key).recoveryBean);
        }
        return tmp;
    }

    /**
     * Gets the whole map after each change.
     */
    public interface RecoveryListListener {
        void onItemsChanged(Map<String, RecoveryItemEntry> itemMap);
    }

    /**
     * Pairs an item's bean with its row view; this class never assigns view.
     */
    public class RecoveryItemEntry {
        public RecoveryListItem recoveryBean;
        public RecoveryDrugsItem view;
    }

    /**
     * Given this manager after setItems and clearAll, and told of a change after a deletion.
     */
    public interface RecoveryContextHolder {
        public void setRecoveryItemContext(RecoveryDrugManager manager);

        public void onManagerChanged(RecoveryDrugManager manager);
    }

    /**
     * Asked to redraw after updateItem and to drop a row view after a deletion.
     */
    public interface RecoveryItemCallback {
        public void onItemChanged(RecoveryItemEntry entry);

        public void onItemViewRemoved(RecoveryDrugsItem itemView);
    }
}
