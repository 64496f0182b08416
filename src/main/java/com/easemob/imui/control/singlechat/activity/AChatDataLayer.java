/*
 * Declares what a chat screen must supply to build outgoing messages. There is one factory per
 * message kind: text, picture, video with thumbnail and length, location and voice. Each factory
 * returns an EMMessage, and addToView shows a message. The four BaseNewActivity overrides are left
 * with empty bodies.
 */
package com.easemob.imui.control.singlechat.activity;

import com.easemob.chat.EMMessage;
import com.telnono.main.baseplatform.activity.BaseNewActivity;

public abstract class AChatDataLayer extends BaseNewActivity {

	protected abstract EMMessage createTxtMsgTemplate(String content);

	protected abstract EMMessage createPictureMsgTemplate(String picPath);

	protected abstract EMMessage createVideoMsgTemplate(String videoPath, String thumbVideoPath, int length);

	protected abstract EMMessage createLocationMsgTemplate(String latitude, String longitude);

	protected abstract EMMessage createVoiceMsgTemplate(String path);

	protected abstract void addToView(EMMessage msg);

	@Override
	protected void loadViewLayout() {
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void processLogic() {
	}

}
