package com.kakao.topbroker.bean.version6;

import java.util.List;

public class TodoKber
{
	/**
	 * id is a long but msgId is an int, so the two cannot be assumed interchangeable.
	 */
	private long	id;
	private int	msgId;

	/**
	 * This is a numeric code whose display text is kept separately in prefTypeLabel; nothing here
	 * keeps the two consistent.
	 */
	private int	prefType;
	private String	prefTypeLabel;
	/**
	 * Stored as text, so this class does no date parsing or time zone handling.
	 */
	private String	createdTime;
	/**
	 * A plain int, kept apart from createdTime, which is text.
	 */
	private int	invalidTime;

	/**
	 * Consumer profile data as given; the image and account values are opaque strings here.
	 */
	private String	consumerNickName;
	private String	consumerImage;
	private String	consumerNimAccount;


	/**
	 * The three lists start null, and their setters store the caller's list, so later changes to
	 * that list show through.
	 */
	private List<String>	cityNames;
	private List<String>	districts;//区域	
	private List<String>	preferences;
	/**
	 * Single-valued String labels, null until set. Unlike districts and preferences, each holds
	 * one value.
	 */
	private String		roomLabel;
	private String		priceLabel;
	private String		areaLabel;
	private String		decorationTypeLabel;
	private String		purposeLabel;
	private String		houseStyleLabel;//房屋类型
	private String		villageName;//小区名称
	private String		address;//地址
	private String		addressDetail;//详细地址	
	private String		toward;//朝向

	/**
	 * These labels share their names with fields of RentPrefBean, while the labels above share
	 * names with RentOutPrefBean and SaleHousePrefBean.
	 */
	private String		rentTypeLabel;
	private String		timeLabel;
	private String		numOfPeopleLabel;

	/**
	 * Three name/unit pairs told apart by position; each pair is set independently.
	 */
	private String		firstBlockName;
	private String		firstBlockUnit;
	private String		secondBlockName;
	/**
	 * This field and its accessors share the spelling Blokc, so the bean property is
	 * secondBlokcUnit. Renaming only one side splits the property.
	 */
	private String		secondBlokcUnit;
	private String		thirdBlockName;
	private String		thirdBlockUnit;

	/**
	 * The accessors are isRead and setRead, so bean tools see the property as read, not isRead.
	 */
	private boolean		isRead;

	public boolean isRead()
	{
		return isRead;
	}

	public void setRead( boolean isRead )
	{
		this.isRead = isRead;
	}

	public String getAddress()
	{
		return address;
	}

	public void setAddress( String address )
	{
		this.address = address;
	}

	public String getVillageName()
	{
		return villageName;
	}

	public void setVillageName( String villageName )
	{
		this.villageName = villageName;
	}

	public String getHouseStyleLabel()
	{
		return houseStyleLabel;
	}

	public void setHouseStyleLabel( String houseStyleLabel )
	{
		this.houseStyleLabel = houseStyleLabel;
	}

	public long getId()
	{
		return id;
	}

	public void setId( long id )
	{
		this.id = id;
	}

	public int getMsgId()
	{
		return msgId;
	}

	public void setMsgId( int msgId )
	{
		this.msgId = msgId;
	}

	public int getPrefType()
	{
		return prefType;
	}

	public void setPrefType( int prefType )
	{
		this.prefType = prefType;
	}


	public String getPrefTypeLabel()
	{
		return prefTypeLabel;
	}

	public void setPrefTypeLabel( String prefTypeLabel )
	{
		this.prefTypeLabel = prefTypeLabel;
	}

	public String getCreatedTime()
	{
		return createdTime;
	}

	public void setCreatedTime( String createdTime )
	{
		this.createdTime = createdTime;
	}

	public int getInvalidTime()
	{
		return invalidTime;
	}

	public void setInvalidTime( int invalidTime )
	{
		this.invalidTime = invalidTime;
	}

	public String getConsumerNickName()
	{
		return consumerNickName;
	}

	public void setConsumerNickName( String consumerNickName )
	{
		this.consumerNickName = consumerNickName;
	}

	public String getConsumerImage()
	{
		return consumerImage;
	}

	public void setConsumerImage( String consumerImage )
	{
		this.consumerImage = consumerImage;
	}

