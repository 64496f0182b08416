/*
 * Groups enums for order status, order direction and working status that are backed by integers.
 * Each constant carries a fixed int that getValue returns. Use getValue rather than ordinal(),
 * because the numbering starts at 1. For example, Cancel.getValue() returns 4 while its ordinal is
 * 3.
 */
package com.kakao.topbroker.enumtype;

public class KberType
{
	public enum UnreceivedOrderStatus
	{
		UnReceive(1),
		TimeOut(2),
		Received(3),
		Cancel(4),
		Mismatch(5);
		
		private final int value;
		private UnreceivedOrderStatus(int value) {
	         this.value = value;
	    }

	    public int getValue() { 
	         return value;
	    }
	}
	
	public enum ReceivedOrderStatus
	{
		UnEmploy(1),
		Employ(2),
		Terminate(3),
		Refuse(4),
		Deal(5),
		Close(6);
		
		private final int value;
		private ReceivedOrderStatus(int value) {
	         this.value = value;
	    }

	    public int getValue() { 
	         return value;
	    }
	}
	
	public enum OrderType
	{
		Sell(1),
		Buy(2);
		
		private final int value;
		private OrderType(int value) {
	         this.value = value;
	    }

	    public int getValue() { 
	         return value;
	    }
	}
	
	public enum WorkingStatus
	{
		Open(1),
		Close(2);
		
		private final int value;
		private WorkingStatus(int value) {
	         this.value = value;
	    }

	    public int getValue() { 
	         return value;
	    }
	}
	
}
