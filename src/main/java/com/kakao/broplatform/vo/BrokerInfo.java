/*
 * Holds one broker's profile as a plain serializable value made of strings, three boolean flags, a
 * recommend flag, an int star status and a photo list. Each field is read and written only through
 * its own getter and setter, with no check, conversion or link between fields. Callers can fill it
 * with the no-argument constructor plus setters, or with the four-argument constructor for a short
 * card.
 */
package com.kakao.broplatform.vo;

import java.io.Serializable;
import java.util.List;

public class BrokerInfo implements Serializable {

    private boolean IsMutual;
    private boolean IsAttent;
    private boolean IsShielding;
    private String Kid;
    private String AliasName;
    private String LevelName;
    /**
     * Read through isRecommendStar() and written through setIsRecommendStar(); false until set.
     */
    private boolean isRecommendStar;
    /**
     * StarStatus is a plain int with no range check; it is 0 until it is set or passed to the
     * four-argument constructor.
     */
    private int StarStatus;
    private String  HXUserName;

    public boolean isRecommendStar() {
        return isRecommendStar;
    }

    public void setIsRecommendStar(boolean isRecommendStar) {
        this.isRecommendStar = isRecommendStar;
    }

    public int getStarStatus() {
        return StarStatus;
    }

    public void setStarStatus(int starStatus) {
        this.StarStatus = starStatus;
    }

    /**
     * Fills only PicUrl, Id, BrokerName and StarStatus. Every other field keeps its default, so
     * the other strings and PhotoAlbum stay null and the flags stay false until a setter runs.
     */
    public BrokerInfo(String strPicUrl, String strId, String strBrokerName, int starStatus) {
        this.PicUrl = strPicUrl;
        this.Id = strId;
        this.BrokerName = strBrokerName;
        this.StarStatus = starStatus;
    }

    public String getHXUserName() {
        return HXUserName;
    }

    public void setHXUserName(String HXUserName) {
        this.HXUserName = HXUserName;
    }

    public String getAliasName() {
        return AliasName;
    }

    public void setAliasName(String aliasName) {
        AliasName = aliasName;
    }

    public String getKid() {
        return Kid;
    }

    public void setKid(String kid) {
        this.Kid = kid;
    }

    public boolean isMutual() {
        return IsMutual;
    }

    public void setMutual(boolean isMutual) {
        this.IsMutual = isMutual;
    }

    public boolean isAttent() {
        return IsAttent;
    }

    public void setAttent(boolean isAttent) {
        this.IsAttent = isAttent;
    }

    public boolean isShielding() {
        return IsShielding;
    }

    public void setShielding(boolean isShielding) {
        this.IsShielding = isShielding;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object. It
     * is null unless setPhotoAlbum has run.
     */
    public List<Photo> getPhotoAlbum() {
        return PhotoAlbum;
    }

    public void setPhotoAlbum(List<Photo> photoAlbum) {
        this.PhotoAlbum = photoAlbum;
    }

    /**
     * Leaves every field at its default (null, false or 0), so all values come from the setters.
     */
    public BrokerInfo() {
    }

    /**
     * Id
     */
    	private String Id;
    	
    	/**
    	 * BrokerName
    	 */
    	private String BrokerName;
    	
    	/**
    	 * Company
    	 */
    	private String Company;
    	
    	/**
    	 * PicUrl
    	 */
    	private String PicUrl;


    	private List<Photo> PhotoAlbum;


    	private String  Profile;
    	
    	
    	private String  CityName;

    	public String getId() {
    		return Id;
    	}

    	public void setId(String Id) {
    		this.Id = Id;
    	}

    	public String getBrokerName() {
    		return BrokerName;
    	}

    	public void setBrokerName(String BrokerName) {
    		this.BrokerName = BrokerName;
    	}

    	public String getCompany() {
    		return Company;
    	}

    	public void setCompany(String Company) {
    		this.Company = Company;
    	}

    	public String getPicUrl() {
    		return PicUrl;
    	}

    	public void setPicUrl(String PicUrl) {
    		this.PicUrl = PicUrl;
    	}

    	public String getLevelName() {
            return LevelName;
        }

        public void setLevelName(String LevelName) {
            this.LevelName = LevelName;
        }

        public String getProfile() {
            return Profile;
        }

        public void setProfile(String Profile) {
            this.Profile = Profile;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String CityName) {
            this.CityName = CityName;
        }
}
