/*
 * Carries a serializable pair of UI values: a broker-festival flag and an int column id, both set
 * through the constructor and changeable afterwards through setters.
 */
package com.kakao.club.vo.setting;

import java.io.Serializable;

public class UISetting implements Serializable{
	/**
	 * A fixed id keeps serialized instances readable while this class changes compatibly.
	 */
	private static final long serialVersionUID = 6037002588813791330L;
	
	private boolean isBrokerFestival;
	private int brokerFestivalColumnId;
	
	 
	/**
	 * There is no no-argument constructor, so both values must be given when an instance is
	 * created.
	 */
	public UISetting(boolean isBrokerFestival, int brokerFestivalColumnId) {
		super();
		this.isBrokerFestival = isBrokerFestival;
		this.brokerFestivalColumnId = brokerFestivalColumnId;
	}
	
	public boolean isBrokerFestival() {
		return isBrokerFestival;
	}
	public void setBrokerFestival(boolean isBrokerFestival) {
		this.isBrokerFestival = isBrokerFestival;
	}
	public int getBrokerFestivalColumnId() {
		return brokerFestivalColumnId;
	}
	public void setBrokerFestivalColumnId(int brokerFestivalColumnId) {
		this.brokerFestivalColumnId = brokerFestivalColumnId;
	}
}
