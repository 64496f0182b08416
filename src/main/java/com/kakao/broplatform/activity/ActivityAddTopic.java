/*
 * Builds the screen for creating a topic, where the user writes a description with optional emoji,
 * adds one photo that is cropped to 300x300, and posts title, content, optional groupId and the
 * image file as one request. The image path moves from onActivityResult through creatTempFile into
 * image, then to the crop request (code 3), whose result is saved back to image before
 * updateTopicImage shows it. checkCanSubmit runs after every text edit and after each image
 * update, and enables the submit button only when both description and picture are present. A
 * successful response arrives in handleMessage, which opens MainTopicActivity and finishes this
 * screen.
 */
package com.kakao.broplatform.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.kakao.broplatform.R;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.ConfigMe;
import com.kakao.broplatform.util.FaceUtilBase;
import com.kakao.broplatform.util.PublicUtils;
import com.kakao.broplatform.util.StringUtil;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.view.HeadBar;
import com.kakao.second.view.PhotoDialog;
import com.kakao.broplatform.view.XChatLayout;
import com.kakao.broplatform.vo.ChatEmoji;
import com.lidroid.xutils.http.RequestParams;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.activity.SelectImagesActivity;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.util.file.AttachmentStore;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class ActivityAddTopic extends BaseNewActivity {

    public static final int NEW_TOPIC_TALK_ADDED = 16;

	private HeadBar headBar;
	private Button tbRightBtnTwo;
	private TextView tvTopicName;
	private RelativeLayout rlTopicImage;
	private ImageView ivTopicImage;
	private EditText etTopicDescription;
	private RelativeLayout rvKeyBoard;
    private XChatLayout xChatLayout;

	/**
	 * Becomes true in updateTopicImage and is never set back to false in this class.
	 */
	private boolean hasPicAdded = false;

	/**
	 * Read from the "topicName" intent extra in initData; sent as the request title and shown
	 * through the topic_name_format string.
	 */
	private String topicName;
	private String groupId;

	/**
	 * Local path of the topic picture; set from the path returned by creatTempFile, overwritten by
	 * the saved crop result, and uploaded by submit when not null.
	 */
	private String image;
	/**
	 * Created in initData; onClick and itemsOnClick call show and dismiss on it.
	 */
	private PhotoDialog menuWindow;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_add_topic);
	}

	@Override
	protected void initView() {
		headBar = (HeadBar) this.findViewById(R.id.title_head);
		tbRightBtnTwo = (Button) findViewById(R.id.tbRightBtnTwo);
        tvTopicName = (TextView) findViewById(R.id.tv_topic_name);
		etTopicDescription = (EditText) this.findViewById(R.id.talk_content_et);
        rlTopicImage = (RelativeLayout) findViewById(R.id.rl_topic_image);
        ivTopicImage = (ImageView) findViewById(R.id.iv_topic_image);
		rvKeyBoard = (RelativeLayout) findViewById(R.id.rvKeyBoard);
        xChatLayout = (XChatLayout) this.findViewById(R.id.xchat_layout);
        xChatLayout.setShowMode(4);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void setListener() {
		//button 确定
		headBar.setBtnTwoAction(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});

        // The activity itself handles these clicks; onClick tells them apart by view id.
        etTopicDescription.setOnClickListener(this);
        this.findViewById(R.id.btn_face).setOnClickListener(this);
		rlTopicImage.setOnClickListener(this);

		etTopicDescription.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				// Re-evaluates submit enablement after every edit, including emoji inserts and
				// deletes.
				checkCanSubmit();
			}
		});

		etTopicDescription.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Hides the emoji panel container but returns false, so the back key still reaches
				// onKeyDown.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					rvKeyBoard.setVisibility(View.GONE);
				}
				return false;
			}
		});

        xChatLayout.setOnXChatLayoutListener(new XChatLayout.OnXChatLayoutListener() {
            @Override
            public void onCorpusSelected(ChatEmoji emoji) {

                // The delete emoji removes a whole bracketed token when the cursor follows "]".
                // Example: text "ab[smile]" with the cursor at 9 gives text2 "]" and start 2, so
                // characters 2..9 are deleted. Otherwise one character is deleted. Only the
                // bracket branch returns; the single-character path falls through to the insertion
                // check below.
                if (emoji.getId() == R.drawable.face_del_icon) {
                    int selection = etTopicDescription.getSelectionStart();
                    // The text is cut at the cursor, so lastIndexOf finds the nearest "[" before
                    // the cursor, not one after it.
                    String text = etTopicDescription.getText().toString().substring(0, selection);
                    if (selection > 0) {
                        String text2 = text.substring(selection - 1);
                        if ("]".equals(text2)) {
                            int start = text.lastIndexOf("[");
                            int end = selection;
                            // a lone "]" without "[" is deleted as a single character
                            if (start >= 0) {
                                etTopicDescription.getText().delete(start, end);
                                return;
                            }
                        }
                        etTopicDescription.getText().delete(selection - 1, selection);
                    }
                }
                if (!TextUtils.isEmpty(emoji.getCharacter())) {
                    // Inserts only while the total stays strictly below ConfigMe.maxTextLength.
                    // Example: with a limit of 140, 135 current characters and a 7-character code,
                    // 142 is not less than 140, so the emoji is ignored without any message.
                    if ((etTopicDescription.getText().toString().length() + emoji.getCharacter().length()) < ConfigMe.maxTextLength) {
                        int i = etTopicDescription.getSelectionStart();// 获取光标所在位置
                        // Builds a SpannableString for the emoji id and its character code and
                        // inserts it at the cursor position.
                        SpannableString spannableString = FaceUtilBase.getInstace().addFace(context, emoji.getId(),
                                emoji.getCharacter());
                        Editable edit = etTopicDescription.getText();// 获取EditText的文字
                        edit.insert(i, spannableString);
                    }
                }
            }

            @Override
            public void onSendBtnClicked(String mCurrentEditMessage) {

            }

            @Override
            public boolean onEditKey(View v, int keyCode, KeyEvent event) {
                return false;
            }

            @Override
            public void onEditContentNone() {

            }

            @Override
            public void onTopicBtnClicked() {

            }

            @Override
            public void onAtBtnClicked() {

            }
        });
	}

	@Override
	protected void onActivityResult(final int requestCode,
                                    final int resultCode, final Intent data) {
		// Result code 123 marks a return from the image picker, whatever the request code. Only
		// the first path of the "list" extra is used.
		if(resultCode==123){//从图片按钮进入
			List<String> strlist = data
					.getStringArrayListExtra("list");// 图片路径集合
			if (strlist != null && strlist.size() > 0) {
				// The name for the path is the current time in milliseconds plus ".jpg", so each
				// pick gets a new name.
				image = PhotoUtil.creatTempFile(this, strlist.get(0),System.currentTimeMillis() + ".jpg");
				startPhotoZoom();
			}
		}
		else if(resultCode==RESULT_OK&& requestCode==2){//直接点拍照按钮进入
			String fileName = PhotoUtil.fileName;
			if (fileName != null) {
				image = PhotoUtil.creatTempFile(this, fileName,System.currentTimeMillis() + ".jpg");
				startPhotoZoom();
			} else {
				Toast.makeText(this, "拍照失败！",Toast.LENGTH_SHORT).show();
			}
		}
		else if (requestCode ==3&& resultCode == RESULT_OK) {
			if (data != null && data.getData() != null) {
				Uri uri = data.getData();
				Bitmap bitmap = getBitmapFromUri(uri);
				AttachmentStore.saveBitmap(bitmap, image, true);
				updateTopicImage();
			} else if (data != null && data.getExtras() != null) {
				Bitmap bitmap = (Bitmap) data.getExtras().getParcelable("data");
				AttachmentStore.saveBitmap(bitmap, image, true);
				updateTopicImage();
			}
		}
		// The superclass is called for every result, after the branches above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Returns null on any failure, because exceptions are swallowed.
	 */
	private Bitmap getBitmapFromUri(Uri uri) {
		Bitmap bitmap = null;
		try {
			bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(),
					uri);
		} catch (Exception e) {
		}
		return bitmap;
	}

	/**
	 * Returns silently when the temp file is missing, so no crop starts and hasPicAdded stays
	 * unchanged.
	 */
	private void startPhotoZoom() {
		File f = new File(image);
		if (!f.exists() || !f.isFile()) {
			return;
		}

		Uri uri = Uri.fromFile(f);
		// Asks for a square 1:1 crop scaled to 300x300 pixels. The result returns under request
		// code 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("scale", "true");
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		// The bitmap is not requested inline, which is why the result branch checks the returned
		// Uri first.
		intent.putExtra("return-data", false);
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, 3);
	}

	/**
	 * Shows a thumbnail of the saved image and then re-checks whether submitting is allowed.
	 */
	private void updateTopicImage() {
		File file = new File(image);
		if (file.exists()) {
			Bitmap bm = PhotoUtil.extractThumbnail(image);
			ivTopicImage.setImageBitmap(bm);

			if (bm != null && bm.isRecycled()) { // 判断图片是否已经回收了
				bm.recycle(); // 回收图片所占的内存
				System.gc(); // 提醒系统及时回收
			}
		}
		// This runs even when the file does not exist, so the picture counts as added once this
		// method is reached.
		hasPicAdded = true;
		checkCanSubmit();
	}



	/**
	 * Handler回调
	 */
	@Override
	public boolean handleMessage(final Message msg) {
		// msg.what is matched against R.id.add_topic_talk, the id that submit passes to
		// HttpNewUtils.
		KResponseResult result = (KResponseResult) msg.obj;
		if (result != null && R.id.add_topic_talk == msg.what) {
			// The data is a String because submit parses the response as KResponseResult<String>.
			// It is passed on as talkType.
			String talkType = (String) result.getData();
			ToastUtils.showMessage(this, "新建话题成功", Toast.LENGTH_LONG);
			Intent intent = new Intent(context, MainTopicActivity.class);
			intent.putExtra("isTopic", true);
			intent.putExtra("title", context.getString(R.string.topic_name_format, topicName));
			intent.putExtra("talkType", talkType);
			ActivityManager.getManager().goTo((Activity) context, intent);
			// Pops activity stack entries until the stack is empty or a null entry appears. Only
			// ActivitySearchTopic and PublishTopicActivity instances are finished; the other
			// popped entries are just removed from the stack.
			Stack<Activity> stacks = ActivityManager.getManager().activities;
			while(stacks.size()>0){
				Activity act = stacks.pop();
				if(act == null){
					break;
				}
				if(act instanceof ActivitySearchTopic || act instanceof PublishTopicActivity){
					act.finish();
				}
			}
			finish();
			return false;
		}
		return false;
	}

	@Override
	public void onReceive(BaseResponse msg) {

	}

	//对back键的实现
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean _return = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// Full alpha is what checkCanSubmit sets when the content is ready to submit. In that
			// state a confirm dialog guards the exit; otherwise the screen closes at once.
			if (tbRightBtnTwo.getAlpha()==1.0f) {
				AlertDialog alertDialog = new AlertDialog.Builder(context)
						.setIcon(android.R.drawable.btn_star)
						.setMessage("确定要退出此次编辑？")
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {

									public void onClick(
											DialogInterface dialog,
											int which) {
										dialog.cancel();

									}

								})
						.setPositiveButton("退出",
								new DialogInterface.OnClickListener() {

									public void onClick(
											DialogInterface dialog,
											int which) {

										dialog.cancel();
										finish();

									}

								}).create();
				alertDialog.show();
			} else {
				finish();

			}
			// The first back press is consumed in both branches; repeated back events go to the
			// superclass.
			_return = true;
		} else {
			_return = super.onKeyDown(keyCode, event);
		}
		return _return;

	}

	/**
	 * The 1.0 and 0.5 alpha values must match the check in onKeyDown, which reads the alpha to
	 * decide whether to confirm the exit.
	 */
	private void checkCanSubmit() {
		if(!StringUtil.isNullOrEmpty(etTopicDescription.getText().toString())&&hasPicAdded){
			headBar.setRightBtnTwoAlpha(1.0f);
			tbRightBtnTwo.setEnabled(true);
		}else{
			headBar.setRightBtnTwoAlpha(0.5f);
			tbRightBtnTwo.setEnabled(false);
		}
	}


	@Override
	public void onClick(View v) {
		// Hides the soft keyboard before showing the photo source dialog.
		if(R.id.rl_topic_image==v.getId()){
			InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
			menuWindow.show();
		} else if (v.getId() == R.id.btn_face) {
			// Toggles between the emoji panel and the keyboard. Resize mode is set when the
			// keyboard opens and pan mode when the panel shows, and the button icon is swapped to
			// match.
			if (xChatLayout.getViewEmoji().getVisibility() == View.VISIBLE) {
				((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				PublicUtils.KeyBoardOpen((Activity) context, etTopicDescription);
				xChatLayout.getBtn_face().setBackgroundResource(R.drawable.btn_face);
				xChatLayout.getViewEmoji().setVisibility(View.GONE);
			} else {
				((Activity) context).getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
				PublicUtils.KeyBoardHiddent((Activity) context);
				xChatLayout.getBtn_face().setBackgroundResource(R.drawable.btn_keyboard);
				xChatLayout.getViewEmoji().setVisibility(View.VISIBLE);
			}
		} else if (v.getId() == R.id.talk_content_et) {
			// Tapping the text field shows the panel container, brings back the keyboard and hides
			// the emoji grid.
			rvKeyBoard.setVisibility(View.VISIBLE);
			((Activity) context).getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			PublicUtils.KeyBoardOpen((Activity)context, etTopicDescription);
			this.findViewById(R.id.btn_face).setBackgroundResource(R.drawable.btn_face);
			xChatLayout.getViewEmoji().setVisibility(View.GONE);
		}
	}

	/**
	 * 提交内容
	 */
	private void submit() {
		// Sends title, content and, if present, groupId. The response reaches handler under
		// R.id.add_topic_talk.
		RequestParams requestParams = new RequestParams();//请求中的查询参数
		requestParams.addQueryStringParameter("title", topicName);
		requestParams.addQueryStringParameter("content", etTopicDescription.getText().toString());
		if (!StringUtil.isNullOrEmpty(groupId)) {
			requestParams.addQueryStringParameter("groupId", groupId);
		}

		Map<String, File> fileMap = new HashMap<String, File>();//传输的文件集合
		// The image goes into the map under the key "File-0". submit itself does not recheck
		// hasPicAdded.
		if (!StringUtil.isNull(image)) {
			fileMap.put("File-" + 0, new File(image));
		}
		HttpNewUtils httpPostUtils = new HttpNewUtils(
				context, null, UrlPath.getInstance().HTTP_ADD_TALK, R.id.add_topic_talk, handler,new TypeToken<KResponseResult<String>>(){}.getType()
				);
		httpPostUtils.setLoading(true);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, requestParams,
				context);
		httpProxy.httpRequestHasFile(requestParams, fileMap);
	}

	/**
	 * Dismisses the dialog first. Take photo uses PhotoUtil.camera, whose result is handled under
	 * request code 2. Pick photo opens SelectImagesActivity limited to one image, and its result
	 * is recognised by result code 123.
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			menuWindow.dismiss();
			int id = v.getId();
			if (id == R.id.btn_take_photo) {
				PhotoUtil.camera(ActivityAddTopic.this);
			} else if (id == R.id.btn_pick_photo) {
				Intent intent = new Intent(ActivityAddTopic.this,
						SelectImagesActivity.class);
				intent.putExtra("maxPhoto", 1);
				startActivityForResult(intent, 1);
			}
		}
	};

	@Override
	protected void initData() {

		// The button starts disabled at 0.5 alpha, the same off state that checkCanSubmit uses.
		headBar.setTitleTvString(getString(R.string.add_topic));
		headBar.setRightBtnTwo(true);
		headBar.setRightBtnTwoString(getString(R.string.mark_add_select_finish));
		tbRightBtnTwo.setEnabled(false);
		headBar.setRightBtnTwoAlpha(0.5f);
		topicName = getIntent().getStringExtra("topicName");
		tvTopicName.setText(getString(R.string.topic_name_format, topicName));
		// groupId may be absent; submit then leaves it out of the request.
		groupId = getIntent().getStringExtra("groupId");
		//拍照页面
		menuWindow = new PhotoDialog(ActivityAddTopic.this,itemsOnClick);
	}
}
