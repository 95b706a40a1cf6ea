/*
 * A worker thread that gets a message's content ready and reports a status code for it through
 * ServiceInterface. If o.a rejects the URL in ac.j, it reports 996 and stops. If the ac.i flag is
 * set, it downloads that URL, passes the content to d.a, writes it to a local file and stores that
 * path in ac.n. Otherwise it skips straight to success. Success reports resultCode and then calls
 * k.contentReady; download, d.a or write failures report 1014 instead.
 */
package cn.jpush.android.a;

import android.content.Context;

import cn.jpush.android.service.ServiceInterface;
import cn.jpush.android.util.y;

final class l extends Thread {
   private static final String[] z;
   final k outer;
   final k target;
   final Context context;
   final int resultCode;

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
      this.outer = outer;
      this.target = target;
      this.context = context;
      this.resultCode = resultCode;
   }

   @Override
   public final void run() {
      String url = this.target.ac.j;
      String id = this.target.c;
      if (!o.a(url)) {
         ServiceInterface.a(this.target.c, 996, this.context);
      } else {
         if (this.target.ac.i) {
            String content = null;
            boolean downloaded = false;
            // up to four download attempts
            for (int attempt = 0; attempt < 4; attempt++) {
               // Each attempt passes 5 and 5000L to n.a. A result that n.a(content) rejects counts
               // as a failure and the loop tries again, at most four times in all.
               content = cn.jpush.android.util.n.a(url, 5, 5000L);
               if (!cn.jpush.android.util.n.a(content)) {
                  downloaded = true;
                  break;
               }
            }
            // After four failed attempts it reports two failures, 1014 and then 1021 with a value
            // built from the URL, and ends without calling contentReady.
            if (!downloaded) {
               ServiceInterface.a(id, 1014, this.context);
               ServiceInterface.a(id, 1021, cn.jpush.android.util.a.b(this.context, url), this.context);
               y.b();
               return;
            }
            String baseUrl = url.substring(0, url.lastIndexOf("") + 1);
            // d.a gets the ac.k value, the base URL and the f() flag; a false result stops the
            // thread with 1014.
            if (!d.a(this.target.ac.k, this.context, baseUrl, id, this.target.f())) {
               y.b();
               ServiceInterface.a(id, 1014, this.context);
               return;
            }
            String path;
            // f() picks which directory helper builds the file path, and only that branch appends
            // z[1].
            if (this.target.f()) {
               path = cn.jpush.android.util.k.b(this.context, id) + id + z[1];
            } else {
               path = cn.jpush.android.util.k.a(this.context, id) + id;
            }
            // ac.n is set only after a successful write, before resultCode is reported, so code
            // run from contentReady can read the path.
            if (cn.jpush.android.util.m.a(path, content, this.context)) {
               this.target.ac.n = new StringBuilder(z[0]).append(path).toString();
               ServiceInterface.a(id, this.resultCode, this.context);
               k.contentReady(this.outer, this.target, this.context);
               return;
            }
            ServiceInterface.a(id, 1014, this.context);
            return;
         }
         // No download is needed, so the thread reports success and continues at once.
         ServiceInterface.a(id, this.resultCode, this.context);
         k.contentReady(this.outer, this.target, this.context);
      }
   }
}
