/*
 * Shows a broker's profile and lets the user follow them, shield them, report them, edit their
 * remark name or open a chat. A POST request picked by the whichFrom intent extra loads a
 * BrokerInfo, and handleMessage fills the views and attaches most click listeners once that
 * response arrives. Follow and shield requests reply to the same handler under their own message
 * ids, and the handler then flips the matching flag in the shared brokerInfo. Shielding first
 * updates the chat SDK blacklist on a worker thread, then sends the server request back on the UI
 * thread. Leaving through the back row returns result 10 when any data changed.
 */
package com.kakao.broplatform.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMContactManager;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chatuidemo.db.ChaterDao;
import com.easemob.chatuidemo.domain.Chater;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.reflect.TypeToken;
import com.kakao.broplatform.R;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.PublicUtils;
import com.kakao.broplatform.util.StringUtil;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.view.BrokerActionWindow;
import com.kakao.broplatform.view.HeadBar;
import com.kakao.broplatform.vo.BrokerInfo;
import com.kakao.broplatform.vo.Photo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.util.UrlSecurityUtil;
import com.telnono.main.baseplatform.view.RoundImageView;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 经纪人详情界面
 *
 */
public class BrokerDetailActivity extends BaseNewActivity {
	private TextView tvArea,tvAttention,tvName,tvCommpany,tvDescription;
	TextView tvRealName;
	private ImageView ivLevel;
	ImageView ivPhotoFirst,ivPhotoSecond,ivPhotoThird,ivStar;
    private RoundImageView ivHead;
    RelativeLayout rvVipBroker;
    /**
     * Popup menu created in initData with itemsOnClick; its follow and shield states are kept in
     * step with brokerInfo after every detail, follow or shield response.
     */
    BrokerActionWindow menuWindow;
    /**
     * targetKid is set only when whichFrom is 1. targetBrokerId is overwritten with the id from
     * the detail response, so every later request uses the server's id.
     */
    String targetBrokerId,targetKid;
    HeadBar headBar;
    //拿到的数据
    BrokerInfo brokerInfo;

    /** 1：从财经招商跳转过来 */
    int whichFrom;

