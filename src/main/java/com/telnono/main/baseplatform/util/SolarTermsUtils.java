package com.telnono.main.baseplatform.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 二十四节气计算 时间范围1901年-2100年
 */
public class SolarTermsUtils {

    /**
     * 正偏移
     */
    private static final Map<String, Integer[]> termYears = new HashMap<>();

    /**
     * 负偏移
     */
    private static final Map<String, Integer[]> termYearsOffset = new HashMap<>();

    static {
        // Keys are enum names, matching the uppercased name getSolarTermDay passes on. Years in
        // termYears add 1 to the computed day, and years in termYearsOffset subtract 1.
        termYearsOffset.put(SolarTermsEnum.YUSHUI.name(), new Integer[]{2026});
        termYears.put(SolarTermsEnum.CHUNFEN.name(), new Integer[]{2084});
        termYears.put(SolarTermsEnum.XIAOMAN.name(), new Integer[]{2008});
        termYears.put(SolarTermsEnum.MANGZHONG.name(), new Integer[]{1902});
        termYears.put(SolarTermsEnum.XIAZHI.name(), new Integer[]{1928});
        termYears.put(SolarTermsEnum.XIAOSHU.name(), new Integer[]{1925, 2016});
        termYears.put(SolarTermsEnum.DASHU.name(), new Integer[]{1922});
        termYears.put(SolarTermsEnum.LIQIU.name(), new Integer[]{2002});
        termYears.put(SolarTermsEnum.BAILU.name(), new Integer[]{1927});
        termYears.put(SolarTermsEnum.QIUFEN.name(), new Integer[]{1942});
        termYears.put(SolarTermsEnum.SHUANGJIANG.name(), new Integer[]{2089});
        termYears.put(SolarTermsEnum.LIDONG.name(), new Integer[]{2089});
        termYears.put(SolarTermsEnum.XIAOXUE.name(), new Integer[]{1978});
        termYears.put(SolarTermsEnum.DAXUE.name(), new Integer[]{1954});
        // E.g. DONGZHI 2021: 21*0.2422 + 21.94 - 21/4 = 22.03, truncated to 22, then -1 gives Dec
        // 21.
        termYearsOffset.put(SolarTermsEnum.DONGZHI.name(), new Integer[]{1918, 2021});
        termYears.put(SolarTermsEnum.XIAOHAN.name(), new Integer[]{1982});
        // XIAOHAN appears in both maps for different years; a year listed in both would net 0.
        termYearsOffset.put(SolarTermsEnum.XIAOHAN.name(), new Integer[]{2019});
        termYears.put(SolarTermsEnum.DAHAN.name(), new Integer[]{2082});
    }

    /**
     * 计算二十四节气基准数据表 从1901年~2100年 注意:二十四节气 C值表
     */
    private final static double[][] termOffsets = {
            // 1901年~2000年
            {// 立春 雨水 惊蛰 春分 清明 谷雨
                    // 立夏 小满 芒种 夏至 小暑 大暑
                    // 立秋 处暑 白露 秋分 寒露 霜降
                    // 立冬 小雪 大雪 冬至 小寒 大寒

                    4.6295, 19.4599, 6.3826, 21.4155, 5.59, 20.888, 6.318,
                    21.86, 6.5, 22.2, 7.928, 23.65, 8.35, 23.95, 8.44, 23.822,
                    9.098, 24.218, 8.218, 23.08, 7.9, 22.6, 6.11, 20.84},
            // 2001年~2100年
            {// 立春 雨水 惊蛰 春分 清明 谷雨
                    // 立夏 小满 芒种 夏至 小暑 大暑
                    // 立秋 处暑 白露 秋分 寒露 霜降
                    // 立冬 小雪 大雪 冬至 小寒 大寒
                    3.87, 18.73, 5.63, 20.646, 4.81, 20.1, 5.52, 21.04,
                    5.678, 21.37, 7.108, 22.83, 7.5, 23.13, 7.646, 23.042,
                    8.318, 23.438, 7.438, 22.36, 7.18, 21.94, 5.4055, 20.12}};

    /**
     * Stays 0 until the first lookup, so the first call with a supported year always builds the
     * table.
     */
    private static int cachedYear;
    private static List<String> termKeys = new ArrayList<>(); // 节气对应的月日键
    private static List<String> termValues = new ArrayList<>(); // 节气

    /**
     * 节气
     */
    private enum SolarTermsEnum {
        /**
         * 立春
         */
        LICHUN,
        /**
         * 雨水
         */
        YUSHUI,
        /**
         * 惊蛰
         */
        JINGZHE,
        /**
         * 春分
         */
        CHUNFEN,
        /**
         * 清明
         */
        QINGMING,
        /**
         * 谷雨
         */
        GUYU,
        /**
         * 立夏
         */
        LIXIA,
        /**
         * 小满
         */
        XIAOMAN,
        /**
         * 芒种
         */
        MANGZHONG,
        /**
         * 夏至
         */
        XIAZHI,
        /**
         * 小暑
         */
        XIAOSHU,
        /**
         * 大暑
         */
        DASHU,
        /**
         * 立秋
         */
        LIQIU,
        /**
         * 处暑
         */
        CHUSHU,
        /**
         * 白露
         */
        BAILU,
        /**
         * 秋分
         */
        QIUFEN,
        /**
         * 寒露
         */
        HANLU,
        /**
         * 霜降
         */
        SHUANGJIANG,
        /**
         * 立冬
         */
        LIDONG,
        /**
         * 小雪
         */
        XIAOXUE,
        /**
         * 大雪
         */
        DAXUE,
        /**
         * 冬至
         */
        DONGZHI,
        /**
         * 小寒
         */
        XIAOHAN,
        /**
         * 大寒
         */
        DAHAN
    }

