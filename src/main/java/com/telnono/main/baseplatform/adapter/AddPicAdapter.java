/*
 * Binds each slot of a picture grid to a file path string. A non-empty path shows a thumbnail of
 * that file and a delete icon. An empty path hides the delete icon and shows the add_pic drawable.
 * Rows are recycled through a ViewHolder kept in the convertView tag. Both image views report the
 * slot position and the tapped view id to onClickCallBack when it is set, so the hosting screen
 * decides what adding and deleting do.
 */
package com.telnono.main.baseplatform.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telnono.main.baseplatform.R;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.util.StringUtil;

import java.io.File;

public class AddPicAdapter extends AbstractAdapter<String> {
    
    private int screenWidth;

	public AddPicAdapter(Context context, Handler handler, int screenWidth) {
		super(context, handler);
		this.screenWidth = screenWidth;
	}

	@Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new row is inflated only when no recycled view is offered; otherwise its holder is
		// read back from the tag set here, which skips repeated findViewById calls.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.publish_talk_addpic_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		final String data = getItem(position);
		if (!StringUtil.isNull(data)) {
		    viewHolder.delete_pic_iv.setVisibility(View.VISIBLE);
		    File f = new File(data);
		    // If the path points to no existing file, add_pic_iv is not updated and keeps whatever
		    // image the recycled row last showed.
		    if (f.exists()) {
		        Bitmap bm = PhotoUtil.extractThumbnail(data);
	            viewHolder.add_pic_iv.setImageBitmap(bm);
	            if (bm != null && bm.isRecycled()) {
                    bm.recycle();
                    System.gc();
                 }
            }
		} else {
		    viewHolder.delete_pic_iv.setVisibility(View.GONE);
		    // The bitmap is cleared first so the add_pic background is visible instead of a
		    // thumbnail left from an earlier binding.
		    viewHolder.add_pic_iv.setImageBitmap(null);
		    viewHolder.add_pic_iv.setBackgroundResource(R.drawable.add_pic);
		}
		
		// Listeners are rebuilt on every bind so they carry the current position; a recycled row
		// then reports the slot it now shows, not the one it was created for.
		viewHolder.add_pic_iv.setOnClickListener(new LvButtonListener(viewHolder, position, data));
		viewHolder.delete_pic_iv.setOnClickListener(new LvButtonListener(viewHolder, position, data));
		
		return convertView;
	}
	
	private static class ViewHolder {
        ImageView add_pic_iv;
        ImageView delete_pic_iv;
        public ViewHolder(View view) {
            add_pic_iv = (ImageView) view.findViewById(R.id.add_pic_iv);
            delete_pic_iv = (ImageView) view.findViewById(R.id.delete_pic_iv);
       }
    }
	
	class LvButtonListener implements View.OnClickListener{

        private ViewHolder viewHolder;
        private int position;
        private String data;
        
        LvButtonListener(ViewHolder viewHolder,int position, String data) {
            this.viewHolder = viewHolder;
            this.position = position;
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            // One listener class serves both views; the clicked view's id picks which id goes to
            // the callback, and a click on any other id does nothing.
            int id = v.getId();
            if(id==R.id.delete_pic_iv){
                if (onClickCallBack != null) {
                    onClickCallBack.onClickCallBack(position, R.id.delete_pic_iv);
                }
            }else if(id==R.id.add_pic_iv){
                if (onClickCallBack != null) {
                    onClickCallBack.onClickCallBack(position, R.id.add_pic_iv);
                }
            }
        }

    }
	

}
