/*
 * Parses strings to numbers without throwing; empty, null or unparseable input gives the default,
 * which is null for floats and 0 for ints.
 */
package com.taobao.ecoupon.util;

import android.text.TextUtils;

public class ParseUtils {

   public static Float parseFloat(String floatString) {
	   return parseFloatOrDefault(floatString, null);
   }

   public static Float parseFloatOrDefault(String floatString, Float deftValue) {
	   if (TextUtils.isEmpty(floatString)) {
		   return deftValue;
	   }
	   try {
		   return Float.parseFloat(floatString);
	   } catch (Exception e) { /* nothing */ }
	   return deftValue;
   }

   public static int parseInt(String intString) {
	   return parseIntOrDefault(intString, 0);
   }

   public static int parseIntOrDefault(String intString, int deftValue) {
	   if (TextUtils.isEmpty(intString)) {
		   return deftValue;
	   }
	   try {
		   // "1.5" or " 5" fail here and give the default, though Float.parseFloat accepts " 5"
		   // because it trims spaces.
		   return Integer.parseInt(intString);
	   } catch (Exception e) { /* nothing */ }
	   return deftValue;
   }
}
