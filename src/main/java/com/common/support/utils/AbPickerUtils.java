/*
 * Builds and shows bottom pop-up pickers that write a choice back into a TextView, keeping the
 * visible label in its text and, for most pickers, the chosen key in its tag, then notify an
 * optional PickCallback with that same TextView. Most show methods pair a CommonPickPopWinLoop
 * with a list of CommonModel entries made by the list builders below. Those builders read string
 * resources, fixed arrays, dictionary lists from AbTypeUtils, or a country-code JSON string stored
 * in preferences. Date, month, room and tag pickers use dedicated pop-up classes configured
 * through builders or constructors. The list builders create a new list on each call, so nothing
 * is cached between calls.
 */
package com.common.support.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.common.support.view.RoomPickerPopWin;
import com.common.support.view.TagPickPopWin;
import com.google.gson.reflect.TypeToken;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.BrokerDictionaryBean;
import com.kakao.topbroker.bean.get.CountryCodeBean;
import com.kakao.topbroker.bean.get.PropertyVOsBean;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbStdDateUtils;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonModel;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonPickPopWinLoop;
import com.dorvono.rxlibui.component.pickview.timepick.DatePickerPopWin;
import com.dorvono.rxlibui.component.pickview.timepick.TimePickerPopWin;
import com.dorvono.rxlibui.component.pickview.view.PickerItem;
import com.telnono.main.baseplatform.util.JsonParseUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 选择器的工具类
 */
public class AbPickerUtils {

    /**
     * 选择房源户型
     */
    public static void showRoomPicker(final Activity activity, final TextView textView, final PickCallback pickCallback) {
        // The room picker starts from the value kept in the tag, so the tag must be a String or
        // null; any other tag type makes the cast throw ClassCastException.
        RoomPickerPopWin pickerPopWin = new RoomPickerPopWin.Builder(activity,
                new RoomPickerPopWin.OnRoomPickedListener() {
                    @Override
                    public void onRoomPicked(String roomValue, String pickedText) {
                        // The text gets the label for display while the tag keeps the room value,
                        // which the next call passes back as the initial value.
                        textView.setText(pickedText);
                        textView.setTag(roomValue);
                        if (pickCallback != null) {
                            pickCallback.onPicked(textView);
                        }
                    }
                })
                .setConfirmText(BaseLibConfig.getString(R.string.sys_affirm))
                .setCancelText(BaseLibConfig.getString(R.string.sys_cancel))
                .setButtonTextSize(16)
                .setPickerTextSize(16)
                .setCancelColor(Color.parseColor("#999999"))
                .setConfirmColor(Color.parseColor("#0091e8"))
                .setInitialValue((String) textView.getTag())
                .create();
        pickerPopWin.showPopWin(activity);
    }

