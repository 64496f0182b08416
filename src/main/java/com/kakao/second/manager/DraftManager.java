/*
 * Adds no behaviour; the inherited static getInstance returns the base DraftManager instance.
 */
package com.kakao.second.manager;

/**
 * 房源草稿箱，同 {@link com.kakao.second.db.DraftManager}
 */
public class DraftManager extends com.kakao.second.db.DraftManager {

    protected DraftManager() {
    }
}
