/*
 * String checks: isEmpty is true for null or zero length, and isBlank also treats whitespace-only
 * text such as "  " as blank.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

public class TextUtil {
   public static boolean isEmpty(String text) {
      return text == null || text.length() == 0;
   }

   public static boolean isBlank(String text) {
      boolean blank = true;
      if(text != null && text.trim().length() != 0) {
         blank = false;
      }

      return blank;
   }
}
