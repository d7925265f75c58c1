// Stand-in for the remote native-library loader (callers name its classes by short letters): the CPU ABI whose libraries are fetched.
package com.youku.arch.solid.util;

public class AbiUtils {
    public enum AbiType {
        UN_KNOW, ABI_32, ABI_64
    }
}
