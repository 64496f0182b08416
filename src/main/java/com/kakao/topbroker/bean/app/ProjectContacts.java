/*
 * Wraps a list of contacts, each with a name, phone and integer id; every member is read-only.
 */
package com.kakao.topbroker.bean.app;

import java.io.Serializable;
import java.util.List;

public class ProjectContacts implements Serializable {
    /**
     * Null until assigned from outside, so check before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Static, so entries hold no hidden reference to an outer ProjectContacts and serialize on
     * their own.
     */
    public static class ListBean implements Serializable {
        private String contactName;
        private String contactPhone;
        private int contactId;

        public String getContactName() {
            return contactName;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public int getContactId() {
            return contactId;
        }
    }
}
