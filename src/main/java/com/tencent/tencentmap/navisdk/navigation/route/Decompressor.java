/*
 * Expands compressed bytes held in memory into a new byte array, reading one buffer of up to 1024
 * bytes at a time.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.InflaterInputStream;

public class Decompressor {
   // Inflates zlib-compressed data; returns null when reading fails.
   public static byte[] inflate(byte[] data) {
      InflaterInputStream input = new InflaterInputStream(new ByteArrayInputStream(data));
      // The result is regrown by copying for every chunk read, so 2500 output bytes might arrive
      // as 1024, 1024 and 452.
      byte[] result = new byte[0];
      byte[] buffer = new byte[1024];

      int count;
      do {
         try {
            count = input.read(buffer);
         } catch (IOException e) {
            e.printStackTrace();
            return null;
         }

         // read returns -1 at end of stream, which ends the loop; input that inflates to nothing
         // yields an empty array, not null.
         if(count > 0) {
            byte[] grown = new byte[result.length + count];
            System.arraycopy(result, 0, grown, 0, result.length);
            System.arraycopy(buffer, 0, grown, result.length, count);
            result = grown;
         }
      } while(count > 0);

      return result;
   }
}
