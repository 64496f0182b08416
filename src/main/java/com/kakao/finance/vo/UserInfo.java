/*
 * Serializable profile record for one user. Each field is private and reached only through a
 * getter and setter pair that stores and returns the value as given. The id and all other text
 * fields are Strings, and login_day is the only number.
 */
package com.kakao.finance.vo;

import java.io.Serializable;

public class UserInfo implements Serializable {

	/**
	 * Field names use underscores, so the accessors follow them (getReg_time and so on), and
	 * JavaBeans introspection reports properties under these same underscored names.
	 */
	private String id;
	private String email;
	private String nick_name;
	private String user_name;
	/**
	 * reg_time is plain text; nothing here parses it.
	 */
	private String reg_time;
	private String reg_way;
	private String reg_channel;
	private String third_id;
	private String big_pic;
	private String user_grade;
	/**
	 * login_day reads as 0 until setLogin_day is called.
	 */
	private int login_day;

	public String getReg_time() {
		return reg_time;
	}

	public void setReg_time(String reg_time) {
		this.reg_time = reg_time;
	}

	public String getThird_id() {
		return third_id;
	}

	public void setThird_id(String third_id) {
		this.third_id = third_id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getReg_way() {
		return reg_way;
	}

	public void setReg_way(String reg_way) {
		this.reg_way = reg_way;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getReg_channel() {
		return reg_channel;
	}

	public void setReg_channel(String reg_channel) {
		this.reg_channel = reg_channel;
	}

	public String getBig_pic() {
		return big_pic;
	}

	public void setBig_pic(String big_pic) {
		this.big_pic = big_pic;
	}

	public String getUser_grade() {
		return user_grade;
	}

	public void setUser_grade(String user_grade) {
		this.user_grade = user_grade;
	}

	public int getLogin_day() {
		return login_day;
	}

	public void setLogin_day(int login_day) {
		this.login_day = login_day;
	}

}
