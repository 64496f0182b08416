/*
 * Maps integer order status codes to colors. The color constants are parsed once from hex strings
 * by Android's Color.parseColor, and the static block fills the shared statusColorMap when the
 * class is first initialized, so any use of the class, getInstance included, finds the table
 * ready. The map is public and static, so it needs no instance.
 */
package com.kakao.topbroker.vo;

import android.graphics.Color;

import com.telnono.main.baseplatform.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class OrderStatusColorUtil {
    private static volatile OrderStatusColorUtil instance;
    /**
     * HashMap.get returns null for a code with no entry, such as 109, so assigning that result
     * straight to an int throws NullPointerException; getOrDefault avoids this.
     */
    public static Map<Integer,Integer> statusColorMap=new HashMap<>();

    public static final int
            blue_cl= Color.parseColor("#0091e8");//播报
    public static final int
            litter_green_cl= Color.parseColor("#23bebe");
    public static final int
            orange_cl= Color.parseColor("#ff801a");//催办
    public static final int
            purple_cl= Color.parseColor("#ff4e00");
    public static final int
            red_cl= Color.parseColor("#f64c48");//退单
    public static final int
            grey_cl= Color.parseColor("#999999");//灰
    public static final int
            green_cl= Color.parseColor("#65cb23");//提交

    static {
        // This block relies on the color constants above already holding their parsed values,
        // which the textual order of static initialization guarantees here.
        LogUtil.d("devlog","OrderStatusColorUtil");
        // A later put for an existing key replaces the earlier value, so a duplicated code would
        // keep only its last color.
        statusColorMap.put(100,green_cl);
        statusColorMap.put(101,blue_cl);
        statusColorMap.put(102,grey_cl);
        statusColorMap.put(103,green_cl);
        statusColorMap.put(104,grey_cl);
        statusColorMap.put(105,grey_cl);
        statusColorMap.put(106,grey_cl);
        statusColorMap.put(107,grey_cl);
        statusColorMap.put(108,grey_cl);
        statusColorMap.put(200,blue_cl);
        statusColorMap.put(201,blue_cl);
        statusColorMap.put(202,grey_cl);
        statusColorMap.put(203,blue_cl);
        statusColorMap.put(250,blue_cl);
        statusColorMap.put(251,blue_cl);
        statusColorMap.put(252,grey_cl);
        statusColorMap.put(300,blue_cl);
        statusColorMap.put(301,orange_cl);
        statusColorMap.put(302,grey_cl);
        statusColorMap.put(400,blue_cl);
        statusColorMap.put(401,orange_cl);
        statusColorMap.put(402,grey_cl);
        statusColorMap.put(500,blue_cl);
        statusColorMap.put(501,orange_cl);
        statusColorMap.put(502,grey_cl);
        statusColorMap.put(530,grey_cl);
        statusColorMap.put(532,green_cl);
        statusColorMap.put(533,green_cl);
        statusColorMap.put(534,orange_cl);
        statusColorMap.put(535,red_cl);
        statusColorMap.put(600,blue_cl);
        statusColorMap.put(601,blue_cl);
        statusColorMap.put(602,red_cl);
        statusColorMap.put(603,blue_cl);
        statusColorMap.put(604,blue_cl);
        statusColorMap.put(605,orange_cl);
        statusColorMap.put(606,red_cl);
        statusColorMap.put(630,blue_cl);
        statusColorMap.put(631,blue_cl);
        statusColorMap.put(632,red_cl);
        statusColorMap.put(633,blue_cl);
        statusColorMap.put(634,blue_cl);
        statusColorMap.put(635,orange_cl);
        statusColorMap.put(636,red_cl);
        statusColorMap.put(700,blue_cl);
        statusColorMap.put(701,blue_cl);
        statusColorMap.put(702,grey_cl);
        statusColorMap.put(703,grey_cl);
        statusColorMap.put(704,grey_cl);
        statusColorMap.put(800,blue_cl);
        statusColorMap.put(801,orange_cl);
        statusColorMap.put(802,grey_cl);
        statusColorMap.put(803,grey_cl);

    }



    /**
     * Double-checked locking: the volatile field makes the instance written inside the
     * synchronized block visible to other threads, so getInstance creates at most one instance
     * even when several threads call it at once.
     */
    public static OrderStatusColorUtil getInstance() {
        if (instance == null) {
            synchronized (OrderStatusColorUtil.class) {
                if (instance == null) {
                    instance = new OrderStatusColorUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Protected rather than private, so subclasses and classes in the same package can still
     * create instances outside getInstance.
     */
    protected OrderStatusColorUtil() {
    }

}
