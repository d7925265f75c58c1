/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.bumptech.glide.util.a;

class f {
}
