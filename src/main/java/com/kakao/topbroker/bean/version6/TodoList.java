package com.kakao.topbroker.bean.version6;

import java.util.List;

public class TodoList
{
	private List<Todo>	coopHouseVOS;
	private List<Todo>	orderDynamicVOS;
	private List<Todo>	systemMsgVOS;
	private List<TodoKber>	nkberCustomerVOS;
	public List<Todo> getCoopHouseVOS()
	{
		return coopHouseVOS;
	}
	public void setCoopHouseVOS( List<Todo> coopHouseVOS )
	{
		this.coopHouseVOS = coopHouseVOS;
	}
	public List<Todo> getOrderDynamicVOS()
	{
		return orderDynamicVOS;
	}
	public void setOrderDynamicVOS( List<Todo> orderDynamicVOS )
	{
		this.orderDynamicVOS = orderDynamicVOS;
	}
	public List<Todo> getSystemMsgVOS()
	{
		return systemMsgVOS;
	}
	public void setSystemMsgVOS( List<Todo> systemMsgVOS )
	{
		this.systemMsgVOS = systemMsgVOS;
	}
	public List<TodoKber> getNkberCustomerVOS()
	{
		return nkberCustomerVOS;
	}
	public void setNkberCustomerVOS( List<TodoKber> nkberCustomerVOS )
	{
		this.nkberCustomerVOS = nkberCustomerVOS;
	}
	

}