    /**
     * 计算二十四节气<br />
     * 返回计算结果：天
     *
     * @param year
     *            年
     * @param name
     *            节气名称
     * @return
     */
    public static int getSolarTermDay(int year, String name) {
        // Accepts any case and surrounding spaces. A name that is not an enum constant throws
        // IllegalArgumentException, and null throws NullPointerException.
        name = name.trim().toUpperCase();
        // The ordinal is the column index in termOffsets, so the enum order must match the 24
        // columns there.
        int index = SolarTermsEnum.valueOf(name).ordinal();// 获取节气枚举的下标
        int row_index = -1;
        // Row 0 serves 1901-2000 and row 1 serves 2001-2100; any other year throws before any
        // lookup.
        if (year >= 1901 && year <= 2000) {
            row_index = 0;
        } else if (year >= 2001 && year <= 2100) {
            row_index = 1;
        } else {
            // 目前只支持1901年至2100年之间的节气计算
            throw new RuntimeException("不支持此年份：" + year + "，目前只支持1901年到2100年的时间范围");
        }

        double termDay = termOffsets[row_index][index];// 计算公式：参数
        // Y is the year within its century, 1 to 100, so 2000 and 2100 both use 100.
        int yearIndex = (year - 1) % 100 + 1;
        // Leap-year test: 2000 passes through year % 400, while 2100 fails as a century year. In a
        // leap year the January and early-February terms use Y-1, because they fall before Feb 29
        // and Y/4 would already count that leap day.
        if ((yearIndex % 4 == 0 && year % 100 != 0 || year % 400 == 0)
                && (index == SolarTermsEnum.XIAOHAN.ordinal() || // 小寒 大寒
                                                                 // 立春 雨水为特殊情况
                        index == SolarTermsEnum.DAHAN.ordinal()
                        || index == SolarTermsEnum.LICHUN.ordinal() || index == SolarTermsEnum.YUSHUI
                        .ordinal())) {
            yearIndex--;
        }
        // Y/4 is integer division and the cast truncates. E.g. LICHUN 2024: Y becomes 23, and
        // 23*0.2422 + 3.87 - 5 = 4.44 gives Feb 4. For 2000, Y becomes 99, so
        // 23.98 + 4.6295 - 24 = 4.61 gives 4. For 2100, not a leap year, Y/4 loses one.
        int days = (int) ((yearIndex * 0.2422 + termDay)
                - (yearIndex / 4 - (year % 400 == 0 ? 0 : yearIndex / 100)));
        days += getYearOffset(year, name);// 加上特殊年份的偏移
        return days;
    }

    /**
     * 特殊年份的偏移
     *
     * @param year
     *            年份
     * @param name
     *            节气名称
     * @return （仅有正偏移+1，仅有负偏移-1，其余为0）
     */
    private static int getYearOffset(int year, String name) {
        // 只存在负偏移时为-1，只存在正偏移时为1，
        // 既存在负偏移又存在正偏移或都不存在时为0
        int offset = 0;
        // Each lookup yields its value or 0. A year listed in only one map gives ±1, and a year
        // listed in both gives 0.
        offset = getYearAdjustment(termYearsOffset, year, name, -1) + offset// 负偏移，值为-1
                + getYearAdjustment(termYears, year, name, 1);// 正偏移，值为1
        return offset;
    }

    /**
     * 获取特殊年份的偏移值
     * 
     * @param yearMap
     *            年份map
     * @param year
     *            年份
     * @param name
     *            节气名称
     * @param returnValue
     *            存在返回该值
     * @return
     */
    private static int getYearAdjustment(Map<String, Integer[]> yearMap, int year, String name,
            int returnValue) {
        int offset = 0;
        // A term without special years has no entry and contributes 0.
        Integer[] tempYears = yearMap.get(name);
        if (tempYears != null) {
            for (int tempYear : tempYears) {
                if (tempYear == year) {
                    offset = returnValue;
                    break;
                }
            }
        }
        return offset;
    }


    /**
     * 返回指定年份某月日对应的节气
     *
     * @param year
     *            年
     * @param monthDay
     *            两位月份加上日（日不补零）
     * @return 存在返回节气名，否则返回null
     */
    public static String getSolarTermDate(int year, String monthDay) {
        // Rebuilt only when the year changes; repeat calls for the same year reuse the lists.
        if (year != cachedYear) {
        	initSolarTerms(year);
        }
        // Keys are a two-digit month plus the unpadded day, e.g. "024" for Feb 4 or "1221" for Dec
        // 21. A miss returns null.
        if (termKeys.contains(monthDay)) {
            return termValues.get(termKeys.indexOf(monthDay));
        } else {
            return null;
        }
    }

