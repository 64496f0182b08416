/*
 * Static helpers that put images into ImageViews. Most go through ImageUtil, each call using a
 * fresh instance built on BaseLibConfig.context and a fixed or given drawable for both the loading
 * and error states. One goes through Glide with a caller-supplied error drawable. The class also
 * has a blocking Glide download that returns a local file path, and a Glide stream loader whose
 * fetch never returns data. The display and head-image methods only forward to these.
 */
package com.telnono.main.baseplatform.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.bumptech.glide.request.FutureTarget;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.telnono.main.baseplatform.R;
import com.xg.photoselectlibrary.ImageUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;

/**
 * 图片加载工具类
 */
public class ImageLoaderUtils {

	public static void loadImage(String imageUrl, ImageView imageView) {
		// The same drawable serves as both the loading image and the error image.
		new ImageUtil(BaseLibConfig.context).setLoadingImage(R.drawable.xg_default).setErrorImage(R.drawable.xg_default).loadImage(imageUrl, imageView);
	}
	public static void loadImageWithPlaceholder(String imageUrl,ImageView imageView, int resId) {
		new ImageUtil(BaseLibConfig.context).setLoadingImage(resId).setErrorImage(resId).loadImage(imageUrl, imageView);
	}
	/**
	 * 加载头像使用些方法
	 */
	public static void loadAvatar(String imageUrl,ImageView imageView){
		new ImageUtil(BaseLibConfig.context).setLoadingImage(R.drawable.avatar_default_big).setErrorImage(R.drawable.avatar_default_big).loadImage(imageUrl, imageView);
     }
	
	/**
	 * getId hands Glide the model string as the fetch identity, while loadData throws, so a
	 * request through this loader never gets bytes from the fetcher.
	 */
	public static final StreamModelLoader<String> streamLoader = new StreamModelLoader<String>() {
		@Override
		public DataFetcher<InputStream> getResourceFetcher(final String model, int width, int height) {
			return new DataFetcher<InputStream>() {

				@Override
				public String getId() {
					return model;
				}

				@Override
				public void cleanup() {
				}

				@Override
				public void cancel() {
				}

				@Override
				public InputStream loadData(Priority priority) throws Exception {
					// 不加载任何数据，始终抛出异常
					throw new IOException();
				}
			};
		}
	};
	
	/**
	 * 使用 Glide 加载图片到视图，资源图为 xg_default
	 * 
	 * @param drawable
	 *            传给 Glide 请求的 Drawable
	 */
	public static void loadImageWithDrawable(String imageUrl,
											 ImageView imageView, Drawable drawable) {
		Glide.with(BaseLibConfig.context).load(imageUrl).placeholder(R.drawable.xg_default).error(drawable).into(imageView);
 	}


	/**
	 * 根据传来的url，下载图片到本地，并且 返回本地路径，失败时返回空字符串
	 * @param context
	 * @param url
	 * @return
	 */
	public static String downloadImage(Context context, String url){
		String imagePath = "";
		// Glide is bound to the passed context here, not to BaseLibConfig.context as in the other
		// methods.
		FutureTarget<File> target = Glide.with(context)
				.load(url).downloadOnly(100,
				100);
		try {
			// get blocks the calling thread until the download finishes or fails.
			File file = target.get();
			imagePath = file.getAbsolutePath();

		} catch (InterruptedException e) {
			// Only interruption and execution failures are caught, and both leave imagePath at its
			// initial value; other exceptions propagate.
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

		return imagePath;
	}

	/**
	 * 加载图片，同 loadImage
	 */
	public static void displayImage(String imageUrl, ImageView imageView) {
		loadImage(imageUrl, imageView);
	}

	/**
	 * 加载图片，失败时显示 drawable，同 loadImageWithDrawable
	 */
	public static void displayImage(String imageUrl, ImageView imageView, Drawable drawable) {
		loadImageWithDrawable(imageUrl, imageView, drawable);
	}

	/**
	 * 加载头像，同 loadAvatar
	 */
	public static void loadHeadImage(String imageUrl, ImageView imageView) {
		loadAvatar(imageUrl, imageView);
	}
}
