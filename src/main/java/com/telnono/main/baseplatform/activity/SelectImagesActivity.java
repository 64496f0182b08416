/*
 * Lets the user pick up to maxPhoto images from the device's MediaStore and returns their file
 * paths to the caller. onCreate reads the extras, wires the views and starts an AsyncTask that
 * collects image buckets (folders) in the background. When that task finishes, a popup list of
 * buckets is built and one bucket's images are loaded into the grid. Checking grid cells updates
 * mSelectedItems and the two bottom buttons, whose alpha doubles as their enabled flag. Confirming
 * here, or from the preview screen via result code 10, finishes with the path list under "list".
 */
package com.telnono.main.baseplatform.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnono.main.baseplatform.R;
import com.telnono.main.baseplatform.picture.adapter.GridViewAdapter;
import com.telnono.main.baseplatform.picture.adapter.PhotoListAdapter;
import com.telnono.main.baseplatform.picture.vo.BucketEntry;
import com.telnono.main.baseplatform.picture.vo.MediaChooserConstants;
import com.telnono.main.baseplatform.picture.vo.MediaModel;
import com.telnono.main.baseplatform.util.ConstantPlat;
import com.telnono.main.baseplatform.util.ImgUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 选择图片Activity
 * 
 */
public class SelectImagesActivity extends Activity {

	/** 更多图片提示 */
	public static final String SELECT_MORE_IMAGES_TIP_KEY= "select_more_images_tip";

    /**
     * Column order matters: init reads bucket_id with getInt(0), the display name with
     * getString(1) and a file path with getString(2).
     */
    private static final String[] PROJECTION_BUCKET = {"bucket_id","bucket_display_name","_data"};
	
	private ImageView arrowIv;
	private TextView titleTv;
	private RelativeLayout rvBack;
	private TextView look_btn;
	private Button btnSure;

	/** 选择更多图片提示 */
	public boolean selectMoreTip = false;
	private GridView mImageGridView;
	private Cursor mImageCursor;
	private GridViewAdapter mImageAdapter;
	/**
	 * Absolute paths of checked images; they are kept across bucket switches, so a bucket's grid
	 * shows earlier picks as checked.
	 */
	private ArrayList<String> mSelectedItems = new ArrayList<String>();
	private ArrayList<MediaModel> mGalleryModelList;
	/**
	 * File path of one image in the current bucket; setAdapter keeps only grid rows whose
	 * directory matches this path's directory.
	 */
	private String path="";
    private ArrayList<BucketEntry> buffer = new ArrayList<BucketEntry>();
    private Cursor mCursor;
    private AlertDialog tipDialog;
    private AsyncTask<Void, Void, Void>  loadTask;
    private PopupWindow popupWindow;
    private PhotoListAdapter adapter;
    private PullToRefreshListView listView;

