package cn.jpush.android.a;

import android.content.Context;

import cn.jpush.android.service.ServiceInterface;
import cn.jpush.android.util.ai;

final class m extends Thread {
   private static final String[] z;
   final k d_2;
   final Context a;
   final int b;
   final k c;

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
      this.d_2 = outer;
      this.a = context;
      this.b = resultCode;
      this.c = target;
   }

   @Override
   public final void run() {
      if (o.a(this.d_2.ac.b)) {
         this.d_2.ac.l = d.a(this.d_2.ac.b, this.d_2.c, z[1], this.a);
      }

      if (o.a(this.d_2.ac.h_2)) {
         this.d_2.ac.m = d.a(this.d_2.ac.h_2, this.d_2.c, z[0], this.a);
      }

      if (!ai.a(this.d_2.ac.l) && !ai.a(this.d_2.ac.m)) {
         ServiceInterface.a(this.d_2.c, this.b, this.a);
         k.access$1900(this.d_2, this.c, this.a);
      } else {
         ServiceInterface.a(this.d_2.c, 1014, this.a);
      }
   }
}
