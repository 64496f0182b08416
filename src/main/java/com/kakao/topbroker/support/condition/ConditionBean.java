/*
 * Holds one selectable tag: its label, its integer id used as the key in selection lists, and a
 * committed selected flag that MulConditionBean writes and reads.
 */
package com.kakao.topbroker.support.condition;

public class ConditionBean
{
    private Integer tagId;
    private String label;
    private boolean selected;

    public ConditionBean(String label, Integer tagId)
    {
        this.label = label;
        this.tagId = tagId;
    }

    public String getLabel()
    {
        return label;
    }

    public Integer getTagId()
    {
        return tagId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
