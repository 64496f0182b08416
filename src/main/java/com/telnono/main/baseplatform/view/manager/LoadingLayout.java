/*
 * Overlay that switches between a loading block and a default block with an image and a tip,
 * inside one RelativeLayout that starts hidden. Callers show the overlay with setDefault or show,
 * start loading with setLoadStrat, and end it with setLoadStop. setLoadStop either keeps the
 * default block with an error text or hides the loading block and reveals the content view passed
 * in. addNewView swaps the inflated children for a caller's view.
 */
package com.telnono.main.baseplatform.view.manager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnono.main.baseplatform.R;

public class LoadingLayout extends RelativeLayout {
	RelativeLayout outRelative;
	private RelativeLayout loadingLayout;
	private LinearLayout defaultLayout;
	private ImageView iv_default;
	private TextView tv_default_tip;
	private Context context;
	/**
	 * The other constructors come here: it inflates the children and starts hidden.
	 */
	public LoadingLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
		setVisibility(View.GONE);
	}
	public LoadingLayout(Context context) {
		this(context, null);
	}
	public LoadingLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With this as the root, inflate attaches the loading layout's children to this view and
		// returns this, so outRelative is the layout itself.
		outRelative = (RelativeLayout) inflater.inflate(R.layout.loading, this);
		tv_default_tip = (TextView) outRelative.findViewById(R.id.tv_default_tip);
		loadingLayout = (RelativeLayout) outRelative.findViewById(R.id.loadingLayout);
		defaultLayout = (LinearLayout) outRelative.findViewById(R.id.loadLayoutDefault);
		iv_default = (ImageView) outRelative.findViewById(R.id.iv_default);
	}
	/**
	 * Both overloads set the image as a background rather than an image source and make the whole
	 * overlay visible.
	 */
	public void setDefault(int imgId,String msg){
		iv_default.setBackgroundResource(imgId);
		tv_default_tip.setText(msg);
		setVisibility(View.VISIBLE);
	}
	public void setDefault(int imgId,int msg){
		iv_default.setBackgroundResource(imgId);
		tv_default_tip.setText(getResources().getString(msg));
		setVisibility(View.VISIBLE);
	}
	public void setLoadStop(boolean bool,View v,String errStr){
		// A value of false means loading failed: both blocks are shown, and the tip is replaced
		// only when a message is given. A value of true hides the loading block and reveals v.
		// Neither branch changes this overlay's own visibility.
		if(!bool){
			loadingLayout.setVisibility(View.VISIBLE);
			defaultLayout.setVisibility(View.VISIBLE);
			if(errStr != null){
				tv_default_tip.setText(errStr);
			}
		}else{
			loadingLayout.setVisibility(View.GONE);
			if (v != null) {
				v.setVisibility(View.VISIBLE);
			}
		}
	}
	public void setLoadStop(boolean bool,View v,int strIsd){
		if(!bool){
			loadingLayout.setVisibility(View.VISIBLE);
			defaultLayout.setVisibility(View.VISIBLE);
			// A resource id of 0 keeps the current tip text.
			if(strIsd != 0){
				tv_default_tip.setText(getResources().getString(strIsd));
			}
		}else{
			loadingLayout.setVisibility(View.GONE);
			if (v != null) {
				v.setVisibility(View.VISIBLE);
			}
		}
	}
	public void setLoadStrat(){
		loadingLayout.setVisibility(View.VISIBLE);
		defaultLayout.setVisibility(View.GONE);
	}
	public void setBtnRetry(View.OnClickListener listener){
		loadingLayout.setOnClickListener(listener);
	}
	public void addNewView(View v){
		if(outRelative!=null){
			// Removes every inflated child. The cached loading and default views are then
			// detached, so later calls on them no longer change what is on screen.
			outRelative.removeAllViews();
			outRelative.addView(v);
		}
		
	}
	public void show(){
		setVisibility(View.VISIBLE);
	}
	public void hide(){
		setVisibility(View.GONE);
	}
	public void setTextSize(float size){
		tv_default_tip.setTextSize(size);
	}
	
}
