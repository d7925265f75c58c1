// Stand-in for the remote native-library loader (callers name its classes by short letters): the name of a library asked about (field a).
package com.youku.arch.solid.b;

public class b_2 {
    public String a;
}
