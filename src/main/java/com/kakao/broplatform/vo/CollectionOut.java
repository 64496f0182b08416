package com.kakao.broplatform.vo;

import java.io.Serializable;
import java.util.List;

/**
 * One page of collected posts: the items and the total count.
 */
public class CollectionOut implements Serializable {

    private List<CollectionItem> Items;
    private int Count;

    public CollectionOut() {
    }

    public List<CollectionItem> getItems() {
        return Items;
    }

    public int getCount() {
        return Count;
    }

}
