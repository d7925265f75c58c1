/*
 * Package-private class with no fields or methods.
 */
package com.briretec.player.util;

class EmptyStub {

}
