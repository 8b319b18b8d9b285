/*
 * Plain holder for one navigation action; toString prints only pointIndex and actionLength.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

public class NavAction {
   public int startIndex;
   public int type;
   public int pointIndex;
   public int distance;
   public int actionLength;

   @Override
   public String toString() {
      return "[pointIndex:" + this.pointIndex + "," + "actionLength:" + this.actionLength + "]";
   }
}