	/**
	 * Stays 0 when the extra is missing, in which case processImageChecked refuses even the first
	 * check because 0 selected equals the limit.
	 */
	private int maxPhoto = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_grid_layout_media_chooser_three);
		initialize();
		initializeViews();
		loadingImageTask();
	}

	private void initialize() {
		if (getIntent().hasExtra(SELECT_MORE_IMAGES_TIP_KEY)) {
			selectMoreTip = getIntent().getBooleanExtra(SELECT_MORE_IMAGES_TIP_KEY, false);
		}
		if (getIntent().hasExtra("maxPhoto")) {
			maxPhoto = getIntent().getIntExtra("maxPhoto", 0);
		}
	}

	private void initializeViews() {
		titleTv = (TextView) findViewById(R.id.tbTitleTv);
		rvBack = (RelativeLayout) findViewById(R.id.rvBack);
		arrowIv = (ImageView) findViewById(R.id.arrow);
		mImageGridView = (GridView) findViewById(R.id.gridViewFromMediaChooser);
		look_btn = (TextView) findViewById(R.id.look_btn);
		btnSure = (Button) findViewById(R.id.btnSure);
		// Both bottom buttons start dimmed and unclickable; processImageChecked enables them once
		// something is checked.
		btnSure.setAlpha(0.5f);
		btnSure.setClickable(false);
		btnSure.setText("确定");
		look_btn.setText("预览");

		findViewById(R.id.rvTitle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Toggles the bucket popup and flips the arrow icon to match; popupWindow is only
				// created once the loading task has found buckets.
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
					arrowIv.setBackgroundResource(R.drawable.ico_toplist_down);
				} else {
					popupWindow.showAsDropDown(v, 0, (int)ImgUtil.dip2px(SelectImagesActivity.this, 0));
					arrowIv.setBackgroundResource(R.drawable.ico_toplist_up);
				}
			}
		});

		rvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		btnSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Alpha 1.0 is set by processImageChecked when at least one image is checked, so
				// it serves as the enabled test here.
				if(btnSure.getAlpha()==1.0f){
					if (mSelectedItems != null && mSelectedItems.size() > 0) {
						Intent intent = new Intent();
						intent.putStringArrayListExtra("list", mSelectedItems);
						setResult(ConstantPlat.PICK_PHOTO_RESULT, intent);
						finish();
					} else {
						Toast.makeText(SelectImagesActivity.this, "请选择图片文件", Toast.LENGTH_SHORT).show();
					}
				}

			}
		});

		findViewById(R.id.look_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(look_btn.getAlpha()==1.0f) {
					if (mSelectedItems != null && mSelectedItems.size() > 0) {
						Intent intent = new Intent(SelectImagesActivity.this, ActivityLookPictrue.class);
						intent.putExtra("photos", mSelectedItems);
						intent.putExtra("isNeedCut",true);
						intent.putExtra("btnSureTxt",btnSure.getText().toString());
						// Request code 1; the preview screen answers with result code 10 to mean
						// confirm, which onActivityResult handles.
						startActivityForResult(intent, 1);
					} else {
						Toast.makeText(SelectImagesActivity.this, "请选择图片文件", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 10 repeats the confirm-button logic; a successful finish breaks out and
		// reaches super, while every other path under 10 returns without calling super.
		switch (resultCode) {
			case 10:
				if(btnSure.getAlpha()==1.0f){
					if (mSelectedItems != null && mSelectedItems.size() > 0) {
						Intent intent = new Intent();
						intent.putStringArrayListExtra("list", mSelectedItems);
						setResult(ConstantPlat.PICK_PHOTO_RESULT, intent);
						finish();
						break;
					}
					Toast.makeText(SelectImagesActivity.this, "请选择图片文件", Toast.LENGTH_SHORT).show();
				}
				return;
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Switches the grid to a bucket: highlights its row in the popup list, records its sample path
	 * for the directory filter, reloads its images and shows its name as the title.
	 */
	private void initializeImages(BucketEntry bucketEntry,int position) {
		adapter.setSelectItem(position);
		adapter.notifyDataSetInvalidated();
		// Resets the static counter to 0 on each bucket switch; mSelectedItems is left as it is.
		MediaChooserConstants.SELECTED_MEDIA_COUNT = 0;
		path = bucketEntry.bucketUrl;
		initPhoneImages(bucketEntry.bucketId);
		titleTv.setText(bucketEntry.bucketName);
		arrowIv.setBackgroundResource(R.drawable.ico_toplist_down);

	}

	/**
	 * The dialog is shown on the UI thread before the background query, and onCancelled closes it
	 * if loading is abandoned.
	 */
	private void loadingImageTask(){
		loadTask = new AsyncTask<Void, Void, Void>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				tipDialog = getDialog(SelectImagesActivity.this).create();
				tipDialog.show();
			}

			@Override
			protected Void doInBackground(Void... params) {
				init();
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {

				// Prefers the first bucket named "camera" in any letter case, e.g. "Camera";
				// otherwise it takes buffer.get(0), the bucket of the newest image because init
				// reads rows newest first.
				if (buffer.size() > 0) {
					initializePopupWindow();
					for (int i = 0; i < buffer.size(); i++) {
						BucketEntry be = buffer.get(i);
						if("CAMERA".equals(be.bucketName.toUpperCase())){
							initializeImages(be,i);
							// This return skips the dismiss below; the dialog is instead closed
							// inside initPhoneImages.
							return;
						}
					}
					initializeImages(buffer.get(0),0);

				}else{
					Toast.makeText(SelectImagesActivity.this, "找不到图片文件！", Toast.LENGTH_SHORT).show();
					onBackPressed();
				}

				tipDialog.dismiss();
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
				if(tipDialog!=null && tipDialog.isShowing()){
					tipDialog.dismiss();
				}
			}
		};
		loadTask.execute();
	}

	/**
	 * Runs on the background thread: walks every image row, newest first, and adds an entry only
	 * when buffer.contains does not already report an equal one, so the list order follows first
	 * appearance.
	 */
	private void init(){
		mCursor = getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				PROJECTION_BUCKET, null, null,
				MediaStore.Images.ImageColumns.DATE_TAKEN+" DESC");

		if (mCursor != null) {
			buffer.clear();
			try {
				while (mCursor.moveToNext()) {
					BucketEntry entry = new BucketEntry(
							mCursor.getInt(0),
							mCursor.getString(1),
							mCursor.getString(2));

					if (!buffer.contains(entry)) {
						buffer.add(entry);
					}
				}
			} finally {
				// The finally block closes the cursor even if reading a row throws.
				if (mCursor != null) {
					mCursor.close();
				}

			}
		}
	}

    public AlertDialog.Builder getDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Cancelable: backing out of the dialog cancels the loading task and leaves the activity.
        builder.setCancelable(true);
        builder.setTitle("正在加载...");
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (loadTask != null) {
                    loadTask.cancel(true);
                }
				SelectImagesActivity.this.onBackPressed();
            }
        });
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        builder.setView(inflater.inflate(R.layout.view_loading_media_chooser, null));
        return builder;
    }

	private void initializePopupWindow() {
		//实现一个自己定义的展开的view 在这个View里面有其他组件的值
		View popupView = getLayoutInflater().inflate(R.layout.images_catalog_popupwindow, null);
		// 创建PopupWindow实例

		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,true);
		popupWindow.setAnimationStyle(R.style.AnimationPreview);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		// A non-null background drawable is needed for setOutsideTouchable to dismiss the window
		// on older platform releases.
		popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				arrowIv.setBackgroundResource(R.drawable.ico_toplist_down);
			}
		});
        listView = (PullToRefreshListView) popupView.findViewById(R.id.listview);
        ImageView tranBg = (ImageView) popupView.findViewById(R.id.image_transparent_layout);

		// 实现listView中的item的点击进行筛选
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
				// The code treats position 0 as the pull-to-refresh header row, so rows are offset
				// by one: tapping position 3 opens buffer.get(2).
				BucketEntry bucketEntry = buffer.get(position-1);
				initializeImages(bucketEntry,position-1);
                dissmissChoice();
            }
        });

		tranBg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dissmissChoice();
			}
		});

		// 声明一个PhotoListAdapter
        adapter = new PhotoListAdapter(SelectImagesActivity.this, 0, buffer,false);
        listView.setAdapter(adapter);

		Animation animation = AnimationUtils.loadAnimation(this, R.anim.top_in);
        listView.startAnimation(animation);

	}

    private void dissmissChoice() {
        // Plays the slide-out animation first and dismisses the popup only when it ends; the
        // dismissal is posted to a Handler so it runs after the animation callback returns rather
        // than inside it.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.top_out);
        // 要监听动画的结束
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						if (popupWindow != null && popupWindow.isShowing()) {
							popupWindow.dismiss();
						}
					}
				});
			}

        });
        // 启动动画
        listView.startAnimation(animation);

	}

	private void initPhoneImages(int bucketId) {
		try {
			// Selects the rows of one bucket, newest first; the int id is concatenated straight
			// into the selection.
			String searchParams = "bucket_id = " + bucketId;
			String[] columns = { MediaStore.Images.Media.DATA,MediaStore.Images.Media._ID };
			mImageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, searchParams, null, MediaStore.Images.ImageColumns.DATE_TAKEN
			+" DESC");
			setAdapter(mImageCursor);
			mImageCursor.close();

			// Closes the loading dialog that onPostExecute left open when it returned early after
			// choosing the camera bucket.
			if (tipDialog != null) {
				tipDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void setAdapter(Cursor imagecursor) {
		// With no rows only a toast is shown, and any grid adapter set earlier stays in place.
		if(imagecursor.getCount() > 0){
			mGalleryModelList = new ArrayList<MediaModel>();
			for (int i = 0; i < imagecursor.getCount(); i++) {
				imagecursor.moveToPosition(i);
				int dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
				String url = imagecursor.getString(dataColumnIndex).toString();
				MediaModel galleryModel = new MediaModel(url,false);
				// Compares parent directories including the trailing slash, e.g.
				// "/sdcard/DCIM/Camera/a.jpg" and "/sdcard/DCIM/Camera/b.jpg" both give
				// "/sdcard/DCIM/Camera/", so a row is dropped only when its file sits in a
				// different directory from path.
				if(path.substring(0,path.lastIndexOf("/")+1).equals(url.substring(0, url.lastIndexOf("/")+1))){
					galleryModel.status = mSelectedItems.contains(url);
					mGalleryModelList.add(galleryModel);
				}
			}
			mImageAdapter = new GridViewAdapter(SelectImagesActivity.this,0,
					mGalleryModelList,new GridViewAdapter.IOnItemCheckedListener() {
				@Override
				public void onCheckedClick(TextView v,int position) {
					processImageChecked(v,position);
				}
			});
			mImageGridView.setAdapter(mImageAdapter);
		}else{
			Toast.makeText(SelectImagesActivity.this, "找不到图片文件", Toast.LENGTH_SHORT).show();
		}

		// Tapping a cell itself, rather than its check control, opens the file in an external
		// viewer through ACTION_VIEW.
		mImageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				MediaModel galleryModel = mImageAdapter.getItem(position);
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(new File(galleryModel.url)), "image/*");
				startActivity(intent);
			} 
		});
	}

	public ArrayList<String> getSelectedImageList() {
		return mSelectedItems;
	}

	public void setmSelectedItems(ArrayList<String> mSelectedItems) {
		this.mSelectedItems = mSelectedItems;
	}

	/**
	 * Prepends a path to the current grid, unchecked; does nothing until some bucket's grid has
	 * been built.
	 */
	public void addItem(String item){
		if(mImageAdapter!=null){
			MediaModel model = new MediaModel(item,false);
			mGalleryModelList.add(0,model);
			mImageAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Called from the grid adapter's check listener with the tapped cell's position.
	 */
	public void processImageChecked(TextView v,int position) {
		MediaModel galleryModel = mImageAdapter.getItem(position);
		// A new check is refused once the count equals the limit, e.g. with maxPhoto 9 and nine
		// paths selected, while unchecking is never blocked here.
		if(!galleryModel.status && maxPhoto == mSelectedItems.size()){
			String tip = "最多添加"+maxPhoto+"张图片";
			Toast.makeText(SelectImagesActivity.this, tip, Toast.LENGTH_SHORT).show();
			return;
		}
		galleryModel.status = !galleryModel.status;
		mImageAdapter.notifyDataSetChanged();
		if (galleryModel.status) {
			mSelectedItems.add(galleryModel.url.toString());
			MediaChooserConstants.SELECTED_MEDIA_COUNT += 1;
		}else{
			mSelectedItems.remove(galleryModel.url.toString().trim());
			MediaChooserConstants.SELECTED_MEDIA_COUNT -=  1;
		}

		// With e.g. two of nine selected, the buttons read "确定(2/9)" and "预览(2/9)" at full alpha;
		// with none they revert to plain dimmed labels.
		if (mSelectedItems.size() >= 1){
			btnSure.setAlpha(1.0f);
			btnSure.setClickable(true);
			btnSure.setText("确定("+mSelectedItems.size()+"/"+maxPhoto+")");
			look_btn.setAlpha(1.0f);
			look_btn.setClickable(true);
			look_btn.setText("预览("+mSelectedItems.size()+"/"+maxPhoto+")");
		} else {
			btnSure.setAlpha(0.5f);
			btnSure.setClickable(false);
			btnSure.setText("确定");
			look_btn.setAlpha(0.5f);
			look_btn.setClickable(false);
			look_btn.setText("预览");
		}
	}
}
