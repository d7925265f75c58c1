/*
 * Declares a public class with no fields or methods of its own.
 */
package com.briretec.client.uitils;

public class NetWorkUtils {
}
