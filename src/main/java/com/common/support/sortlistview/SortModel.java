/*
 * Plain holder of a display name, its sort letter and a phone number; PinyinComparator orders
 * instances by the letter, so it must be set before sorting.
 */
package com.common.support.sortlistview;

/**
 * 
 * 用于排序
 * 
 *
 */
public class SortModel
{

    
    
	private String name;   //显示的数据
	
	private String letter;   //显示数据拼音的首字母
	
	
	private String phone;   //手机号码


    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLetter() {
		return letter;
	}

	public void setLetter(String sortLetters) {
		this.letter = sortLetters;
	}
}
