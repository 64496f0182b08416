/*
 * Generic page of results: a count and the items of that page.
 */
package com.kakao.club.vo;

import java.util.List;

public class ListVO<T> {

    public int Count;
    public List<T> Items;
}
