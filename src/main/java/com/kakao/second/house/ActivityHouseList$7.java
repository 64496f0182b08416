package com.kakao.second.house;

import com.kakao.second.bean.SecondHouseFilterVO;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.rxlibui.support.http.NetSubscriber;

/**
 * Keeps the returned filter data on the activity, which must be non-null first.
 */
class ActivityHouseList$7
		extends NetSubscriber<SecondHouseFilterVO>
{
	ActivityHouseList activity;

	@Override
	public void onSuccess(KKHttpResult<SecondHouseFilterVO> paramKKHttpResult)
	{
		activity.filterVO = paramKKHttpResult.getData();
	}
}
