/*
 * Holds a phone, an app code and a voice-message flag for a login code request.
 */
package com.kakao.topbroker.bean.version6;

public class BrokerLoginCode {

private String phone;
private String appcode;
private boolean voiceMsg;

public boolean isVoiceMsg() {
 return voiceMsg;
  }

  public void setVoiceMsg(boolean voiceMsg) {
   this.voiceMsg = voiceMsg;
  }

 public String getPhone() {
  return phone;
 }
 
 public void setPhone(String phone) {
  this.phone = phone;
 }

public String getAppcode() {
	return appcode;
}

public void setAppcode(String appcode) {
	this.appcode = appcode;
}
 
}
