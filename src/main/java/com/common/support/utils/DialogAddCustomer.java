/*
 * Builds three customer dialogs. The first is a confirm dialog that reports its OK click through
 * RelationConfirmCallback. The second is an entry form that checks a name and phone, then hands
 * back the phone with the chosen area code in front. The third is a follow-up dialog where one of
 * four demand buttons is picked. The demand buttons share their selection state through each
 * view's tag, a Boolean that highlightSelected writes and the success dialog's OK handler reads to
 * find the chosen label. Both Dialog subclasses force their window to be centred, full width and
 * screen height whenever its attributes change.
 */
package com.common.support.utils;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.finance.util.DisplayUtil;
import com.kakao.topbroker.R;
import com.kakao.topbroker.support.utils.AbCheckLogin;
import com.dorvono.dorvono.utils.AbSUtil;
import com.telnono.main.baseplatform.util.ScreenUtil;

/**
 * Only showRelationDialog needs an instance; the nested dialogs, the callbacks and
 * highlightSelected are all static.
 */
public class DialogAddCustomer {
    /**
     * Set on each showRelationDialog call, replacing any earlier context, and read only inside
     * that method to build and inflate the dialog.
     */
    private Context context;
    /**
     * Matches clickedView against the four buttons by id. The matching button gets the orange
     * background, white text and a TRUE tag; the other three get grey, dark text and FALSE. If no
     * id matches, nothing changes. If two buttons shared an id, both blocks would run in order and
     * the later one would be left selected.
     */
    private static void highlightSelected(Context context, TextView view1, TextView view2, TextView view3, TextView view4, View clickedView) {
        // The success dialog's OK handler reads each tag back with a (Boolean) cast, so these tags
        // must stay Boolean objects.
        Boolean current = true;
        Boolean others = false;
        
        // View1 是购房需求
        if (view1.getId() == clickedView.getId()) {
            view1.setBackgroundResource(R.drawable.shape_bg_solid_ff801a_conner_20);
            view1.setTextColor(context.getResources().getColor(R.color.white));
            view1.setTag(current);
            
            // 其他的都是灰色
            view2.setBackgroundResource(R.drawable.shape_bg_solid_efeff3_conner_20);
            view2.setTextColor(context.getResources().getColor(R.color.cl_333333));
            view2.setTag(others);
            view3.setBackgroundResource(R.drawable.shape_bg_solid_efeff3_conner_20);
            view3.setTextColor(context.getResources().getColor(R.color.cl_333333));
            view3.setTag(others);
            view4.setBackgroundResource(R.drawable.shape_bg_solid_efeff3_conner_20);
            view4.setTextColor(context.getResources().getColor(R.color.cl_333333));
            view4.setTag(others);
        }
        
        // View2 是售房需求
        if (view2.getId() == clickedView.getId()) {
            view1.setBackgroundResource(R.drawable.shape_bg_solid_efeff3_conner_20);
            view1.setTextColor(context.getResources().getColor(R.color.cl_333333));
            view1.setTag(others);
            view2.setBackgroundResource(R.drawable.shape_bg_solid_ff801a_conner_20);
            view2.setTextColor(context.getResources().getColor(R.color.white));
            view2.setTag(current);
            
            view3.setBackgroundResource(R.drawable.shape_bg_solid_efeff3_conner_20);
            view3.setTextColor(context.getResources().getColor(R.color.cl_333333));
            view3.setTag(others);
            view4.setBackgroundResource(R.drawable.shape_bg_solid_efeff3_conner_20);
            view4.setTextColor(context.getResources().getColor(R.color.cl_333333));
            view4.setTag(others);
        }
        
        // View3 是租房需求
        if (view3.getId() == clickedView.getId()) {
            view1.setBackgroundResource(R.drawable.shape_bg_solid_efeff3_conner_20);
            view1.setTextColor(context.getResources().getColor(R.color.cl_333333));
            view1.setTag(others);
            view2.setBackgroundResource(R.drawable.shape_bg_solid_efeff3_conner_20);
            view2.setTextColor(context.getResources().getColor(R.color.cl_333333));
            view2.setTag(others);
            
            view3.setBackgroundResource(R.drawable.shape_bg_solid_ff801a_conner_20);
            view3.setTextColor(context.getResources().getColor(R.color.white));
            view3.setTag(current);
            view4.setBackgroundResource(R.drawable.shape_bg_solid_efeff3_conner_20);
            view4.setTextColor(context.getResources().getColor(R.color.cl_333333));
            view4.setTag(others);
        }

        // View4 是出租需求
        if (view4.getId() == clickedView.getId()) {
            view1.setBackgroundResource(R.drawable.shape_bg_solid_efeff3_conner_20);
            view1.setTextColor(context.getResources().getColor(R.color.cl_333333));
            view1.setTag(others);
            view2.setBackgroundResource(R.drawable.shape_bg_solid_efeff3_conner_20);
            view2.setTextColor(context.getResources().getColor(R.color.cl_333333));
            view2.setTag(others);
            view3.setBackgroundResource(R.drawable.shape_bg_solid_efeff3_conner_20);
            view3.setTextColor(context.getResources().getColor(R.color.cl_333333));
            view3.setTag(others);

            view4.setBackgroundResource(R.drawable.shape_bg_solid_ff801a_conner_20);
            view4.setTextColor(context.getResources().getColor(R.color.white));
            view4.setTag(current);
        }
    }
    
    
    /**
     * Inflates dialog_relation_customer into a plain AlertDialog. Cancel only dismisses. OK calls
     * clickCallback.onConfirm with the clicked view, then dismisses.
     */
    public void showRelationDialog(Context mContext, RelationConfirmCallback clickCallback) {
        context = mContext;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogAddCustomer = View.inflate(context, R.layout.dialog_relation_customer, null);
        TextView cancel = (TextView) dialogAddCustomer.findViewById(R.id.cancel);
        TextView ok = (TextView) dialogAddCustomer.findViewById(R.id.ok);
        AlertDialog dialog = builder.create();
        dialog.setView(dialogAddCustomer);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The callback runs while the dialog is still showing; dismiss follows only after
                // it returns.
                clickCallback.onConfirm(v);
                dialog.dismiss();
            }
        });
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
    }

    //添加客户弹窗
    public static class AddCustomerDialog extends Dialog {
        /**
         * Given in dp and turned into pixels by setBottomMargin; applied each time showSafely
         * actually shows the dialog.
         */
        private static int defaultBottomMargin = 250;
        /**
         * Watches parentLayout for the soft keyboard. Only the hidden event is acted on, to re-lay
         * out the window.
         */
        final SoftKeyboardStateHelper keyboardHelper;
        LinearLayout dialogView;
        LinearLayout parentLayout;
        EditText nameEdit , phoneEdit;
        TextView areaCodeText;
        /**
         * Inflates dialog_add_or_relation, prefills the name with customerName, and wires the area
         * code picker, cancel, OK and the keyboard listener. It does not show itself; showSafely
         * does that. Back press cancels, but a touch outside does not.
         */
        public AddCustomerDialog(Context context, String customerName, AddCustomerCallback okCallback) {
            super(context, R.style.translucent_bg);
            getWindow().setWindowAnimations(R.style.AnimBottomSlow);
            setCanceledOnTouchOutside(false);
            setCancelable(true);
            View dialogAddCustomer = LayoutInflater.from(context).inflate(R.layout.dialog_add_or_relation, null);
            setContentView(dialogAddCustomer);
             nameEdit = (EditText) dialogAddCustomer.findViewById(R.id.ext_customer_name);
             phoneEdit = (EditText) dialogAddCustomer.findViewById(R.id.ext_customer_phone);
             areaCodeText = (TextView) dialogAddCustomer.findViewById(R.id.txt_phone_area_code);
             dialogView = (LinearLayout) dialogAddCustomer.findViewById(R.id.llayout_dialog_view);
             parentLayout = (LinearLayout) dialogAddCustomer.findViewById(R.id.llayout_parent);
             keyboardHelper = new SoftKeyboardStateHelper(parentLayout);
            nameEdit.setText(customerName);
            areaCodeText.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The picker is opened inside this dialog's own view and given areaCodeText;
                    // the TextView it reports back goes on to okCallback.onAreaCodePicked.
                    AbPickerUtils.showCountryCodePickerInView(dialogAddCustomer, areaCodeText, false, new AbPickerUtils.PickCallback() {
                        @Override public void onPicked(TextView tv) {
                            okCallback.onAreaCodePicked(tv);
                        }
                    });
                }
            });
            findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View arg0) {
                    VdsAgent.onClick(this, arg0);
                    // The keyboard is hidden through nameEdit, the same field showSafely opens it
                    // on.
                    AbSUtil.hideSoftKeyboard(nameEdit, getContext());
                    dismiss();
                }
            });
            
            findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    String name = nameEdit.getText().toString();
                    String phone = phoneEdit.getText().toString();
                    // On failure the dialog stays open with the fields as typed.
                    if (!validateInput(name, phone)) {
                        return;
                    }
                    // Every "+" is removed from the area code and one space joins it to the
                    // number, e.g. "+86" and "12345" become "86 12345"; an empty area code leaves
                    // a leading space.
                    phone = areaCodeText.getText().toString().replace("+","") + " " + phone;
                    okCallback.onCustomerAdded(name, phone);
                    dismiss();
                    AbSUtil.hideSoftKeyboard(nameEdit, getContext());
                }
            });
            
            // onKeyboardShown does nothing; only hiding the keyboard triggers adjustWindowLayout.
            keyboardHelper.addListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
                @Override public void onKeyboardShown(int keyboardHeight) {
                }
                @Override public void onKeyboardHidden() {
                    adjustWindowLayout();
                }
            });

        }

        /**
         * Does nothing if the dialog is already showing, so repeat calls neither show it twice nor
         * reset the margin. Otherwise it shows, opens the keyboard on the name field and sets the
         * 250 dp bottom margin.
         */
        public void showSafely() {
            if(!isShowing()){
                show();
                VdsAgent.showDialog(this);
                AbSUtil.showSoftKeyboard(nameEdit, getContext());
                setBottomMargin(defaultBottomMargin);
            }
        }
        /**
         * 调整上下间距
         * @param margin 底边距
         * */
        private void setBottomMargin(int margin) {
            // The cast expects dialogView to sit inside a LinearLayout, whose children carry
            // LinearLayout.LayoutParams. margin is in dp and is converted by DisplayUtil.dpToPx.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dialogView.getLayoutParams();
            params.bottomMargin = DisplayUtil.dpToPx(margin, getContext());
            dialogView.setLayoutParams(params);
        }
        /**
         * Same as setBottomMargin but for the top edge; the bottom margin set earlier is left as
         * it was.
         */
        private void setTopMargin(int margin) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dialogView.getLayoutParams();
            params.topMargin = DisplayUtil.dpToPx(margin, getContext());
            dialogView.setLayoutParams(params);
        }
        /**
         * Runs each time the keyboard hides. It adds a 100 dp top margin on top of the bottom
         * margin from showSafely, then gives the decor view centred, full-width, screen-height
         * params.
         */
        private void adjustWindowLayout() {
            setTopMargin(100);
            android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ScreenUtil.getScreenHeight();
            getWindow().getDecorView().setLayoutParams(params);
        }

        /**
         * The incoming params are ignored. The window's own attributes are rewritten to centred,
         * full width and screen height before being passed to super, so every later attribute
         * change keeps this size.
         */
        @Override
        public void onWindowAttributesChanged(
                android.view.WindowManager.LayoutParams params) {
            params = getWindow().getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ScreenUtil.getScreenHeight();
            super.onWindowAttributesChanged(params);
        }
    
        /**
         * Checks in order: empty name, then empty phone, each with its own toast, then
         * AbCheckLogin.checkPhone. Returns true only if all three pass. The phone checked is the
         * bare number, before the area code is added.
         */
        private boolean validateInput(String name, String phone) {
            // TextUtils.isEmpty is true only for null or zero length, so a name made only of
            // spaces passes.
            if (TextUtils.isEmpty(name)) {
                Toast toast = Toast.makeText(getContext(), "名字不能为空！", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                return false;
            } else if (TextUtils.isEmpty(phone)) {
                Toast toast = Toast.makeText(getContext(), "手机号码不能为空！", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                return false;
            }
            // No toast is shown here; the checkPhone result alone decides.
            if (!AbCheckLogin.checkPhone("", phone)) {
                return false;
            }
            return true;
        }
    }
    
    //添加成功弹窗
    public static class AddCustomerSuccessDialog extends Dialog {
        /**
         * Shows the added name and phone, starts with the buy button selected, and hides the sell
         * and lease buttons.
         */
        public AddCustomerSuccessDialog(Context context, String customerName, String customerPhone, DemandSelectCallback onClickCallback) {
            super(context, R.style.translucent_bg);
            getWindow().setWindowAnimations(R.style.AnimBottomSlow);
            setCanceledOnTouchOutside(false);
            setCancelable(true);
            View dialogAddSuccessCustomer = LayoutInflater.from(context).inflate(R.layout.dialog_add_success, null);
            setContentView(dialogAddSuccessCustomer);
            TextView viewName = (TextView) this.findViewById(R.id.txt_customer_name);
            TextView viewPhone = (TextView) this.findViewById(R.id.txt_customer_phone);
            viewName.setText(customerName);
            viewPhone.setText(customerPhone);
            TextView buyHomeBtn = (TextView)this.findViewById(R.id.txt_buy_house);
            TextView sellHomeBtn = (TextView)this.findViewById(R.id.txt_sale_house);
            TextView rentHomeBtn = (TextView)this.findViewById(R.id.txt_rental_house);
            TextView leaseHomeBtn = (TextView)this.findViewById(R.id.txt_lease_house);
            // Selecting buy up front gives all four buttons a Boolean tag before any click, which
            // the OK handler's casts rely on.
            highlightSelected(getContext(), buyHomeBtn, sellHomeBtn, rentHomeBtn, leaseHomeBtn, buyHomeBtn);
            
            // 目前只有买房和租房需求打开
            sellHomeBtn.setVisibility(View.GONE);
            leaseHomeBtn.setVisibility(View.GONE);
            
            this.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View arg0) {
                    VdsAgent.onClick(this, arg0);
                    dismiss();
                }
            });
            
            // Takes the first button whose tag is TRUE, in the order buy, sell, rent, lease, and
            // sends its text as the demand. If none is TRUE the demand stays "".
            this.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    String demand = "";
                    if ((Boolean)buyHomeBtn.getTag()) {
                        demand = buyHomeBtn.getText().toString();
                    } else if ((Boolean)sellHomeBtn.getTag()) {
                        demand = sellHomeBtn.getText().toString();
                    } else if ((Boolean)rentHomeBtn.getTag()) {
                        demand = rentHomeBtn.getText().toString();
                    } else if ((Boolean)leaseHomeBtn.getTag()) {
                        demand = leaseHomeBtn.getText().toString();
                    }
                    onClickCallback.onSelected(v, demand);
                    dismiss();
                }
            });
            
            // Each demand button first reports onSelected with an empty demand, then moves the
            // highlight to itself; only OK sends the chosen label.
            buyHomeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    onClickCallback.onSelected(v, "");
                    DialogAddCustomer.highlightSelected(getContext(), buyHomeBtn, sellHomeBtn, rentHomeBtn, leaseHomeBtn, v);
                }
            });
            sellHomeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    onClickCallback.onSelected(v, "");
                    DialogAddCustomer.highlightSelected(getContext(), buyHomeBtn, sellHomeBtn, rentHomeBtn, leaseHomeBtn, v);
                }
            });
            rentHomeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    onClickCallback.onSelected(v, "");
                    DialogAddCustomer.highlightSelected(getContext(), buyHomeBtn, sellHomeBtn, rentHomeBtn, leaseHomeBtn, v);
                }
            });
            leaseHomeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    onClickCallback.onSelected(v, "");
                    DialogAddCustomer.highlightSelected(getContext(), buyHomeBtn, sellHomeBtn, rentHomeBtn, leaseHomeBtn, v);
                }
            });

        }

        /**
         * Same centred, full-width, screen-height override as in AddCustomerDialog.
         */
        @Override
        public void onWindowAttributesChanged(
                android.view.WindowManager.LayoutParams params) {
            params = getWindow().getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ScreenUtil.getScreenHeight();
            super.onWindowAttributesChanged(params);
        }
    }

    /**
     * onCustomerAdded receives the phone already prefixed with the area code digits and a space.
     */
    public interface AddCustomerCallback {
        void onAreaCodePicked(TextView areaCode);
        void onCustomerAdded(String customerName, String phoneNumber);
    }

    public interface RelationConfirmCallback {
        void onConfirm(View view);
    }

    /**
     * demand is "" for a demand-button click and the selected button's text for OK.
     */
    public interface DemandSelectCallback {
        void onSelected(View v, String demand);
    }

}
