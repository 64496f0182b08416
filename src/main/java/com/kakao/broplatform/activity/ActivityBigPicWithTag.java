/*
 * Shows a swipeable gallery of pictures with a list of text tags for the page in view. The
 * pictures are decoded from local file paths when the "photos" and "index" extras are both
 * present, and loaded from URLs otherwise. Tags are kept per page index in tagLists, parsed from a
 * JSON "picTagStr" extra, and the tag list and add-tag button are redrawn from that map on start,
 * on each page change and on each result from the tag editor. In edit mode the right toolbar
 * button returns the whole map as JSON. A tap on a picture toggles the bars, and a long press
 * opens a menu that saves that page's loaded bitmap.
 */
package com.kakao.broplatform.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kakao.broplatform.R;
import com.kakao.broplatform.adapter.HelperPicShowTagAdapter;
import com.kakao.broplatform.util.BitmapUtil;
import com.kakao.broplatform.util.StringUtil;
import com.kakao.broplatform.view.HeadBar;
import com.kakao.second.view.PhotoSaveWindow;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.LogUtil;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

@SuppressWarnings("deprecation")
public class ActivityBigPicWithTag extends BaseNewActivity {


    private ViewPager vp;
    /**
     * Paths or URLs, one per page; replaced by the intent's list in initData.
     */
    private ArrayList<String> list=new ArrayList<String>();
    BitmapUtils bitmapUtils;
    boolean isOnlyShowPic = false;
    private HeadBar headBar;
    private ImageView iv_add;
    private RelativeLayout rv_back;
    private RelativeLayout rl_background;
    private RelativeLayout rl_add_tag;
	private HelperPicShowTagAdapter mHelperPicShowTagAdapter;
	private ListView mListView;
    private TextView tv_add_tag;
	private Gson gson=new Gson();
	/**
	 * Tag texts keyed by page index; replaced by the map Gson returns when a "picTagStr" extra is
	 * given.
	 */
	private Map<Integer,List<String>> tagLists=new TreeMap<Integer,List<String>>();
	PhotoSaveWindow menuWindow;
	private RelativeLayout rl_head;
	private RelativeLayout rl_bottom;
	private TextView tbTitleTv;
	private BitmapRegionDecoder mDecoder;
	/**
	 * Bitmaps indexed by page; only the remote load callback fills entries, so pages decoded from
	 * local files stay null here.
	 */
	Bitmap[] bitList=new Bitmap[15];
	private Button tbRightBtnTwo;
	/**
	 * Page whose long press opened the save menu; read by itemsOnClick to pick the bitmap.
	 */
	int pos;
	int whichPhoto;
	/**
	 * True when pages are decoded from file paths instead of loaded by URL.
	 */
	boolean isFileLocal;
	boolean isEdit;
	/**
	 * Page now shown; -1 until initData sets it, which onClick checks before reading tags.
	 */
	int currentPos=-1;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_big_pic_with_tag);
		vp = (ViewPager) findViewById(R.id.viewPager);
		bitmapUtils = new BitmapUtils(context);
		iv_add = (ImageView) findViewById(R.id.iv_add_tag);
		rv_back = (RelativeLayout) findViewById(R.id.rv_back);
		rl_background = (RelativeLayout) findViewById(R.id.rl_background);
		rl_add_tag = (RelativeLayout) findViewById(R.id.rl_add_tag);
		rl_head = (RelativeLayout) findViewById(R.id.rl_head);
		rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
		tbRightBtnTwo = (Button) findViewById(R.id.tbRightBtnTwo);
		tbTitleTv = (TextView) findViewById(R.id.tbTitleTv);
		tv_add_tag = (TextView) findViewById(R.id.tv_add_tag);
		mListView=(ListView) findViewById(R.id.mListView);
		// Edit mode enables the right button that returns the tags; without it the add-tag area is
		// hidden.
		isEdit=getIntent().getBooleanExtra("isEdit",false);
		if(isEdit){
			tbRightBtnTwo.setVisibility(View.VISIBLE);
			tbRightBtnTwo.setOnClickListener(this);
		}else{
			rl_add_tag.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {
		// Both extras must be present to take the local-file path; otherwise "imgsUrl" and
		// "whichPhoto" are read.
		if(getIntent().hasExtra("photos") && getIntent().hasExtra("index")){
			isFileLocal=true;
			list=(ArrayList<String>) getIntent().getSerializableExtra("photos");
			// 从相册获取时的最后一张添加按钮
			if (StringUtil.isNull(list.get(list.size() - 1))) {
				list.remove(list.size() - 1);
			}
			whichPhoto= getIntent().getExtras().getInt("index");
		}else{
			isFileLocal=false;
			list = (ArrayList<String>) getIntent()
					.getSerializableExtra("imgsUrl");
			whichPhoto = getIntent().getIntExtra("whichPhoto", 0);
		}
		// Sized to the page count so bitList[position] is in range for every page.
		bitList=new Bitmap[list.size()];
		vp.setAdapter(new MyAdapter());
		vp.setCurrentItem(whichPhoto);
		// Title shows a one-based position, e.g. whichPhoto 0 of 5 pages gives 1 and 5 to the
		// format string.
		tbTitleTv.setText(String.format(getResources().getString(R.string.house_image_number), whichPhoto + 1,list.size()));
		currentPos=whichPhoto;
		mHelperPicShowTagAdapter=new HelperPicShowTagAdapter(context,handler);
		mListView.setAdapter(mHelperPicShowTagAdapter);
		if(getIntent().hasExtra("picTagStr")){
			String str =getIntent().getStringExtra("picTagStr");
			// The TypeToken makes Gson turn JSON keys such as "0" into Integer keys, so
			// containsKey(currentPos) matches the autoboxed page index.
			tagLists = gson.fromJson(str, new TypeToken<Map<Integer,List<String>>>() {}.getType());
			if(tagLists.containsKey(currentPos)){
				mHelperPicShowTagAdapter.clearTo(tagLists.get(currentPos));//mark标签状态
				mListView.setVisibility(View.VISIBLE);
				// More than one tag hides the background layer and tints the list; a single tag
				// keeps the background and a transparent list. onPageSelected and onActivityResult
				// repeat this rule.
				if(tagLists.get(currentPos).size()>1){
					rl_background.setVisibility(View.GONE);
					mListView.setBackgroundColor(getResources().getColor(R.color.helper_pic_add_tag));
				}else{
					rl_background.setVisibility(View.VISIBLE);
					mListView.setBackgroundColor(getResources().getColor(R.color.color_transparent));
				}
				setAddTagView(true);
			}else{
				mListView.setVisibility(View.GONE);
				setAddTagView(false);
				// Outside edit mode an untagged page also hides the background, unlike
				// onPageSelected, which shows it in both modes.
				if(!isEdit)
					rl_background.setVisibility(View.GONE);
			}
		}else{
			mListView.setVisibility(View.GONE);
			setAddTagView(false);
		}
		//实例化PhotoSaveWindow
		menuWindow = new PhotoSaveWindow(this, itemsOnClick);
	}
	
	@Override
	protected void setListener() {

		rv_back.setOnClickListener(this);
		rl_add_tag.setOnClickListener(this);

		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Set first so the tag editor and its result apply to the page now in view.
				currentPos=position;
				tbTitleTv.setText(String.format(getResources().getString(R.string.house_image_number), position + 1,list.size()));//修改大图张数
				if(tagLists.containsKey(position)){
					mHelperPicShowTagAdapter.clearTo(tagLists.get(currentPos));
					mListView.setVisibility(View.VISIBLE);
					if(tagLists.get(currentPos).size()>1){
						rl_background.setVisibility(View.GONE);
						mListView.setBackgroundColor(getResources().getColor(R.color.helper_pic_add_tag));
					}else{
						rl_background.setVisibility(View.VISIBLE);
						mListView.setBackgroundColor(getResources().getColor(R.color.color_transparent));
					}
					setAddTagView(true);
				}else{
					mListView.setVisibility(View.GONE);
					setAddTagView(false);
					rl_background.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

	}

	@Override
	protected void processLogic() {

	}

	@Override
	public void onClick(View v) {
		// Opens the tag editor with this page's tags; its answer comes back to onActivityResult
		// under request code 222.
		if (v.getId() == R.id.rl_add_tag) {
			Intent it=new Intent();
			it.setClass(this, ActivityBigPictureAddTag.class);
			if(currentPos>-1){
				// For a page with no entry, get returns null and Gson writes the JSON text "null".
				String str =gson.toJson(tagLists.get(currentPos));
				it.putExtra("picTagStr", str);
			}
			startActivityForResult(it, 222);
		}else if (v.getId() == R.id.rv_back) {
			finish();
		}else if (v.getId() == R.id.tbRightBtnTwo) {
			Intent it=new Intent();
			String str =gson.toJson(tagLists);
			it.putExtra("picTagStr", str);
			setResult(222, it);
			finish();
		}
	}

	// 为弹出窗口实现监听类
	public View.OnClickListener itemsOnClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
				case R.id.btn_pick_photo://保存图片至相册
				// Local pages and remote pages still loading have no entry, so nothing is saved
				// for them.
				if(bitList[pos]!=null)
				{
					String filePath = BitmapUtil.saveImageToGallery(context,bitList[pos]);
					ToastUtils.show(ActivityBigPicWithTag.this, "图片已保存至" + filePath);
				}
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// An IllegalArgumentException thrown while dispatching is logged and dropped; the method
		// returns false in either case.
		try {
			super.dispatchTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			LogUtil.e("exception", "IllegalArgumentException +" + e.getMessage());
		}
		return false;
	}
	
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	@Override
	public void onReceive(BaseResponse message) {
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK with request code 222 and non-null data updates the tags.
		if(resultCode==RESULT_OK){
			if(requestCode==222){
				if(data!=null){
					String picStr=data.getStringExtra("picStr");
					// "picStr" holds a JSON object of index to tag text; its values are collected
					// in the order the parsed map iterates.
					Map<Integer,String> map=gson.fromJson(picStr, new TypeToken<Map<Integer,String>>() {}.getType());
					// This local list, not the page-list field, becomes the tags of the current
					// page.
					List<String> list = new ArrayList<>();
		            for (int key : map.keySet()) {
		                 list.add(map.get(key));
		            }
					if(list.size()>0){
						setAddTagView(true);
						mListView.setVisibility(View.VISIBLE);
						if(list.size()>1){
							rl_background.setVisibility(View.GONE);
							mListView.setBackgroundColor(getResources().getColor(R.color.helper_pic_add_tag));
						}else{
							rl_background.setVisibility(View.VISIBLE);
							mListView.setBackgroundColor(getResources().getColor(R.color.color_transparent));
						}
						mHelperPicShowTagAdapter.clearTo(list);//mark标签状态
					}else{
						setAddTagView(false);
						rl_background.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);
					}
							
					// An empty list is stored too, so returning to this page takes the has-tags
					// branch of onPageSelected with zero entries.
					tagLists.put(currentPos, list);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Builds one page per entry of list, inflating a fresh layout in instantiateItem and removing
	 * it in destroyItem.
	 */
	public class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// The object returned by instantiateItem is the page view itself, so identity is
			// enough.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);

		}

		@Override
		public Object instantiateItem(final View container, final int position) {
			// Holder kept as the view's tag so the callbacks below can reach this page's views.
			final ViewHuImgae viewHuImgae=new ViewHuImgae();
			String url = list.get(position);
			View mLayout = LayoutInflater.from(ActivityBigPicWithTag.this
					.getApplicationContext()).inflate(
					R.layout.item_index_body_big_pic, null);
			viewHuImgae. louimg = (PhotoView) mLayout.findViewById(R.id.louimg);
			viewHuImgae.progress=(RelativeLayout) mLayout.findViewById(R.id.progress);
			viewHuImgae.louimg.setAdjustViewBounds(true);
			mLayout.setTag(viewHuImgae);
			
			if(isFileLocal){
				File f=new File(url);
				if(f.exists()){
					Bitmap bm=BitmapFactory.decodeFile(url);
					// A bitmap taller than twice the display height is passed to BitmapUtil.small
					// with the screen width and twice the display height; e.g. display height 1920
					// and bitmap height 5000, which exceeds 3840, is scaled.
					if(bm!=null && bm.getHeight()>ScreenUtil.getDisplayHeight()*2)
						bm=BitmapUtil.small(bm,ScreenUtil.screenWidth,ScreenUtil.getDisplayHeight() * 2);
					viewHuImgae.louimg.setImageBitmap(bm);
			        if (bm != null && bm.isRecycled()) {  
					    bm .recycle();  
					    System.gc();
					} 	
				}
			}else{
				// The spinner stays visible until the load completes or fails; with an empty URL
				// no load starts and it stays.
				viewHuImgae.progress.setVisibility(View.VISIBLE);
				if (!StringUtil.isNull(url)) {
					bitmapUtils.display(viewHuImgae.louimg, url,
							new BitmapLoadCallBack<PhotoView>() {
	
								@Override
								public void onLoadCompleted(
										PhotoView container, String uri,
										Bitmap bitmap,
										BitmapDisplayConfig config,
										BitmapLoadFrom from) {
									if(bitmap.getHeight()>ScreenUtil.getDisplayHeight()*2)
										bitmap=BitmapUtil.small(bitmap,ScreenUtil.screenWidth,ScreenUtil.getDisplayHeight() * 2);
									viewHuImgae.louimg.setImageBitmap(bitmap);
									viewHuImgae.progress.setVisibility(View.GONE);
									// Kept so the long-press save menu can write this page's
									// bitmap.
									bitList[position]=bitmap;
								}

								@Override
								public void onLoadFailed(
										PhotoView container, String uri,
										Drawable drawable) {
									viewHuImgae.progress.setVisibility(View.GONE);
									ToastUtils.show(ActivityBigPicWithTag.this,"图片未加载成功");
								}
							});
				}
			}
			viewHuImgae.louimg.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
				
				@Override
				public void onPhotoTap(View view, float x, float y) {
					// One flag shared by all pages, so a tap on any picture toggles the bars for
					// the whole screen.
					isOnlyShowPic=!isOnlyShowPic;
					setToolBarView();
				}
			});
			
			viewHuImgae.louimg.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
						// Recorded so the save menu, opened below, acts on this page.
						pos = position;
						//显示窗口
						menuWindow.showAtLocation((View) findViewById(R.id.main),
								Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					// Returning false leaves the long press unconsumed.
					return false;
				}
			});
			((ViewPager)container).addView(mLayout, 0);

			return mLayout;
		}

	}


	/**
	 * Holds one page's PhotoView and progress overlay.
	 */
	class ViewHuImgae {
		PhotoView louimg;
		RelativeLayout progress;
	
	}
	
	
	/**
	 * Builds a rectangle with corner radius 180 and a 2-pixel outline in the given color, used as
	 * the add-tag button background.
	 */
	public Drawable getBackDrawble(int colorResId) {
		//创建drawable
		GradientDrawable drawable = new GradientDrawable();
		//设置矩形
		drawable.setShape(GradientDrawable.RECTANGLE);
		//设置4个角的弧度
		drawable.setCornerRadius(180);
		//设置边框宽度和颜色
		drawable.setStroke(2, context.getResources().getColor(colorResId));
		return drawable;

	}
	
	/**
	 * In edit mode, picks the orange icon, text and outline when the page has tags and white ones
	 * when it has none; outside edit mode the button is hidden.
	 */
	public void setAddTagView(boolean hasTags){
		if(isEdit){
			if(hasTags){
				iv_add.setImageDrawable(getResources().getDrawable(R.drawable.zs_btn_addtab));
				tv_add_tag.setTextColor(getResources().getColor(R.color.cl_ff801a));
				rl_add_tag.setBackgroundDrawable(getBackDrawble(R.color.cl_ff801a));
			}else {
				iv_add.setImageDrawable(getResources().getDrawable(R.drawable.zs_btn_addtags));
				tv_add_tag.setTextColor(getResources().getColor(R.color.white));
				rl_add_tag.setBackgroundDrawable(getBackDrawble(R.color.white));
			}
		}else{
			rl_add_tag.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Hides both the header and bottom bars while isOnlyShowPic is true and shows them otherwise.
	 */
	public void setToolBarView() {
		if (isOnlyShowPic) {
			rl_head.setVisibility(View.GONE);
			rl_bottom.setVisibility(View.GONE);
		} else {
			rl_head.setVisibility(View.VISIBLE);
			rl_bottom.setVisibility(View.VISIBLE);
		}
	}
	
	
}
