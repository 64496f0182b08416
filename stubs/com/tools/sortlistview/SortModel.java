/*
 * Stand-in for SortModel of com.tools.sortlistview (a contact-list sorting sample): one contact with the
 * letter it is sorted under.
 */
package com.tools.sortlistview;

public class SortModel {

    private String name;
    private String phone;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
