/*
 * Lets the user write a reason for reporting another broker, attach photos from the camera or
 * gallery, and send both in one upload. photos holds the chosen paths, plus an empty "" slot at
 * the end that the grid shows as an add button whenever fewer than ConfigMe.maxPhoto images are
 * chosen. The publish button's enabled state is kept as its alpha, 1 meaning enabled and 0.5
 * dimmed, and both the click and back-key handlers read it. Publishing runs startCompressImage,
 * then ImageCompressTask, then doReport, and handleMessage closes the screen when the report
 * response succeeds.
 */
package com.kakao.broplatform.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.kakao.broplatform.R;
import com.kakao.broplatform.adapter.AddPicAdapter;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.ConfigMe;
import com.kakao.broplatform.util.ConstantPlat;
import com.kakao.broplatform.util.PublicMethod;
import com.kakao.broplatform.util.PublicUtils;
import com.kakao.broplatform.util.StringUtil;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.view.HeadBar;
import com.kakao.second.view.PhotoDialog;
import com.lidroid.xutils.http.RequestParams;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.activity.SelectImagesActivity;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.FileUtil;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.CustomDialog;
import com.telnono.main.baseplatform.view.MultiGridView;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;

public class ReportBrokerActivity extends BaseNewActivity{
	
	MultiGridView addPicGridView;
	AddPicAdapter addPicAdapter;
	private EditText talk_content_et;
	private TextView count_tv;
	HeadBar headBar;
	/**
	 * Id of the broker being reported, read from the intent and sent as targetbrokerId.
	 */
	String targetbrokerId;
	LinearLayout talk_pic_visible_layout;
	PhotoDialog menuWindow;
	private CustomDialog.Builder builder;
	private Context context;

	private Button tbRightBtnTwo;
	/**
	 * Trimmed text last captured by checkEmpty or checkEmptyPhoto; doReport sends it as the
	 * reason.
	 */
	private String publishText="";
	/**
	 * Text longer than this keeps publishing disabled and turns the remaining-character counter
	 * red and negative.
	 */
	int  maxText =200; // 最大输入字数
	private ArrayList<String> mSelectedItems = new ArrayList<String>();

