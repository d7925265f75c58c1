/*
 * Declares an empty package-private class with no members.
 */
package com.briretec.video.framework.component.media.codec;

class PlaceholderHolder {}
