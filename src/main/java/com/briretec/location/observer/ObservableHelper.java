/*
 * Package-private helper class in the observer package, with no members.
 */
package com.briretec.location.observer;

class ObservableHelper {
}
