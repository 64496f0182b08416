/*
 * Carries house search results split into five typed lists. The class only stores references, and
 * every list is null until its setter runs.
 */
package com.kakao.topbroker.bean.version6;

import java.io.Serializable;
import java.util.List;

public class SelectHouseResult implements Serializable
{
	private static final long	serialVersionUID	= -3034037831914099279L;
	private List<SecondHouseItem>	secondHouseItems;
	private List<NewHouseItem>	newHouseItems;
	/**
	 * Holds NewHouseItem, like newHouseItems. Its accessors are getsJHouseItems and
	 * setsJHouseItems, so the bean property name is sJHouseItems.
	 */
	private List<NewHouseItem>	sJHouseItems;
	private List<RentHouseItem>	rentHouseItems;
	private List<VillageItem>	villageItems;
	/**
	 * Getters return the stored list itself, so a caller's changes to it show up in this object.
	 */
	public List<SecondHouseItem> getSecondHouseItems()
	{
		return secondHouseItems;
	}
	public void setSecondHouseItems( List<SecondHouseItem> secondHouseItems )
	{
		this.secondHouseItems = secondHouseItems;
	}
	public List<NewHouseItem> getNewHouseItems()
	{
		return newHouseItems;
	}
	public void setNewHouseItems( List<NewHouseItem> newHouseItems )
	{
		this.newHouseItems = newHouseItems;
	}
	public List<NewHouseItem> getsJHouseItems()
	{
		return sJHouseItems;
	}
	public void setsJHouseItems( List<NewHouseItem> sJHouseItems )
	{
		this.sJHouseItems = sJHouseItems;
	}
	public List<RentHouseItem> getRentHouseItems()
	{
		return rentHouseItems;
	}
	public void setRentHouseItems( List<RentHouseItem> rentHouseItems )
	{
		this.rentHouseItems = rentHouseItems;
	}
	public List<VillageItem> getVillageItems()
	{
		return villageItems;
	}
	public void setVillageItems( List<VillageItem> villageItems )
	{
		this.villageItems = villageItems;
	}
	

}
