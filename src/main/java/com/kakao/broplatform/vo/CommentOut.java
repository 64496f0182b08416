package com.kakao.broplatform.vo;

import java.io.Serializable;
import java.util.List;

/**
 * One page of comments of a post: the items and the total count.
 */
public class CommentOut implements Serializable {

    private List<Comment> Items;
    private int Count;

    public CommentOut() {
    }

    public List<Comment> getItems() {
        return Items;
    }

    public int getCount() {
        return Count;
    }

}
