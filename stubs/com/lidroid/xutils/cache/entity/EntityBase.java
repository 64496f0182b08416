/*
 * Stand-in for the base class of this project's DbUtils entities (com.lidroid.xutils.cache.entity
 * .EntityBase, beside DBCache): the numbered primary key id.
 */
package com.lidroid.xutils.cache.entity;

public class EntityBase {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
