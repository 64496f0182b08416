/*
 * A popup window with three wheel pickers filled from dictionary lists from AbTypeUtils. A Builder
 * collects button texts, colours and sizes, the picker text size, an initial value and the result
 * listener, and create builds the popup. The constructor copies those settings and then runs
 * initView, which reads the view tree created by getConView. Confirm reports the three selected
 * positions as a digit string together with a formatted label, then dismisses. Cancel or a tap on
 * the root view only dismisses.
 */
package com.common.support.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.common.support.utils.AbTypeUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.BrokerDictionaryBean;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.pickview.timepick.LoopView;
import com.dorvono.rxlibui.component.pop.BasePopWindow;

import java.util.ArrayList;
import java.util.List;

public class RoomPickerPopWin extends BasePopWindow implements View.OnClickListener
{
    public Button cancelButton;
    public Button confirmButton;
    public LoopView pickerOne;
    public LoopView pickerTwo;
    public LoopView pickerThree;
    public View pickerContainer;
    public View rootView;

    /**
     * These are the start positions used when initialValue is not a three-character string.
     */
    private int firstIndex = 2;
    private int secondIndex = 2;
    private int defaultIndex = 1;
    private int thirdIndex = 1;
    private int fallbackIndex = 1;

    private List<String> dataOne = new ArrayList<>();
    private List<String> dataTwo = new ArrayList<>();
    private List<String> dataThree = new ArrayList<>();

    private Context context;
    private String cancelText;
    private String confirmText;
    /**
     * When exactly three characters long, each character gives one picker's start position as a
     * single digit.
     */
    private String initialValue;
    private int cancelTextColor;
    private int confirmTextColor;
    private OnRoomPickedListener listener;
    private int buttonTextSize;
    private int pickerTextSize;

    public RoomPickerPopWin(Context context, Builder builder)
    {
        super(context);
        this.cancelText = builder.cancelText;
        this.confirmText = builder.confirmText;
        // The stored context comes from the builder; it is read in onClick to load the result
        // format string.
        this.context = builder.context;
        this.listener = builder.listener;
        this.cancelTextColor = builder.cancelColor;
        this.confirmTextColor = builder.confirmColor;
        this.buttonTextSize = builder.buttonTextSize;
        this.pickerTextSize = builder.pickerTextSize;
        pickerTextSize = builder.pickerTextSize;
        this.initialValue = builder.initialValue;
        initView();
    }


    @Override
    protected View getConView(Context context)
    {
        // initView reads rootView, so this must have run before the constructor reaches initView.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_room_picker, null);
        return rootView;
    }