	public String getConsumerNimAccount()
	{
		return consumerNimAccount;
	}

	public void setConsumerNimAccount( String consumerNimAccount )
	{
		this.consumerNimAccount = consumerNimAccount;
	}

	public String getAddressDetail()
	{
		return addressDetail;
	}

	public void setAddressDetail( String addressDetail )
	{
		this.addressDetail = addressDetail;
	}

	public String getRoomLabel()
	{
		return roomLabel;
	}

	public void setRoomLabel( String roomLabel )
	{
		this.roomLabel = roomLabel;
	}

	public String getPriceLabel()
	{
		return priceLabel;
	}

	public void setPriceLabel( String priceLabel )
	{
		this.priceLabel = priceLabel;
	}

	public String getAreaLabel()
	{
		return areaLabel;
	}

	public void setAreaLabel( String areaLabel )
	{
		this.areaLabel = areaLabel;
	}

	public String getPurposeLabel()
	{
		return purposeLabel;
	}

	public void setPurposeLabel( String purposeLabel )
	{
		this.purposeLabel = purposeLabel;
	}

	public String getToward()
	{
		return toward;
	}

	public void setToward( String toward )
	{
		this.toward = toward;
	}

	public String getDecorationTypeLabel()
	{
		return decorationTypeLabel;
	}

	public void setDecorationTypeLabel( String decorationTypeLabel )
	{
		this.decorationTypeLabel = decorationTypeLabel;
	}

	public String getRentTypeLabel()
	{
		return rentTypeLabel;
	}

	public void setRentTypeLabel( String rentTypeLabel )
	{
		this.rentTypeLabel = rentTypeLabel;
	}

	public String getTimeLabel()
	{
		return timeLabel;
	}

	public void setTimeLabel( String timeLabel )
	{
		this.timeLabel = timeLabel;
	}

	public String getNumOfPeopleLabel()
	{
		return numOfPeopleLabel;
	}

	public void setNumOfPeopleLabel( String numOfPeopleLabel )
	{
		this.numOfPeopleLabel = numOfPeopleLabel;
	}

	public String getFirstBlockName()
	{
		return firstBlockName;
	}

	public void setFirstBlockName( String firstBlockName )
	{
		this.firstBlockName = firstBlockName;
	}

	public String getFirstBlockUnit()
	{
		return firstBlockUnit;
	}

	public void setFirstBlockUnit( String firstBlockUnit )
	{
		this.firstBlockUnit = firstBlockUnit;
	}

	public String getSecondBlockName()
	{
		return secondBlockName;
	}

	public void setSecondBlockName( String secondBlockName )
	{
		this.secondBlockName = secondBlockName;
	}

	public String getSecondBlokcUnit()
	{
		return secondBlokcUnit;
	}

	public void setSecondBlokcUnit( String secondBlokcUnit )
	{
		this.secondBlokcUnit = secondBlokcUnit;
	}

	public String getThirdBlockName()
	{
		return thirdBlockName;
	}

	public void setThirdBlockName( String thirdBlockName )
	{
		this.thirdBlockName = thirdBlockName;
	}

	public String getThirdBlockUnit()
	{
		return thirdBlockUnit;
	}

	public void setThirdBlockUnit( String thirdBlockUnit )
	{
		this.thirdBlockUnit = thirdBlockUnit;
	}

	public List<String> getCityNames()
	{
		return cityNames;
	}

	public void setCityNames( List<String> cityNames )
	{
		this.cityNames = cityNames;
	}

	public List<String> getDistricts()
	{
		return districts;
	}

	public void setDistricts( List<String> districts )
	{
		this.districts = districts;
	}

	public List<String> getPreferences()
	{
		return preferences;
	}

	/**
	 * Stores the reference as passed; passing null clears the list.
	 */
	public void setPreferences( List<String> preferences )
	{
		this.preferences = preferences;
	}
	/**
	 * Declared after the accessors but an ordinary field like the rest, and separate from id and
	 * msgId.
	 */
	private long prefId;//偏好ID
	
	public long getPrefId()
	{
		return prefId;
	}
	public void setPrefId( long prefId )
	{
		this.prefId = prefId;
	}
	
}
