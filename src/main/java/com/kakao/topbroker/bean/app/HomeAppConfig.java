/*
 * Read-only module configuration: integer id, name and numeric type, plus the HomeAppConfigModule
 * entries shown inside that module.
 */
package com.kakao.topbroker.bean.app;

import java.io.Serializable;
import java.util.List;

public class HomeAppConfig implements Serializable {
    /**
     * Null until assigned from outside, so check before iterating.
     */
    private List<HomeAppConfigModule> moduleTypeVOs;
    private int id;
    private String moduleName;
    private int moduleType;

    public List<HomeAppConfigModule> getModuleTypeVOs() {
        return moduleTypeVOs;
    }

    public int getId() {
        return id;
    }

    public String getModuleName() {
        return moduleName;
    }

    public int getModuleType() {
        return moduleType;
    }
}
