/*
 * Shows each system photo at full screen width. The height follows the file's aspect ratio, with a
 * 100dp minimum. The big picture URL is loaded through bitmapUtils, and de_pic is kept as the
 * background behind the image and as the failure fallback.
 */
package com.kakao.broplatform.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kakao.broplatform.R;
import com.kakao.broplatform.vo.Photo;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;

public class TalkDetailPicAdapterTwo extends AbstractAdapter<Photo> {

	private Context context;
	int screenWidth;
	public TalkDetailPicAdapterTwo(Context context, Handler handler, int screenWidth) {
		super(context, handler);
		this.context = context;
		this.screenWidth = screenWidth;
	}

	class ViewHolder {
		ImageView talk_pic_iv;
		public ViewHolder(View v) {
			talk_pic_iv = (ImageView) v.findViewById(R.id.talk_pic_iv);
		}
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		final Photo photo = getItem(position);
		ViewHolder viewHolder ;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.talk_pic_item_system, null);
			viewHolder = new ViewHolder(convertView);
			viewHolder.talk_pic_iv = (ImageView) convertView.findViewById(R.id.talk_pic_iv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ViewGroup.LayoutParams params = viewHolder.talk_pic_iv.getLayoutParams();
		// 100dp in pixels, e.g. density 2.0 gives 200. This is the minimum row height.
		int defaultHeight = (int) (100*context.getResources().getDisplayMetrics().density);
		// With a file height of 0 the float division gives Infinity or NaN. The height computed
		// below then casts to 0, and the minimum replaces it.
		float widthHeightRatio  = (float)photo.getFileWidth()/photo.getFileHeight();
		// Height that keeps the aspect ratio at full width. For example, screenWidth 1080 and a
		// 1600x900 file give a ratio of about 1.78, so needHeight is 607.
		int needHeight = (int) (screenWidth/widthHeightRatio);
		// Raises any height at or below the minimum to the minimum, e.g. 150 becomes 200 at
		// density 2.0.
		if (defaultHeight >= needHeight) {
	      needHeight = defaultHeight;
		}
		params.height=needHeight;
		params.width= screenWidth;
		viewHolder.talk_pic_iv.setLayoutParams(params);
		// de_pic stays as the background behind the loaded bitmap and shows through while loading.
		viewHolder.talk_pic_iv.setBackgroundResource(R.drawable.de_pic);
		bitmapUtils.configDefaultLoadingImage(R.drawable.de_pic);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.de_pic);
		final ViewHolder holder = viewHolder;
        // Loads the big picture URL, unlike the small WebP URL used by TalkDetailPicAdapter.
        bitmapUtils.display(viewHolder.talk_pic_iv, photo.getBigPicUrl(), new BitmapLoadCallBack<ImageView>(){

			@Override
			public void onLoadCompleted(ImageView container, String uri,
					Bitmap bitmap, BitmapDisplayConfig config,
					BitmapLoadFrom from) {
				holder.talk_pic_iv.setImageBitmap(bitmap);
			}

			@Override
			public void onLoadFailed(ImageView container, String uri,
					Drawable drawable) {
				holder.talk_pic_iv.setBackgroundResource(R.drawable.de_pic);
			}
		});
		return convertView;
	}
}
