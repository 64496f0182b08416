/*
 * Filters and orders broker customer lists and broadcasts a customer refresh. searchCustomers
 * turns a keyword into a literal, case-insensitive regex and keeps each customer whose name, level
 * label, demand types, phones or custom labels contain it. sortCustomers first sets every first
 * letter that is not a single A–Z capital to "#", then sorts with the instance comparator, which
 * puts "#" entries last. Because that comparator is an instance field, sorting goes through
 * getInstance, while searching is static.
 */
package com.kakao.topbroker.control.customer;

import android.text.TextUtils;

import com.kakao.topbroker.bean.get.PhonesBean;
import com.kakao.topbroker.bean.version6.BrokerCustomer;
import com.kakao.topbroker.bean.version6.BrokerCustomerLabel;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

public class CustomerUtils {
    /**
     * 客户分类
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CustomerType {
    }
    /**
     * Lazily created singleton; getInstance is synchronized, so concurrent first calls still
     * create only one instance.
     */
    private static CustomerUtils instance;

    private CustomerUtils() {
    }

    public static synchronized CustomerUtils getInstance() {
        if (instance == null) {
            instance = new CustomerUtils();
        }
        return instance;
    }

    //根据关键字筛选客户
    public static List<BrokerCustomer> searchCustomers(String keyword, List<BrokerCustomer> customers) {
        // A blank keyword or a null or empty list gives null, not an empty list, so callers must
        // null-check; a search with no hits gives an empty list.
        if (TextUtils.isEmpty(keyword) || customers == null || customers.size() == 0) {
            return null;
        }
        //全转换成大写
        keyword = keyword.toUpperCase();
        //非法字符处理
        String[] illegalCharacters = new String[]{"\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|"};
        // Backslash is first in the array, so it is escaped before the others; otherwise the
        // backslashes added for later characters would be doubled again. Example: "a.b" becomes
        // "A\.B", so the dot matches only a literal dot.
        for (String illegalCharacter : illegalCharacters) {
            if (keyword.contains(illegalCharacter)) {
                String nString = "\\" + illegalCharacter;
                keyword = keyword.replace(illegalCharacter, nString);
            }
        }
        // The keyword is already upper-cased, so CASE_INSENSITIVE is what lets "A\.B" still match
        // "a.b" in the data.
        Pattern pattern = Pattern.compile(keyword, Pattern.CASE_INSENSITIVE);
        List<BrokerCustomer> filterCustomers = new ArrayList<>();
        // Fields are checked in a fixed order: name or level label, then demand types, then
        // phones, then custom labels. The continue statements and the added flag stop at the first
        // hit, so each customer is added at most once, in input order.
        for (BrokerCustomer customer : customers) {
            boolean added = false;
            if (matchesPattern(customer.getCustomerName(), pattern) || matchesPattern(customer.getLevelLabel(), pattern)) {
                filterCustomers.add(customer);
                continue;
            }
            //遍历需求列表
            if (customer.getDemandTypes() != null) {
                for (String demandType : customer.getDemandTypes()) {
                    if (matchesPattern(demandType, pattern)) {
                        filterCustomers.add(customer);
                        added = true;
                        break;
                    }
                }
            }
            if (added) {
                continue;
            }
            //遍历手机列表
            if (customer.getBrokerCustomerPhone() != null) {
                for (PhonesBean phone : customer.getBrokerCustomerPhone()) {
                    if (matchesPattern(phone.getPhone(), pattern)) {
                        filterCustomers.add(customer);
                        added = true;
                        break;
                    }
                }
            }
            if (added) {
                continue;
            }
            //遍历自定义标签列表
            if (customer.getCustomerLabels() != null) {
                for (BrokerCustomerLabel label : customer.getCustomerLabels()) {
                    if (matchesPattern(label.getLabelName(), pattern)) {
                        filterCustomers.add(customer);
                        break;
                    }
                }
            }
        }
        return filterCustomers;
    }

    private static boolean matchesPattern(String string, Pattern pattern) {
        if (TextUtils.isEmpty(string)) {
            return false;
        }
        // find() matches anywhere in the value, so keyword "138" hits phone "13812345678"; null or
        // empty fields never match.
        return pattern.matcher(string).find();
    }

    //客户按照字母排序类
    private Comparator<BrokerCustomer> customerComparator = new Comparator<BrokerCustomer>() {

        @Override
        public int compare(BrokerCustomer c1, BrokerCustomer c2) {
            return compareFirstLetter(c1, c2);
        }

        public int compareFirstLetter(BrokerCustomer c1, BrokerCustomer c2) {
            // "#" sorts after every letter and two "#" entries are equal; any other pair compares
            // as plain strings, so "A" < "B" < "#".
            if ("#".equals(c1.getFirstLetter()) && "#".equals(c2.getFirstLetter())) {
                return 0;
            }
            if ("#".equals(c1.getFirstLetter())) {
                return 1;
            }
            if ("#".equals(c2.getFirstLetter())) {
                return -1;
            }
            // A null first letter here would throw; sortCustomers prevents it by turning null and
            // empty values into "#" before sorting.
            return c1.getFirstLetter().compareTo(c2.getFirstLetter());
        }
    };

    //客户列表进行字母排序
    public List<BrokerCustomer> sortCustomers(List<BrokerCustomer> customerList) {
        if (customerList != null && customerList.size() > 0) {
            //确定非法字符,还是自身的关键字的排序'#'
            for (BrokerCustomer bean : customerList) {
                // Values such as null, "", "a" or "AB" fail the single-capital test and are
                // overwritten with "#" on the bean itself, so the caller's objects are changed.
                if (!TextUtils.isEmpty(bean.getFirstLetter()) && bean.getFirstLetter().matches("[A-Z]")) {
                    continue;
                }
                bean.setFirstLetter("#");
            }
            // Sorts the given list in place; the returned reference is the same list.
            Collections.sort(customerList, customerComparator);
        }
        return customerList;
    }

    public void postCustomerRefresh() {
        BaseResponse response = new BaseResponse();
        // Command code 2001 goes to the TViewWatcher singleton; what handles it is decided by its
        // listeners.
        response.setCmd(2001);
        TViewWatcher.getInstance().sendMsg(response);
    }
}
