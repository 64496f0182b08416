/*
 * Describes one share type for display: an int code with its label text, the label's background
 * colour, and two icon values, one for detail views and one for list views. All values are stored
 * exactly as given, with no parsing or checking, and unlike Region this class is not Serializable.
 */
package com.kakao.topbroker.bean.version6;

public class ShareType {

    private int shareType;

    private String shareTypeLabel;

    /**
     * Kept as a String; the colour format is left to whoever sets it.
     */
    private String shareTypeLabelBgColor;

    private String shareTypeDetailIcon;

    private String shareTypeListIcon;

    public int getShareType()
    {
        return shareType;
    }

    public void setShareType( int shareType )
    {
        this.shareType = shareType;
    }

    public String getShareTypeLabel()
    {
        return shareTypeLabel;
    }

    public void setShareTypeLabel( String shareTypeLabel )
    {
        this.shareTypeLabel = shareTypeLabel;
    }

    public String getShareTypeLabelBgColor()
    {
        return shareTypeLabelBgColor;
    }

    public void setShareTypeLabelBgColor( String shareTypeLabelBgColor )
    {
        this.shareTypeLabelBgColor = shareTypeLabelBgColor;
    }

    public String getShareTypeDetailIcon()
    {
        return shareTypeDetailIcon;
    }

    public void setShareTypeDetailIcon( String shareTypeDetailIcon )
    {
        this.shareTypeDetailIcon = shareTypeDetailIcon;
    }

    public String getShareTypeListIcon()
    {
        return shareTypeListIcon;
    }

    public void setShareTypeListIcon( String shareTypeListIcon )
    {
        this.shareTypeListIcon = shareTypeListIcon;
    }


}
