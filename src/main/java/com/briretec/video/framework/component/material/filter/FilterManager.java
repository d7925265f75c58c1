/*
 * Singleton that loads the filter list once and reports its progress to registered listeners as
 * integer states. ensureLoaded either reports state 3 at once or schedules a FilterInitTask, which
 * may read effect/filter.json from the cache root or start a download. FilterCallback and
 * FilterStateTask then parse the download, store its version and clear the loading flag. The
 * volatile loading and loaded flags are shared between these scheduled tasks. setSource must come
 * before ensureLoaded, since both the version check and the download dereference it.
 */
package com.briretec.video.framework.component.material.filter;

import com.briretec.video.framework.component.material.audio.FileDownloader;
import com.briretec.video.framework.component.material.audio.MaterialPaths;
import com.briretec.video.framework.model.data.material.MaterialAttributes;
import com.briretec.video.framework.model.parser.EffectMaterialParser;
import com.briretec.video.framework.model.parser.MaterialSource;
import com.briretec.video.framework.util.HandlerUtil;
import com.briretec.video.framework.util.PrefsUtils;
import com.briretec.video.framework.util.StringUtils2;
import com.briretec.video.framework.util.file.CoverImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FilterManager {

    List<MaterialAttributes> filters = new ArrayList<>();

    MaterialSource source;


    private List<FilterInitListener> listeners = new ArrayList<>();

    FileDownloader.DownloadCallback filterCallback = new FilterCallback(this);

    volatile boolean loading;
    volatile boolean loaded;

    public interface FilterInitListener {
        void onFilterInitState(int state);
    }

    private static class InstanceHolder {
        private static FilterManager instance = new FilterManager();
    }

    public static FilterManager getInstance() {
        return InstanceHolder.instance;
    }

    private FilterManager() {

    }

    public List<MaterialAttributes> getFilters() {
        // The lock covers only the read of the reference. The returned list is the live one that
        // loadLocalFilters appends to.
        synchronized (filters) {
            return filters;
        }
    }

    public MaterialAttributes findFilter(String name) {
        for (MaterialAttributes materialAttribute : filters) {
            // Returns the first filter whose name2 has the same content as the given name, or null
            // if none does.
            if (StringUtils2.sameContent(materialAttribute.name2, name)) {
                return materialAttribute;
            }
        }
        return null;
    }

    public void setSource(MaterialSource source) {
        this.source = source;

    }

    public void ensureLoaded() {
        synchronized (filters) {
            // When filters already exist, the state is delivered synchronously on the caller's
            // thread, so listeners must be added beforehand.
            if (filters == null || filters.size() == 0) {
                HandlerUtil.TaskScheduler.schedule(4, new FilterInitTask(this));
            } else {
                notifyInitState(3, false);
            }
        }
    }

    void downloadFilters(FileDownloader.DownloadCallback callback) {
        FileDownloader.downloadAsync(this.source.getUrl(),this.source.getName(), MaterialPaths.getCacheRootDir(), callback );
    }

    final boolean isVersionChanged() {
        // A missing preference reads as "-1". After a successful load from a download,
        // FilterStateTask stores the source version under this preference.
        return !StringUtils2.sameContent(PrefsUtils.getString3("filters_ver_str", "-1"), this.source.getVersion());
    }

    final boolean loadLocalFilters() {
        // State 1 is sent before the read, even when the file turns out to be missing.
        notifyInitState(1, true);
        synchronized (filters) {
            String json = CoverImageUtils.joinPath(MaterialPaths.getCacheRootDir(), "effect/filter.json");
            if (!new File(json).exists()) {
                return false;
            } else {
                try {
                    JSONObject materialJson = new JSONObject(CoverImageUtils.readFile(json));
                    // Parsed materials are appended to the list rather than replacing it. A
                    // missing file or any parse exception returns false and leaves the list
                    // unchanged by this call.
                    filters.addAll(new EffectMaterialParser().parse(materialJson).getMaterials());
                    return true;
                } catch (Exception e) {

                }
            }
            return false;
        }
    }


    public void addListener(FilterManager.FilterInitListener listener) {
        // Duplicates are rejected by equals, through contains.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }

    }

    public void removeListener(FilterManager.FilterInitListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    final void notifyInitState(final int state, boolean async) {
        // The copy means that listeners added or removed during delivery only affect later
        // notifications. Async delivery goes through a FilterNotifyTask scheduled with argument 2.
        final List<FilterManager.FilterInitListener> copies = new ArrayList<>();
        copies.addAll(listeners);
        if (async) {
            HandlerUtil.TaskScheduler.schedule(2, new FilterNotifyTask(this,copies, state));
        } else {
            for (FilterManager.FilterInitListener l : copies) {
                l.onFilterInitState(state);
            }
        }
    }


}
