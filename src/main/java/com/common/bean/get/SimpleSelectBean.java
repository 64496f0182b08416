/*
 * Holds a selectable item's name, its own id and a group id.
 */
package com.common.bean.get;

/**
 * Does not extend BaseSelectBean, though its getPalteName and getPalteId match that class's method
 * names.
 */
public class SimpleSelectBean {

    /**
     * The parameter order is group id, name, id. For example, new SimpleSelectBean(2, "A", 7)
     * gives group 2 and id 7.
     */
    public SimpleSelectBean(int palteGId, String palteName, int id) {
        this.palteGId = palteGId;
        this.palteName = palteName;
        this.palteId = id;
    }

    private String palteName;
    private int palteId;
    private int palteGId;

    public String getPalteName() {
        return palteName;
    }

    public void setPalteName(String palteName) {
        this.palteName = palteName;
    }

    public int getPalteId() {
        return palteId;
    }

    public void setPalteId(int palteId) {
        this.palteId = palteId;
    }

    public int getPalteGId() {
        return palteGId;
    }

    public void setPalteGId(int palteGId) {
        this.palteGId = palteGId;
    }
}
