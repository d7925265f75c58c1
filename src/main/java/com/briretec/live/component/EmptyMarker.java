/*
 * Package-private class with no fields or methods of its own.
 */
package com.briretec.live.component;

class EmptyMarker {

}
