/*
 * Process-wide singleton, created lazily through its holder class, that keeps a list of filter
 * categories and a current key.
 */
package com.briretec.video.framework.component.material;

import com.briretec.video.framework.model.data.MaterialFilter;
import com.briretec.video.framework.model.data.material.MaterialCategory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MaterialSession {

    private ArrayList<MaterialCategory> filterBeans = new ArrayList<>();
    private List<WeakReference<PasterChangeListener>> listeners = new ArrayList<>();
    private String currentKey;

    private static class InstanceHolder {
        private static MaterialSession instance = new MaterialSession();
    }

    public static MaterialSession getInstance() {
        return MaterialSession.InstanceHolder.instance;
    }

    /**
     * Returns the live list, so changes made by one caller are seen by every other user of the
     * session.
     */
    public ArrayList<MaterialCategory> getFilterBeans() {
        return filterBeans;
    }

    public MaterialFilter getMaterialData(String key) {
        // Builds a new, empty MaterialFilter on each call; the key is not consulted and nothing is
        // stored.
        MaterialFilter data = new MaterialFilter();
        return data;
    }

    public void setCurrentKey(String currentKey) {
        this.currentKey = currentKey;
    }

    public void resetKey(String key) {
        setCurrentKey(key);
    }
}
