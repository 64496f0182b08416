/*
 * Display tables for second-hand house fields: each enum pairs an integer code with a localized
 * label, and its static lookup turns a code received as an int into that label. Labels are read
 * through BaseLibConfig.getString once, when an enum class is first initialized, and after that
 * they are held in the constants.
 */
package com.kakao.second.house.utils;

import com.kakao.topbroker.R;
import com.dorvono.dorvono.config.BaseLibConfig;

public class Constants {

	//房源状态(出售)
	public enum HouseStatusSellEnum{

		/**
		 * Key 0 is a sale that is still listed and key 1 a closed deal. getStatusName matches on
		 * these numbers, not on ordinal().
		 */
		ON_SALE(0, BaseLibConfig.getString(R.string.txt_on_sell)),
		DEAL_OVER(1, BaseLibConfig.getString(R.string.txt_deal_over));

		/**
		 * getStatusName compares this by value: getKey() is unboxed before ==, so status 1 matches
		 * DEAL_OVER instead of comparing object references.
		 */
		private Integer key;
		private String commonValue;

		HouseStatusSellEnum(Integer key,String commonValue){
			this.key = key;
			this.commonValue = commonValue;
		}

		public Integer getKey() {
			return key;
		}

		/**
		 * This changes the key on the single shared constant, so every later getStatusName call,
		 * from any caller, matches the new value.
		 */
		public void setKey(Integer key) {
			this.key = key;
		}

		public String getCommonValue() {
			return commonValue;
		}

		public void setCommonValue(String commonValue) {
			this.commonValue = commonValue;
		}


		/**
		 * Scans the constants in declaration order and returns the label of the first one whose
		 * key equals status. A status with no match, such as 2, yields an empty string rather than
		 * null.
		 */
		public static String getStatusName(int status){
			for(HouseStatusSellEnum houseStatus : values()){
				if(houseStatus.getKey() == status){
					return houseStatus.getCommonValue();
				}
			}
			return "";
		}

	}

	//房源状态(出租)
	public enum HouseStatusRentEnum{

		ON_RENT(0, BaseLibConfig.getString(R.string.txt_on_rent)),
		/**
		 * Reads its own rent-specific string resource for the closed state, not the one
		 * HouseStatusSellEnum.DEAL_OVER uses, although both keys are 1.
		 */
		DEAL_OVER(1, BaseLibConfig.getString(R.string.txt_rent_over));

		private Integer key;
		private String commonValue;

		HouseStatusRentEnum(Integer key, String commonValue){
			this.key = key;
			this.commonValue = commonValue;
		}

		public Integer getKey() {
			return key;
		}

		public void setKey(Integer key) {
			this.key = key;
		}

		public String getCommonValue() {
			return commonValue;
		}

		public void setCommonValue(String commonValue) {
			this.commonValue = commonValue;
		}


		public static String getStatusName(int status){
			for(HouseStatusRentEnum houseStatus : values()){
				if(houseStatus.getKey() == status){
					return houseStatus.getCommonValue();
				}
			}
			return "";
		}

	}


	public enum DecorateEnum{

		REFINED_DECORATION(1, BaseLibConfig.getString(R.string.txt_fully_decorate)),
		SIMPLE_DECORATION(2, BaseLibConfig.getString(R.string.txt_simple_decorate)),
		ROUGH_CAST(3, BaseLibConfig.getString(R.string.txt_no_decorate)),
		NO_DECORATION(0, BaseLibConfig.getString(R.string.txt_no_decorate_data));

		private Integer key;
		private String decorateValue;
		DecorateEnum(Integer key, String decorateValue){
			this.key = key;
			this.decorateValue = decorateValue;
		}

		public Integer getKey() {
			return key;
		}

		public void setKey(Integer key) {
			this.key = key;
		}

		public String getDecorateValue() {
			return decorateValue;
		}

		public void setDecorateValue(String decorateValue) {
			this.decorateValue = decorateValue;
		}


		/**
		 * Code 0 returns NO_DECORATION's label before the scan starts. Other codes go through the
		 * loop, so 3 gives ROUGH_CAST's label and 7 gives an empty string.
		 */
		public static String getDecorate(int decorate){
			if(decorate == 0)
				return NO_DECORATION.getDecorateValue();
			for(DecorateEnum decorate1 : values()){
				if(decorate1.getKey() == decorate){
					return decorate1.getDecorateValue();
				}
			}
			return "";
		}
	}
}
