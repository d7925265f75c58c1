/*
 * Empty package-private class with no fields or behaviour.
 */
package com.uc.share.sdk.share;

class ShareModel {
}
