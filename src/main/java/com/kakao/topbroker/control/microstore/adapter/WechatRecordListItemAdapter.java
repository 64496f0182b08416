/*
 * Binds one row per visitor, showing the visitor's avatar and one styled line built from the
 * nickname, the time of the first visit-detail entry and that entry's stay duration. The time and
 * stay text are each empty when the visitor has no detail entries, and then the line shows only
 * the nickname and a trailing space.
 */
package com.kakao.topbroker.control.microstore.adapter;

import android.content.Context;
import android.widget.TextView;

import com.common.support.utils.AbImageDisplay;
import com.common.support.view.RoundImageView;
import com.kakao.common.utils.SpanUtils;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.HouseShareVisitorList;
import com.kakao.topbroker.control.microstore.utils.TimeUtils;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

public class WechatRecordListItemAdapter extends CommonRecyclerviewAdapter
{
    public WechatRecordListItemAdapter(Context context)
    {
        super(context, R.layout.item_home_micro_store_share_secondary);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, Object o, int position)
    {
        // Every item in the untyped data must be a HouseShareVisitorList, or this cast throws.
        fillVisitor(holder, (HouseShareVisitorList) o, position);
    }

    protected void fillVisitor(ViewRecycleHolder holder, HouseShareVisitorList visitor, int position)
    {
        RoundImageView imgHead = (RoundImageView) holder.getView(R.id.img_head);
        TextView tvDec = (TextView) holder.getView(R.id.tv_dec);

        AbImageDisplay.displayImage(visitor.getHeadImgUrl(), imgHead);
        tvDec.setText(new SpanUtils().append(visitor.getNickName()+" ")
                .append(getVisitTimeText(visitor)).append(getStayText(visitor)).create());
    }

    /**
     * Only the first detail entry is used. Its visit time is formatted by `TimeUtils.formatHms`
     * after the stay prefix, and a null or empty detail list gives an empty string.
     */
    private String getStayText(HouseShareVisitorList visitor)
    {
        if(visitor.getHouseShareVisitDetailDTOS()!=null && visitor.getHouseShareVisitDetailDTOS().size()>0)
        {
            return "停留"+ TimeUtils.formatHms(visitor.getHouseShareVisitDetailDTOS().get(0).getVisitTime());
        }

        return "";
    }

    /**
     * The first entry's creation time must follow the "yyyy-MM-dd HH:mm:ss" pattern, because it is
     * parsed with it to test for today and then converted from it.
     */
    private String getVisitTimeText(HouseShareVisitorList visitor)
    {
        if(visitor.getHouseShareVisitDetailDTOS()!=null && visitor.getHouseShareVisitDetailDTOS().size()>0)
        {
            String visitTime = visitor.getHouseShareVisitDetailDTOS().get(0).getCreateTime();
            // A visit from today shows only hours and minutes. Older visits use the library's
            // month-day pattern. Both results end with a space that separates them from the stay
            // text.
            if (AbDateUtil.isToday(AbDateUtil.parseDate(visitTime,"yyyy-MM-dd HH:mm:ss")))
            {
                return AbDateUtil.convertDate(visitTime, "yyyy-MM-dd HH:mm:ss", "HH:mm")+" ";
            } else
            {
                return AbDateUtil.convertDate(visitTime, "yyyy-MM-dd HH:mm:ss", AbDateUtil.monthDayPattern) + " ";
            }
        }else
        {
            return "";
        }
    }
}
