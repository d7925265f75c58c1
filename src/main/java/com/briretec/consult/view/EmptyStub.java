/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.briretec.consult.view;

class EmptyStub {
}
