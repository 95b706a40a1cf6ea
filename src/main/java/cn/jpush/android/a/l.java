package cn.jpush.android.a;

import android.content.Context;

import cn.jpush.android.service.ServiceInterface;
import cn.jpush.android.util.y;

final class l extends Thread {
   private static final String[] z;
   final k d_2;
   final k a_3;
   final Context b;
   final int c;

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
                  key = 27;
                  break;
               case 1:
                  key = 77;
                  break;
               case 2:
                  key = 109;
                  break;
               case 3:
                  key = 104;
                  break;
               default:
                  key = 78;
                  break;
            }
            chars[index] = (char) (key ^ chars[index]);
            index++;
         } while (index < length);
         decoded[n] = new String(chars).intern();
      }
      z = decoded;
   }

   l(k outer, k target, Context context, int resultCode) {
      this.d_2 = outer;
      this.a_3 = target;
      this.b = context;
      this.c = resultCode;
   }

   @Override
   public final void run() {
      String url = this.a_3.ac.j;
      String id = this.a_3.c;
      if (!o.a(url)) {
         ServiceInterface.a(this.a_3.c, 996, this.b);
      } else {
         if (this.a_3.ac.i) {
            String content = null;
            boolean downloaded = false;
            // up to four download attempts
            for (int attempt = 0; attempt < 4; attempt++) {
               content = cn.jpush.android.util.n.a(url, 5, 5000L);
               if (!cn.jpush.android.util.n.a(content)) {
                  downloaded = true;
                  break;
               }
            }
            if (!downloaded) {
               ServiceInterface.a(id, 1014, this.b);
               ServiceInterface.a(id, 1021, cn.jpush.android.util.a.b(this.b, url), this.b);
               y.b();
               return;
            }
            String baseUrl = url.substring(0, url.lastIndexOf("") + 1);
            if (!d.a(this.a_3.ac.k, this.b, baseUrl, id, this.a_3.f())) {
               y.b();
               ServiceInterface.a(id, 1014, this.b);
               return;
            }
            String path;
            if (this.a_3.f()) {
               path = cn.jpush.android.util.k.b(this.b, id) + id + z[1];
            } else {
               path = cn.jpush.android.util.k.a(this.b, id) + id;
            }
            if (cn.jpush.android.util.m.a(path, content, this.b)) {
               this.a_3.ac.n = new StringBuilder(z[0]).append(path).toString();
               ServiceInterface.a(id, this.c, this.b);
               k.access$1900(this.d_2, this.a_3, this.b);
               return;
            }
            ServiceInterface.a(id, 1014, this.b);
            return;
         }
         ServiceInterface.a(id, this.c, this.b);
         k.access$1900(this.d_2, this.a_3, this.b);
      }
   }
}