    /** 是否更新了数据 */
    boolean isUpdateData;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_broker_detail);
	}

	@Override
	protected void initView() {
		headBar=(HeadBar) findViewById(R.id.title_head);
		tvAttention=(TextView) findViewById(R.id.tvAttention);
		tvArea=(TextView) findViewById(R.id.tvArea);
		tvRealName=(TextView) findViewById(R.id.tvRealName);
		ivLevel=(ImageView) findViewById(R.id.ivLevel);
		tvDescription=(TextView) findViewById(R.id.tvDescription);
		ivHead=(RoundImageView) findViewById(R.id.ivHead);
		ivStar = (ImageView) findViewById(R.id.ivStar);
		tvName=(TextView) findViewById(R.id.tvName);
		tvCommpany=(TextView) findViewById(R.id.tvCommpany);
		ivPhotoFirst=(ImageView) findViewById(R.id.ivPhotoFirst);
		ivPhotoSecond=(ImageView) findViewById(R.id.ivPhotoSecond);
		ivPhotoThird=(ImageView) findViewById(R.id.ivPhotoThird);
		rvVipBroker=(RelativeLayout) findViewById(R.id.rvVipBroker);
	}

	@Override
	protected void initData() {
	    // whichFrom defaults to 0 when the extra is absent, so only an explicit 1 stores the
	    // "brokerId" extra as targetKid; any other value stores it as targetBrokerId. processLogic
	    // repeats the same switch to pick the request.
	    whichFrom=getIntent().getIntExtra("whichFrom", 0);
	    switch (whichFrom) {
        case 1:
            targetKid=getIntent().getStringExtra("brokerId");
            break;

        default:
            targetBrokerId=getIntent().getStringExtra("brokerId");
            break;
        }
		headBar.setTitleTvString(R.string.club_broker_detail_title);
		headBar.setRightBtnBg(R.drawable.btn_more);
		// itemsOnClick is a field initializer, so it already exists here when it is handed to the
		// menu window.
		menuWindow = new BrokerActionWindow(this, itemsOnClick);
	}

	@Override
	protected void setListener() {
		// Only the back row and the star broker row get listeners up front; the rest are attached
		// in handleMessage after a non-null BrokerInfo arrives, because their handlers read
		// brokerInfo.
		findViewById(R.id.rvBack).setOnClickListener(this);
		rvVipBroker.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
	    switch (whichFrom) {
        case 1:
            getDetailForCJZS();
            break;

        default:
            getDetail();
            break;
        }
	}

	@Override
	public void onReceive(BaseResponse message) {

	}
	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data) {
        // Result code 21 carries the edited remark under "broker_remark". It replaces brokerName
        // locally and is shown in tvName, and isUpdateData makes the back row return result 10.
        switch(resultCode){
            case 21:
                brokerInfo.setBrokerName(data.getStringExtra("broker_remark"));
                tvName.setText(brokerInfo.getBrokerName());
                isUpdateData=true;
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
	@Override
	public boolean handleMessage(Message msg) {
		// The inherited handleResult decides whether the response succeeded; only successful
		// responses reach the branches below.
		KResponseResult resultLogin = (KResponseResult) msg.obj;
		if (handleResult(resultLogin))
		{

			// Both detail requests, the normal one and the whichFrom 1 one, share this rendering
			// path.
			if ( msg.what ==R.id.get_broker_detail||msg.what ==R.id.get_broker_detailnewforcjzs) {
				brokerInfo=(BrokerInfo) resultLogin.getData();
				if (brokerInfo==null) {
				    ToastUtils.showMessage(this, "无数据返回", Toast.LENGTH_LONG);
                }else{
                    // From here the server's broker id replaces whatever came in the intent. For
                    // whichFrom 1 this is the first time targetBrokerId is set.
                    targetBrokerId=brokerInfo.getId();
                    // When viewing your own club profile, the send-message button and the right
                    // header button are hidden.
                    if (targetBrokerId.equals(UserCache.getInstance().getUser().getBrokerClubId())) {
                        findViewById(R.id.btnSendMSg).setVisibility(View.GONE);
                        headBar.setRightBtn(false);
                    }else{
                        findViewById(R.id.btnSendMSg).setVisibility(View.VISIBLE);
                        headBar.setRightBtn(true);
                    }
                    // A starStatus of exactly 1 marks a star broker; any other value hides the
                    // row.
                    if (brokerInfo.getStarStatus() == 1) {
                        // 明星经纪人
                        rvVipBroker.setVisibility(View.VISIBLE);
                    } else {
                        rvVipBroker.setVisibility(View.GONE);
                    }
                    tvArea.setText(brokerInfo.getCityName());
                    PublicUtils.getLevel(brokerInfo.getLevelName(), ivLevel);
                    tvDescription.setText(brokerInfo.getProfile());
                    // The alias, if set, is the headline name, while tvRealName always shows
                    // brokerName.
                    if(StringUtil.isNull(brokerInfo.getAliasName())) {
                        tvName.setText(brokerInfo.getBrokerName());
                    }else{
                        tvName.setText(brokerInfo.getAliasName());
                    }
                    tvRealName.setText(brokerInfo.getBrokerName());
                    tvCommpany.setText(brokerInfo.getCompany());
                    ImageLoaderUtil.loadUserImage(brokerInfo.getPicUrl(), ivHead);
                    // These listeners are attached only after brokerInfo is known to be non-null,
                    // so clicks before the response do nothing.
                    findViewById(R.id.rvPhotos).setOnClickListener(this);
                    ivHead.setOnClickListener(this);
                    List<Photo> phoList=brokerInfo.getPhotoAlbum();
                    if (phoList != null) {
                        // Thumbnails are filled only for sizes 1 to 3. An empty list or one with 4
                        // or more photos hits default and loads none; for example, 4 photos leave
                        // all three views untouched.
                        switch (phoList.size()) {
                            case 1:
                                ImageLoaderUtil.loadImage(phoList.get(0).getSmallPicUrl(), ivPhotoFirst);
                                break;
                            case 2:
                                ImageLoaderUtil.loadImage(phoList.get(0).getSmallPicUrl(), ivPhotoFirst);
                                ImageLoaderUtil.loadImage(phoList.get(1).getSmallPicUrl(), ivPhotoSecond);
                                break;
                            case 3:
                                ImageLoaderUtil.loadImage(phoList.get(0).getSmallPicUrl(), ivPhotoFirst);
                                ImageLoaderUtil.loadImage(phoList.get(1).getSmallPicUrl(), ivPhotoSecond);
                                ImageLoaderUtil.loadImage(phoList.get(2).getSmallPicUrl(), ivPhotoThird);
                                break;
                            default:
                                break;
                        }
                    }
                        // setForbiddenStatus runs before the own-profile check, so for your own
                        // profile ivForbidden is hidden again below even if brokerInfo says
                        // shielded.
                        setForbiddenStatus();
                        // Routes header button clicks to this activity; onClick answers the
                        // tbRightBtn id by showing the menu.
                        headBar.setBtnAction(this);
                        menuWindow.setMsgCancel(brokerInfo.isShielding());
                        if(targetBrokerId.equals(UserCache.getInstance().getUser().getBrokerClubId())){
                            tvAttention.setVisibility(View.GONE);
                            findViewById(R.id.ivForbidden).setVisibility(View.GONE);
                        }else{
                            tvAttention.setVisibility(View.VISIBLE);
                        }
                        // setOnClickListener makes a view clickable, so the setClickable(false)
                        // for an already-followed broker must come after it, or the followed label
                        // would stay clickable.
                        tvAttention.setOnClickListener(this);
                        if (brokerInfo.isAttent()) {
                            tvAttention.setClickable(false);
                            tvAttention.setBackgroundResource(0);
                            tvAttention.setText("已关注");
                            tvAttention.setTextColor(getResources().getColor(R.color.yellow1));
                        } else{
                            tvAttention.setBackgroundResource(R.drawable.corner_attention_bg);
                            tvAttention.setText("+ 关注");
                            tvAttention.setTextColor(getResources().getColor(R.color.blue1));
                        }
                        menuWindow.setAttention(brokerInfo.isAttent());
                        findViewById(R.id.btnSendMSg).setOnClickListener(this);
                }
			}else if (msg.what ==R.id.get_broker_shielding) {
			    // The local shielding flag is toggled, not read from the response body. The
			    // request that led here asked for the opposite of the flag's value at send time.
			    if(brokerInfo.isShielding()){
			        brokerInfo.setShielding(false);
			    }else{
			        brokerInfo.setShielding(true);
			    }
			    setForbiddenStatus();
			    menuWindow.setMsgCancel(brokerInfo.isShielding());
            }else if (msg.what ==R.id.get_setattentornot) {
                // Like shielding, the follow flag is toggled locally on success, and the label is
                // locked once followed.
                if (brokerInfo.isAttent()) {
                    brokerInfo.setAttent(false);
                    tvAttention.setBackgroundResource(R.drawable.corner_attention_bg);
                    tvAttention.setText("+ 关注");
                    tvAttention.setTextColor(getResources().getColor(R.color.blue1));
                    tvAttention.setClickable(true);
                } else {
                    brokerInfo.setAttent(true);
                    tvAttention.setBackgroundResource(0);
                    tvAttention.setText("已关注");
                    tvAttention.setTextColor(getResources().getColor(R.color.yellow1));
                    tvAttention.setClickable(false);
                }
                menuWindow.setAttention(brokerInfo.isAttent());
                isUpdateData=true;
            }

		} else if (msg.what == R.id.get_setattentornot) {
			tvAttention.setClickable(!brokerInfo.isAttent());
		}
		return false;
	}
	//显示屏蔽状态
	private void setForbiddenStatus(){
	    // Shielding hides the star icon even for star brokers; the star shows only when the broker
	    // is not shielded and starStatus is 1.
	    if (brokerInfo.isShielding()) {
            findViewById(R.id.ivForbidden).setVisibility(View.VISIBLE);
            ivStar.setVisibility(View.GONE);
        }else{
            findViewById(R.id.ivForbidden).setVisibility(View.GONE);
            if (brokerInfo.getStarStatus() == 1) {
                ivStar.setVisibility(View.VISIBLE);
            }else{
                ivStar.setVisibility(View.GONE);
            }
        }
	}
	@Override
	public void onClick(View view) {
	    int i = view.getId();
	    if (i == R.id.rvPhotos) {
	        // Passes the displayed name (the alias when present) and the server broker id to the
	        // photo cards screen.
	        Intent intent =new Intent(BrokerDetailActivity.this,BrokerCardsActivity.class);
            intent.putExtra("brokerName", tvName.getText().toString());
            intent.putExtra("brokerId", targetBrokerId);
            ActivityManager.getManager().goFoResult(BrokerDetailActivity.this, intent);
        } else if (i == R.id.tbRightBtn) {
            menuWindow.show();
        } else if (i == R.id.tvAttention) {
            // Disabled until the follow response arrives so repeated taps send no duplicate
            // requests; handleMessage re-enables it on failure or unfollow.
            tvAttention.setClickable(false);
            // The current flag is passed, and getAttention maps true to flag "0" and false to flag
            // "1". Since the label is clickable only when not followed, a tap here normally sends
            // "1".
            getAttention(brokerInfo.isAttent());
        } else if (i == R.id.btnSendMSg) {
            // isHuxIdEmpty returns true and shows a toast when the chat id is missing, so the chat
            // opens only when an id exists.
            if (!isHuxIdEmpty()) {
                //存储用户信息
                String toHxid = brokerInfo.getHXUserName();
                String toName = tvName.getText().toString();
                String toPicUrl = brokerInfo.getPicUrl();
                // Saves the chat partner's name, avatar and id locally before opening the chat,
                // using the displayed name rather than the real name.
                Chater chater = new Chater();
                chater.setHxId(toHxid);
                chater.setPic(toPicUrl);
                chater.setName(toName);
                chater.setKid(brokerInfo.getId());
                ChaterDao.updateAndSave(chater);
                //跳转
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("userId", brokerInfo.getHXUserName());
                intent.putExtra("chatSource", 2);
                ActivityManager.getManager().goTo(this, intent);
            }
        }else if (i == R.id.ivHead) {
            // Opens the avatar alone in the big picture viewer, starting at index 0.
            Intent intent = new Intent(BrokerDetailActivity.this,ActivityBigPic.class);
            ArrayList<String> strList = new ArrayList<String>();
            strList.add(brokerInfo.getPicUrl());
            intent.putExtra("isAvatar", true);//是否是头像
            intent.putStringArrayListExtra("imgsUrl", strList);
            intent.putExtra("whichPhoto", 0);
            startActivity(intent);
        } else if (i == R.id.rvVipBroker) {
            Intent intent =new Intent("com.topbroker.webView");
            // The introduction URL gets the logged-in user's kid appended, not the viewed
            // broker's.
            intent.putExtra("url", UrlSecurityUtil.getSafeAkUrl(UrlPath.getInstance().HTTP_SHAREMANAGER_INTRODUCE) + "&BrokerKid=" + UserCache.getInstance().getUser().getKid());
            intent.putExtra("title", "明星经纪人介绍");
            startActivity(intent);
        }else if (i == R.id.rvBack) {
            // Result 10 is set only after a remark edit or a successful follow change; otherwise
            // the caller gets the default result.
            if (isUpdateData)
                setResult(10);
            finish();
        }
	}
	/**
	 *判断用户是否匹配
	 */
	public boolean isHuxIdEmpty(){
            // The name reads inverted: true means the chat username is missing, and a toast has
            // already been shown.
            if(StringUtil.isNull(brokerInfo.getHXUserName())){
            ToastUtils.showMessage(context, "环信信息不匹配，请联系客服", Toast.LENGTH_LONG);
            return true;
        }
	    return false;
    }

	/**
	 * 将用户加入黑名单
	 */
	public void addUserToBlacklist(final Context context,final String username) {
	    // The SDK blacklist call runs on a worker thread while a non-dismissable progress dialog
	    // shows. The dialog is dismissed on the UI thread, since it may only be touched there.
	    final ProgressDialog pd = new ProgressDialog(context);
		pd.setMessage("屏蔽中...");
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		new Thread(new Runnable() {
			public void run() {
				try {
					// 调用sdk的将用户添加到黑名单方法
					EMContactManager.getInstance().addUserToBlackList(username, true);
					((Activity) context).runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
							// Asks for the other state than isShielding, read when this runs on
							// the UI thread, before the shielding response handler flips it.
							getShielding(!brokerInfo.isShielding());
						}
					});
				} catch (EaseMobException e) {
					// On an SDK failure only the dialog is dismissed; no server request is sent
					// and brokerInfo keeps its shielding flag.
					e.printStackTrace();
					((Activity) context).runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
						}
					});
				}
			}
		}).start();

	}

	/**
	 * 将用户移出黑名单
	 */
	public void removeOutBlacklist(final Context context,final String tobeRemoveUser) {
	    // Mirrors addUserToBlacklist, but removes the user from the SDK blacklist before the
	    // server request.
	    final ProgressDialog pd = new ProgressDialog(context);
		pd.setMessage("取消屏蔽....");
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		new Thread(new Runnable() {
			public void run() {
				try {
					// 移除黑名单
					EMContactManager.getInstance().deleteUserFromBlackList(tobeRemoveUser);
					((Activity) context).runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
							// Asks for the other state than isShielding, read when this runs on
							// the UI thread, before the shielding response handler flips it.
							getShielding(!brokerInfo.isShielding());
						}
					});
				} catch (EaseMobException e) {
					// As when adding, a failure leaves the server and the local flag unchanged.
					e.printStackTrace();
					((Activity) context).runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
						}
					});
				}

			}
		}).start();

	}

	/**
     * 获取此经纪人的信息
     *
     */
    private void getDetail() {
        // Identifies the viewed broker and the current user by club ids; the reply arrives in
        // handleMessage under get_broker_detail and is parsed as KResponseResult of BrokerInfo.
        Map<String, String> params = new HashMap<String, String>();
        params.put("targetBrokerId", targetBrokerId);
        params.put("brokerId", UserCache.getInstance().getUser().getBrokerClubId());
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
                HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_BROKER_DETAIL,
                R.id.get_broker_detail, handler,
                new TypeToken<KResponseResult<BrokerInfo>>() {
                }.getType());
        httpPostUtils.setLoading(true);
        // HttpProxy sends the request built above; setLoading(true) asks HttpNewUtils to show its
        // loading state.
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }
    /**
     * 财经招商获取经纪人详情
     */
    private void getDetailForCJZS() {
        Map<String, String> params = new HashMap<String, String>();
        // This variant identifies both brokers by kid instead of club id, turning the user's kid
        // into a string by concatenation with "".
        params.put("targetBrokerId", targetKid);
        params.put("brokerId", "" + UserCache.getInstance().getUser().getKid());
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
                HttpRequest.HttpMethod.POST,
                UrlPath.getInstance().HTTP_BROKER_DETAILNEWFORCJZS,
                R.id.get_broker_detailnewforcjzs, handler,
                new TypeToken<KResponseResult<BrokerInfo>>() {
                }.getType());
        httpPostUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The menu is dismissed before any action, so dialogs and new screens are not covered
            // by it.
            menuWindow.dismiss();
            int i = v.getId();
            if (i == R.id.btn_focus) {
                // The menu's follow item always passes true, which getAttention sends as flag "0".
                getAttention(true);
            } else if (i == R.id.rv_screen) {
                if(!isHuxIdEmpty()){
                    //加入、取消黑名单动作
                    if (brokerInfo.isShielding()) {
                        removeOutBlacklist(context, brokerInfo.getHXUserName());
                    } else {
                        Dialog dialog = new AlertDialog.Builder(context)
                                .setIcon(android.R.drawable.btn_star)
                                .setMessage("屏蔽后将不再接收和发给此人消息，是否继续？")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        dialogInterface.cancel();
                                    }
                                })
                                .setPositiveButton("屏蔽", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        dialogInterface.cancel();
                                        addUserToBlacklist(context, brokerInfo.getHXUserName());
                                    }
                                })
                                .create();
                        dialog.show();
                    }
                }
            } else if (i == R.id.btn_report) {
                Intent intent =new Intent(BrokerDetailActivity.this,ReportBrokerActivity.class);
                // The report screen reads the id under the key "targetbrokerId", with this exact
                // casing.
                intent.putExtra("targetbrokerId", targetBrokerId);
                ActivityManager.getManager().goFoResult(BrokerDetailActivity.this, intent);
            } else if (i == R.id.btn_update_remark) {
                Intent intent =new Intent(BrokerDetailActivity.this, UpdateRemarkActivity.class);
                intent.putExtra("targetBrokerId", targetBrokerId);
                // Falls back to brokerName when the alias is null or empty, by
                // StringUtil.isNullOrEmpty; the rendering in handleMessage uses StringUtil.isNull
                // instead.
                intent.putExtra("targetBrokerName", StringUtil.isNullOrEmpty(brokerInfo.getAliasName())?brokerInfo.getBrokerName():brokerInfo.getAliasName());
                ActivityManager.getManager().goFoResult(BrokerDetailActivity.this, intent);
            }
        }
    };

    /**
     * 关注
     */
    private void getAttention(boolean isAttention) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("brokerId", UserCache.getInstance().getUser().getBrokerClubId());
        // The flag states the requested new state: true, meaning currently followed, sends "0".
        if(isAttention){
            params.put("flag", "0");//0表示取消关注
        }else{
            params.put("flag", "1");//1表示关注
        }
         params.put("targetBrokerId", targetBrokerId);
         // The remaining fields are sent unchanged on every follow request; the reply comes back
         // under get_setattentornot.
         params.put("isMessRemi", "true");
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
                HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_SETATTENTORNOT,
                R.id.get_setattentornot, handler,
                new TypeToken<KResponseResult<String>>() {
                }.getType());
        httpPostUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }
    /**
     * 屏蔽
     */
    private void getShielding(boolean isShielding) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("targetBrokerId", targetBrokerId);
        params.put("brokerId", UserCache.getInstance().getUser().getBrokerClubId());
        // The action value is the shielding state being requested: true sends "1". The reply under
        // get_broker_shielding only toggles the local flag.
        if(isShielding){
            params.put("action", "1");//1是屏蔽
        }else{
            params.put("action", "0");//0是取消屏蔽
        }
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
                HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_BROKER_SHIELDING,
                R.id.get_broker_shielding, handler,
                new TypeToken<KResponseResult<String>>() {
                }.getType());
        httpPostUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }
}
