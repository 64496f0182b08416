package com.kakao.club.vo.setting;

/**
 * UI 흐름을 제어하기 위한 값을 가진다.   
 */
public class UISettingVo {
	/**
	 * Null until setUiSetting is called; the getter returns it as stored.
	 */
	private UISetting uiSetting; 

	public UISetting getUiSetting() {
		return uiSetting;
	}

	public void setUiSetting(UISetting uiSetting) {
		this.uiSetting = uiSetting;
	}
	
}
