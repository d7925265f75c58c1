/*
 * Declares an empty package-private class with no members.
 */
package com.uc.thirdparty.social.sdk;

class ThirdpartyStub {
}
