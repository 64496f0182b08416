/*
 * Builds and shows a popup menu of chat actions for one customer, and turns a tap on an item into
 * an Intent that ActivityManager starts. The constructor fixes the action list once, based on the
 * customer's demand type. showPopView then inflates the popup, binds that list through the inner
 * adapter and anchors the window under the given view. Each tap is matched by the item's icon and
 * fills extras from the stored user name, id, phone and status. The popup closes afterwards
 * whether or not the launch threw.
 */
package com.easemob.chatuidemo.kber;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.chatuidemo.R;
import com.easemob.chatuidemo.db.ChaterDao;
import com.easemob.chatuidemo.domain.Chater;
import com.easemob.chatuidemo.kber.bean.KberUserStatus;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ActionListWindow {
    /**
     * Null until showPopView runs; each call to showPopView replaces it with a new window.
     */
    private PopupWindow mWindow;
    private Activity mActivity;
    private ActionAdapter mActionAdapter;
    /**
     * Filled by the constructor and read by position in both the adapter and the click handler.
     */
    private List<ActionItem> mActions = new ArrayList<ActionItem>();
    private String mUserName;
    private int mUserId;
    private KberUserStatus mStatus;
    private String mUserPhone;

    /**
     * userStatus must not be null, because its demand type is read below before any check.
     */
    public ActionListWindow(Activity activity, String userName, int userId, KberUserStatus userStatus, String phone) {
        mActivity = activity;
        mUserName = userName;
        mUserId = userId;
        mStatus = userStatus;
        mUserPhone = phone;

        // Names and icons are parallel arrays: entry i of one belongs with entry i of the other,
        // so both must keep the same length and order.
        String[] actionNames = new String[]{"客户需求表", "推荐房源", "聘用申请", "发起带看"};
        int[] actionIcons = new int[]{R.drawable.ico_customer_requirement, R.drawable.ico_recommended_buliding, R.drawable.ico_employ_application, R.drawable.ico_looking_house};

        mActions.clear();
        for (int i = 0; i < actionNames.length; i++) {
            mActions.add(new ActionItem(actionNames[i], actionIcons[i]));
        }
        // 需求类型为1时不显示"推荐房源"
        if (mStatus.getDemandType() == 1) {
            // Index 1 is the recommended-listing action at this point. Removing it shifts the
            // later two items up, which does not matter because clicks are dispatched by icon
            // rather than by position.
            mActions.remove(1);
        }
    }

    public void showPopView(View v) {
        View popView = LayoutInflater.from(mActivity).inflate(R.layout.window_action_list, null);
        mWindow = new PopupWindow(popView, mActivity.getResources().getDimensionPixelSize(R.dimen.popup_width), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable with a transparent background lets a tap outside the
        // popup, or the back key, close it. On older Android versions, PopupWindow needs a
        // background drawable to handle outside touches.
        mWindow.setFocusable(true);
        mWindow.setOutsideTouchable(true);
        mWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        LinearLayout ll_pop = (LinearLayout) popView.findViewById(R.id.ll_pop);
        ListView lv_action_list = (ListView) popView.findViewById(R.id.lv_action_list);
        // Tapping the popup's root layout around the list also closes the window.
        ll_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWindow != null && mWindow.isShowing()) {
                    mWindow.dismiss();
                }
            }
        });
        mActionAdapter = new ActionAdapter();
        lv_action_list.setAdapter(mActionAdapter);
        lv_action_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Actions are recognised by icon resource id, so the same icon must never be
                    // used for two items.
                    if (mActions.get(position).getIconResId() == R.drawable.ico_customer_requirement) {
                        if (mStatus != null) {
                            Intent intent = new Intent();
                            intent.setAction("com.kakao.topbroker.demandDetail");
                            intent.putExtra("demandId", mStatus.getDemandId());
                            intent.putExtra("demandType", mStatus.getDemandType());
                            intent.putExtra("userHXname", mUserName);
                            ActivityManager.getManager().goTo(mActivity, intent);
                        }
                    } else if (mActions.get(position).getIconResId() == R.drawable.ico_recommended_buliding) {
                        if (mStatus != null) {
                            Intent intent = new Intent();
                            intent.setAction("com.kakao.secondModule.getPatternResults");
                            // Here demandId and kberId are sent as strings, while the employ
                            // action puts kberId as an int. Receivers must read each extra with
                            // the matching type.
                            intent.putExtra("houseDetailId", mStatus.getDemandId() + "");
                            // tradeType is derived from the demand type by TypeUtils; source is
                            // fixed at 1.
                            intent.putExtra("tradeType", TypeUtils.getTradeTypeByDemandTypeInBrokerServer(mStatus.getDemandType()));
                            intent.putExtra("userHXname", mUserName);
                            intent.putExtra("source", 1);
                            intent.putExtra("kberId", mUserId + "");
                            ActivityManager.getManager().goTo(mActivity, intent);
                        }
                    } else if (mActions.get(position).getIconResId() == R.drawable.ico_employ_application) {
                        if (mStatus != null) {
                            Intent intent = new Intent();
                            // The local chater record may be missing; in that case userName and
                            // userPic are sent as null extras rather than left out.
                            Chater userInfo = ChaterDao.getChater(mUserName);
                            intent.setAction("com.topbroker.employ");
                            intent.putExtra("kberId", mUserId);
                            intent.putExtra("userHXname", mUserName);
                            intent.putExtra("phone", mUserPhone);
                            intent.putExtra("userName", userInfo != null ? userInfo.getName() : null);
                            intent.putExtra("userPic", userInfo != null ? userInfo.getPic() : null);
                            ActivityManager.getManager().goTo(mActivity, intent);
                        }
                    } else if (mActions.get(position).getIconResId() == R.drawable.ico_looking_house) {
                        if (mStatus != null) {
                            // Demand type 2 opens the arrangement screen, and type 1 opens the
                            // same demand detail screen as the first action. Any other type
                            // launches nothing but still closes the popup.
                            if (mStatus.getDemandType() == 2) {
                                Intent intent = new Intent();
                                intent.setAction("com.kakao.topbroker.arrangementDetail");
                                intent.putExtra("demandId", mStatus.getDemandId());
                                intent.putExtra("demandType", mStatus.getDemandType());
                                intent.putExtra("userHXname", mUserName);
                                ActivityManager.getManager().goTo(mActivity, intent);
                            } else if (mStatus.getDemandType() == 1) {
                                Intent intent = new Intent();
                                intent.setAction("com.kakao.topbroker.demandDetail");
                                intent.putExtra("demandId", mStatus.getDemandId());
                                intent.putExtra("demandType", mStatus.getDemandType());
                                intent.putExtra("userHXname", mUserName);
                                ActivityManager.getManager().goTo(mActivity, intent);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mWindow != null && mWindow.isShowing()) {
                    mWindow.dismiss();
                }
            }
        });
        // Anchored to the top-right: x is popup_left from the right edge, and y is the anchor's
        // bottom plus the status bar plus popup_top. For example, bottom 120 px, status bar 50 px
        // and popup_top 10 px place the popup 180 px down. getBottom is relative to the anchor's
        // parent, so this lines up only when that parent starts at the top of the content.
        mWindow.showAtLocation(v, Gravity.TOP | Gravity.RIGHT, mActivity.getResources().getDimensionPixelSize(R.dimen.popup_left), v.getBottom() + ScreenUtil.getStatusBarHeight(mActivity) + mActivity.getResources().getDimensionPixelSize(R.dimen.popup_top));
    }

    /**
     * Returns null before the first showPopView call.
     */
    public PopupWindow getWindow() {
        return mWindow;
    }

    class ActionAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mActions.size();
        }

        @Override
        public Object getItem(int position) {
            return mActions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // View-holder reuse: a recycled row keeps its ImageView and TextView in its tag, so
            // only newly inflated rows search the layout.
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.action_list_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.img_ico = (ImageView) convertView.findViewById(R.id.iv_ico);
                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            ActionItem actionItem = mActions.get(position);
            viewHolder.img_ico.setImageResource(actionItem.getIconResId());
            viewHolder.tv_name.setText(actionItem.getName());
            return convertView;
        }

        class ViewHolder {
            ImageView img_ico;
            TextView tv_name;
        }
    }

    class ActionItem {
        String name;
        int iconResId;

        public ActionItem(String name, int iconResId) {
            this.name = name;
            this.iconResId = iconResId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIconResId() {
            return iconResId;
        }

        public void setIconResId(int iconResId) {
            this.iconResId = iconResId;
        }
    }

}
