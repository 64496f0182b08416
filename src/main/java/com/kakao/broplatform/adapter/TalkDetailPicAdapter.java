/*
 * Lays out a talk's photos. A single photo is sized by BitmapUtil from its file dimensions and the
 * screen width; several photos become center-cropped 79dp squares. Each bind loads the photo's
 * small WebP URL through bitmapUtils. In the single-photo case the load callback also reshapes the
 * bitmap through BitmapUtil. It shows tvOutShow when the aspect ratio is beyond 2:1 wide or 1:2
 * tall.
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
import android.widget.TextView;

import com.kakao.broplatform.R;
import com.kakao.broplatform.util.BitmapUtil;
import com.kakao.broplatform.vo.Photo;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;

public class TalkDetailPicAdapter extends AbstractAdapter<Photo> {

	private Context context;
	/**
	 * Assigned directly to layout params, so it is used as a pixel size.
	 */
	int screenWidth;
	public TalkDetailPicAdapter(Context context, Handler handler, int screenWidth) {
		super(context, handler);
		this.context = context;
		this.screenWidth = screenWidth;
	}

	class ViewHolder {
		ImageView talk_pic_iv;
		TextView tvOutShow;
		public ViewHolder(View v) {
			talk_pic_iv = (ImageView) v.findViewById(R.id.talk_pic_iv);
			tvOutShow = (TextView) v.findViewById(R.id.tvOutShow);
		}
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		final Photo photo = getItem(position);
		ViewHolder viewHolder ;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.talk_pic_item, null);
			viewHolder = new ViewHolder(convertView);
			viewHolder.talk_pic_iv = (ImageView) convertView.findViewById(R.id.talk_pic_iv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// params is the view's own object, so the sizes assigned after setLayoutParams still apply
		// to it.
		ViewGroup.LayoutParams params = viewHolder.talk_pic_iv.getLayoutParams();
		viewHolder.talk_pic_iv.setLayoutParams(params);
		// Starts at a third of the screen, e.g. 1080 / 3 = 360. The multi-photo branch below
		// overrides it.
		params.height = screenWidth/3;
		params.width = screenWidth/3;
		if (getCount() == 1) {//单张图片显示单纯的图片
			BitmapUtil.showOnePhotoImageView(viewHolder.talk_pic_iv,photo.getFileWidth(),photo.getFileHeight(),screenWidth);
		}else{
			// 79dp converted to pixels, e.g. density 3.0 gives 237.
			params.height = (int) (79*context.getResources().getDisplayMetrics().density);
			params.width =  (int) (79*context.getResources().getDisplayMetrics().density);
		}
		// Clears any de_pic background left by an earlier failed load on this recycled view.
		viewHolder.talk_pic_iv.setBackgroundResource(0);
		bitmapUtils.configDefaultLoadingImage(R.drawable.de_pic);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.de_pic);
		final String url ;
		// Both branches load the same small WebP URL; only multiple photos switch the scale type
		// to CENTER_CROP.
		if (getCount() == 1) {
			url = photo.getSamllPicWebPUrl();
		}else{
			viewHolder.talk_pic_iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			url = photo.getSamllPicWebPUrl();
		}
		final ViewHolder holder = viewHolder;
		// Hidden on every bind; only the load callback may show it again.
		holder.tvOutShow.setVisibility(View.GONE);
        bitmapUtils.display(viewHolder.talk_pic_iv, url, new BitmapLoadCallBack<ImageView>(){

			@Override
			public void onLoadCompleted(ImageView container, String uri,
					Bitmap bitmap, BitmapDisplayConfig config,
					BitmapLoadFrom from) {
				/**
				 * 这里为了呈现单张图片的效果；
				 */
				if (getCount() == 1) {
                    holder.talk_pic_iv.setBackgroundResource(0);
                    // Width over height, e.g. 2000x800 gives 2.5.
                    float widthHeightRatio  = (float)photo.getFileWidth()/photo.getFileHeight();
					// The bitmap that gets displayed is the one returned by showOnePhotoBitmap,
					// not the downloaded one.
					bitmap = BitmapUtil.showOnePhotoBitmap(context,bitmap,holder.talk_pic_iv,photo.getFileWidth(),photo.getFileHeight(),screenWidth);
					float width = screenWidth;
					//这里给某一点赋值，因为不管取的width宽还是高，都是默认宽度屏幕；
					if (widthHeightRatio >= 1) {
						// With screenWidth 1080 and ratio 2.5: 540 * 2.5 = 1350 > 1080, so the
						// wide-photo notice shows. The notice appears only for ratios above 2.
						int needWidth = (int) ((width/2)*widthHeightRatio);
						if (needWidth > width) {
							holder.tvOutShow.setVisibility(View.VISIBLE);
	                        holder.tvOutShow.setText(R.string.club_talk_pic_width_photo);
						}

					} else {
						// Tall case: ratio 0.4 gives 540 / 0.4 = 1350 > 1080, so the tall-photo
						// notice shows. The notice appears only for ratios below 0.5.
						int needWidth = (int) ((width/2)/widthHeightRatio);
						if (needWidth > width) {
							holder.tvOutShow.setVisibility(View.VISIBLE);
	                        holder.tvOutShow.setText(R.string.club_talk_pic_height_photo);
						}
					}
				}
				holder.talk_pic_iv.setImageBitmap(bitmap);
			}

			@Override
			public void onLoadFailed(ImageView container, String uri,
					Drawable drawable) {
				// On failure the placeholder is set as the background, which stays until the next
				// bind clears it.
				holder.talk_pic_iv.setBackgroundResource(R.drawable.de_pic);
			}
		});
		return convertView;
	}
}