	protected ArrayList<String> photos = new ArrayList<String>();      //图片url列表
	int tempnum =0; //用来统计添加的照片数量
	/**
	 * Filled by ImageCompressTask on its background thread, then read by doReport once the task
	 * has finished.
	 */
	private ArrayList<String> compressedPhotos = new ArrayList<String>(); //压缩后的图片路径

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_report_broker);
		
	}
	@Override
	protected void initView() {
		addPicGridView = (MultiGridView)findViewById(R.id.addPicGridView);
		talk_content_et = (EditText)findViewById(R.id.talk_content_et);
		count_tv = (TextView)findViewById(R.id.count_tv);
		headBar = (HeadBar)findViewById(R.id.title_head);
		tbRightBtnTwo = (Button) findViewById(R.id.tbRightBtnTwo);
		talk_pic_visible_layout = (LinearLayout)findViewById(R.id.talk_pic_visible_layout);

	}

	@Override
	protected void initData() {

		builder = new CustomDialog.Builder(this);
		context = this;
		targetbrokerId=getIntent().getStringExtra("targetbrokerId");
		headBar.setTitleTvString("");
		headBar.setRightBtnTwoString(R.string.club_publish_topic_rightbtn);
		headBar.setRightBtnTwo(true);
		//第一次进入此页面，不可发布
		headBar.setRightBtnTwoAlpha(0.5f);

		//初始添加图片按钮
		if(photos.size()<ConfigMe.maxPhoto){
			// Adds the empty add-button slot so the grid starts with one cell.
			photos.add("");
		}

		int width = PublicMethod.getWidthPixels(this,10);  //列寬
		// Each image cell is a quarter of the width returned by getWidthPixels.
		int    imgWidth=width/4;
		addPicAdapter = new AddPicAdapter(this,handler,imgWidth);
		addPicAdapter.clearTo(photos);
		addPicGridView.setAdapter(addPicAdapter);

		// 相册图片点击监听
		addPicAdapter.setOnClickCallBack(new AbstractAdapter.OnClickCallBack<String>(){
			@Override
			public void onClickCallBack(int positionNew, int id) {
				if(id==R.id.delete_pic_iv){
					// When the list is full of real photos, an empty slot is added before the
					// removal, so the add button comes back. With maxPhoto entries all filled, the
					// list grows to maxPhoto+1 and then shrinks to maxPhoto with "" at the end.
					if(photos.size()==ConfigMe.maxPhoto&&!StringUtil.isNull(photos.get(ConfigMe.maxPhoto-1))){
						photos.add("");
					}
					photos.remove(positionNew);
					addPicAdapter.clearTo(photos);
					addPicAdapter.notifyDataSetChanged();
					// A size of 1 means only the add slot is left, so publishing is turned off no
					// matter what text has been entered.
					if(photos.size()==1){
						headBar.setRightBtnTwoAlpha(0.5f); //发布按钮不可点
					}else{
						checkEmpty();
					}
				}else if(id==R.id.add_pic_iv) {
					//去掉光标
					PublicUtils.KeyBoardHiddent(ReportBrokerActivity.this);
					// A filled cell opens the full-size viewer at that index. The empty slot opens
					// the camera/gallery dialog, which is created at the end of initData, before
					// any click can arrive.
					if(photos!=null&&!StringUtil.isNull(photos.get(positionNew))){
						Intent intent = new Intent(context, ActivityBigPic.class);
						intent.putExtra("index", positionNew);
						intent.putExtra("photos", photos);
						ActivityManager.getManager().goFoResult(ReportBrokerActivity.this, intent);
					}else{
						menuWindow.show();
					}
				}
			}
		});

		//创建Popwindow
		menuWindow = new PhotoDialog(this, itemsOnClick);

	}

	@Override
	protected void setListener() {
		// EditText 监听器
		talk_content_et.setOnClickListener(this);
		findViewById(R.id.rvBack).setOnClickListener(this);
		headBar.setBtnTwoAction(this);
		talk_content_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				talk_content_et.requestFocus();
				if (s.length() <= maxText) {
					count_tv.setTextColor(getResources().getColor(R.color.gray6));
				} else {
					count_tv.setTextColor(getResources().getColor(R.color.red_color));
				}
				// Shows the characters remaining. For example, 205 characters shows -5 in red.
				count_tv.setText(""+(maxText-s.length()));

				checkEmpty();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}
	
	 /**
     * 当监听到后退键，且内容为空时，直接退出,如果有内容则提示编辑是否退出！
     */
     @Override
     public boolean onKeyDown(int keyCode, KeyEvent event) {
         // Asks for confirmation when there is text, when publishing is enabled, or when any photo
         // has been added (size above 1); otherwise it closes at once.
         if ((keyCode == KeyEvent.KEYCODE_BACK)&& event.getRepeatCount() == 0) {
        	 if(!StringUtil.isNull(talk_content_et.getText().toString().trim())
        			 ||tbRightBtnTwo.getAlpha()==1f||photos.size()>1){
        		 Dialog dialog = new AlertDialog.Builder(context)
        		 .setIcon(android.R.drawable.btn_star)
        		 .setMessage("确定要退出此次编辑？")
        		 .setNegativeButton("取消", new DialogInterface.OnClickListener() {
        			 public void onClick(DialogInterface dialog, int which) {
        				 dialog.cancel();
        			 }
        		 }).setPositiveButton("退出", new DialogInterface.OnClickListener() {
        			 public void onClick(DialogInterface dialog, int which) {
        				 dialog.cancel();
        				 finish();
        			 }
        		 }).create();
        		 dialog.show();
        		 return true;
        	 }else{

        	 finish();
                return true;
        	 }
         } 
         return super.onKeyDown(keyCode, event);
     }

	@Override
	protected void processLogic() {

	}

	@Override
	public void onReceive(BaseResponse message) {
		
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tbRightBtnTwo) {
			// A dimmed button only stops being clickable; nothing is sent.
			if (tbRightBtnTwo.getAlpha() != 1f) {
				//点击无效
				tbRightBtnTwo.setClickable(false);

			} else {
				// Clickability is turned off to block a second submission. handleMessage turns it
				// back on only when a request fails.
				tbRightBtnTwo.setClickable(false);
				startCompressImage();
			}

		} else if (id == R.id.rvBack) {
			// Unlike the back key, the on-screen back button asks for confirmation only when
			// publishing is enabled.
			if (tbRightBtnTwo.getAlpha() == 1f) {

				Dialog dialog = new AlertDialog.Builder(context)
						.setIcon(android.R.drawable.btn_star)
						.setMessage("确定要退出此次编辑？")
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						}).setPositiveButton("退出", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
								finish();

							}
						}).create();
				dialog.show();

			} else {

				finish();
			}

		}
	}
	
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Gallery results are recognised by result code 123, not by request code. Example: photos
        // [a, ""] and a returned list [b, c] become [a, b, c], and checkEmptyPhoto then appends ""
        // if the list is still below maxPhoto.
        switch (resultCode) {
        //处理相册选择过来的图片
	        case 123:
		    	final  List<String> strlist = intent.getStringArrayListExtra("list");
		    	if(StringUtil.isNull(photos.get(photos.size()-1))){
					photos.remove(photos.size()-1);
				}
		    	for (int i = 0; i < strlist.size(); i++) {
					tempnum++;
		    		photos.add(strlist.get(i));
				}
		    	checkEmptyPhoto();
		        break;
	        default:
	        	break;
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            // Request code 2 is the camera; the captured file's path is taken from the static
            // PhotoUtil.fileName.
            case  2:
            	String filePath=PhotoUtil.fileName;
            	if(filePath!=null){
            		if(StringUtil.isNull(photos.get(photos.size()-1))){
						photos.remove(photos.size()-1);
					}
					tempnum++;
                    photos.add(filePath);
            		checkEmptyPhoto();
            	}else{
            		Toast.makeText(this, "拍照失败！", Toast.LENGTH_SHORT).show();
            	}
                break;
            	
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

	/**
	 * 检测有无输入，无则按钮不可点
	 */
	private void checkEmpty(){
		// Does nothing while only the add slot exists, so typing alone never enables publishing.
		// At least one photo is required.
		if(photos.size()!=1){  //图片已经添加
			publishText=talk_content_et.getText().toString().trim();
			// Emptiness is checked on the trimmed text, but the length limit is checked on the
			// untrimmed text.
			if (StringUtil.isNull(publishText) || talk_content_et.getText().length() > maxText) {
				headBar.setRightBtnTwoAlpha(0.5f);
			} else {
				headBar.setRightBtnTwoAlpha(1f);
			}
		}
	}
	/**
	 * 图片未达上限时，补上一个添加图片的空位
	 */
	private void checkEmptyPhoto(){

		publishText=talk_content_et.getText().toString().trim();
		if(photos.size()<ConfigMe.maxPhoto){
			photos.add("");
		}
		addPicAdapter.clearTo(photos);
		addPicAdapter.notifyDataSetChanged();
		// The button is only turned on here when the text is valid. When the text is empty or too
		// long, the alpha is left as it was.
		if(photos.size()==1){
			headBar.setRightBtnTwoAlpha(0.5f);
		}else if(!StringUtil.isNull(publishText) && talk_content_et.getText().length() <= maxText){
			headBar.setRightBtnTwoAlpha(1f);
		}

	}
	/**
     * 为弹出窗口实现监听类
     */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		public void onClick(View v) {
			menuWindow.dismiss();
			int id = v.getId();
			if (id == R.id.btn_take_photo) {
				PhotoUtil.camera(ReportBrokerActivity.this);
			} else if (id == R.id.btn_pick_photo) {
				Intent intent = new Intent(ReportBrokerActivity.this, SelectImagesActivity.class);
				// The +1 offsets the empty slot counted in size. For example, if maxPhoto were 9,
				// photos [a, b, ""] would allow 7 more.
				intent.putExtra("maxPhoto", ConfigMe.maxPhoto - photos.size() + 1);
				startActivityForResult(intent, 1);
			}
		}

	};
	@Override
	public boolean handleMessage(Message message) {
		KResponseResult responseResult = (KResponseResult) message.obj;

		// The loading dialog from startCompressImage is closed only for the report response,
		// whether or not it succeeded.
		if( message.what==R.id.get_broker_report){
			builder.dismiss();
		}

		// Any failed response turns the publish button back on so the user can try again.
		if (!handleResult(responseResult)) { //服务器请求错误、 返回NULL
			tbRightBtnTwo.setClickable(true);
		} else {
			if( message.what==R.id.get_broker_report){
				ToastUtils.showMessage(this, "发送成功", Toast.LENGTH_LONG);
				// After a successful send, the temporary image directory is deleted recursively
				// before the screen closes.
				FileUtil.RecursionDeleteFile(ConstantPlat.TEMP_IMGDIR);
				finish();
			}else if(message.what==R.id.get_login){
				//重新跳至图片压缩
				startCompressImage();
			}
		}
		return false;
	}

	private void doReport() {

		LinkedHashMap<String, File> fileMap = new LinkedHashMap<>();

		//发起http请求
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("brokerId", UserCache.getInstance().getUser().getBrokerClubId());
		requestParams.addQueryStringParameter("targetbrokerId", targetbrokerId);
		requestParams.addQueryStringParameter("reason", publishText);

		//照片发布 key为下标值
		for (int i = compressedPhotos.size() - 1; i > -1; i--) {
			if (!StringUtil.isNull(compressedPhotos.get(i))) {
				fileMap.put(i+"", new File(compressedPhotos.get(i)));
			}
		}

		// The fields go in requestParams as query parameters, and the files are attached through
		// httpRequestHasFile.
		HttpNewUtils httpPostUtils = new HttpNewUtils(context, null,
				UrlPath.getInstance().HTTP_BROKER_REPORT, R.id.get_broker_report,
				handler, new TypeToken<KResponseResult<String>>() {
		}.getType());
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, requestParams, context);
		httpProxy.httpRequestHasFile(requestParams, fileMap);
	}

	/*
	  用来开启压缩图片的异步线程
	 */
	private void startCompressImage() {
		// The loading dialog stays open until handleMessage gets the report response.
		builder.createLoadingDialog2("").show();
		ImageCompressTask task = new ImageCompressTask();
		task.execute();
	}
	/**
	 * 压缩图片后发起举报请求
	 */
	private class ImageCompressTask extends AsyncTask<String,Integer,Integer> {
		@Override
		protected Integer doInBackground(String... strings) {
			if(photos==null){
				return -1;
			}
			// The "" slot is removed from a copy so it is not passed to createTempFile.
			ArrayList<String> compressed = new ArrayList<String>(photos);
			// Only the last entry is checked, because the empty slot is kept at the end of photos.
			if(StringUtil.isNull(compressed.get(compressed.size()-1))){
				compressed.remove(compressed.size()-1);     //若最后一项为空，则删除
			}
			ListIterator<String> listIterator= compressed.listIterator();
			int index=0;
			while(listIterator.hasNext()){
				final String origFilePath=listIterator.next();
				// Each path in the copy is replaced with a compressed file named temp<index>.jpg,
				// so doReport uploads those files while photos keeps the originals.
				listIterator.set(PhotoUtil.createTempFile(ReportBrokerActivity.this,origFilePath,"temp"+index+".jpg"));
				index++;
			}
			// The whole list is replaced at once, after every path has been swapped for its
			// compressed file.
			compressedPhotos = compressed;
			return 0;

		}

		@Override
		protected void onPostExecute(Integer  result) {
			super.onPostExecute(result);
			// doReport is queued through the activity's handler instead of being called directly.
			// It runs whatever result doInBackground returned.
			handler.post(new Runnable() {
				@Override
				public void run() {
					doReport();
				}
			});
		}
	}

}
