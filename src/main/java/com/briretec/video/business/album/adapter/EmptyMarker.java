/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.briretec.video.business.album.adapter;

class EmptyMarker{
}