    private void initView()
    {
        cancelButton = (Button) rootView.findViewById(R.id.btn_cancel);
        confirmButton = (Button) rootView.findViewById(R.id.btn_confirm);
        pickerOne = (LoopView) rootView.findViewById(R.id.picker_one);
        pickerTwo = (LoopView) rootView.findViewById(R.id.picker_two);
        pickerThree = (LoopView) rootView.findViewById(R.id.picker_four);
        pickerContainer = rootView.findViewById(R.id.container_picker);


        pickerOne.setTextSize(pickerTextSize);
        pickerTwo.setTextSize(pickerTextSize);
        pickerThree.setTextSize(pickerTextSize);
        // For example, "312" starts the pickers at positions 3, 1 and 2. A value like "3" fails
        // the length check and leaves the defaults 2, 2 and 1. The fallback digit passed for the
        // second picker is 1, not the field's default of 2.
        if (!TextUtils.isEmpty(initialValue) && initialValue.length() == 3)
        {
            firstIndex = AbStringUtils.toInt(initialValue.substring(0, 1), 2);
            secondIndex = AbStringUtils.toInt(initialValue.substring(1, 2), 1);
            thirdIndex = AbStringUtils.toInt(initialValue.substring(2, 3), 1);
        }
        // Each setup fills its list before setting the start position, so the position refers to
        // loaded data.
        setupPickerOne();
        setupPickerTwo();
        onPickerInit();
        setupPickerThree();
        onPickerReady();
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        rootView.setOnClickListener(this);
        cancelButton.setTextColor(cancelTextColor);
        confirmButton.setTextColor(confirmTextColor);
        cancelButton.setTextSize(buttonTextSize);
        confirmButton.setTextSize(buttonTextSize);
        if (!TextUtils.isEmpty(confirmText))
        {
            confirmButton.setText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText))
        {
            cancelButton.setText(cancelText);
        }
    }

    private void setupPickerOne()
    {
        // The load methods append to the field lists, so they rely on running once per popup; a
        // second call would duplicate the entries.
        loadDataOne();
        pickerOne.setDataList(dataOne);
        pickerOne.setInitPosition(firstIndex);
    }

    private void setupPickerTwo()
    {
        loadDataTwo();
        pickerTwo.setDataList(dataTwo);
        pickerTwo.setInitPosition(secondIndex);

    }

    private void setupPickerThree()
    {
        loadDataThree();
        pickerThree.setDataList(dataThree);
        pickerThree.setInitPosition(thirdIndex);

    }

    private List<String> loadDataOne()
    {
        List<BrokerDictionaryBean> bedroom = AbTypeUtils.getInstance().getType50List();
        for (int i = 0; i < bedroom.size(); i++)
        {
            dataOne.add(bedroom.get(i).getDictionaryValue());
        }
        return dataOne;
    }

    private List<String> loadDataTwo()
    {
        List<BrokerDictionaryBean> dictionaryItems = AbTypeUtils.getInstance().getType20List();
        for (int i = 0; i < dictionaryItems.size(); i++)
        {
            dataTwo.add(dictionaryItems.get(i).getDictionaryValue());
        }
        return dataTwo;
    }

    private List<String> loadDataThree()
    {
        List<BrokerDictionaryBean> dictionaryItems = AbTypeUtils.getInstance().getType22List();
        for (int i = 0; i < dictionaryItems.size(); i++)
        {
            dataThree.add(dictionaryItems.get(i).getDictionaryValue());
        }
        return dataThree;
    }

    public interface OnRoomPickedListener
    {
        void onRoomPicked(String resultValue, String resultText);
    }

    @Override
    @Instrumented
    public void onClick(View view)
    {
        VdsAgent.onClick(this, view);
        // A tap on the root view, outside the picker area, closes the popup like cancel.
        if (view == rootView || view == cancelButton)
        {
            dismiss();
        } else if (view == confirmButton)
        {
            if (listener != null)
            {
                try
                {
                    // Any exception while reading the selections or formatting the label is
                    // caught. The listener is then not called, but the popup still dismisses
                    // below.
                    String one = dataOne.get(pickerOne.getSelectedItem());
                    String two = dataTwo.get(pickerTwo.getSelectedItem());
                    String three = dataThree.get(pickerThree.getSelectedItem());
                    String result = String.format(context.getResources().getString(R.string.second_house_structure_format), one, two, three);

                    int firstID = pickerOne.getSelectedItem();
                    int secondID = pickerTwo.getSelectedItem();
                    int thirdID = pickerThree.getSelectedItem();
                    // Positions 3, 1 and 2 give "312". A position of 10 or more adds two digits,
                    // so the value no longer has three characters and would not be read back by
                    // setInitialValue.
                    listener.onRoomPicked("" + firstID + secondID + thirdID, result);
                } catch (Exception e)
                {

                }
            }
            dismiss();
        }
    }

    private void onPickerInit()
    {
    }

    private void onPickerReady()
    {
    }


    public static class Builder
    {
        private Context context;
        /**
         * The default button texts are used only when the caller does not replace them with
         * non-empty text.
         */
        private String cancelText = "Cancel";
        private String confirmText = "Confirm";
        private String initialValue = "";
        private int cancelColor = Color.parseColor("#999999");
        private int confirmColor = Color.parseColor("#303F9F");
        /**
         * Both sizes go to setTextSize without a unit, which treats them as scaled pixels.
         */
        private int buttonTextSize = 16;
        private int pickerTextSize = 25;
        private OnRoomPickedListener listener;

        public Builder(Context context, OnRoomPickedListener listener)
        {
            this.context = context;
            this.listener = listener;
        }

        public Builder setCancelText(String cancelText)
        {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setConfirmText(String confirmText)
        {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setCancelColor(int cancelColor)
        {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setConfirmColor(int confirmColor)
        {
            this.confirmColor = confirmColor;
            return this;
        }

        public Builder setInitialValue(String defaultValue)
        {
            this.initialValue = defaultValue;
            return this;
        }

        public Builder setButtonTextSize(int buttonTextSize)
        {
            this.buttonTextSize = buttonTextSize;
            return this;
        }

        public Builder setPickerTextSize(int pickerTextSize)
        {
            this.pickerTextSize = pickerTextSize;
            return this;
        }

        public RoomPickerPopWin create()
        {
            // The builder passes its own context both to the popup's super constructor and as the
            // stored context.
            return new RoomPickerPopWin(context, this);
        }
    }

}