    /**
     * 显示时间选择
     *
     * @param activity  要显示在哪个Activity
     * @param textView  要显示在哪个TextView上面
     * @param yyyyMMdd  默认日期
     * @param listener  回调
     */
    public static void showTimePicker(final Activity activity, final TextView textView, String yyyyMMdd, final PickCallback listener) {
        // The listener formats a month-day time label into the text, and the tag receives the
        // picker's full date description.
        TimePickerPopWin pickerPopWin = new TimePickerPopWin.Builder(activity,
                new TimePickerPopWin.OnDatePickedListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day, String hour, String minute, String dateDesc) {
                        // The hour is zero-padded only when it parses below ten: month "03", day
                        // "05", hour "9" and minute "30" give "03-05 09:30". A non-numeric hour
                        // makes Integer.parseInt throw NumberFormatException.
                        String dateTime = month + "-" + day + " " + (Integer.parseInt(hour) < 10 ? "0" + hour : hour) + ":" + minute;
                        textView.setText(dateTime);
                        textView.setTag(dateDesc);
                        if (listener != null) {
                            listener.onPicked(textView);
                        }
                    }
                })
                .setConfirmText(BaseLibConfig.getString(R.string.sys_affirm))
                .setCancelText(BaseLibConfig.getString(R.string.sys_cancel))
                .setButtonTextSize(16)
                .setPickerTextSize(16)
                .setCancelColor(Color.parseColor("#999999"))
                .setConfirmColor(Color.parseColor("#0091e8"))
                .setDefaultDate(textView.getText().toString())
                .setDate(new Date())
                .setDefaultDate(yyyyMMdd)
                .setDatePattern("yyyy/MM")
                .build();
        pickerPopWin.showPopWin(activity);
    }

    /**
     * 显示时间选择，由调用方处理回调
     */
    public static void showTimePickerWithListener(final Activity activity, String yyyyMMdd, int dayCount, TimePickerPopWin.OnDatePickedListener listener) {
        // Unlike showTimePicker, no view is written: the caller's listener receives the raw picked
        // fields, and dayCount is passed straight to the builder. Button texts are literal strings
        // rather than resources, and both buttons share one blue color resource.
        TimePickerPopWin pickerPopWin = new TimePickerPopWin.Builder(activity,listener).setConfirmText("确定").setCancelText("取消").setButtonTextSize(16).setPickerTextSize(16)
                .setCancelColor(activity.getResources().getColor(R.color.sys_blue))
                .setConfirmColor(activity.getResources().getColor(R.color.sys_blue))
                .setDate(new Date()).setDefaultDate(yyyyMMdd).setDatePattern("yyyy/MM").setDayCount(dayCount).build();
        pickerPopWin.showPopWin(activity);
    }

    /**
     * 显示月份
     */
    public static void showMonthPicker(final Activity activity, final TextView textView, final PickCallback listener) {
        //如果原tv没有文本，则给出默认的日期
        String defaultData = textView.getText().toString();
        // An empty label falls back to January of the current year: getNextYear() minus one is the
        // current year Y, giving "Y/01", which matches the "yyyy/MM" format set below.
        if (defaultData.equals("")) {
            defaultData = (getNextYear() - 1) + "/01";
        }
        DatePickerPopWin pickerPopWin = new DatePickerPopWin.Builder(activity,
                new DatePickerPopWin.OnDatePickedListener() {
                    @Override
                    public void onDatePicked(int year, int month, int day, String dateDesc) {

                        // The month is formatted to two digits so the label keeps the "yyyy/MM"
                        // shape that the next call feeds back as the default; year Y and month 3
                        // give "Y/03". Only the text is set, and the tag is left untouched.
                        String selectDate = year + "/" + DatePickerPopWin.formatTwoDigits(month);
                        textView.setText(selectDate);
                        if (listener != null) {
                            listener.onPicked(textView);
                        }
                    }
                })
                .setConfirmText(BaseLibConfig.getString(R.string.sys_affirm))
                .setCancelText(BaseLibConfig.getString(R.string.sys_cancel))
                .setNormalTextSize(16)
                .setSelectedTextSize(25)
                .setNormalTextColor(Color.parseColor("#999999"))
                .setSelectedTextColor(Color.parseColor("#0091e8"))
                .setStartYear(1980)
                .setDateStr(defaultData)
                .setDateFormat("yyyy/MM")
                .setShowDay(false)
                .build();
        pickerPopWin.showPopWin(activity);
    }

    /**
     * 获取下一年
     */
    public static int getNextYear() {
        // Adds one to the current year reported by AbStdDateUtils; the pickers in this class use
        // it to bound their year ranges.
        return AbStdDateUtils.getCurrentYear() + 1;
    }

    /**
     * 显示年月日 （出生日期选择）
     */
    public static void showBirthdayPicker(final Activity activity, final TextView textView, final PickCallback pickCallback) {
        //如果原tv没有文本，则给出默认的日期
        String defaultData = textView.getText().toString();
        // Empty text falls back to "1990-01-01", which matches the "yyyy-MM-dd" format set below;
        // a non-empty label is passed as it is, so it must already be in that format.
        if (defaultData.equals("")) {
            defaultData = "1990-01-01";
        }
        DatePickerPopWin pickerPopWin = new DatePickerPopWin.Builder(activity,
                new DatePickerPopWin.OnDatePickedListener() {
                    @Override
                    public void onDatePicked(int year, int month, int day, String dateDesc) {

                        // The text receives the picker's dateDesc and no tag is set, so callers
                        // read the chosen date from the text.
                        textView.setText(dateDesc);
                        if (pickCallback != null)
                            pickCallback.onPicked(textView);

                    }
                })
                .setConfirmText(BaseLibConfig.getString(R.string.sys_affirm))
                .setCancelText(BaseLibConfig.getString(R.string.sys_cancel))
                .setNormalTextSize(16)
                .setSelectedTextSize(25)
                .setNormalTextColor(Color.parseColor("#999999"))
                .setSelectedTextColor(Color.parseColor("#0091e8"))
                .setStartYear(1950)
                .setEndYear(getNextYear())
                .setDateStr(defaultData)
                .setShowDay(true)
                .setDateFormat("yyyy-MM-dd")
                .build();
        pickerPopWin.showPopWin(activity);
    }

    /**
     * 显示年月日 （出生日期选择）
     */
    public static void showDatePicker(final Context context, final TextView textView, DatePickerPopWin.OnDatePickedListener listener) {
        //如果原tv没有文本，则给出默认的日期
        String defaultData = textView.getText().toString();
        if (defaultData.equals("")) {
            defaultData = "1990-01-01";
        }
        // Uses the same defaults as showBirthdayPicker, but the caller's listener handles the
        // result and the end year reaches two years past the current one.
        DatePickerPopWin pickerPopWin = new DatePickerPopWin.Builder(context, listener)
                .setConfirmText(BaseLibConfig.getString(R.string.sys_affirm))
                .setCancelText(BaseLibConfig.getString(R.string.sys_cancel))
                .setNormalTextSize(16)
                .setSelectedTextSize(25)
                .setNormalTextColor(Color.parseColor("#999999"))
                .setSelectedTextColor(Color.parseColor("#0091e8"))
                .setStartYear(1950)
                .setEndYear(getNextYear()+1)
                .setDateStr(defaultData)
                .setShowDay(true)
                .setDateFormat("yyyy-MM-dd")
                .build();
        // The context is cast to Activity, so callers must pass an Activity; any other Context
        // makes the cast throw ClassCastException.
        pickerPopWin.showPopWin((Activity) context);
    }

    /**
     * 显示年份
     */
    public static void showYearPicker(final Activity activity, final TextView textView, final PickCallback pickCallback) {
        String defaultData;
        //如果原tv没有文本，则使用2000年
        if (TextUtils.isEmpty(textView.getText().toString())) {
            // The default is the year 2000 followed by the same year suffix that getYearList
            // appends, so it has the same form as the list labels.
            defaultData = "2000"+BaseLibConfig.getString(R.string.sys_year);
        } else {
            defaultData = textView.getText().toString();
        }
        CommonPickPopWinLoop pickerPopWin = new CommonPickPopWinLoop(activity, defaultData, getYearList(), new CommonPickPopWinLoop.OnPickCompletedListener() {
            @Override
            public void onPicked(String key, String pickedText) {
                // The text holds the suffixed label and the tag holds the bare year id, such as
                // "2000".
                textView.setText(pickedText);
                textView.setTag(key);
                if (pickCallback != null) {
                    pickCallback.onPicked(textView);
                }
            }
        });
        pickerPopWin.showPopWin(activity);
    }

    /**
     * 性别
     */
    public static void showGenderPicker(final Activity activity, final TextView textView, final PickCallback pickCallback) {
        // The current label is handed to the pop-up along with the gender list; after a pick the
        // tag holds "1" or "2".
        CommonPickPopWinLoop pickerPopWin = new CommonPickPopWinLoop(activity, textView.getText().toString(), getGenderList(), new CommonPickPopWinLoop.OnPickCompletedListener() {
            @Override
            public void onPicked(String key, String pickedText) {
                textView.setText(pickedText);
                textView.setTag(key);
                if (pickCallback != null) {
                    pickCallback.onPicked(textView);
                }
            }
        });
        pickerPopWin.showPopWin(activity);

    }

    /**
     * 最高学历
     */
    public static void showEducationPicker(final Activity activity, final TextView textView, final PickCallback pickCallback) {
        // After a pick the tag holds one of the education ids "1" to "6" built by
        // getEducationList.
        CommonPickPopWinLoop pickerPopWin = new CommonPickPopWinLoop(activity, textView.getText().toString(), getEducationList(), new CommonPickPopWinLoop.OnPickCompletedListener() {
            @Override
            public void onPicked(String key, String pickedText) {
                textView.setText(pickedText);
                textView.setTag(key);
                if (pickCallback != null) {
                    pickCallback.onPicked(textView);
                }
            }
        });
        pickerPopWin.showPopWin(activity);

    }

    /**
     * 区号选择，文本显示区号，tag 保存国家名称
     */
    public static void showCountryCodePicker(final Activity activity, final TextView textView,
                                             boolean needBroker, final PickCallback pickCallback) {
        // The text holds a dialing code such as "+44", so it is mapped back to its display name
        // before being handed to the pop-up; an unknown or empty code yields "".
        String defaultName = findCountryCodeName(textView.getText().toString(), needBroker);
        CommonPickPopWinLoop pickerPopWin = new CommonPickPopWinLoop(activity, defaultName, getCountryCodeList(needBroker), new CommonPickPopWinLoop.OnPickCompletedListener() {
            @Override
            public void onPicked(String key, String pickedText) {
                // Roles are swapped compared with the other pickers: the key, the "+code" id, goes
                // into the text, and the display label, country plus code, goes into the tag.
                textView.setText(key);
                textView.setTag(pickedText);
                if (pickCallback != null) {
                    pickCallback.onPicked(textView);
                }
            }
        });
        pickerPopWin.showPopWin(activity);
    }
    /**
     * 区号选择，文本显示区号，tag 保存国家名称
     */
    public static void showCountryCodePickerInView(View view,final TextView textView,
                                             boolean needBroker, final PickCallback pickCallback) {
        String defaultName = findCountryCodeName(textView.getText().toString(), needBroker);
        // Takes the context from the view and anchors the pop-up at the bottom of the view's root
        // view, so no Activity reference is needed.
        CommonPickPopWinLoop pickerPopWin = new CommonPickPopWinLoop(view.getContext(), defaultName, getCountryCodeList(needBroker), new CommonPickPopWinLoop.OnPickCompletedListener() {
            @Override
            public void onPicked(String key, String pickedText) {
                textView.setText(key);
                textView.setTag(pickedText);
                if (pickCallback != null) {
                    pickCallback.onPicked(textView);
                }
            }
        });
        pickerPopWin.showAtLocation(view.getRootView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 系统参数选择
     */
    public static void showDictionaryPicker(final Activity activity, final TextView textView, final PickCallback pickCallback) {
        // Options come from the type-20 dictionary list with negative keys dropped; the tag
        // receives the dictionary key as a string.
        CommonPickPopWinLoop pickerPopWin = new CommonPickPopWinLoop(activity, textView.getText().toString(), getDictionaryList(), new CommonPickPopWinLoop.OnPickCompletedListener() {
            @Override
            public void onPicked(String key, String pickedText) {
                textView.setText(pickedText);
                textView.setTag(key);
                if (pickCallback != null) {
                    pickCallback.onPicked(textView);
                }
            }
        });
        pickerPopWin.showPopWin(activity);
    }

    /**
     * 系统参数选择
     */
    public static void showSecondDictionaryPicker(final Activity activity, final TextView textView, final PickCallback pickCallback) {
        // Works like showDictionaryPicker but is built from the type-22 dictionary list.
        CommonPickPopWinLoop pickerPopWin = new CommonPickPopWinLoop(activity, textView.getText().toString(), getSecondDictionaryList(), new CommonPickPopWinLoop.OnPickCompletedListener() {
            @Override
            public void onPicked(String key, String pickedText) {
                textView.setText(pickedText);
                textView.setTag(key);
                if (pickCallback != null) {
                    pickCallback.onPicked(textView);
                }
            }
        });
        pickerPopWin.showPopWin(activity);
    }

    /**
     * 系统参数选择
     */
    public static void showThirdDictionaryPicker(final Activity activity, final TextView textView, final PickCallback pickCallback) {
        // Built from the type-50 dictionary list, which keeps every key, including negative ones.
        CommonPickPopWinLoop pickerPopWin = new CommonPickPopWinLoop(activity, textView.getText().toString(), getThirdDictionaryList(), new CommonPickPopWinLoop.OnPickCompletedListener() {
            @Override
            public void onPicked(String key, String pickedText) {
                textView.setText(pickedText);
                textView.setTag(key);
                if (pickCallback != null) {
                    pickCallback.onPicked(textView);
                }
            }
        });
        pickerPopWin.showPopWin(activity);
    }

    /**
     * 按 showCode 取 "/" 分隔值中的一段进行选择
     */
    public static void showSharePicker(final Activity activity, final TextView textView, int showCode, final PickCallback pickCallback) {
        // showCode selects which half of each "/"-separated dictionary value is shown;
        // getShareList describes the accepted values.
        CommonPickPopWinLoop pickerPopWin = new CommonPickPopWinLoop(activity, textView.getText().toString(), getShareList(showCode), new CommonPickPopWinLoop.OnPickCompletedListener() {
            @Override
            public void onPicked(String key, String pickedText) {
                textView.setText(pickedText);
                textView.setTag(key);
                if (pickCallback != null) {
                    pickCallback.onPicked(textView);
                }
            }
        });
        pickerPopWin.showPopWin(activity);
    }

    /**
     * 物业选择
     */
    public static void showPropertyPicker(final Activity activity, List<PropertyVOsBean> list, final TextView textView, final PickCallback pickCallback) {
        // The tag receives the property id as a string and the text receives the property name.
        CommonPickPopWinLoop pickerPopWin = new CommonPickPopWinLoop(activity, textView.getText().toString(), getPropertyList(list), new CommonPickPopWinLoop.OnPickCompletedListener() {
            @Override
            public void onPicked(String key, String pickedText) {
                textView.setText(pickedText);
                textView.setTag(key);
                if (pickCallback != null) {
                    pickCallback.onPicked(textView);
                }
            }
        });
        pickerPopWin.showPopWin(activity);
    }

    /**
     * 显示成交金额佣金合作选择
     */
    public static void showCommissionPicker(final Activity activity, final TextView textView, final PickCallback pickCallback) {
        // When no commission share type is stored yet, the tag is seeded with a default resource
        // string, so the format below always receives a tag value.
        if (TextUtils.isEmpty((String) textView.getTag())) {
            textView.setTag(activity.getResources().getString(R.string.house_add_commission_share_use));
        }
        // The amount text and the tag are joined through a format resource to rebuild the label of
        // the current choice, which the pop-up receives as its current value.
        String current = String.format(BaseLibConfig.getString(R.string.helper_cooperation_commission_format),
                textView.getText().toString(), textView.getTag());
        CommonPickPopWinLoop pickerPopWin = new CommonPickPopWinLoop(activity, current, getCommissionList(), new CommonPickPopWinLoop.OnPickCompletedListener() {
            @Override
            public void onPicked(String key, String pickedText) {
                // The picked label must hold at least two whitespace-separated words: the first
                // goes to the text and the second to the tag, so "A B" gives text "A" and tag "B".
                // A one-word label makes index 1 throw ArrayIndexOutOfBoundsException.
                textView.setText(pickedText.split("\\s+")[0]);
                textView.setTag(pickedText.split("\\s+")[1]);
                if (pickCallback != null) {
                    pickCallback.onPicked(textView);
                }
            }
        });
        pickerPopWin.showPopWin(activity);
    }

    /**
     * 自定义列表的数据
     */
    public static void showCustomListPicker(final Activity activity,
                                            final TextView textView,
                                            final PickCallback pickCallback,
                                            List<CommonModel> commonModelList) {
        // The caller's list is used as it is, so the tag gets whatever ids the caller set on each
        // CommonModel.
        CommonPickPopWinLoop pickerPopWin = new CommonPickPopWinLoop(activity, textView.getText().toString(), commonModelList, new CommonPickPopWinLoop.OnPickCompletedListener() {
            @Override
            public void onPicked(String key, String pickedText) {
                textView.setText(pickedText);
                textView.setTag(key);
                if (pickCallback != null) {
                    pickCallback.onPicked(textView);
                }
            }
        });
        pickerPopWin.showPopWin(activity);
    }

    /**
     * 显示list数据
     */
    public static void showListPicker(Activity activity, String current,
                                      CommonPickPopWinLoop.OnPickCompletedListener pickCompletedListener,
                                      List<CommonModel> commonModelList) {
        // With no listener nothing is shown, since the picked value would have nowhere to go.
        if (null == pickCompletedListener) return;
        CommonPickPopWinLoop pickerPopWin = new CommonPickPopWinLoop(activity, commonModelList
                , pickCompletedListener, current);
        pickerPopWin.showPopWin(activity);
    }

    /**
     * Accepts any PickerItem subtype and a nullable listener; the title goes in the same argument
     * slot that showListPicker uses for its current value.
     */
    public static void showListPickerWithTitle(Activity activity, String title,
                                      List<? extends PickerItem> commonModelList, @Nullable CommonPickPopWinLoop.OnPickCompletedListener pickCompletedListener) {
        CommonPickPopWinLoop pickerPopWin = new CommonPickPopWinLoop(activity, commonModelList
                , pickCompletedListener, title);
        pickerPopWin.showPopWin(activity);
    }

    /**
     * 显示列表选择器
     */
    public static void showTitledListPicker(Activity activity,
                                            List<? extends PickerItem> commonModelList,
                                            @Nullable CommonPickPopWinLoop.OnPickCompletedListener pickCompletedListener,
                                            String title) {
        // Passes the title before the list, which selects a different CommonPickPopWinLoop
        // constructor from the one showListPickerWithTitle uses.
        CommonPickPopWinLoop pickerPopWin = new CommonPickPopWinLoop(activity, title, commonModelList, pickCompletedListener);
        pickerPopWin.showPopWin(activity);
    }

    public static List<CommonModel> getCountryCodeList(boolean needBroker) {

        // Country codes come from a JSON array cached in preferences; a null or empty parse result
        // yields an empty list.
        List<CountryCodeBean> countryBeanList = (List<CountryCodeBean>) JsonParseUtils.fromJson(PreferencesUtil.getInstanceWithDefaultContext().getCountryCode()
                , new TypeToken<List<CountryCodeBean>>() {
                }.getType());
        List<CommonModel> commonModelList = new ArrayList<>();
        if (null != countryBeanList && countryBeanList.size() > 0) {
            for (int i = 0; i < countryBeanList.size(); i++) {
                // When needBroker is set, entries whose module type is 0 are skipped; otherwise
                // all entries are kept.
                if (needBroker && countryBeanList.get(i).getModuleType() == 0) continue;
                // The name and id come from the same entry: country "X" with code 44 gives the
                // name "X +44" and the id "+44", and that id is what findCountryCodeName compares
                // with the TextView text.
                String countryCode = countryBeanList.get(i).getCountry() + " +" + countryBeanList.get(i).getCountryCode();
                CommonModel commonModel = new CommonModel();
                commonModel.setName(countryCode);
                commonModel.setId("+" + countryBeanList.get(i).getCountryCode());
                commonModelList.add(commonModel);
            }
        }
        return commonModelList;
    }

    public static String findCountryCodeName(String key, boolean needBroker) {
        // Rebuilds and reparses the whole country list on each lookup, then returns the name of
        // the first entry whose id equals key, or "" when none matches.
        List<CommonModel> list = getCountryCodeList(needBroker);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(key)) {
                return list.get(i).getName();
            }
        }
        return "";
    }

    /**
     * Builds exactly two entries in this order: id "1" with the male label and id "2" with the
     * female label.
     */
    public static List<CommonModel> getGenderList() {
        CommonModel commonModel = new CommonModel();
        commonModel.setId("1");
        commonModel.setName(BaseLibConfig.getString(R.string.sys_male));
        List<CommonModel> commonModelList = new ArrayList<>();
        commonModelList.add(commonModel);

        commonModel = new CommonModel();
        commonModel.setId("2");
        commonModel.setName(BaseLibConfig.getString(R.string.sys_female));
        commonModelList.add(commonModel);
        return commonModelList;
    }

    public static List<CommonModel> getEducationList() {
        List<CommonModel> list = new ArrayList<>();
        final String[] educationNames = {BaseLibConfig.getString(R.string.tb_education_1),
                BaseLibConfig.getString(R.string.tb_education_2),
                BaseLibConfig.getString(R.string.tb_education_3),
                BaseLibConfig.getString(R.string.tb_education_4),
                BaseLibConfig.getString(R.string.tb_education_5),
                BaseLibConfig.getString(R.string.tb_education_6)};
        for (int i = 0; i < educationNames.length; i++) {
            CommonModel model = new CommonModel();
            // Java evaluates this left to right, so i + 1 is added before the string join; index 0
            // yields id "1" and index 5 yields "6".
            model.setId(i + 1 + "");
            model.setName(educationNames[i]);
            list.add(model);
        }
        return list;
    }

    private static List<CommonModel> getDictionaryList() {
        List<CommonModel> childList = new ArrayList<>();
        // Entries with a key below zero are left out; keys of zero and above become ids, with the
        // dictionary value as the label.
        List<BrokerDictionaryBean> dictionaryList = AbTypeUtils.getInstance().getType20List();
        for (int i = 0; i < dictionaryList.size(); i++) {
            if (dictionaryList.get(i).getDictionaryKey() > -1) {
                CommonModel model = new CommonModel();
                model.setId(dictionaryList.get(i).getDictionaryKey() + "");
                model.setName(dictionaryList.get(i).getDictionaryValue());
                childList.add(model);
            }
        }
        return childList;
    }

    private static List<CommonModel> getYearList() {
        List<CommonModel> childList = new ArrayList<>();
        // Runs from 1970 through next year inclusive: with current year Y the last entry is Y+1,
        // giving Y+1-1970+1 entries. Each label is the year plus the year suffix resource, and
        // each id is the bare year.
        for (int i = 1970; i < getNextYear()+1; i++) {
            CommonModel model = new CommonModel();
            model.setId(i + "");
            model.setName(i + BaseLibConfig.getString(R.string.sys_year));
            childList.add(model);
        }
        return childList;
    }

    private static List<CommonModel> getSecondDictionaryList() {
        List<CommonModel> childList = new ArrayList<>();
        // Applies the same negative-key filter as getDictionaryList, but to the type-22 list.
        List<BrokerDictionaryBean> dictionaryList = AbTypeUtils.getInstance().getType22List();
        for (int i = 0; i < dictionaryList.size(); i++) {
            if (dictionaryList.get(i).getDictionaryKey() > -1) {
                CommonModel model = new CommonModel();
                model.setId(dictionaryList.get(i).getDictionaryKey() + "");
                model.setName(dictionaryList.get(i).getDictionaryValue());
                childList.add(model);
            }
        }
        return childList;
    }

    private static List<CommonModel> getPropertyList(List<PropertyVOsBean> list) {
        List<CommonModel> childList = new ArrayList<>();
        // The list must be non-null; each property becomes one entry, with its id as a string and
        // its name as the label, in input order.
        for (int i = 0; i < list.size(); i++) {
            CommonModel model = new CommonModel();
            model.setId(list.get(i).getPropertyId() + "");
            model.setName(list.get(i).getPropertyName());
            childList.add(model);
        }
        return childList;
    }

    private static List<CommonModel> getDictionaryListByFlag(boolean isSecond) {
        List<CommonModel> childList = new ArrayList<>();
        List<BrokerDictionaryBean> dictionaryList;
        // true selects the type-30 dictionary list and false selects the type-31 list; every entry
        // is kept, with no key filter.
        if (isSecond) {
            dictionaryList = AbTypeUtils.getInstance().getType30List();
        } else {
            dictionaryList = AbTypeUtils.getInstance().getType31List();
        }
        for (int i = 0; i < dictionaryList.size(); i++) {
            CommonModel model = new CommonModel();
            model.setId(dictionaryList.get(i).getDictionaryKey() + "");
            model.setName(dictionaryList.get(i).getDictionaryValue());
            childList.add(model);
        }
        return childList;
    }

    public static List<CommonModel> getThirdDictionaryList() {
        List<CommonModel> childList = new ArrayList<>();
        // Unlike the type-20 and type-22 builders, this one applies no key filter.
        List<BrokerDictionaryBean> dictionaryList = AbTypeUtils.getInstance().getType50List();
        for (int i = 0; i < dictionaryList.size(); i++) {
            CommonModel model = new CommonModel();
            model.setId(dictionaryList.get(i).getDictionaryKey() + "");
            model.setName(dictionaryList.get(i).getDictionaryValue());
            childList.add(model);
        }
        return childList;
    }

    public static List<CommonModel> getShareList(int showCode) {
        List<CommonModel> childList = new ArrayList<>();
        List<BrokerDictionaryBean> dictionaryList = AbTypeUtils.getInstance().getType42List();
        for (int i = 0; i < dictionaryList.size(); i++) {
            CommonModel model = new CommonModel();
            model.setId(dictionaryList.get(i).getDictionaryKey() + "");
            // showCode 1 shows the part before the first "/" and showCode 0 the part after it, so
            // "A/B" with showCode 0 gives "B"; any other showCode leaves the label empty. With
            // showCode 0 a value with no "/" makes temp[1] throw ArrayIndexOutOfBoundsException.
            // The id stays the dictionary key.
            String temp[] = dictionaryList.get(i).getDictionaryValue().split("/");
            String text = "";
            if (showCode == 1) {
                text = temp[0];
            } else if (showCode == 0) {
                text = temp[1];
            }

            model.setName(text);
            childList.add(model);
        }
        return childList;
    }

    private static List<CommonModel> getCommissionList() {
        List<CommonModel> list = new ArrayList<>();
        final String[] commissionNames = {BaseLibConfig.getString(R.string.tb_commission_1),
                BaseLibConfig.getString(R.string.tb_commission_2),
                BaseLibConfig.getString(R.string.tb_commission_3),
                BaseLibConfig.getString(R.string.tb_commission_4),
                BaseLibConfig.getString(R.string.tb_commission_5),
                BaseLibConfig.getString(R.string.tb_commission_6),
                BaseLibConfig.getString(R.string.tb_commission_7),
                BaseLibConfig.getString(R.string.tb_commission_8),
                BaseLibConfig.getString(R.string.tb_commission_9)};

        for (int i = 0; i < commissionNames.length; i++) {
            CommonModel model = new CommonModel();
            // Ids run from "1" to "9" in resource order; showCommissionPicker later splits each
            // label on whitespace, so each label needs at least two words.
            model.setId((i + 1) + "");
            model.setName(commissionNames[i]);
            list.add(model);
        }
        return list;
    }

    /**
     * Called after the picker has updated the TextView's text, and its tag where the picker sets
     * one, so implementers can read the chosen key from the tag.
     */
    public interface PickCallback {
        void onPicked(TextView textView);
    }

    /**
     * Receives the list that TagPickPopWin reports when a tag selection completes.
     */
    public interface TagPickCallback {
        void onTagsPicked(List<CommonModel> selectedTags);
    }

    public interface PickCallback1 {
    }


    public static void showTagPicker(Activity activity, List<CommonModel> tagVOs, boolean isSecond, final TagPickCallback callback) {
        // tagVOs are handed over together with the candidates from getDictionaryListByFlag; the
        // callback is called directly, so callers must pass a non-null one.
        TagPickPopWin pickerPopWin = new TagPickPopWin(activity, tagVOs, getDictionaryListByFlag(isSecond), new TagPickPopWin.OnPickCompletedListener() {
            @Override
            public void onPickCompleted(List<CommonModel> selectedTags) {
                callback.onTagsPicked(selectedTags);
            }
        });
        pickerPopWin.showPopWin(activity);
    }

}
