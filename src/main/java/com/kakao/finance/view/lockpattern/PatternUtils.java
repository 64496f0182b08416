/*
 * Turns a pattern into its string of cell numbers for storage or comparison.
 */
package com.kakao.finance.view.lockpattern;

import java.util.List;

/**
 * 手势图案与字符串的转换
 */
public class PatternUtils {

    private PatternUtils() {
    }

    /**
     * 图案转成点的编号串：左上为 1，按行到右下为 9，依连线顺序排列。
     * 例如 L 形（左列从上到下，再沿底行向右）为 "14789"。
     */
    public static String patternToNoString(List<PatternView.Cell> pattern) {
        // Null gives an empty string.
        if (pattern == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(pattern.size());
        for (PatternView.Cell cell : pattern) {
            // Each cell adds one digit from 1 to 9, so the string length equals the number of
            // cells. The center cell (1,1) gives 1*3+1+1 = 5.
            sb.append(cell.getRow() * PatternView.PATTERN_SIZE + cell.getColumn() + 1);
        }
        return sb.toString();
    }
}
