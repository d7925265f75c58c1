/*
 * Declares an empty TokenModel class with no fields or methods.
 */
package com.taobao.android.sns4android.twitter;

public class TokenModel {
}
