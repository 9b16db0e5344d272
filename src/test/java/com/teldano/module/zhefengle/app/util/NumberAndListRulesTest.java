/*
 * Pins the rounding, parsing, paging and list helpers of GLNumberUtils and GLListUtil with plain
 * JUnit, without an Android runtime.
 */
package com.teldano.module.zhefengle.app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/**
 * The number and list rules that prices, paging and grids rest on.
 */
public class NumberAndListRulesTest {

    @Test
    public void pricesRoundHalfUpAndDropTrailingZeros() {
        assertEquals("12.35", GLNumberUtils.get2PointString(12.345));
        assertEquals("12.50", GLNumberUtils.get2PointString(12.5));
        assertEquals("12.5", GLNumberUtils.getDoubleValue(12.50));
        assertEquals("12", GLNumberUtils.getDoubleValue(12.00));
        // In doubles 0.1 + 0.2 is 0.30000000000000004; rounding to two places must give exactly
        // 0.3, hence the zero delta.
        assertEquals(0.3, GLNumberUtils.get2PointDouble(0.1 + 0.2), 0);
    }

    @Test
    public void unreadableNumbersCountAsZero() {
        assertEquals(0, GLNumberUtils.stringToInt(null));
        assertEquals(0, GLNumberUtils.stringToInt("12a"));
        // Spaces around the digits are trimmed before parsing.
        assertEquals(7, GLNumberUtils.stringToInt(" 7 "));
        assertEquals(0, GLNumberUtils.stringToDouble("¥1"), 0);
    }

    @Test
    public void aPartPageCountsAsAPage() {
        // 21 items at 10 per page make two full pages and one item over, so 3.
        assertEquals(3, GLNumberUtils.getTotalPageCount(10, 21));
        assertEquals(2, GLNumberUtils.getTotalPageCount(10, 20));
        assertEquals(0, GLNumberUtils.getTotalPageCount(10, 0));
    }

    @Test
    public void groupsAreFixedSizeAndDuplicatesGoInOrder() {
        List<List<Integer>> groups = GLListUtil.fixedGrouping(Arrays.asList(1, 2, 3, 4, 5), 2);
        assertEquals(Arrays.asList(Arrays.asList(1, 2), Arrays.asList(3, 4), Arrays.asList(5)), groups);
        // The first of each value is kept in place: 3,1,3,2,1 becomes 3,1,2.
        assertEquals(Arrays.asList(3, 1, 2), GLListUtil.removeDuplicate(Arrays.asList(3, 1, 3, 2, 1)));
        assertEquals(0, GLListUtil.getSize(null));
    }
}
