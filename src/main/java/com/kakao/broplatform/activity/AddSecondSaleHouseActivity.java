/*
 * Collects the second-step details of a sale listing (build year, layout label, ownership labels,
 * description labels, commission, key flag and photos) onto the AddHouseInfo passed in the
 * launching intent, then uploads it with the photos as one multipart request. Each picker screen
 * is started for a result, and onActivityResult writes what comes back into both the matching
 * TextView and addHouseInfo before refreshing the seven-star completeness meter. Camera and
 * gallery photos are copied to temp files and appended to photos, and checkEmptyPhoto then
 * re-syncs the grid and the add buttons. When the save succeeds, handleMessage broadcasts a notice
 * and opens the detail screen for the id the server returns.
 */
package com.kakao.broplatform.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.kakao.broplatform.R;
import com.kakao.broplatform.adapter.AddHousePicAdapter;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.ConfigMe;
import com.kakao.broplatform.util.PublicMethod;
import com.kakao.broplatform.util.PublicUtils;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.view.HeadBar;
import com.kakao.broplatform.view.PhotoPopupWindow;
import com.kakao.broplatform.view.wheelview.PopuWheelClubLayout;
import com.kakao.broplatform.vo.AddHouseInfo;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.activity.SelectImagesActivity;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.common.infra.TViewWatcher;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.MultiGridView;
import com.telnono.main.baseplatform.view.wheel.MyPopuWheelLayout;
import com.telnono.main.baseplatform.view.wheel.WheelView;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddSecondSaleHouseActivity extends  BaseNewActivity {
	HeadBar headBar;

	private PopuWheelClubLayout myPopuWheelLayout;

	/**
	 * Display fields for the optional details; doStartImg reads their text to decide how many
	 * stars to light, so a field counts as filled once its text is non-empty.
	 */
	TextView tv_house_age,tv_buliding_area,tv_commission,tv_belong,tv_house_description_labels;

	/**
	 * The seven stars match the seven criteria counted in doStartImg, so the lit count can never
	 * run past the list.
	 */
	ImageView iv_star1,iv_star2,iv_star3,iv_star4,iv_star5,iv_star6,iv_star7;
	CheckBox checkBox_key;

	MultiGridView addPicGridView;//图片gridview控件

	TextView tv_add_photos,tv_add_again;//添加图片按钮
	
	AddHouseInfo addHouseInfo;

	private HttpHandler<String> httpHandler;
	
	/**
	 * houseAgeStrs holds the wheel's columns and has exactly one column, ageStrs; houseAgeInts is
	 * passed empty to the wheel as its first argument.
	 */
	List<List<String>> houseAgeStrs = new ArrayList<List<String>>();
	private int[] houseAgeInts = {};
	List<String> ageStrs = new ArrayList<String>();

	List<ImageView> startList = new ArrayList<ImageView>();
	/**
	 * Paths of the temp copies, in grid order; the adapter's delete callback removes by position,
	 * so the order must stay aligned with the adapter.
	 */
	protected ArrayList<String> photos = new ArrayList<String>();
	AddHousePicAdapter addHousePicAdapter;

	// 弹出遮罩层
	// 弹出层布局文件
	PhotoPopupWindow menuWindow;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_salehouse_add_second);
	}
	@Override
	protected void initView() {
		headBar = (HeadBar) findViewById(R.id.title_head);

		myPopuWheelLayout = (PopuWheelClubLayout)findViewById(R.id.myPopuWheelLayout);

		tv_house_age = (TextView)findViewById(R.id.tv_house_age);
		tv_buliding_area = (TextView)findViewById(R.id.tv_buliding_area);
		tv_commission = (TextView)findViewById(R.id.tv_commission);
		tv_belong = (TextView)findViewById(R.id.tv_belong);
		checkBox_key = (CheckBox)findViewById(R.id.checkBox_key);

		tv_house_description_labels = (TextView)findViewById(R.id.tv_house_description_labels);

		iv_star1 = (ImageView)findViewById(R.id.iv_star1);
		iv_star2 = (ImageView)findViewById(R.id.iv_star2);
		iv_star3 = (ImageView)findViewById(R.id.iv_star3);
		iv_star4 = (ImageView)findViewById(R.id.iv_star4);
		iv_star5 = (ImageView)findViewById(R.id.iv_star5);
		iv_star6 = (ImageView)findViewById(R.id.iv_star6);
		iv_star7 = (ImageView)findViewById(R.id.iv_star7);

		startList.add(iv_star1);
		startList.add(iv_star2);
		startList.add(iv_star3);
		startList.add(iv_star4);
		startList.add(iv_star5);
		startList.add(iv_star6);
		startList.add(iv_star7);

		tv_add_photos = (TextView)findViewById(R.id.tv_add_photos);
		tv_add_again = (TextView)findViewById(R.id.tv_add_again);
		
		addPicGridView = (MultiGridView) findViewById(R.id.addPicGridView);
	}
	@Override
	protected void initData() {


		// The title comes from the caller, and the save button text is set here rather than in the
		// layout.
		headBar.setTitleTvString(getIntent().getStringExtra("title"));
		headBar.setRightBtnTwo(true);
		headBar.setRightBtnTwoString(context.getResources().getString(R.string.club_action_second_save));
		addHouseInfo = (AddHouseInfo)getIntent().getSerializableExtra("addHouseInfo");
		// Without the listing carried over from the previous step nothing can be saved, so the
		// screen shows a toast and closes, and none of the setup in the else branch runs.
		if (addHouseInfo == null) {
			ToastUtils.showMessage(context, "数据有误，请重试", Toast.LENGTH_LONG);
			finish();
		}else{
			myPopuWheelLayout.setClickCallBack(new PopuWheelClubLayout.ClickCallBack() {
				@Override
				public void onMyClick(int clickType, List<WheelView> wlist) {
					if (clickType == MyPopuWheelLayout.CLICK_CONFIRM) {
						// The wheel index maps straight into ageStrs, so the stored house age is
						// the chosen year, not a count of years.
						tv_house_age.setText(ageStrs.get(wlist.get(0).getCurrentItem()));
						// The text is always one of the digit strings built in initHouseAgess, so
						// Integer.valueOf does not fail here.
						addHouseInfo.setHouseAge(Integer.valueOf(tv_house_age.getText().toString()));
						doStartImg();
					}
				}
			});


			// The key flag starts false whatever the incoming object held, and from then on it
			// changes only through the checkbox listener.
			addHouseInfo.setHasKey(false);
			checkBox_key.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					addHouseInfo.setHasKey(isChecked);
					doStartImg();
				}
			});

			initHouseAgess();
			menuWindow = new PhotoPopupWindow(AddSecondSaleHouseActivity.this, itemsOnClick);
			// Each grid cell gets a third of the width value returned by
			// PublicMethod.getWidthPixels, giving three cells per row.
			int screenWidth = PublicMethod.getWidthPixels(AddSecondSaleHouseActivity.this, 10) / 3;
			addHousePicAdapter = new AddHousePicAdapter(this, handler,screenWidth);
			addPicGridView.setAdapter(addHousePicAdapter);

			addHousePicAdapter.setOnClickCallBack(new AbstractAdapter.OnClickCallBack() {
				@Override
				public void onClickCallBack(int positionNew, int viewId) {
					// Deleting removes the path by its grid position, rebuilds the adapter list
					// and lets checkEmptyPhoto restore the buttons and the star count.
					if(viewId == R.id.delete_pic_iv){
						photos.remove(positionNew);
						addHousePicAdapter.clearTo(AddHousePicAdapter.picList(photos));
						addHousePicAdapter.notifyDataSetChanged();
						checkEmptyPhoto();
					}else if(viewId == R.id.add_pic_iv){
						PublicUtils.KeyBoardHiddent(AddSecondSaleHouseActivity.this);
						// Tapping a thumbnail opens the full-size viewer at that index with the
						// whole photo list.
						Intent viewPhotoIntent = new Intent(context,ActivityBigPic.class);
						viewPhotoIntent.putExtra("index",positionNew);
						viewPhotoIntent.putExtra("photos",photos);
						ActivityManager.getManager().goFoResult(AddSecondSaleHouseActivity.this,viewPhotoIntent);
					}
				}
			});	
		}
	}

	/**
	 * Three states: with no photos only the add-photos prompt shows; below
	 * ConfigMe.maxAddHousePhotos the grid and the add-again button show; at or above the limit the
	 * add-again button is hidden so no more can be picked.
	 */
	private void checkEmptyPhoto(){
		if(photos.size() == 0){
			tv_add_photos.setVisibility(View.VISIBLE);
			addPicGridView.setVisibility(View.GONE);
			tv_add_again.setVisibility(View.GONE);
		}else{
			tv_add_photos.setVisibility(View.GONE);
			addPicGridView.setVisibility(View.VISIBLE);
			if(photos.size() >= ConfigMe.maxAddHousePhotos){
				tv_add_again.setVisibility(View.GONE);
			}else{
				tv_add_again.setVisibility(View.VISIBLE);
			}	
		}
		addHousePicAdapter.clearTo(AddHousePicAdapter.picList(photos));
		addHousePicAdapter.notifyDataSetChanged();
		doStartImg();	
	}
	
	/**
	 * Counts the filled criteria and lights the first count stars in order. Example: with only the
	 * house age set, the key box checked and two photos added, count is 3, so stars 1 to 3 are lit
	 * and 4 to 7 are dim.
	 */
	private void doStartImg(){
		int count = 0;
		if(!StringUtil.isNull(tv_house_age.getText().toString())){//房龄
			count++;
		}
		if(!StringUtil.isNull(tv_buliding_area.getText().toString())){//户型标签
			count++;
		}
		if(!StringUtil.isNull(tv_belong.getText().toString())){//权属
			count++;
		}
		if(checkBox_key.isChecked()){//有钥匙
			count++;
		}
		if(!StringUtil.isNull(tv_house_description_labels.getText().toString())){//房源描述标签
			count++;
		}
		if(!StringUtil.isNull(tv_commission.getText().toString())){//佣金
			count++;
		}
		if(photos.size()>0){//照片
			count++;
		}
		for (int i = 0; i < startList.size(); i++) {
			if(i<count){
				startList.get(i).setBackgroundResource(R.drawable.zs_ico_star_light);
			}else{
				startList.get(i).setBackgroundResource(R.drawable.zs_ico_star);
			}
		}
	}
	
	@Override
	protected void setListener() {
		// All of these clicks are handled in onClick, which branches on the view id.
		findViewById(R.id.rvBack).setOnClickListener(this);
		findViewById(R.id.rv_house_age).setOnClickListener(this);
		findViewById(R.id.rv_buliding_area).setOnClickListener(this);
		tv_commission.setOnClickListener(this);
		tv_belong.setOnClickListener(this);
		tv_house_description_labels.setOnClickListener(this);
		tv_add_photos.setOnClickListener(this);
		tv_add_again.setOnClickListener(this);

		// The save button also calls onClick, where it arrives as tbRightBtnTwo.
		headBar.setBtnTwoAction(this);

	}
	@Override
	protected void processLogic() {

	}
	@Override
	public void onReceive(BaseResponse message) {}
	@Override
	public boolean handleMessage(Message msg) {
		// The base class's handleResult decides whether the response counts as a success; nothing
		// below runs on failure.
		KResponseResult result = (KResponseResult) msg.obj;
		if (handleResult(result)) {
			switch (msg.what) {
			case R.id.get_salehouse_add:
				// A BaseResponse with what 200 and cmd 503 is pushed to every watcher registered
				// with TViewWatcher before this screen closes.
				BaseResponse response = new BaseResponse<>();
				response.setWhat(200);
				response.setCmd(503);
				TViewWatcher.newInstance().notifyAll(response);
				
				Intent intent = new Intent(this,HomeItemDetailActivity.class);
				// The data is a String because doAddHouse asks for KResponseResult<String> to be
				// parsed.
				intent.putExtra("houseDetailId", ((String)result.getData()));
				startActivity(intent);
				finish();
				break;
			default:
				break;
			}
		}
		return false;
	}
	/**
	 * Counter that gives each temp copy a new name; it is shared by the gallery and camera paths
	 * and never reset, so names stay unique within one instance.
	 */
	int tempnum = 0;
	@Override
	public void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Gallery picks are recognised by the result code 123 and not by the request code 1 they
		// were started with; every other return goes through the RESULT_OK switch below.
		switch (resultCode) {
		case 123://photo

			// Each selected path is copied to its own numbered temp file, for example temp4.jpg
			// and temp5.jpg when tempnum was 3, and the copies are what get uploaded.
			List<String> strlist = data.getStringArrayListExtra("list");
			for (int i = 0; i < strlist.size(); i++) {
				tempnum++;
				String fileName = PhotoUtil.creatTempFile(this, strlist.get(i), "temp" + tempnum + ".jpg");
				photos.add(fileName);
			}
			checkEmptyPhoto();//刷新照片视图

			break;

		default:
			break;
		}

		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 2:// 相机返回
				// The camera writes its photo to the path held in the static PhotoUtil.fileName; a
				// null path there is treated as a failed shot.
				String fileName = PhotoUtil.fileName;// 拍完照片存储的路径
				if (fileName != null) {
					tempnum++;
					String camerafile = PhotoUtil.creatTempFile(this, fileName, "temp" + tempnum + ".jpg");
					photos.add(camerafile);// 添加显示图片路径
					checkEmptyPhoto();//显示刷新视图
				} else {
					Toast.makeText(this, "拍照失败！", Toast.LENGTH_SHORT).show();
				}
				break;
			case 202:
				// The label pickers return the chosen labels as a single markStr string, which is
				// stored on the listing unchanged.
				tv_buliding_area.setText(data.getStringExtra("markStr"));
				addHouseInfo.setHouseType(tv_buliding_area.getText().toString());
				doStartImg();
				break;
			case 203:
				tv_belong.setText(data.getStringExtra("markStr"));
				addHouseInfo.setOwnerships(tv_belong.getText().toString());
				doStartImg();
				break;
			case 204:
				tv_house_description_labels.setText(data.getStringExtra("markStr"));
				addHouseInfo.setHouseLabels(tv_house_description_labels.getText().toString());
				doStartImg();
				break;
			case 205: 
				String totalCommission = data.getStringExtra("totalCommission");
				String commissionToOther = data.getStringExtra("commissionToOther");
				// For totalCommission "2" and commissionToOther "50" the field reads
				// 佣金不低于总价2%；50分成, and both values are stored as strings.
				tv_commission.setText("佣金不低于总价"+totalCommission+"%；"+commissionToOther+"分成");
				addHouseInfo.setCommissionTotalPerc(totalCommission);
				addHouseInfo.setCommissionPerc(commissionToOther);
				doStartImg();
				break;
			}
		}
	}
	@Override
	public void onClick(View view) {
		int id = view.getId();

		if(id == R.id.tbRightBtnTwo){
			// doCheckEmpty returns true unconditionally, so every tap on save submits at once.
			if (doCheckEmpty()){
				doAddHouse();
			}

		}else if(id == R.id.rv_house_age){//房龄
			// The wheel is rebuilt from the single column of years each time it opens.
			myPopuWheelLayout.showSheelViews(context, houseAgeInts, houseAgeStrs);
			myPopuWheelLayout.setWheelTitle(context.getString(R.string.club_action_house_age));
			myPopuWheelLayout.toggle();

		}else if(id == R.id.rv_buliding_area){//户型标签
			// The three label pickers differ only in title, the isSingle flag (single choice for
			// layout, multiple for ownership and description), labelType and the request code that
			// onActivityResult switches on.
			Intent intent = new Intent(this,MarkAddAndSelectActivity.class);	
			intent.putExtra("title", "户型标签");
			intent.putExtra("isSingle", true);
			intent.putExtra("labelType",4);
			intent.putExtra("tradeType", addHouseInfo.getTradeType());
			intent.putExtra("propertyType", addHouseInfo.getPropertyType());
			startActivityForResult(intent, 202);

		}else if(id == R.id.tv_belong){//权属
			Intent intent = new Intent(this,MarkAddAndSelectActivity.class);	
			intent.putExtra("title", "权属标签");
			intent.putExtra("isSingle", false);
			intent.putExtra("labelType",3);
			intent.putExtra("tradeType", addHouseInfo.getTradeType());
			intent.putExtra("propertyType", addHouseInfo.getPropertyType());
			startActivityForResult(intent, 203);

		}else if(id == R.id.tv_house_description_labels){//房源描述标签
			Intent intent = new Intent(this,MarkAddAndSelectActivity.class);	
			intent.putExtra("title", "房源描述标签");
			intent.putExtra("isSingle", false);
			intent.putExtra("labelType",7);
			intent.putExtra("tradeType", addHouseInfo.getTradeType());
			intent.putExtra("propertyType", addHouseInfo.getPropertyType());
			startActivityForResult(intent, 204);

		}else if(id == R.id.tv_commission){//佣金
			Intent intent = new Intent(this,CommissionSelectActivity.class);	
			startActivityForResult(intent, 205);

		}else if(id == R.id.tv_add_photos || id == R.id.tv_add_again){

			// The photo source menu is anchored at the bottom of the root view.
			menuWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		}else if(id == R.id.rvBack){
			finish();
		}
	}

	public boolean doCheckEmpty(){
		return true;
	}


	/**
	 * Lists years from the current year down to ConfigMe.homeAgeMinRooms inclusive, newest first,
	 * so wheel index 0 is the current year; both lists are cleared first so a second call does not
	 * duplicate entries.
	 */
	private void initHouseAgess() {
		houseAgeStrs.clear();
		ageStrs.clear();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
		String ys = sdf.format(new Date());
		int maxYear = Integer.valueOf(ys);
		for (int i = maxYear; i >= ConfigMe.homeAgeMinRooms; i--) {
			ageStrs.add(""+i);
		}
		houseAgeStrs.add(ageStrs);
	}
	
	/**
	 * Copies every field of the listing into query parameters. Optional fields left empty are sent
	 * as "0" for numbers and "" for labels, so the server always receives every key.
	 */
	private void doAddHouse() {
		RequestParams requestParams = new RequestParams();
		Map<String, File> fileMap = new HashMap<String, File>();
		requestParams.addQueryStringParameter("PropertyType", ""+addHouseInfo.getPropertyType());
		requestParams.addQueryStringParameter("PropertyTypeName", addHouseInfo.getPropertyTypeName());
		requestParams.addQueryStringParameter("Address", addHouseInfo.getAddress());
		requestParams.addQueryStringParameter("VillageName", addHouseInfo.getVillageName());
		requestParams.addQueryStringParameter("Lat", ""+addHouseInfo.getLat());
		requestParams.addQueryStringParameter("Lng", ""+addHouseInfo.getLng());
		requestParams.addQueryStringParameter("Building", addHouseInfo.getBuilding());
		requestParams.addQueryStringParameter("Unit", addHouseInfo.getUnit());
		requestParams.addQueryStringParameter("Floor", addHouseInfo.getFloor());
		requestParams.addQueryStringParameter("Room", addHouseInfo.getRoom());
		requestParams.addQueryStringParameter("RoomFullName", addHouseInfo.getRoomFullName());
		requestParams.addQueryStringParameter("Currentfloor", addHouseInfo.getFloor());
		requestParams.addQueryStringParameter("TotalFloor", addHouseInfo.getTotalFloor());
		requestParams.addQueryStringParameter("UsingArea", ""+addHouseInfo.getUsingArea());
		requestParams.addQueryStringParameter("CoveredArea", ""+addHouseInfo.getCoveredArea());
		requestParams.addQueryStringParameter("SaleAmount", ""+addHouseInfo.getSaleAmount());
		requestParams.addQueryStringParameter("S", ""+addHouseInfo.getS());
		requestParams.addQueryStringParameter("T", ""+addHouseInfo.getT());
		requestParams.addQueryStringParameter("C", ""+addHouseInfo.getC());
		requestParams.addQueryStringParameter("W", ""+addHouseInfo.getW());
		requestParams.addQueryStringParameter("Y", ""+addHouseInfo.getY());
		requestParams.addQueryStringParameter("STCWY", ""+addHouseInfo.getSTCWY());
		
		// An unset house age goes out as "0".
		if(StringUtil.isNull(addHouseInfo.getHouseAge())){//房龄
			requestParams.addQueryStringParameter("HouseAge", "0");
		}else{
			requestParams.addQueryStringParameter("HouseAge", ""+addHouseInfo.getHouseAge());
		}
		
		if(StringUtil.isNull(addHouseInfo.getHouseType())){//户型标签
			requestParams.addQueryStringParameter("HouseType","");
		}else{
			requestParams.addQueryStringParameter("HouseType", addHouseInfo.getHouseType());
		}
		
		if(StringUtil.isNull(addHouseInfo.getHouseLabels())){//房源描述标签
			requestParams.addQueryStringParameter("HouseLabels","");
		}else{
			requestParams.addQueryStringParameter("HouseLabels", addHouseInfo.getHouseLabels());
		}
		
		if(StringUtil.isNull(addHouseInfo.getCommissionPerc())){//非本公司提成
			requestParams.addQueryStringParameter("CommissionPerc", "0");
		}else{
			requestParams.addQueryStringParameter("CommissionPerc", addHouseInfo.getCommissionPerc());
		}

		
		if(StringUtil.isNull(addHouseInfo.getCommissionTotalPerc())){//总提成
			requestParams.addQueryStringParameter("CommissionTotalPerc", "0");
		}else{
			requestParams.addQueryStringParameter("CommissionTotalPerc", addHouseInfo.getCommissionTotalPerc());
		}
		
		// Sent as the literal text true or false.
		requestParams.addQueryStringParameter("HasKey", ""+addHouseInfo.isHasKey());//是否有钥匙
		
		if(StringUtil.isNull(addHouseInfo.getOwnerships())){//权属标签
			requestParams.addQueryStringParameter("Ownerships","");
		}else{
			requestParams.addQueryStringParameter("Ownerships", addHouseInfo.getOwnerships());
		}
		
		//组装图片文件
		for (int i = 0; i < photos.size(); i++) {
			// Keys use the position in photos, so skipping a blank entry leaves a gap in the
			// File-i numbering.
			if(!StringUtil.isNull(photos.get(i))){
				fileMap.put("File-"+i, new File(photos.get(i)));
			}
		}

		// The response is parsed as KResponseResult<String> and delivered to handler under
		// get_salehouse_add, which handleMessage switches on.
		HttpNewUtils httpPostUtils = new HttpNewUtils(context, null, UrlPath.getInstance().HTTP_SALEHOUSE_ADD, R.id.get_salehouse_add, handler, 
				new TypeToken<KResponseResult<String>>(){}.getType());
		httpPostUtils.setLoading(true);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, requestParams, context);
		// Sends the query parameters and the photo files together in one request.
		httpProxy.httpRequestHasFile(requestParams, fileMap);
	}
	
	 /**拍照选择图片布局监听*/
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
 
            // The menu is closed before either action starts another screen.
            menuWindow.dismiss();
            int i = v.getId();
            if (i == R.id.btn_take_photo) {//相机
                // The camera result comes back through onActivityResult under request code 2.
                PhotoUtil.camera(AddSecondSaleHouseActivity.this);
            } else if (i == R.id.btn_pick_photo) {//从相册选择多张图片
                Intent intent = new Intent(AddSecondSaleHouseActivity.this,SelectImagesActivity.class);
                // Only the remaining slots may be picked: the limit minus the photos already
                // added, so with three photos already added the gallery allows the limit minus
                // three.
                intent.putExtra("maxPhoto", (ConfigMe.maxAddHousePhotos-photos.size()));
                startActivityForResult(intent, 1);
            }
        }
    };
}
