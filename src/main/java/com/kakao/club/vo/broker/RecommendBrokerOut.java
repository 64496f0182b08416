/*
 * One page of recommended brokers, with a total Count, paging values and Items.
 */
package com.kakao.club.vo.broker;

import java.util.List;

public class RecommendBrokerOut {

    public int Count;

    public int pageSize;

    public int currentPage;

    public List<RecommendBrokerVO> Items;

}
