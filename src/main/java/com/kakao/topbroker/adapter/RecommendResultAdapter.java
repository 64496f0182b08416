/*
 * Binds each recommended customer's per-building result row, choosing the icon, status text,
 * colour and an optional action button from the item's status code. The host screen fills the
 * customer's name, sex and up to three phones through setParams, and advances the shared seconds
 * counter through addSeconds. Rows read the counter when they are bound, to draw a countdown. A
 * row's button reads the contact fields when it is clicked, then posts a timed-recommend or cancel
 * request. Before sending, the click records that row's building kid in buildKid, which
 * getBuildKid returns, and the response goes to the handler given at construction.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kakao.topbroker.R;
import com.kakao.topbroker.proxy.HttpProxy;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.utils.DataString;
import com.kakao.topbroker.utils.ToastUtil;
import com.kakao.topbroker.vo.RecommendCustomer;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe:推荐结果适配器<br/>
 */
public class RecommendResultAdapter extends AbstractAdapter<RecommendCustomer> {

    //楼盘kid
    private String buildKid;
    /**
     * Contact fields set by setParams and sent with every request; name and phone1 must be
     * non-empty or the request is refused with a toast.
     */
    private String name;
    private String phone1;
    private String phone2;
    private String phone3;
    private String sex;
    /**
     * Seconds elapsed, shared by the countdown of every row; it only grows and is not reset
     * anywhere in this adapter.
     */
    private int seconds = 0;

    public RecommendResultAdapter(Context con, Handler handler) {
        super(con, handler);
    }

    public String getBuildKid() {
        return buildKid;
    }

    /**
     * Must be called before any row button is clicked, because recommendInTimeOrCancel reads these
     * fields at click time rather than from the list item.
     */
    public void setParams(String name, String phone1, String phone2, String phone3, String sex) {
        this.name = name;
        this.phone1 = phone1;
        this.phone2 = phone2;
        this.phone3 = phone3;
        this.sex = sex;
    }

    /**
     * The check runs before the increment, so counting stops once seconds passes 86400 (60*60*24)
     * and the value tops out at 86401. Nothing here refreshes the list, so countdown text changes
     * only when rows are bound again.
     */
    public void addSeconds() {
        if (seconds <= 60 * 60 * 24) {
            this.seconds++;
        }
    }

