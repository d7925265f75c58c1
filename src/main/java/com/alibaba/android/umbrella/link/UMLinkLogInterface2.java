/*
 * Declares an empty interface in the link package, with no methods or constants.
 */
package com.alibaba.android.umbrella.link;

public interface UMLinkLogInterface2 {
}
