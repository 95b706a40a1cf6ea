/*
 * A worker thread that fills two results for the outer message, ac.l from ac.b and ac.m from ac.h,
 * through d.a. It then reports resultCode and calls k.contentReady, or reports 1014 if either
 * result fails the check.
 */
package cn.jpush.android.a;

import android.content.Context;

import cn.jpush.android.service.ServiceInterface;
import cn.jpush.android.util.ai;

final class m extends Thread {
   private static final String[] z;
   final k outer;
   final Context context;
   final int resultCode;
   final k target;

   static {
      String[] encoded = {"", ""};
      String[] decoded = new String[2];
      for (int n = 0; n < 2; n++) {
         char[] chars = encoded[n].toCharArray();
         int length = chars.length;
         int index = 0;
         // each character is XORed with a repeating five-value key
         do {
            int key;
            switch (index % 5) {
               case 0:
                  key = 86;
                  break;
               case 1:
                  key = 3;
                  break;
               case 2:
                  key = 112;
                  break;
               case 3:
                  key = 114;
                  break;
               default:
                  key = 12;
                  break;
            }
            chars[index] = (char) (key ^ chars[index]);
            index++;
         } while (index < length);
         decoded[n] = new String(chars).intern();
      }
      z = decoded;
   }

   m(k outer, Context context, int resultCode, k target) {
      this.outer = outer;
      this.context = context;
      this.resultCode = resultCode;
      this.target = target;
   }

   @Override
   public final void run() {
      // Each fetch runs only when o.a accepts its source field. A skipped fetch leaves its result
      // field unchanged, and the check below then judges whatever value that field holds.
      if (o.a(this.outer.ac.b)) {
         this.outer.ac.l = d.a(this.outer.ac.b, this.outer.c, z[1], this.context);
      }

      if (o.a(this.outer.ac.h)) {
         this.outer.ac.m = d.a(this.outer.ac.h, this.outer.c, z[0], this.context);
      }

      // Success needs ai.a to return false for both ac.l and ac.m. If it returns true for either,
      // 1014 is reported under the outer id and contentReady is not called.
      if (!ai.a(this.outer.ac.l) && !ai.a(this.outer.ac.m)) {
         ServiceInterface.a(this.outer.c, this.resultCode, this.context);
         k.contentReady(this.outer, this.target, this.context);
      } else {
         ServiceInterface.a(this.outer.c, 1014, this.context);
      }
   }
}
