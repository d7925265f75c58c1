/*
 * Declares a package-private class with no members.
 */
package com.uc.tinker.upgrade;

class UpgradeUtils {
}
