/*
 * Empty class with no members or behavior.
 */
package com.briretec.client.privacy.common;

public class PrivacyPlaceholder {
}
