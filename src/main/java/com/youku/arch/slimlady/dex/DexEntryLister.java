/*
 * Lists every class name found in the dex at the app's package code path; if opening the file
 * throws IOException, the error is printed and an empty list is returned.
 */
package com.youku.arch.slimlady.dex;

import android.content.Context;

import dalvik.system.DexFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * 从dex中获取所有的类名
 * @see ClassLoaderEntryLister
 */
public class DexEntryLister implements EntryLister {

    private final Context context;

    public DexEntryLister(Context context) {
        this.context = context;
    }

    @Override
    public List<String> listEntries() {
        List<String> result = new ArrayList<>();
        try {
            DexFile dex = new DexFile(context.getPackageCodePath());
            Enumeration<String> entries = dex.entries();
            // DexFile entries use dotted names, the same form that loadClasses accepts.
            while (entries.hasMoreElements()) {
                result.add(entries.nextElement());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
