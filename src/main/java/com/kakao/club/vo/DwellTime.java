/*
 * Maps one row of the club_dwell_time table through xUtils db annotations. id is the key column,
 * and moduleName and time are stored in columns of the same names.
 */
package com.kakao.club.vo;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 一个模块（页面）累计的停留时长，存在本地库里，定时上报后清空。
 */
@Table(name = "club_dwell_time")
public class DwellTime {

    /**
     * The int key is left at 0 on a new instance until it is set.
     */
    @Id(column = "id")
    private int id;

    /** 模块名 */
    @Column(column = "moduleName")
    private String moduleName;

    /** 停留时长，毫秒 */
    @Column(column = "time")
    private long time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * The time is a long, so large millisecond totals do not overflow an int.
     */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }


}
