// Stand-in for the phenix image loader's url schemes (the tree also calls it request.d): turns a
// local file path or a drawable resource id into a url the loader (here: Phenix -> Glide) takes.
package com.taobao.phenix.request;

public final class SchemeInfo {
    private SchemeInfo() {
    }

    /** "file://" + path; a value that already has a scheme is returned as it is. */
    public static String wrapFile(String path) {
        if (path == null || path.isEmpty() || path.contains("://")) {
            return path;
        }
        return "file://" + path;
    }

    /** "res://" + the resource id. */
    public static String wrapRes(int resId) {
        return "res://" + resId;
    }
}
