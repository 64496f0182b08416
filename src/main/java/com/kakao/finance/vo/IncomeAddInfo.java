/*
 * Carries a list of per-date profit records together with a separately stored record count. The
 * outer class declares only getters, so nothing in it assigns RecordsNumber or Records, and a new
 * instance reports 0 and null.
 */
package com.kakao.finance.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 收益累计数据
 */
public class IncomeAddInfo implements Serializable {
	
	/**
	 * Stored independently of Records; nothing checks it against Records.size().
	 */
	private int RecordsNumber;
	
	private List<IncomeAddData> Records;

	public int getRecordsNumber() {
		return RecordsNumber;
	}

	public List<IncomeAddData> getRecords() {
		return Records;
	}
	
	/**
	 * A non-static inner class, so each instance keeps a reference to an enclosing IncomeAddInfo
	 * and is created as outer.new IncomeAddData(). Serializing it also serializes that outer
	 * object.
	 */
	public class IncomeAddData implements Serializable {
		/*
		 * 时间
		 */
        private String ProfitsDate;
        /*
         * 昨日收益
         */
        private double ProfitsValue;
        /*
         * 收益累计
         */
        private double AllProfitsMoney;
        /*
         * 总收益
         */
        private double ProfitsMoney;
        /*
         * 冻结收益
         */
        private double ProfitsFrozenMoney;
		
        
        public String getProfitsDate() {
			return ProfitsDate;
		}
        
        public double getProfitsValue() {
			return ProfitsValue;
		}
		
		public void setProfitsValue(double profitsValue) {
			this.ProfitsValue = profitsValue;
		}

		public void setProfitsDate(String profitsDate) {
			this.ProfitsDate = profitsDate;
		}

		public double getAllProfitsMoney() {
			return AllProfitsMoney;
		}

		public void setAllProfitsMoney(double allProfitsMoney) {
			this.AllProfitsMoney = allProfitsMoney;
		}

		public double getProfitsMoney() {
			return ProfitsMoney;
		}

		public void setProfitsMoney(double profitsMoney) {
			this.ProfitsMoney = profitsMoney;
		}

		public double getProfitsFrozenMoney() {
			return ProfitsFrozenMoney;
		}

		public void setProfitsFrozenMoney(double profitsFrozenMoney) {
			this.ProfitsFrozenMoney = profitsFrozenMoney;
		}
        
    }
	
}
