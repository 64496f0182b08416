/*
 * Holds one selectable filter option: a typed value with a label, display data, a checked flag and
 * a numeric min/max range. Four static helpers reduce a list of options by reading only the
 * checked entries, in list order. They return either the first checked option, the checked values
 * as strings or parsed ints, or the checked ranges as RangeQuery objects. Every helper accepts a
 * null list.
 */
package com.kakao.topbroker.bean.version6;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class SearchCondition implements Serializable
{
    private static final long	serialVersionUID	= -8137430410982852124L;


    private int	id;
    private String	itemType;
    private String	itemValue;
    private String	itemLabel;
    private String	subIds;
    private String	itemRemark;
    private String	showOrder;
    private String	icon;
    /**
     * This is the selection flag that all four static helpers read. Its accessors are isLocalCheck
     * and setLocalCheck, so bean tools see the property as localCheck.
     */
    private boolean	isLocalCheck;
    /**
     * minValue and maxValue are used only by getSelectedRange, and both default to 0.
     */
    private long		minValue;
    private long		maxValue;
    
    
    
    public String getIcon()
    {
        return icon;
    }


    
    public void setIcon( String icon )
    {
        this.icon = icon;
    }


    public boolean isLocalCheck()
    {
        return isLocalCheck;
    }

    
    public void setLocalCheck( boolean isLocalCheck )
    {
        this.isLocalCheck = isLocalCheck;
    }

    public int getId()
    {
        return id;
    }

    
    public void setId( int id )
    {
        this.id = id;
    }

    
    public String getItemType()
    {
        return itemType;
    }

    
    public void setItemType( String itemType )
    {
        this.itemType = itemType;
    }

    
    public String getItemValue()
    {
        return itemValue;
    }

    
    public void setItemValue( String itemValue )
    {
        this.itemValue = itemValue;
    }

    
    public String getItemLabel()
    {
        return itemLabel;
    }

    
    public void setItemLabel( String itemLabel )
    {
        this.itemLabel = itemLabel;
    }

    
    public String getSubIds()
    {
        return subIds;
    }

    
    public void setSubIds( String subIds )
    {
        this.subIds = subIds;
    }

    
    public String getItemRemark()
    {
        return itemRemark;
    }

    
    public void setItemRemark( String itemRemark )
    {
        this.itemRemark = itemRemark;
    }

    
    public String getShowOrder()
    {
        return showOrder;
    }

    
    public void setShowOrder( String showOrder )
    {
        this.showOrder = showOrder;
    }

    
    public long getMinValue()
    {
        return minValue;
    }

    
    public void setMinValue( long minValue )
    {
        this.minValue = minValue;
    }

    
    public long getMaxValue()
    {
        return maxValue;
    }

    
    public void setMaxValue( long maxValue )
    {
        this.maxValue = maxValue;
    }

    /**
     * 返回第一个选中的选项，没有则返回null
     */
    @Nullable
    public static SearchCondition getFirstSelect(List<SearchCondition> searchConditions)
    {
    	// A null list gives null. Otherwise the result is the earliest checked entry in list
    	// order, or null if no entry is checked.
    	if(searchConditions==null)
    	{
    		return null;
    	}
    	for(SearchCondition condition:searchConditions)
    	{
    		if(condition.isLocalCheck())
    		{
    			return condition;
    		}
    	}
    	return null;
    }
    
    public static List<Integer> getSelectedInt( List<SearchCondition> searchConditions )
    {
        // The result is an empty list, never null, when the input is null or nothing is checked.
        List<Integer> result = new ArrayList<Integer>();
        if ( searchConditions != null )
        {
            for ( SearchCondition condition : searchConditions )
            {
                if ( condition.isLocalCheck )
                {
                    // Integer.parseInt throws NumberFormatException for a null or non-numeric
                    // itemValue, so one bad checked entry fails the whole call. For example, "12"
                    // adds 12.
                    result.add( Integer.parseInt( condition.getItemValue() ) );
                }
            }
        }
        return result;
    }
    
    public static List<String> getSelected( List<SearchCondition> searchConditions )
    {
        List<String> result = new ArrayList<String>();
        if ( searchConditions != null )
        {
            for ( SearchCondition condition : searchConditions )
            {
                if ( condition.isLocalCheck )
                {
                    // Values are added as stored, so a checked entry with a null itemValue puts
                    // null in the result.
                    result.add( condition.getItemValue() );
                }
            }
        }
        return result;
    }
    
    public static List<RangeQuery> getSelectedRange( List<SearchCondition> searchConditions )
    {
        List<RangeQuery> result = new ArrayList<RangeQuery>();
        if ( searchConditions != null )
        {
            for ( SearchCondition condition : searchConditions )
            {
                if ( condition.isLocalCheck )
                {
                    // Each checked entry gives one RangeQuery, built from its minValue and
                    // maxValue in that order; unchecked entries add nothing.
                    result.add( new RangeQuery( condition.getMinValue(), condition.getMaxValue() ) );
                }
            }
        }
        return result;
    }
    
}