    @Override
    protected View getExView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // The item comes straight from the backing list, so position must be within the range of
        // getList().
        final RecommendCustomer item = getList().get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend_result, null);
            holder.typeImg = (ImageView) convertView.findViewById(R.id.typeImg);
            holder.type = (TextView) convertView.findViewById(R.id.type);
            holder.typeContent = (TextView) convertView.findViewById(R.id.typeContent);
            holder.buildingName = (TextView) convertView.findViewById(R.id.buildingName);
            holder.timingDefine = (RelativeLayout) convertView.findViewById(R.id.timingDefine);
            holder.timingDefineTv = (TextView) convertView.findViewById(R.id.timingDefineTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Concatenating with an empty string turns the status into text, so every branch below
        // compares strings; for example, status -20 becomes "-20".
        String code = item.getF_Status() + "";
        if (code.equals("-10") || code.equals("-15")
                || code.equals("-20") || code.equals("-5")) {
            holder.typeImg.setBackgroundResource(R.drawable.ico_close_recommend);
            holder.buildingName.setText(item.getBuildingName());
            holder.type.setText("定时推荐");
            holder.type.setTextColor(context.getResources().getColor(R.color.color_0089e9));
            // These four codes share the icon and the visible button area; the inner branches
            // differ only in the button's text, colour and action.
            holder.timingDefine.setVisibility(View.VISIBLE);
            if (code.equals("-20")) {
                holder.timingDefineTv.setText("定时推荐");
                holder.timingDefineTv.setTextColor(context.getResources().getColor(R.color.color_0091e8));
                holder.timingDefineTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The building kid is written to the shared field at click time, not at
                        // bind time, so it names the row that was tapped.
                        buildKid = item.getF_BuildingKid();
                        // Code -20 sends strIsTimer 1 and strIsCancel 0, tagged with the
                        // recommend-in-time id.
                        recommendInTimeOrCancel(1, 0, R.id.tb_recommend_InTime);
                    }
                });
            } else if (code.equals("-10") || code.equals("-15")) {
                holder.timingDefineTv.setText("取消自动推荐");
                holder.timingDefineTv.setTextColor(context.getResources().getColor(R.color.color_0091e8));
                holder.timingDefineTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buildKid = item.getF_BuildingKid();
                        // Codes -10 and -15 send strIsTimer 0 and strIsCancel 1, tagged with the
                        // cancel id.
                        recommendInTimeOrCancel(0, 1, R.id.tb_recommend_cancel);
                    }
                });
            } else if (code.equals("-5")) {
                holder.timingDefineTv.setText("取消定时推荐成功");
                holder.timingDefineTv.setTextColor(context.getResources().getColor(R.color.color_f0553a));
                // For -5 the button turns into a non-clickable label in the warning colour.
                holder.timingDefineTv.setClickable(false);
            }
        } else if (code.equals("-25")) {
            holder.typeImg.setBackgroundResource(R.drawable.ico_degndai);
            holder.buildingName.setText(item.getBuildingName());
            holder.type.setText("界定关闭");
            holder.type.setTextColor(context.getResources().getColor(R.color.color_0091e8));
            // Branches without an action hide the button area, since a recycled row may still show
            // it from an earlier status.
            holder.timingDefine.setVisibility(View.GONE);
        } else if (code.equals("10") || code.equals("9")) {
            holder.typeImg.setBackgroundResource(R.drawable.ico_youxiao);
            holder.buildingName.setText(item.getBuildingName());
            if (code.equals("10")) {
                holder.type.setText("推荐有效");
            } else {
                holder.type.setText("报备有效");
            }
            holder.type.setTextColor(context.getResources().getColor(R.color.color_5ed125));
            holder.timingDefine.setVisibility(View.GONE);
        } else if (code.equals("0")) {

            // Remaining time is F_TimeMin minutes minus the shared counter. With F_TimeMin 5 and
            // seconds 30, 300 - 30 = 270 goes to DataString.showTime. Once the difference is zero
            // or less, the text is fixed at 00:00 instead.
            if (((item.getF_TimeMin() * 60) - seconds) > 0) {
                holder.type.setText("界定中 " + DataString.showTime(((item.getF_TimeMin() * 60) - seconds)));
            } else {
                holder.type.setText("界定中 00:00");
            }
            holder.type.setTextColor(context.getResources().getColor(R.color.color_0089e9));
            holder.typeImg.setBackgroundResource(R.drawable.ico_jiandingzhong);
            holder.buildingName.setText(item.getBuildingName());
            holder.timingDefine.setVisibility(View.GONE);
        } else {
            // Any status not matched above falls through to this gray invalid-customer row.
            holder.typeImg.setBackgroundResource(R.drawable.ico_shixiao);
            holder.buildingName.setText(item.getBuildingName());
            holder.type.setText("无效客户");
            holder.type.setTextColor(context.getResources().getColor(R.color.gray_999));
            holder.timingDefine.setVisibility(View.GONE);
        }

        // The result text is set for every status, after the branch has styled the row.
        holder.typeContent.setText(item.getF_DataResult());
        return convertView;
    }

    class ViewHolder {
        ImageView typeImg;//状态图标
        TextView type;
        TextView typeContent;
        TextView buildingName;//楼盘名称
        RelativeLayout timingDefine;//定时推荐
        TextView timingDefineTv;//定时推荐
    }

    /**
     * 定时推荐，关闭推荐
     * id  － R.id.tb_recommend_InTime / R.id.tb_recommend_cancel
     */
    private void recommendInTimeOrCancel(int Istimer, int IsCancel, int id) {
        // Requires phone1, name and buildKid; sex and the two extra phones go through nullOrString
        // and may be empty.
        if (!StringUtil.isNull(phone1)
                && !StringUtil.isNull(name)
                && !StringUtil.isNull(buildKid)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("F_Sex", StringUtil.nullOrString(sex));
            params.put("F_Title", StringUtil.nullOrString(name));
            params.put("F_Phone", StringUtil.nullOrString(phone1));
            params.put("F_Phone2", StringUtil.nullOrString(phone2));
            params.put("F_Phone3", StringUtil.nullOrString(phone3));
            params.put("pushBuildingKids", StringUtil.nullOrString(buildKid));
            // Both flags are sent as the strings "0" or "1".
            params.put("strIsTimer", Istimer + "");
            params.put("strIsCancel", IsCancel + "");
            // Posts to the add-customer-and-push address from ConfigMe, handing over the action id
            // and the handler; the reply type is a KResponseResult holding a list of
            // RecommendCustomer.
            HttpNewUtils httpUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, ConfigMe.getInstance().getAddCustomerAndPushV1, id, handler,
                    new TypeToken<KResponseResult<List<RecommendCustomer>>>() {
                    }.getType());
            httpUtils.setLoadingStr("提交中");
            // The request is started through HttpProxy with the same params map, not by calling
            // httpUtils directly.
            HttpProxy httpProxy = new HttpProxy(httpUtils, params, context);
            httpProxy.httpRequest();
        } else {
            ToastUtil.showMessage(context, "数据出错");
        }
    }
}
