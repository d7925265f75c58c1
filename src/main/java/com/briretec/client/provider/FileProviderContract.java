/*
 * Empty interface declaring no constants or methods.
 */
package com.briretec.client.provider;

public interface FileProviderContract {
}
