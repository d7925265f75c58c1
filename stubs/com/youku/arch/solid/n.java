// Stand-in for the remote native-library loader (callers name its classes by short letters): the status of a library by name (a). None is remote in this build, so each is unknown to
// the loader.
package com.youku.arch.solid;

import com.youku.arch.solid.b.b_2;

public class n {
    public static Status a(b_2 library) {
        return Status.UN_KNOW;
    }
}
