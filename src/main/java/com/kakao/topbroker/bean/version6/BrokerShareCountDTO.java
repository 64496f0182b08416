/*
 * Holds a broker's sharing statistics: name and picture, rank and rank movement, grade, a day tip,
 * an analysis link, and three pairs of running-total and same-day counters. Every accessor passes
 * its value through unchanged. No method derives one figure from another, so consistency between
 * the fields depends on whoever fills them.
 */
package com.kakao.topbroker.bean.version6;

public class BrokerShareCountDTO {
	private String brokerName;
	private String picUrl;
	/**
	 * The rank is a long while rankChange is an int. rankScale is a float kept beside them, with
	 * no computation linking the three here.
	 */
	private long rank;
	private int rankChange;
	private float rankScale;
	/**
	 * The grade number and its name are set separately, so nothing here keeps them in step.
	 */
	private int grade;
	private String gradeName;
	private String dayTip;
    private String weiDianAnalyzeUrl;

	/**
	 * In each pair, the same-day figure is not checked against the total. A day count larger than
	 * the total is stored as given.
	 */
	private int shareCounts;	//分享次数总计
	private int shareAddCounts; //当天分享次数
	private int visitorCounts;  //访客数总计
	private int visitorAddCounts;  //当天访客数
	private int visitCounts;  //浏览量总计
	private int visitAddCounts;  //当天浏览量
    public int getShareCounts() {
        return shareCounts;
    }
    public void setShareCounts(int shareCounts) {
        this.shareCounts = shareCounts;
    }
    public int getShareAddCounts() {
        return shareAddCounts;
    }
    public void setShareAddCounts(int shareAddCounts) {
        this.shareAddCounts = shareAddCounts;
    }
    public int getVisitorCounts() {
        return visitorCounts;
    }
    public void setVisitorCounts(int visitorCounts) {
        this.visitorCounts = visitorCounts;
    }
    public int getVisitorAddCounts() {
        return visitorAddCounts;
    }
    public void setVisitorAddCounts(int visitorAddCounts) {
        this.visitorAddCounts = visitorAddCounts;
    }
    public int getVisitCounts() {
        return visitCounts;
    }
    public void setVisitCounts(int visitCounts) {
        this.visitCounts = visitCounts;
    }
    public int getVisitAddCounts() {
        return visitAddCounts;
    }
    public void setVisitAddCounts(int visitAddCounts) {
        this.visitAddCounts = visitAddCounts;
    }
    public String getBrokerName() {
        return brokerName;
    }
    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }
    
    public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public long getRank() {
        return rank;
    }
    public void setRank(long rank) {
        this.rank = rank;
    }
    public int getRankChange() {
		return rankChange;
	}
	public void setRankChange(int rankChange) {
		this.rankChange = rankChange;
	}
	public float getRankScale() {
        return rankScale;
    }
    public void setRankScale(float rankScale) {
        this.rankScale = rankScale;
    }
    public int getGrade() {
		return grade;
	}
	public void setGrade(int grade) {
		this.grade = grade;
	}
	public String getGradeName() {
		return gradeName;
	}
	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}

	public String getDayTip() {
		return dayTip;
	}

	public void setDayTip(String dayTip) {
		this.dayTip = dayTip;
	}

    public String getWeiDianAnalyzeUrl() {
        return weiDianAnalyzeUrl;
    }

    public void setWeiDianAnalyzeUrl(String weiDianAnalyzeUrl) {
        this.weiDianAnalyzeUrl = weiDianAnalyzeUrl;
    }
}