    /**
     * 返回今日节气名
     * 
     * @return
     */
    public static String getTodaySolarTerm() {
        // 获得当前时间
        Date date = new Date(System.currentTimeMillis());
        // Locale.ENGLISH keeps the digits ASCII, so Integer.parseInt below accepts them whatever
        // the device locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy MM dd", Locale.ENGLISH);
        String dateStr = format.format(date);
        // E.g. "2024 02 04" gives year 2024 and key "024".
        String[] dateStrs = dateStr.split(" ");
        if (dateStrs.length != 3) {
            return null;
        }
        // 节气表中的日不补零
        return getSolarTermDate(Integer.parseInt(dateStrs[0]), dateStrs[1] + Integer.parseInt(dateStrs[2]));
    }

    /**
     * 生成指定年份的二十四节气表
     * 
     * @param year
     */
    private static void initSolarTerms(int year) {
        // cachedYear is set before building. If getSolarTermDay throws for an unsupported year, a
        // repeat call with that year skips the rebuild and returns null instead of throwing.
        cachedYear = year;
        if (termKeys != null) {
            termKeys.clear();
        } else {
            termKeys = new ArrayList<>();
        }
        if (termValues != null) {
            termValues.clear();
        } else {
            termValues = new ArrayList<>();
        }
        // Each value is added just before its key, so both lists share indexes; keep each pair
        // together and in this order.
        termValues.add("lichun");
        termKeys.add("02" + getSolarTermDay(year, SolarTermsEnum.LICHUN.name()));
        termValues.add("yushui");
        termKeys.add("02" + getSolarTermDay(year, SolarTermsEnum.YUSHUI.name()));
        termValues.add("jingzhe");
        termKeys.add("03" + getSolarTermDay(year, SolarTermsEnum.JINGZHE.name()));
        termValues.add("chunfen");
        termKeys.add("03" + getSolarTermDay(year, SolarTermsEnum.CHUNFEN.name()));
        termValues.add("qingming");
        termKeys.add("04" + getSolarTermDay(year, SolarTermsEnum.QINGMING.name()));
        termValues.add("guyu");
        termKeys.add("04" + getSolarTermDay(year, SolarTermsEnum.GUYU.name()));
        termValues.add("lixia");
        termKeys.add("05" + getSolarTermDay(year, SolarTermsEnum.LIXIA.name()));
        termValues.add("xiaoman");
        termKeys.add("05" + getSolarTermDay(year, SolarTermsEnum.XIAOMAN.name()));
        termValues.add("mangzhong");
        termKeys.add("06" + getSolarTermDay(year, SolarTermsEnum.MANGZHONG.name()));
        termValues.add("xiazhi");
        termKeys.add("06" + getSolarTermDay(year, SolarTermsEnum.XIAZHI.name()));
        termValues.add("xiaoshu");
        termKeys.add("07" + getSolarTermDay(year, SolarTermsEnum.XIAOSHU.name()));
        termValues.add("dashu");
        termKeys.add("07" + getSolarTermDay(year, SolarTermsEnum.DASHU.name()));
        termValues.add("liqiu");
        termKeys.add("08" + getSolarTermDay(year, SolarTermsEnum.LIQIU.name()));
        termValues.add("chushu");
        termKeys.add("08" + getSolarTermDay(year, SolarTermsEnum.CHUSHU.name()));
        termValues.add("bailu");
        termKeys.add("09" + getSolarTermDay(year, SolarTermsEnum.BAILU.name()));
        termValues.add("qiufen");
        termKeys.add("09" + getSolarTermDay(year, SolarTermsEnum.QIUFEN.name()));
        termValues.add("hanlu");
        termKeys.add("10" + getSolarTermDay(year, SolarTermsEnum.HANLU.name()));
        termValues.add("shuangjiang");
        termKeys.add("10" + getSolarTermDay(year, SolarTermsEnum.SHUANGJIANG.name()));
        termValues.add("lidong");
        termKeys.add("11" + getSolarTermDay(year, SolarTermsEnum.LIDONG.name()));
        termValues.add("xiaoxue");
        termKeys.add("11" + getSolarTermDay(year, SolarTermsEnum.XIAOXUE.name()));
        termValues.add("daxue");
        termKeys.add("12" + getSolarTermDay(year, SolarTermsEnum.DAXUE.name()));
        termValues.add("dongzhi");
        termKeys.add("12" + getSolarTermDay(year, SolarTermsEnum.DONGZHI.name()));
        termValues.add("xiaohan");
        // Xiaohan and Dahan are keyed to January of the same year, even though they are listed
        // last.
        termKeys.add("01" + getSolarTermDay(year, SolarTermsEnum.XIAOHAN.name()));
        termValues.add("dahan");
        termKeys.add("01" + getSolarTermDay(year, SolarTermsEnum.DAHAN.name()));
    }

}
