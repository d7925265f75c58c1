/*
 * Package-private empty class with no fields or methods.
 */
package com.briretec.dinamicX.util;

class ReservedHolder {
}
