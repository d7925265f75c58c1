/*
 * Makes native libraries stored in the app's private "dyso" directory loadable by adding that
 * directory to the application class loader's native library search path through reflection, and
 * reports per-library states. getInstance creates the single instance lazily. Its constructor sets
 * up the shared static maps and the directory, then runs installV23 on API 23 (M) and later or
 * installV14 before that. Both install methods get the class loader's path list object through
 * getPathList and append one entry to a native-library field, building a longer copy when that
 * field holds an array.
 */
package com.taobao.selvodor.dynamicso;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

import dalvik.system.DexFile;
import dalvik.system.PathClassLoader;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DySoManager {
    private static final String TAG = "com.taobao.selvodor.dynamicso.c";
    private static Map<String, List<Object>> loadedElements;
    private static Map<String, String> pathMap;
    private static Map<String, DySoState> soStates;
    private static List<String> loadedNames;
    private static Map<String, String> soPaths;
    private static Map<String, Runnable> pendingTasks;
    private static DySoManager instance;
    private static String soDir;
    private boolean initialized = false;

    /**
     * The first null test skips locking once the instance exists. The second, inside the lock,
     * stops two threads that both saw null from building two instances.
     */
    public static DySoManager getInstance() {
        if (instance == null) {
            synchronized (DySoManager.class) {
                if (instance == null) {
                    instance = new DySoManager();
                }
            }
        }
        return instance;
    }

    private DySoManager() {
        // These static collections are filled by this constructor, which runs when getInstance
        // first builds the instance.
        loadedElements = new HashMap<String, List<Object>>();
        pathMap = new HashMap<String, String>();
        soStates = new ConcurrentHashMap<String, DySoState>();
        loadedNames = new ArrayList<String>();
        soPaths = new ConcurrentHashMap<String, String>();
        pendingTasks = new ConcurrentHashMap<String, Runnable>();
        // Context.getDir returns this app-private directory and creates it when needed. It is the
        // same path SoDownloader.getStoreDir returns, so downloaded files land in the directory
        // added to the search path.
        File dir = GlobalConfig.getApplication().getDir("dyso", Context.MODE_PRIVATE);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        soDir = dir.getAbsolutePath();
        // API 23 (M) and later use installV23, which adds to nativeLibraryPathElements. Older
        // levels use installV14, which adds to nativeLibraryDirectories.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            installV23(dir, GlobalConfig.getApplication());
        } else {
            installV14(dir, GlobalConfig.getApplication());
        }
    }

    // Appends the directory to the class loader's nativeLibraryDirectories so libraries in it can be loaded.
    private void installV14(File file, Context context) {
        Object dexElements;
        PathClassLoader parent = (PathClassLoader) GlobalConfig.getApplication().getClassLoader();
        Object dexPathList = getPathList(parent);
        // getPathList returns null on reflection errors, and a null path list skips the install
        // entirely.
        if (dexPathList != null) {
            try {
                Field declaredField = dexPathList.getClass().getDeclaredField("nativeLibraryDirectories");
                declaredField.setAccessible(true);
                dexElements = declaredField.get(dexPathList);
                // The field may hold a List, which is extended in place, or a File[], which cannot
                // grow and is replaced.
                if (dexElements instanceof List) {
                    ((List<File>) dexElements).add(file);
                } else if (dexElements instanceof File[]) {
                    // With two existing directories, a three-slot array is built: the old two are
                    // copied to slots 0 and 1, the new directory goes in slot 2, and the array is
                    // written back to the path list.
                    File[] array = new File[((File[]) dexElements).length + 1];
                    System.arraycopy(dexElements, 0, array, 0, ((File[]) dexElements).length);
                    array[((File[]) dexElements).length] = file;
                    declaredField.set(dexPathList, array);
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                LogFacade.error(TAG, "v14Install|" + e.getMessage());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                LogFacade.error(TAG, "v14Install|" + e.getMessage());
            }
            LogFacade.warn(TAG, "v14Install success");
        }
    }

    // Adds a native library path element for the directory to the class loader's nativeLibraryPathElements.
    private void installV23(File file, Context context) {
        PathClassLoader parent = (PathClassLoader) context.getClassLoader();
        Object dexPathList = getPathList(parent);
        if (dexPathList != null) {
            try {
                Field declaredField = dexPathList.getClass().getDeclaredField("nativeLibraryPathElements");
                declaredField.setAccessible(true);
                Object obj = declaredField.get(dexPathList);
                // The entry class is the field's array component type. It supplies both the
                // constructor and the element type of the enlarged array.
                Class type = declaredField.getType().getComponentType();
                Constructor[] declaredConstructors = type.getConstructors();
                int length = declaredConstructors.length;
                Object obj2 = null;
                if (length > 0) {
                    // getParameterAnnotations returns one array per parameter, so its length is
                    // the first public constructor's parameter count. One parameter selects the
                    // (File) constructor and four select the (File, boolean, File, DexFile) one;
                    // any other count logs and leaves the path unchanged.
                    if (declaredConstructors[0].getParameterAnnotations().length == 1) {
                        LogFacade.warn(TAG, "v23Install|constructor|1");
                        Constructor constructor = type.getConstructor(File.class);
                        constructor.setAccessible(true);
                        obj2 = constructor.newInstance(file);
                    } else if (declaredConstructors[0].getParameterAnnotations().length == 4) {
                        LogFacade.warn(TAG, "v23Install|constructor|4");
                        Constructor constructor = type.getConstructor(File.class, Boolean.TYPE, File.class, DexFile.class);
                        constructor.setAccessible(true);
                        obj2 = constructor.newInstance(file, true, null, null);
                    } else {
                        LogFacade.error(TAG, "error constructor|" + JSON.toJSONString(declaredConstructors[0].getParameterAnnotations()));
                        return;
                    }
                }
                // Also reached when the class has no public constructor, in which case nothing is
                // added.
                if (obj2 == null) {
                    return;
                }
                if (obj instanceof List) {
                    ((List<Object>) obj).add(obj2);
                } else if (obj instanceof Object[]) {
                    // Array.newInstance keeps the runtime element type, which Field.set needs to
                    // accept the new array. With n old entries, the new element goes at index n,
                    // after the copied ones.
                    Object newInstance = Array.newInstance(type, ((Object[]) obj).length + 1);
                    System.arraycopy(obj, 0, newInstance, 0, ((Object[]) obj).length);
                    Array.set(newInstance, ((Object[]) obj).length, obj2);
                    declaredField.set(dexPathList, newInstance);
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                LogFacade.error(TAG, "v23Install|" + e.getMessage());
            } catch (IllegalAccessException e2) {
                e2.printStackTrace();
                LogFacade.error(TAG, "v23Install|" + e2.getMessage());
            } catch (NoSuchMethodException e3) {
                e3.printStackTrace();
                LogFacade.error(TAG, "v23Install|" + e3.getMessage());
            } catch (InstantiationException e4) {
                e4.printStackTrace();
                LogFacade.error(TAG, "v23Install|" + e4.getMessage());
            } catch (InvocationTargetException e5) {
                e5.printStackTrace();
                LogFacade.error(TAG, "v23Install|" + e5.getMessage());
            } catch (Exception e6) {
                e6.printStackTrace();
                LogFacade.error(TAG, "v23Install|" + e6.getMessage());
            }
            LogFacade.warn(TAG, "v23Install success");
        }
    }

    /**
     * Reads BaseDexClassLoader's private pathList from the given loader. Returns null when the
     * class, the field or access to it is unavailable.
     */
    private Object getPathList(Object obj) {
        Object dexPathList = null;
        try {
            Class cls = Class.forName("dalvik.system.BaseDexClassLoader");
            Field declaredField = cls.getDeclaredField("pathList");
            declaredField.setAccessible(true);
            dexPathList = declaredField.get(obj);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e2) {
            e2.printStackTrace();
        } catch (IllegalAccessException e3) {
            e3.printStackTrace();
        }
        return dexPathList;
    }

    /**
     * Logs the whole state map as JSON, then returns the recorded state for the name, or NOT_FOUND
     * when the map has no entry for it.
     */
    public DySoState getSoState(String name) {
        LogFacade.warn(TAG, "getSoState|" + name + "|soState|" + JSON.toJSONString(soStates));
        // These libraries are always reported as loaded.
        if ("saasCorePlayer".equals(name) || "LLVO".equals(name)) {
            return DySoState.LOADED;
        }
        if (soStates.containsKey(name)) {
            DySoState soState = soStates.get(name);
            LogFacade.warn(TAG, "getSoState|" + name + "|" + soState);
            return soState;
        }
        LogFacade.warn(TAG, "getSoState|" + name + "|" + DySoState.NOT_FOUND);
        return DySoState.NOT_FOUND;
    }
}
