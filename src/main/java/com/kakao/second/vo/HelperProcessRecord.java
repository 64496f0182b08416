/*
 * Plain record of one processing step on an order: status codes before and after, house prices
 * before and after, commission figures, a hammer price, the acting broker and two time strings.
 * Every field has a matching setter and getter with no checks. All money values are whole ints, so
 * any fraction is gone before a value reaches this class. Only visable starts at a non-zero value.
 */
package com.kakao.second.vo;

public class HelperProcessRecord {
	   private int Id;
	   private int OrderId;
	   private int ProcessType;
	   /**
	    * PreStatusCode and StatusCode hold the value before and after the step; nothing here
	    * requires them to differ.
	    */
	   private int PreStatusCode;
	   private int StatusCode;
	   /**
	    * PreHousePrice and HousePrice likewise hold the before and after prices as ints.
	    */
	   private int PreHousePrice;
	   private int HousePrice;
	   private String StatusName;
	   /**
	    * ProcessTime and CreateTime are kept as raw strings; this class does no parsing or format
	    * check.
	    */
	   private String ProcessTime;
	   private String ProcessRemark;
	   private int HCommission;
	   private int CCommission;
	   /**
	    * A percentage such as 1.5 cannot be held in this int field; only whole numbers fit.
	    */
	   private int CommissionTotalPerc;
	   private int CommissionTotalPrice;
	   private int HammerPrice;
	   private int BrokerId;//实际操作人Id
	   private String CreateTime;
	   
	   /**
	    * Starts at -1, not 0, so a record whose setVisable was never called reads back -1 and can
	    * be told apart from one explicitly set to 0.
	    */
	   private int visable = -1;
	   
	   
	   
	   public int getVisable() {
		return visable;
	}

	public void setVisable(int visable) {
		this.visable = visable;
	}

	public void setId(int id){
		 Id = id;
	 }
	 public void setOrderId(int orderId){
		 OrderId = orderId;
	 }
	 public void setProcessType(int processType){
		 ProcessType = processType;
	 }
	 public void setPreStatusCode(int preStatusCode){
		 PreStatusCode = preStatusCode;
	 }
	 public void setStatusCode(int statusCode){
		 StatusCode = statusCode;
	 }
	 public void setPreHousePrice(int preHousePrice){
		 PreHousePrice = preHousePrice;
	 }
	 public void setHousePrice(int housePrice){
		 HousePrice = housePrice;
	 }
	 public void setStatusName(String statusName){
		 StatusName = statusName;
	 }
	 public void setProcessTime(String processTime){
		 ProcessTime = processTime;
	 }
	 public void setProcessRemark(String processRemark){
		 ProcessRemark = processRemark;
	 }
	 public void setHCommission(int hCommission){
		 HCommission = hCommission;
	 }
	 public void setCCommission(int cCommission){
		 CCommission = cCommission;
	 }
	 public void setCommissionTotalPerc(int commissionTotalPerc){
		 CommissionTotalPerc = commissionTotalPerc;
	 }
	 public void setCommissionTotalPrice(int commissionTotalPrice){
		 CommissionTotalPrice = commissionTotalPrice;
	 }
	 public void setHammerPrice(int hammerPrice){
		 HammerPrice = hammerPrice;
	 }
	 public void setBrokerId(int brokerId){
		 BrokerId = brokerId;
	 }
	 public void setCreateTime(String createTime){
		 CreateTime = createTime;
	 }
	 public int getId(){
		return Id ;
	 }
	 public int getOrderId(){
		return OrderId ;
	 }
	 public int getProcessType(){
		return ProcessType ;
	 }
	 public int getPreStatusCode(){
		return PreStatusCode ;
	 }
	 public int getStatusCode(){
		 return StatusCode ;
	 }
	 public int getPreHousePrice(){
		 return PreHousePrice ;
	 }
	 public int getHousePrice(){
		 return HousePrice ;
	 }
	 public String getStatusName(){
		 return StatusName ;
	 }
	 public String getProcessTime(){
		 return ProcessTime ;
	 }
	 public String getProcessRemark(){
		 return ProcessRemark ;
	 }
	 public int getHCommission(){
		 return HCommission ;
	 }
	 public int getCCommission(){
		 return CCommission ;
	 }
	 public int getCommissionTotalPerc(){
		 return CommissionTotalPerc ;
	 }
	 public int getCommissionTotalPrice(){
		 return CommissionTotalPrice ;
	 }
	 public int getHammerPrice(){
		 return HammerPrice ;
	 }
	 public int getBrokerId(){
		 return BrokerId ;
	 }
	 public String getCreateTime(){
		 return CreateTime ;
	 }
}
