/*
 * Pairs two lists for one page: LabelBean label details and HomeAppConfig config entries. Both are
 * null until set, and the getters return the stored lists themselves.
 */
package com.kakao.topbroker.bean.version6;

import com.kakao.topbroker.bean.app.HomeAppConfig;
import com.kakao.topbroker.bean.get.LabelBean;

import java.util.List;

public class WeiDianPageVO
{
	private List<LabelBean> labelDetailVOs;
	private List<HomeAppConfig> systemAppConfigVOS;
	public List<LabelBean> getLabelDetailVOs()
	{
		return labelDetailVOs;
	}
	public void setLabelDetailVOs( List<LabelBean> labelDetailVOs )
	{
		this.labelDetailVOs = labelDetailVOs;
	}
	public List<HomeAppConfig> getSystemAppConfigVOS()
	{
		return systemAppConfigVOS;
	}
	public void setSystemAppConfigVOS( List<HomeAppConfig> systemAppConfigVOS )
	{
		this.systemAppConfigVOS = systemAppConfigVOS;
	}
	
}
