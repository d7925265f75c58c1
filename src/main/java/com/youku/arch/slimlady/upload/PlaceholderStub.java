/*
 * Declares an empty package-private class in the upload package, without members.
 */
package com.youku.arch.slimlady.upload;

class PlaceholderStub {
}
