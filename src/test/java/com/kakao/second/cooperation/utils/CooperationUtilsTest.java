package com.kakao.second.cooperation.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The prices and areas of the houses and cooperations: kept in 1/1000 yuan and 1/1000 ㎡, shown in 万元 (sale) or 元/月 (rent). */
@RunWith(RobolectricTestRunner.class)
public class CooperationUtilsTest {

    @Test
    public void pricesAndAreasGoBetweenTheFormAndTheServer() {
        // sale: 万元 on the form, 1/1000 yuan on the server, and back
        assertEquals(1505000000L, CooperationUtils.parsePriceToLong(1, "150.5"));
        assertEquals("150.5", CooperationUtils.formatPrice(1, 1505000000L));
        assertEquals("150.5万元", CooperationUtils.formatPriceWithUnit(1, 1505000000L));
        // rent: 元/月 on the form
        assertEquals(3500000L, CooperationUtils.parsePriceToLong(0, "3500"));
        assertEquals("3500", CooperationUtils.formatPrice(0, 3500000L));
        assertEquals("3500元/月", CooperationUtils.formatPriceWithUnit(0, 3500000L));
        assertEquals(0L, CooperationUtils.parsePriceToLong(1, ""));
        // areas and rates in thousandths
        assertEquals(89500L, CooperationUtils.parseThousandToLong("89.5"));
        assertEquals("89.5㎡", CooperationUtils.formatArea(89500L));
        assertEquals(2500, CooperationUtils.toIntThousand("2.5"));
        assertEquals(1.24, CooperationUtils.divideByThousand(1235L), 0);
    }

    @Test
    public void rangesTotalsAndSides() {
        assertEquals("不限", CooperationUtils.formatPriceRange(0, 0, true, "万"));
        assertEquals("100万以下", CooperationUtils.formatPriceRange(0, 99.5, true, "万"));
        assertEquals("200.0万以上", CooperationUtils.formatPriceRange(200, 0, false, "万"));
        assertEquals("80-120㎡", CooperationUtils.formatPriceRange(80, 120, true, "㎡"));
        // price 100 x commission rate 20 x customer rate 15 / 1000
        assertEquals("30元", CooperationUtils.formatCommission(100000L, 20000, 15));
        assertEquals("1,234,567.50", CooperationUtils.formatGrouped(1234567.5f));
        // a rent house is matched as demand type 6, any other type as 1
        assertEquals(6, CooperationUtils.getDemandType(0));
        assertEquals(1, CooperationUtils.getDemandType(2));
        assertEquals(true, CooperationUtils.isSell(1));
        assertEquals(true, CooperationUtils.isRent(0));
        assertEquals(false, CooperationUtils.isSell(0));
    }
}
