/*
 * Singleton that caches paster materials per integer type and key, and tells weakly held listeners
 * when a type's data changes. Types 1 to 6 each get a key-to-MaterialFilter map and a PasterSlot
 * holding the current key. refreshPaster stores the key, answers from valid non-empty cached data,
 * and otherwise calls fetchPasterList, which ensures an entry exists and downloads the source
 * asynchronously. PaperCallback then fills the entry and calls notifyListeners. setSource must
 * come before any fetch, because the descriptor is dereferenced there.
 */
package com.briretec.video.framework.component.material;

import android.text.TextUtils;

import com.briretec.video.framework.base.CachePaths;
import com.briretec.video.framework.component.material.audio.FileDownloader;
import com.briretec.video.framework.model.data.MaterialFilter;
import com.briretec.video.framework.model.data.material.ALHMaterialBean;
import com.briretec.video.framework.model.data.material.ExtendedMaterialBean;
import com.briretec.video.framework.model.parser.MaterialDescriptor;
import com.briretec.video.framework.util.HandlerUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PasterManager {

    private HashMap<Integer, HashMap<String, MaterialFilter>> dataByType = new HashMap<>();
    private HashMap<Integer, ALHMaterialBean> pasterBeans = new HashMap<>();
    private HashMap<Integer, PasterSlot> slots = new HashMap<>();
    /**
     * Package-visible so that ListenerNotifier can read it. The references are weak, so a listener
     * that nothing else references is dropped silently.
     */
    HashMap<Integer, List<WeakReference<PasterChangeListener>>> listeners = new HashMap<>();
    private HashMap<Integer, Long> lastLoadTime = new HashMap<>();
    private HashMap<Integer, Long> cacheTimeouts = new HashMap<>();
    private MaterialDescriptor source;

    private static class InstanceHolder {

        private static PasterManager instance = new PasterManager();
    }

    public static PasterManager getInstance() {
        return PasterManager.InstanceHolder.instance;
    }

    private PasterManager() {
        dataByType.put(1, new HashMap<String, MaterialFilter>());
        dataByType.put(2, new HashMap<String, MaterialFilter>());
        dataByType.put(3, new HashMap<String, MaterialFilter>());
        dataByType.put(4, new HashMap<String, MaterialFilter>());
        dataByType.put(5, new HashMap<String, MaterialFilter>());
        dataByType.put(6, new HashMap<String, MaterialFilter>());
        slots.put(1, new PasterSlot());
        slots.put(2, new PasterSlot());
        slots.put(3, new PasterSlot());
        slots.put(4, new PasterSlot());
        slots.put(5, new PasterSlot());
        slots.put(6, new PasterSlot());
        // Only type 6 has a timeout. For the other types, isCacheValid treats the missing entry as
        // no expiry.
        cacheTimeouts.put(6, 1800000L);
    }

    public ALHMaterialBean getPasterBean(int type) {
        return pasterBeans.get(type);
    }

    public MaterialFilter getPasterData(String key) {
        if (TextUtils.isEmpty(key)) {
            key = "default_paster_key";
        }
        return getOrCreateData(3, key);
    }

    /**
     * For types 1 to 6, a missing key gets a new empty entry that is stored and returned on later
     * calls. Any other type gets a fresh, unstored MaterialFilter each time.
     */
    public MaterialFilter getOrCreateData(int type, String key) {
        HashMap<String, MaterialFilter> dataMap = getDataMap(type);
        if (dataMap != null) {
            MaterialFilter materialFilter = dataMap.get(key);
            if (materialFilter != null) {
                return materialFilter;
            }
            materialFilter = new MaterialFilter();
            dataMap.put(key, materialFilter);
            return materialFilter;
        }
        return new MaterialFilter();
    }

    public ExtendedMaterialBean getDefaultPaster() {
        // Returns null when no bean is stored for type 3, and throws ClassCastException when the
        // stored bean is not an ExtendedMaterialBean.
        return (ExtendedMaterialBean) getPasterBean(3);
    }

    public void addListener(int type, PasterChangeListener listener) {
        if (listener != null) {
            boolean exists = false;
            List<WeakReference<PasterChangeListener>> listenerList = listeners.get(type);
            if (listenerList == null) {
                listenerList = new ArrayList<>();
                listeners.put(type, listenerList);
            }
            for (WeakReference<PasterChangeListener> ref : listenerList) {
                // Duplicates are detected by identity among live references only. References whose
                // listener was collected stay in the list.
                if (ref != null && ref.get() != null && ref.get() == listener) {
                    exists = true;
                    break;
                }
            }

            if (!exists) {
                listenerList.add(new WeakReference<PasterChangeListener>(listener));
            }
        }
    }

    public void loadPaster(String key) {
        refreshPaster(3, key, 15);
    }

    public void refreshPaster(int type, String key,int limit){
        setSlotKey(type,key);
        // Example: with slotIndex at its default 0 and a valid cache, an entry of 5 materials
        // gives hasMore true and notifies listeners without a download. An absent or empty entry,
        // or an expired cache, falls through to fetchPasterList.
        if (getDataMap(type).get(key) != null && getDataMap(type).get(key).size() > 0) {
            if (isCacheValid(type)) {
                boolean hasMore = getDataMap(type).get(key).size() >= getSlot(type).slotIndex;
                notifyListeners(true, type, hasMore, key);
                return;
            }
        }

        fetchPasterList(type,limit);
    }

    private boolean isCacheValid(int type) {
        Long ttl = cacheTimeouts.get(type);
        if (ttl == null) {
            ttl = -1L;
        }
        Long loadTime = lastLoadTime.get(type);
        if (loadTime == null) {
            loadTime = -1L;
        }

        // A type with no recorded load time is never valid. Example for type 6: loaded 600000 ms
        // ago gives 600000 <= 1800000, so the cache is valid; loaded 2000000 ms ago, it has
        // expired.
        if (loadTime <= 0) {
            return false;
        } else {
            // a non-positive timeout means the cached data never expires
            return ttl <= 0 || (System.currentTimeMillis() - loadTime) <= ttl;
        }
    }


    /**
     * Unknown types get a throwaway slot or map, so writes made through them, such as setSlotKey,
     * are lost.
     */
    final PasterManager.PasterSlot getSlot(int type) {
        return slots.get(type) != null ? slots.get(type) : new PasterManager.PasterSlot();
    }

    final HashMap<String, MaterialFilter> getDataMap(int type) {
        return dataByType.get(type) != null ? dataByType.get(type) : new HashMap<String, MaterialFilter>();
    }

    public void setSlotKey(int type, String key) {
        this.getSlot(type).key = key;
    }

    public void setSource(MaterialDescriptor source) {
        this.source = source;
    }

    public void reloadDefaultPaster() {
        fetchPasterList( 3,15);
    }

    public void fetchPasterList(final int type, int limit) {
        List<ALHMaterialBean> pasters = null;
        // Reads dataByType directly, so type must be one registered in the constructor. If absent,
        // the entry for the slot key is created here so that PaperCallback finds it.
        if (dataByType.get(type).get(getSlot(type).key) != null) {
            pasters = getDataMap(type).get(getSlot(type).key).getMaterials();

            if (pasters != null && pasters.size() > 0) {
                pasters.get(pasters.size() - 1).getPosition();
            }
        } else {
            getDataMap(type).put(getSlot(type).key, new MaterialFilter());
        }


        FileDownloader.downloadAsync(source.getUrl(), source.getName(), CachePaths.getPasterPath(), new PaperCallback(this, type));
    }

    final void notifyListeners(final boolean result, final int type, final boolean append, final String key) {
        // Delivery is deferred through the task scheduler with argument 2. The append flag reaches
        // listeners as their third argument.
        HandlerUtil.TaskScheduler.schedule(2, new ListenerNotifier(this, type, result, append, key));
    }

    class PasterSlot {

        private int slotIndex;
        String key = "";

        private PasterSlot() {
        }
    }
}
