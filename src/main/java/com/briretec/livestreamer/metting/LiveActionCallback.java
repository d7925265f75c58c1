/*
 * Interface with no methods, so implementing it only marks a type.
 */
package com.briretec.livestreamer.metting;

public interface LiveActionCallback {
}
