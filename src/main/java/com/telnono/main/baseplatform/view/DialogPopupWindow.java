/*
 * Bottom popup with a title and a cancel button; once showCameraOrPhoto is called, it also offers
 * picking a gallery image or taking a camera photo. The constructor inflates the layout and sets
 * size, focus, animation and touch dismissal. showCameraOrPhoto then wires the two picture buttons
 * and shows the window over an Activity view. Both picture buttons set the shared
 * Constant.IS_CAMERA_PIC flag and start an Activity for a result; cancel clears the flag.
 */
package com.telnono.main.baseplatform.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.StatFs;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telnono.main.baseplatform.R;
import com.telnono.main.baseplatform.util.BFileUtil;
import com.telnono.main.baseplatform.util.Constant;
import com.telnono.main.baseplatform.util.ToastUtils;

import java.io.File;

/**
 * 从底部弹出的PopupWindow，点击内容区域以上的位置时关闭
 */
public class DialogPopupWindow extends PopupWindow {

	private View mMenuView;
	private static final String TAG = DialogPopupWindow.class.getSimpleName();


	/**
	 * popID here is a layout resource, and it must contain cancelBtn, pop_title_tv and pop_layout
	 * for the lookups below.
	 */
	public DialogPopupWindow(Context context, int popID,String title) {
	    super(context);
	    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    mMenuView = inflater.inflate(popID, null);
	    Button btn_cancel = (Button) mMenuView.findViewById(R.id.cancelBtn);
	    TextView pop_title_tv= (TextView) mMenuView.findViewById(R.id.pop_title_tv);
	    pop_title_tv.setText(title);
	    btn_cancel.setOnClickListener(new View.OnClickListener() {

	        public void onClick(View v) {
	            dismiss();
	            Constant.IS_CAMERA_PIC=false;
	        }
	    });
	    this.setContentView(mMenuView);
	    this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
	    this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
	    this.setFocusable(true);
	    this.setAnimationStyle(R.style.AnimBottom);
	    ColorDrawable dw = new ColorDrawable(0xb0000000);
	    this.setBackgroundDrawable(dw);
	    mMenuView.setOnTouchListener(new View.OnTouchListener() {

	        public boolean onTouch(View v, MotionEvent event) {

	            // The top of pop_layout, in mMenuView coordinates, is where the content begins; a
	            // touch released above it closes the popup.
	            int height = mMenuView.findViewById(R.id.pop_layout).getTop();
	            int y = (int) event.getY();
	            if (event.getAction() == MotionEvent.ACTION_UP) {
	                if (y < height) {
	                    dismiss();
	                }
	            }
	            // Returning true consumes every touch on the root view, including ones that do not
	            // dismiss.
	            return true;
	        }
	    });
	    this.setOnDismissListener(new OnDismissListener() {
	        @Override
	        public void onDismiss() {
	        }
	    });
	}



	/**
	 * 选择拍照或从相册选取图片的弹出框
	 * @param context
	 * @param popID
	 */
	public void showCameraOrPhoto(final Context context, int popID){
		// The constructor's layout must also contain these two buttons, and context must be an
		// Activity because it is cast for startActivityForResult.
		Button btn_take_photo = (Button) mMenuView.findViewById(R.id.btn_take_photo);
		Button btn_pick_photo = (Button) mMenuView.findViewById(R.id.btn_pick_photo);
		btn_pick_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//图库
				Constant.IS_CAMERA_PIC=true;
				Intent getImage = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				((Activity)context).startActivityForResult(getImage, Constant.REQUEST_CODE_GETIMAGE_BYSDCARD);
				dismiss();


			}
		});
		btn_take_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Constant.IS_CAMERA_PIC=true;
				String fileName = BFileUtil.getTimeMillis();
				//系统相机
				File savedir = new File(BFileUtil.getBaseDir());
				long blockSize = 0;
				long availableBlocks = 0;
				try {
					StatFs statFs = new StatFs(savedir.getAbsolutePath());
					availableBlocks = statFs.getAvailableBlocks();
					blockSize = statFs.getBlockSize();
					// Free space in whole MB, by integer division: 1000 blocks of 4096 bytes give
					// 4,096,000 bytes, then 4000 KB, then 3 MB.
					long size = availableBlocks * blockSize / 1024 / 1024;//MB
					// Below 2 MB the capture is refused and the popup stays open, with
					// IS_CAMERA_PIC already true. If StatFs throws, the check is skipped and
					// capture goes on.
					if (size < 2) {
						ToastUtils.show(context, "存储空间不足");
						return;
					}
				} catch (Exception e1) {
				}

				if (!savedir.exists()) {
					savedir.mkdirs();
				}
				File file = new File(savedir.getAbsolutePath() + "/"
						+ fileName + ".jpg");
				// The file is named from BFileUtil.getTimeMillis plus .jpg, and its absolute path
				// is stored in Constant.UP_PATH; the camera is given this same file.
				Constant.UP_PATH = file.getAbsolutePath().toString();//记录文件路径
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(file));

				((Activity)context).startActivityForResult(intent,Constant.REQUEST_CODE_GETIMAGE_BYCAMERA);

				dismiss();

			}
		});
		// Here popID is a view id looked up in the Activity, and the window is shown at the bottom
		// centre of that view's window.
		this.showAtLocation((View) ((Activity)context).findViewById(popID), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
}
