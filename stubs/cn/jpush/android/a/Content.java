// Stand-in for the content of a JPush message (the type of k.ac).
package cn.jpush.android.a;

import java.util.ArrayList;
import java.util.List;

final class Content {
	/** 页面地址 */
	String j;
	/** 是否下载页面 */
	boolean i;
	/** 页面用到的资源文件名,相对页面所在目录 */
	final List<String> k = new ArrayList<String>();
	/** 下载后页面的本地地址 */
	String n;
	/** 两个附件的地址 */
	String b, h;
	/** 两个附件下载后的本地路径 */
	String l, m;
}
