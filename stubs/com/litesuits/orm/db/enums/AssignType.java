/*
 * Stand-in for LiteOrm (com.litesuits.orm.db.enums.AssignType): who gives a primary key its value.
 */
package com.litesuits.orm.db.enums;

public enum AssignType {
    /** The object's own value (a second save with it replaces the row). */
    BY_MYSELF,
    /** Numbered by SQLite. */
    AUTO_INCREMENT
}
