/*
 * Holds permission name strings as constants in a nested permission class, for code that checks or
 * declares them.
 */
package cn.gov.solvavex.app;

public final class Manifest {
    public static final class permission {
        public static final String BAIDU_LOCATION_SERVICE = "android.permission.BAIDU_LOCATION_SERVICE";
        public static final String JPUSH_MESSAGE = "cn.gov.solvavex.app.permission.JPUSH_MESSAGE";
    }
}
