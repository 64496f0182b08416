/*
 * Carries one pushed building entry. It holds the building's name and key, a result string, an int
 * status with a message, an int F_TimeMin, and three time values kept as raw strings. Two accessor
 * pairs, getF_BuildingName/setF_BuildingName and getBuildingName/setBuildingName, read and write
 * the same F_BuildingName field, so a value set through either pair is seen by both. Nothing is
 * validated or parsed.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;

public class RecommendCustomer implements Serializable {

	/**
	 * Fixed so that streams written before a recompile still deserialize; changing this value
	 * stops those streams from being read.
	 */
	private static final long serialVersionUID = -2476466454313921305L;

	private String F_BuildingName;  

	private String F_BuildingKid ; 

	private String F_DataResult ;
	
	private int F_Status;
	
	private String F_Message;
	
	private int F_TimeMin;
	
	private String F_PushStartTime;
	
	private String F_PushEndTime;
	
	private String F_CurrentTime;
	
	public String getF_BuildingName() {
		return F_BuildingName;
	}

	public void setF_BuildingName(String f_BuildingName) {
		F_BuildingName = f_BuildingName;
	}

	public String getF_BuildingKid() {
		return F_BuildingKid;
	}

	public void setF_BuildingKid(String f_BuildingKid) {
		F_BuildingKid = f_BuildingKid;
	}

	public String getF_DataResult() {
		return F_DataResult;
	}

	public void setF_DataResult(String f_DataResult) {
		F_DataResult = f_DataResult;
	}

	/**
	 * Alias of getF_BuildingName: both return F_BuildingName.
	 */
	public String getBuildingName() {
		return F_BuildingName;
	}

	public void setBuildingName(String buildingName) {
		F_BuildingName = buildingName;
	}

	public int getF_Status() {
		return F_Status;
	}

	public void setF_Status(int f_Status) {
		F_Status = f_Status;
	}

	public String getF_Message() {
		return F_Message;
	}

	public void setF_Message(String f_Message) {
		F_Message = f_Message;
	}

	public int getF_TimeMin() {
		return F_TimeMin;
	}

	public void setF_TimeMin(int f_TimeMin) {
		F_TimeMin = f_TimeMin;
	}

	public String getF_PushStartTime() {
		return F_PushStartTime;
	}

	public void setF_PushStartTime(String f_PushStartTime) {
		F_PushStartTime = f_PushStartTime;
	}

	public String getF_PushEndTime() {
		return F_PushEndTime;
	}

	public void setF_PushEndTime(String f_PushEndTime) {
		F_PushEndTime = f_PushEndTime;
	}

	public String getF_CurrentTime() {
		return F_CurrentTime;
	}

	public void setF_CurrentTime(String f_CurrentTime) {
		F_CurrentTime = f_CurrentTime;
	}
	
}
