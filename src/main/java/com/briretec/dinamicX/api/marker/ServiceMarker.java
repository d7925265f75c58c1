/*
 * Empty marker interface; it declares no methods for an implementer.
 */
package com.briretec.dinamicX.api.marker;

public interface ServiceMarker {
}
