/*
 * Turns an integer screen code into an explicit Intent for the matching activity but does not
 * start it. getStartIntent clears the static intent field and lets its switch call initIntent,
 * which logs and stores a new Intent there; getStartIntent then returns that field. Codes 100–108,
 * 201–202, 301–303 and 401–407 each name a screen, 401 and 500–502 all lead to FourthView, and any
 * other code leads to ErrorActivity carrying the code.
 */
package com.pribevo.app.engine;

import android.content.Context;
import android.content.Intent;

import com.pribevo.app.util.LogUtil;
import com.pribevo.app.view.AboutUs;
import com.pribevo.app.view.ActivityQRCodeView;
import com.pribevo.app.view.ActivityView101;
import com.pribevo.app.view.ActivityView102;
import com.pribevo.app.view.ActivityView103;
import com.pribevo.app.view.ActivityView104;
import com.pribevo.app.view.ActivityView105;
import com.pribevo.app.view.ActivityView106;
import com.pribevo.app.view.ActivityView107;
import com.pribevo.app.view.ActivityView108;
import com.pribevo.app.view.ActivityView201;
import com.pribevo.app.view.ActivityView202;
import com.pribevo.app.view.ActivityView301;
import com.pribevo.app.view.ActivityView302;
import com.pribevo.app.view.ActivityView303;
import com.pribevo.app.view.AttentionUs;
import com.pribevo.app.view.ErrorActivity;
import com.pribevo.app.view.Feedback;
import com.pribevo.app.view.FourthView;
import com.pribevo.app.view.MyCustomization;
import com.pribevo.app.view.MyLocation;
import com.pribevo.app.view.SearchView;

public class SwitchIntent {
    /**
     * Shared by both methods: initIntent writes it and getStartIntent returns it, and the last
     * built Intent stays referenced here between calls.
     */
    private static Intent intent;

    /**
     * Every branch, the default included, calls initIntent, so the returned Intent is never null;
     * starting it is left to the caller.
     */
    public static Intent getStartIntent(Context context, int type) {
        intent = null;
        switch (type) {
            case 100:
                initIntent(context, MyCustomization.class);
                break;
            // Codes 101 to 108 map one to one onto the ActivityView classes of the same number.
            case 101:
                initIntent(context, ActivityView101.class);
                break;
            case 102:
                initIntent(context, ActivityView102.class);
                break;
            case 103:
                initIntent(context, ActivityView103.class);
                break;
            case 104:
                initIntent(context, ActivityView104.class);
                break;
            case 105:
                initIntent(context, ActivityView105.class);
                break;
            case 106:
                initIntent(context, ActivityView106.class);
                break;
            case 107:
                initIntent(context, ActivityView107.class);
                break;
            case 108:
                initIntent(context, ActivityView108.class);
                break;
            // Codes 201, 202 and 301 to 303 follow the same numbering.
            case 201:
                initIntent(context, ActivityView201.class);
                break;
            case 202:
                initIntent(context, ActivityView202.class);
                break;
            case 301:
                initIntent(context, ActivityView301.class);
                break;
            case 302:
                initIntent(context, ActivityView302.class);
                break;
            case 303:
                initIntent(context, ActivityView303.class);
                break;
            // 401 opens the same screen as 500, 501 and 502.
            case 401:
                initIntent(context, FourthView.class);
                break;
            case 402:
                initIntent(context, SearchView.class);
                break;
            case 403:
                initIntent(context, AttentionUs.class);
                break;
            case 404:
                initIntent(context, Feedback.class);
                break;
            case 405:
                initIntent(context, ActivityQRCodeView.class);
                break;
            case 406:
                initIntent(context, AboutUs.class);
                break;
            case 407:
                initIntent(context, MyLocation.class);
                break;
            // 500 to 502 build identical Intents with no extra, so the opened FourthView cannot
            // tell them apart from each other or from 401.
            case 500:
                initIntent(context, FourthView.class);
                break;
            case 501:
                initIntent(context, FourthView.class);
                break;
            case 502:
                initIntent(context, FourthView.class);
                break;
            // For example, type 109 or 0 matches no case and yields an ErrorActivity Intent whose
            // "type" extra is 109 or 0.
            default:
                initIntent(context, ErrorActivity.class);
                // Only the fallback case passes the unmatched code on, as the "type" extra. It
                // relies on initIntent having just assigned intent.
                intent.putExtra("type", type);
                break;
        }
        return intent;
    }

    /**
     * Logs the target's simple class name and replaces intent with a new explicit Intent for that
     * class.
     */
    private static void initIntent(Context packageContext, Class<?> cls) {
        LogUtil.info("SwitchIntent", "初始化界面-->" + cls.getSimpleName());
        // The Intent(Context, Class) constructor names the component directly, so no intent filter
        // is involved in resolving it.
        intent = new Intent(packageContext, cls);
    }

}
