/*
 * Fills a grid of follow-up photo thumbnails, loading each Photo's small URL into a square cell a
 * third of the screen wide. A single photo keeps the image view's scale type from the layout,
 * while two or more are center-cropped. Loaded bitmaps are set as the image, and failed loads show
 * the de_pic background.
 */
package com.kakao.second.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kakao.topbroker.R;
import com.kakao.second.vo.Photo;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.telnono.main.baseplatform.adapter.AdapterListeners;

public class HelperFollowPicAdapter extends AdapterListeners<Photo> {
	private Context context;
	/**
	 * Stays 0 until the constructor sets it; a zero width gives zero-sized cells.
	 */
	int screenWidth=0;
	public HelperFollowPicAdapter(Context context, Handler handler, int screenWidth) {
		super(context, handler);
		this.context=context;
		this.screenWidth=screenWidth;
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		final Photo data = getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.talk_pic_item, null);
			viewHolder = new ViewHolder(convertView);
			viewHolder.talk_pic_iv=(ImageView)convertView.findViewById(R.id.talk_pic_iv);
			convertView.setTag(viewHolder);
		} 
		else 
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The view's layout params object is edited in place, so each side becomes screenWidth/3;
		// for example, 1080 gives 360 by 360.
		ViewGroup.LayoutParams params=viewHolder.talk_pic_iv.getLayoutParams();
		viewHolder.talk_pic_iv.setLayoutParams(params);
		params.height=screenWidth/3;
		params.width=screenWidth/3;
		// Clears a de_pic background left by a failed load when this recycled view showed another
		// photo.
		viewHolder.talk_pic_iv.setBackgroundResource(0);
		// Placeholders are set on the shared bitmapUtils before each load, so both the loading and
		// the failed state show de_pic.
		bitmapUtils.configDefaultLoadingImage(R.drawable.de_pic);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.de_pic);
		String pic = data.getSmallPicUrl();
		// With exactly one item, the scale type captured when the holder was built is restored,
		// because a recycled view may still hold CENTER_CROP.
		if(getCount() == 1){
			viewHolder.talk_pic_iv.setScaleType(viewHolder.layoutScaleType);
			final ViewHolder holder=viewHolder;
			pic = data.getSmallPicUrl();
			bitmapUtils.display(viewHolder.talk_pic_iv,
								pic, new BitmapLoadCallBack<ImageView>() {
					@Override
					public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap,
							BitmapDisplayConfig config, BitmapLoadFrom from) {
						holder.talk_pic_iv.setImageBitmap(bitmap);
					}
					@Override
					public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
						holder.talk_pic_iv.setBackgroundResource(R.drawable.de_pic);
					}
				});
		}else {
			viewHolder.talk_pic_iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			pic = data.getSmallPicUrl();
			final ViewHolder holder;
			holder=viewHolder;
			bitmapUtils.display(viewHolder.talk_pic_iv,
					pic, new BitmapLoadCallBack<ImageView>() {

						@Override
						public void onLoadCompleted(ImageView container, String uri,
								Bitmap bitmap, BitmapDisplayConfig config,
								BitmapLoadFrom from) {
							holder.talk_pic_iv.setImageBitmap(bitmap);
						}

						@Override
						public void onLoadFailed(ImageView container,
								String uri, Drawable drawable) {
							holder.talk_pic_iv.setBackgroundResource(R.drawable.de_pic);
						}
				
					});
		}
		return convertView;
	}

	/**
	 * Caches the image view and the scale type it had when inflated from the layout.
	 */
	class ViewHolder {
		ImageView talk_pic_iv;
		ImageView.ScaleType layoutScaleType;
		
		public ViewHolder(View view) 
		{
			talk_pic_iv=(ImageView)view.findViewById(R.id.talk_pic_iv);
			layoutScaleType=talk_pic_iv.getScaleType();
		}
	}
}
