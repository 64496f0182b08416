/*
 * Holds one image-and-text record with its counts, audit, reviewer and publishing details, each
 * field with a plain getter and setter. The xUtils Table annotation maps the class to a table
 * named imgInfo, so xUtils DbUtils reads and writes instances under that table name. It is also
 * Serializable with a fixed version id. No method computes or checks anything, and every value is
 * stored and returned as given.
 */
package com.kakao.broplatform.vo;

import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * Renaming the table here points database reads and writes at a different table, so rows saved
 * under imgInfo would no longer be found.
 */
@Table(name = "imgInfo")
public class ImgTxtInfo implements Serializable {
	/**
	 * Because the serialization id is fixed at 1, it stays the same when fields are added or
	 * removed. Java therefore accepts older serialized instances and leaves any new fields at
	 * their defaults.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * The counts are boxed Integers, so an unset count is null rather than 0, and assigning it to
	 * an int unboxes it and throws NullPointerException.
	 */
	private Integer comment_count;  //评论数
	private Integer score_count;  //服务分
	private Integer forward_count; //转发数
	private Integer up_count;   //点赞数
	/**
	 * Grades, status and all times are Strings that this class never parses, so callers get back
	 * the raw text exactly as it was set.
	 */
	private String grade_name;   //星级
	private String remark;   //备注
	private String status;  //点评状态
	private String audit_id;  //卖点审核ID
	private String img_src;   //图片路径
	private String content;  //卖点内容
	private String nick_name;  //经纪人姓名
	private String category;  //图片类别
	private String publish_way;  //发布方式说明
	private String user_grade;   //点评人星级
	private String audit_time;  //审核时间
	/**
	 * star_count and star_usercount are separate counters, and neither setter touches the other,
	 * so the two can disagree.
	 */
	private Integer star_count;	//点评点赞数
	private Integer login_day;	//登录天数
	private String user_id;   //点评人ID
	private String face_src;   //点评人头像
	private Integer star_usercount;  //点赞用户数
	private String img_title;  //楼盘图片标题
	private String release_time;   //发布时间
	private String source;    //点评来源
		
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public Integer getComment_count() {
		return comment_count;
	}
	public void setComment_count(Integer comment_count) {
		this.comment_count = comment_count;
	}
	public Integer getScore_count() {
		return score_count;
	}
	public void setScore_count(Integer score_count) {
		this.score_count = score_count;
	}
	public Integer getForward_count() {
		return forward_count;
	}
	public void setForward_count(Integer forward_count) {
		this.forward_count = forward_count;
	}
	public Integer getUp_count() {
		return up_count;
	}
	public void setUp_count(Integer up_count) {
		this.up_count = up_count;
	}
	public String getGrade_name() {
		return grade_name;
	}
	public void setGrade_name(String grade_name) {
		this.grade_name = grade_name;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getAudit_id() {
		return audit_id;
	}
	public void setAudit_id(String audit_id) {
		this.audit_id = audit_id;
	}
	public String getImg_src() {
		return img_src;
	}
	public void setImg_src(String img_src) {
		this.img_src = img_src;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getNick_name() {
		return nick_name;
	}
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getPublish_way() {
		return publish_way;
	}
	public void setPublish_way(String publish_way) {
		this.publish_way = publish_way;
	}
	public String getUser_grade() {
		return user_grade;
	}
	public void setUser_grade(String user_grade) {
		this.user_grade = user_grade;
	}
	public String getAudit_time() {
		return audit_time;
	}
	public void setAudit_time(String audit_time) {
		this.audit_time = audit_time;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getFace_src() {
		return face_src;
	}
	public void setFace_src(String face_src) {
		this.face_src = face_src;
	}
	public String getImg_title() {
		return img_title;
	}
	public void setImg_title(String img_title) {
		this.img_title = img_title;
	}
	public String getRelease_time() {
		return release_time;
	}
	public void setRelease_time(String release_time) {
		this.release_time = release_time;
	}
	public Integer getStar_usercount() {
		return star_usercount;
	}
	public void setStar_usercount(Integer star_usercount) {
		this.star_usercount = star_usercount;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public Integer getStar_count() {
		return star_count;
	}
	public void setStar_count(Integer star_count) {
		this.star_count = star_count;
	}
	public Integer getLogin_day() {
		return login_day;
	}
	public void setLogin_day(Integer login_day) {
		this.login_day = login_day;
	}
}
