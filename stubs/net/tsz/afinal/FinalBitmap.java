// Stand-in for the afinal image loader: hands on to Universal Image Loader.
package net.tsz.afinal;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class FinalBitmap {
	private final ImageLoader loader = ImageLoader.getInstance();
	private final DisplayImageOptions.Builder options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);

	/** 以 context 重新配置图片加载器(内存与磁盘缓存) */
	public static FinalBitmap create(Context context) {
		// Each call here re-initialises the one shared loader, whereas afinal's create keeps and
		// returns the instance made first.
		ImageLoader loader = ImageLoader.getInstance();
		if (loader.isInited()) {
			loader.destroy();
		}
		loader.init(ImageLoaderConfiguration.createDefault(context));
		return new FinalBitmap();
	}

	/** 加载中显示的图片 */
	public void configLoadingImage(int resId) {
		options.showImageOnLoading(resId);
	}

	/** 加载失败显示的图片 */
	public void configLoadfailImage(int resId) {
		options.showImageOnFail(resId);
	}

	public void display(ImageView imageView, String url) {
		loader.displayImage(url, imageView, options.build());
	}

	/** 清空内存与磁盘缓存 */
	public void clearCache() {
		loader.clearMemoryCache();
		loader.clearDiskCache();
	}
}
