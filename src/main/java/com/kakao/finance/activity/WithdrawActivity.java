/*
 * Runs the withdraw-to-bank-card screen. On start it asks the server for a ticket. Only after a
 * successful ticket reply does it fetch the saved bank info that fills in the bank, branch, name
 * and card number; both replies come back through handleMessage. Every text change checks the
 * amount against a cap and enables or disables submit. Submit runs check() and sends the amount,
 * card and ticket to a password screen, whose result codes lead to success, a retry or a
 * security-verification dialog. The three TextWatcher callbacks share buffer, spaceA and isChanged
 * to regroup the card number into blocks of four.
 */
package com.kakao.finance.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kakao.finance.R;
import com.kakao.finance.util.FActivityManager;
import com.kakao.finance.util.StrUtil;
import com.kakao.finance.util.ToastUtils;
import com.kakao.finance.util.UrlPath;
import com.kakao.finance.view.DialogTraderError;
import com.kakao.finance.view.HeadBar;
import com.kakao.finance.vo.BankInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.config.PreferencesUtil;
import com.telnono.main.baseplatform.proxy.HttpProxy;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class WithdrawActivity extends BaseNewActivity implements
		TextWatcher {
	
	private Button submit_btn;
	private RelativeLayout bank_layout;
	private TextView bank_content_tv,warn_tv;
	private EditText money_content_et,subbank_content_et,name_content_et,no_content_et;
	/**
	 * Starts empty so the empty-amount test in afterTextChanged holds before any typing. This
	 * field and the four strings below are re-read from the views by check() and afterTextChanged.
	 */
	private String Amount ="";
	private String BankCardNumber,BranchBankName,ReceiveName,ReceiveBankName,mTicket;
	private LinearLayout root_layout;
	private String codeOfBank;
	private final int MSG_TICKET = 1001;
	private RelativeLayout warn_rl;
	/**
	 * mUnUsedAmount is the cap the typed amount is checked against: the passed balance, limited to
	 * 5000. realUnUsedAmount keeps the uncapped balance, which picks the warning text and is
	 * handed to the password screen.
	 */
	private double mUnUsedAmount,realUnUsedAmount;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_withdraw);
	}

	@Override
	protected void initView() {
		headBar = (HeadBar) findViewById(R.id.title_head);
		submit_btn = (Button) findViewById(R.id.submit_btn);
		bank_layout = (RelativeLayout) findViewById(R.id.bank_layout);
		bank_content_tv = (TextView) findViewById(R.id.bank_content_tv);
		warn_tv = (TextView) findViewById(R.id.warn_tv);
		money_content_et = (EditText) findViewById(R.id.money_content_et);
		subbank_content_et = (EditText) findViewById(R.id.subbank_content_et);
		name_content_et = (EditText) findViewById(R.id.name_content_et);
		no_content_et = (EditText) findViewById(R.id.no_content_et);
		root_layout = (LinearLayout) findViewById(R.id.root_layout);
		warn_rl = (RelativeLayout) findViewById(R.id.warn_rl);
		headBar.setTitleTvString("提现");


		// The header's extra button opens the withdrawal explanation screen.
		headBar.setOtherBtnBg(getString(R.string.wallet_withdraw_desc),
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						FActivityManager.getManager().goTo(WithdrawActivity.this, WithdrawInfoActivity.class);
					}
				});
		headBar.getBtnOther().setTextColor(
				Color.parseColor("#00aaff"));
	}

	@Override
	protected void initData() {
		// Without a "money" extra both amounts stay 0.0, so any positive amount counts as over the
		// cap and submit stays disabled.
		if(getIntent().hasExtra("money")){
			mUnUsedAmount = getIntent().getDoubleExtra("money", 0.0);
			realUnUsedAmount =  mUnUsedAmount;
			// Example: a balance of 8000 gives a cap and hint of 5000, while realUnUsedAmount
			// keeps 8000 so that going over the cap shows the over-5000 warning.
			mUnUsedAmount = mUnUsedAmount > 5000 ? 5000 : mUnUsedAmount;
			money_content_et.setHint(getString(R.string.withdraw_max) + StrUtil.formatMoney(mUnUsedAmount) + getString(R.string.withdraw_yuan));
		}
		// Bank info is requested only from the ticket reply in handleMessage, so the two requests
		// run one after the other.
		getTicket();
		FActivityManager.getManager().addActivity(this);
	}



	@Override
	protected void setListener() {
		// The activity is the click listener and the single TextWatcher for every field, the bank
		// TextView included, so choosing a bank also re-runs the submit-button check.
		submit_btn.setOnClickListener(this);
		bank_layout.setOnClickListener(this);
		money_content_et.addTextChangedListener(this);
		subbank_content_et.addTextChangedListener(this);
		name_content_et.addTextChangedListener(this);
		no_content_et.addTextChangedListener(this);
		bank_content_tv.addTextChangedListener(this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean handleMessage(Message msg) {
		// A ticket reply with code 0 stores the ticket and starts the bank-info request. Any other
		// code leaves mTicket unset and fills in nothing.
		if (msg.what == R.id.get_ticket) {
			KResponseResult<String> ticketResult = (KResponseResult<String>) msg.obj;
			if(ticketResult.getCode()==0){
				mTicket = ticketResult.getData();
				getBankInfo();
			}
		}else if (msg.what == R.id.get_bankinfo) {
			KResponseResult<BankInfo> result = (KResponseResult<BankInfo>) msg.obj;
			BankInfo data = result.getData();
			if(result.getCode()==0 && data!=null){
				
				codeOfBank = data.getBankCode();
				// With no bank code, nothing is filled in, not even the branch.
				if(codeOfBank==null)
					return false;
				
				String bankName = "";
				
				subbank_content_et.setText(data.getBranchBankName());
				// Only these five codes map to a display name. Any other code leaves bankName
				// empty, so check() reaches its last branch with no card-length rule.
				if(codeOfBank.equals("ICBC")){
					bankName = getString(R.string.bank_icbc);

				}else if(codeOfBank.equals("ABC")){
					bankName = getString(R.string.bank_abc);

				}else if(codeOfBank.equals("BC")){
					bankName = getString(R.string.bank_bc);

				}else if(codeOfBank.equals("CMB")){
					bankName = getString(R.string.bank_cmb);

				}else if(codeOfBank.equals("CBC")){
					bankName = getString(R.string.bank_cbc);

				}
				
				bank_content_tv.setText(bankName);
				bank_content_tv.setTextColor(Color.BLACK);
				name_content_et.setText(data.getReceiveName());
				// Setting this text goes through afterTextChanged, but the regrouping there only
				// runs while the card field has focus.
				no_content_et.setText(StrUtil.formatBankCardNo(data.getAccount()));
				
				
			}
			
		}else if (msg.what == MSG_WITHDRAW_DIALOG){
			// Posted by the retry button of the wrong-password dialog, so the same submit path
			// runs again.
			handleWithdraw();
		}
		return false;
	}

	private void handleWithdraw() {
		// Does nothing unless check() passes; check() also refreshes the strings read below.
		if(check()) {
			Intent intent = new Intent();
			// The stored hasPassword flag picks the request code: 2 when a password already
			// exists, 1 otherwise. onActivityResult branches on which code comes back.
			boolean hasPwd = appDataSP.getBoolValue("hasPassword", false);
			intent.setClass(WithdrawActivity.this, PasswordInputDialogActivity.class);
			intent.putExtra("Amount", Amount);
			intent.putExtra("ReceiveName", ReceiveName);
			intent.putExtra("ReceiveBankCode", codeOfBank);
			// Spaces added by the card formatter are stripped before sending, e.g. "6222 0000
			// 1111" becomes "622200001111".
			intent.putExtra("BankCardNumber", BankCardNumber.replace(" ", ""));
			intent.putExtra("BranchBankName", BranchBankName);
			intent.putExtra("Ticket", mTicket);
			intent.putExtra("UnUsedAmount", realUnUsedAmount);

			if(hasPwd) {
				FActivityManager.getManager().goFoResult(WithdrawActivity.this, intent, 2);
			} else {
				FActivityManager.getManager().goFoResult(WithdrawActivity.this, intent, 1);
			}

		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.submit_btn) {
			handleWithdraw();
			MobclickAgent.onEvent(context, "A_QB_TX");
		} else if (view.getId() == R.id.bank_layout) {
			// Request code 3 opens the bank chooser. lastBank remembers the current name so that
			// coming back with a different bank can clear the branch and card number.
			FActivityManager.getManager().goFoResult(this, new Intent(this, BankChooseActivity.class), 3);
			lastBank = bank_content_tv.getText().toString();
		}
	}
	
	private String lastBank = "";
	private DialogTraderError mDialog, mDialogFindPwd;
	private int MSG_WITHDRAW_DIALOG = 9001;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Result 4099 from the bank chooser carries the display name under "bank" and the code
		// under "code".
		if (requestCode == 3 && resultCode == 4099) {
			String bank = data.getStringExtra("bank");
			codeOfBank = data.getStringExtra("code");
			bank_content_tv.requestFocus();
			bank_content_tv.setText(bank);
			bank_content_tv.setTextColor(Color.BLACK);
			// A different bank clears the branch and card number, since they belonged to the old
			// bank; picking the same bank keeps them.
			if(!bank.equals(lastBank)){
				subbank_content_et.setText("");
				no_content_et.setText("");
			}
		} else if (requestCode == 2 && resultCode == 4098) {
			// Result 4098 on request 2 means the withdrawal went through: this screen closes, the
			// success screen opens, and both wallet screens are flagged to refresh.
			finish();
			FActivityManager.getManager().goTo(this, WithDrawSuccessActivity.class);
			MyWalletNewActivity.isChange = true;
			MyWalletActivity.isChange = true;
		} else if (requestCode == 1 && resultCode == 4097) {

			// Result 4097 on request 1 comes back from the first password screen when no password
			// existed yet. The same transfer data then goes to PasswordDialogActivity under
			// request code 2, so its outcome lands in the code-2 branches.
			Intent intent = new Intent();
			intent.setClass(WithdrawActivity.this, PasswordDialogActivity.class);
			intent.putExtra("Amount", Amount);
			intent.putExtra("ReceiveName", ReceiveName);
			intent.putExtra("ReceiveBankCode", codeOfBank);
			intent.putExtra("BankCardNumber", BankCardNumber.replace(" ", ""));
			intent.putExtra("BranchBankName", BranchBankName);
			intent.putExtra("Ticket", mTicket);

			FActivityManager.getManager().goFoResult(WithdrawActivity.this, intent, 2);


		} else if (requestCode == 2  && resultCode == -2001) {
			// Result -2001: the left button opens security verification and closes this screen.
			// The right button posts MSG_WITHDRAW_DIALOG after 100 ms, which calls handleWithdraw
			// again.
			if(data == null) return;
			String msg = data.getStringExtra("msg");
			mDialog = new DialogTraderError(this, R.style.MyRoomDialog, new DialogTraderError.TraderErrorListener() {
				@Override
				public void onClick(DialogTraderError dialog, View view) {
					if (view.getId() == R.id.bt_left) {
						startActivity(new Intent(WithdrawActivity.this, ActivitySafeVerify.class));
						finish();
					} else if (view.getId() == R.id.bt_right) {
						handler.sendEmptyMessageDelayed(MSG_WITHDRAW_DIALOG, 100);
					}
					mDialog.dismiss();
				}
			});
			// Full-width commas in the server message become ASCII commas before display.
			if(msg.contains("，")) msg = msg.replace("，", ",");
			mDialog.show();
			mDialog.setData(msg, getString(R.string.trader_find_pwd), getString(R.string.trader_input_again));

		}else if (requestCode == 2  && resultCode == -2003) {

			if(data == null) return;
			String msg = data.getStringExtra("msg");
			// Result -2003: this dialog is built once and reused. Its left button only dismisses
			// it; the right one opens security verification and closes this screen.
			if(mDialogFindPwd == null) {
				mDialogFindPwd = new DialogTraderError(this, R.style.MyRoomDialog, new DialogTraderError.TraderErrorListener() {
					@Override
					public void onClick(DialogTraderError dialog, View view) {
						if (view.getId() == R.id.bt_left) {

						} else if (view.getId() == R.id.bt_right) {
							startActivity(new Intent(WithdrawActivity.this, ActivitySafeVerify.class));
							finish();
						}
						mDialogFindPwd.dismiss();

					}
				});
			}
			mDialogFindPwd.show();
			mDialogFindPwd.setData(msg.replace("，", ","), getString(R.string.cancel), getString(R.string.trader_find_pwd));
		}
		super.onActivityResult(requestCode, resultCode, data);
	};

	/*
	 * 检测提现的内容
	 * */
	public boolean check(){
		// Returns true only when every field is filled and the card length fits the bank. An empty
		// field shows a toast; a wrong length shows the warning row instead.
		boolean valid = false;
		BranchBankName = subbank_content_et.getText().toString();
		ReceiveName = name_content_et.getText().toString();
		BankCardNumber = no_content_et.getText().toString();
		ReceiveBankName = bank_content_tv.getText().toString();
		Amount = money_content_et.getText().toString();
		
		// Length is counted without spaces, so "6222 0000 1111 2222" counts as 16.
		int cardLength = BankCardNumber.replace(" ", "").length();
		
		// Only the literal "0" is caught here. afterTextChanged already keeps submit disabled for
		// amounts made only of zeros and dots, such as "0.00".
		if("".equals(Amount) || "0".equals(Amount)){
			ToastUtils.show(context, getString(R.string.error_empty_money));
		}else 	if("".equals(BranchBankName)){
			ToastUtils.show(context, getString(R.string.error_empty_subbank));
		}else if("".equals(ReceiveName)){
			ToastUtils.show(context, getString(R.string.error_empty_name));
		}else if("".equals(BankCardNumber)){
			ToastUtils.show(context, getString(R.string.error_empty_no));
		}else if(getString(R.string.bank_icbc).equals(ReceiveBankName) || getString(R.string.bank_abc).equals(ReceiveBankName)){
			if(cardLength!=19){
				warn_rl.setVisibility(View.VISIBLE);
				warn_tv.setText(getString(R.string.withdraw_wrongcardno));
			}else{
				warn_rl.setVisibility(View.INVISIBLE);
				valid = true;
			}
		}else if(getString(R.string.bank_bc).equals(ReceiveBankName) || getString(R.string.bank_cbc).equals(ReceiveBankName)){
			if(cardLength!=19 && cardLength!=16){
				warn_rl.setVisibility(View.VISIBLE);
				warn_tv.setText(getString(R.string.withdraw_wrongcardno));
			}else{
				warn_rl.setVisibility(View.INVISIBLE);
				valid = true;
			}
		}else if(getString(R.string.bank_cmb).equals(ReceiveBankName)){
			if(cardLength!=16){
				warn_rl.setVisibility(View.VISIBLE);
				warn_tv.setText(getString(R.string.withdraw_wrongcardno));
			}else{
				warn_rl.setVisibility(View.INVISIBLE);
				valid = true;
			}
		}else{
			warn_rl.setVisibility(View.INVISIBLE);
			valid = true;
		}
		return valid;
	}

	/*
	 * @see
	 * android.text.TextWatcher#afterTextChanged(android.text.Editable)
	 */
	@Override
	public void afterTextChanged(Editable s) {

		// Card field: only when onTextChanged set isChanged, every space is removed and the digits
		// are regrouped into blocks of four.
		if (no_content_et.isFocused()) {
			if (isChanged) {
				// The cursor position is read before the text is rebuilt.
				location = no_content_et.getSelectionEnd();
				int index = 0;
				while (index < buffer.length()) {
					if (buffer.charAt(index) == ' ') {
						buffer.deleteCharAt(index);
					} else {
						index++;
					}
				}

				index = 0;
				int spaceB = 0;
				while (index < buffer.length()) {
					// Indexes are checked after earlier inserts, so spaces land before the 5th,
					// 9th, 13th and 17th digit: "12345678" becomes "1234 5678".
					if (index == 4 || index == 9 || index == 14 || index == 19) {
						buffer.insert(index, " ");
						spaceB++;
					}
					index++;
				}

				// The cursor moves right by the number of added spaces. Example: typing a fifth
				// digit after "1234" gives cursor 5 and spaceB 1 against spaceA 0, so the cursor
				// ends at 6, after "1234 5".
				if (spaceB > spaceA) {
					location = location + (spaceB - spaceA);
				}

				tempChar = new char[buffer.length()];
				buffer.getChars(0, buffer.length(), tempChar, 0);
				String str = buffer.toString();
				// Clamped so setSelection gets a position inside the new text.
				if (location > str.length()) {
					location = str.length();
				} else if (location < 0) {
					location = 0;
				}

				// setText re-enters the watcher. Because isChanged is still true, onTextChanged
				// resets it and returns, so the nested afterTextChanged does not regroup again.
				no_content_et.setText(str);
				Editable etable = no_content_et.getText();
				Selection.setSelection(etable, location);
				isChanged = false;
			}
		} else if (money_content_et.isFocused()) {
			// Amount field: a third decimal is deleted, e.g. "12.345" becomes "12.34". A leading
			// dot, as in ".5", clears the field.
			String temp = s.toString();

			//是否含有小数点
			if (temp.contains(".")) {
                // 从小数点的位置数，到字符串的末尾，是多少位的小数
                int posDot = temp.indexOf(".");
                if(posDot<0) return;
                if (temp.length() - posDot - 1 > 2) {
                    s.delete(posDot + 3, posDot + 4);
                }else if(posDot==0){
                	s.clear();
                }
            }
		}
		
        // The fields are re-read after any formatting so the button state matches what is shown.
        Amount = money_content_et.getText().toString();
        BranchBankName = subbank_content_et.getText().toString();
        ReceiveName = name_content_et.getText().toString();
        BankCardNumber = no_content_et.getText().toString();
        ReceiveBankName = bank_content_tv.getText().toString();
		
        // Empty or all-zero amounts such as "0", "00" or "0.00" disable submit without a warning.
        if(Amount.isEmpty() || Amount.trim().replace(".", "").matches("0+")){
			warn_rl.setVisibility(View.INVISIBLE);
			submit_btn.setEnabled(false);
			submit_btn.setTextColor(Color.parseColor("#c2c2c2"));
		} else if (Double.parseDouble(Amount) > mUnUsedAmount) {
			// Over the cap, the message depends on the uncapped balance. With a balance of 8000
			// and 6000 typed, the over-5000 text shows; with 300 and 400 typed, cash_error1 shows.
			if(realUnUsedAmount>5000)
				warn_tv.setText(getString(R.string.cash_error_morethan5000));
			else
				warn_tv.setText(getString(R.string.cash_error1));
			warn_rl.setVisibility(View.VISIBLE);
			submit_btn.setEnabled(false);
			submit_btn.setTextColor(Color.parseColor("#c2c2c2"));
		}else if("".equals(Amount) || 
				"".equals(BranchBankName) || 
				"".equals(ReceiveName) || 
				"".equals(BankCardNumber) || 
				getString(R.string.bank_hint).equals(ReceiveBankName)){
			
			// Any empty field, or the bank field still showing its bank_hint text, disables submit
			// with no warning.
			warn_rl.setVisibility(View.INVISIBLE);
			submit_btn.setEnabled(false);
			submit_btn.setTextColor(Color.parseColor("#c2c2c2"));
			return;
		}else{
			// All fields are filled and the amount is within the cap; card length is checked only
			// on submit.
			warn_rl.setVisibility(View.INVISIBLE);
			submit_btn.setEnabled(true);
			submit_btn.setTextColor(Color.WHITE);
		}
		

	}

	/*
	 * 控制键盘
	 */
	private void controlKeyboardLayout(final View root,final View scrollToView) {

        // More than 100 px hidden below the visible frame is taken as an open keyboard. root then
        // scrolls so scrollToView's bottom meets the visible bottom; otherwise it scrolls back to
        // 0.
        root.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect rect = new Rect();
                    // 获取root在窗体的可视区域
                    root.getWindowVisibleDisplayFrame(rect);
                    // 获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                    int rootInvisibleHeight = root.getRootView()
                            .getHeight() - rect.bottom;
                    // 若不可视区域高度大于100，则键盘显示
                    if (rootInvisibleHeight > 100) {
                        int[] location = new int[2];
                        // 获取scrollToView在窗体的坐标
                        scrollToView.getLocationInWindow(location);
                        // 计算root滚动高度，使scrollToView在可见区域
                        int srollHeight = (location[1] + scrollToView
                                .getHeight()) - rect.bottom;
                        // Example: a view bottom at 1500 and a visible bottom at 1200 scroll by
                        // 300. A negative value means the view is already visible, so no scroll
                        // happens.
                        if(srollHeight>0)
                            root.scrollTo(0, srollHeight);
                    } else {
                        // 键盘隐藏
                        root.scrollTo(0, 0);
                    }
                }
            });
    }
	
	
	/* 统计输入卡号里面的空格  */
	
	private char[] tempChar;
	/**
	 * Lengths before and after one edit; equal lengths, as in a one-for-one replacement, skip the
	 * regrouping.
	 */
	private int beforeTextLength = 0;
	private int onTextLength = 0;
	/**
	 * Set in onTextChanged and used by afterTextChanged. It also keeps the formatter from
	 * regrouping the text it sets itself.
	 */
	private boolean isChanged = false;
	private int location = 0; //记录光标的位置
	/**
	 * Holds the card text of the current edit: cleared in beforeTextChanged, filled in
	 * onTextChanged, regrouped in afterTextChanged.
	 */
	private StringBuffer buffer = new StringBuffer();
	/**
	 * Spaces before the edit, compared with the spaces after regrouping to move the cursor.
	 */
	private   int spaceA = 0;
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
		// Only card-number edits are tracked; edits to other fields leave buffer and spaceA as
		// they are.
		if (!no_content_et.isFocused()) {
			return;
		}
		
		beforeTextLength = s.length();
		if (buffer.length() > 0) {
			buffer.delete(0, buffer.length());
		}
		spaceA = 0;
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == ' ') {
				spaceA++;
			}
		}
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (!no_content_et.isFocused()) {
			return;
		}
		onTextLength = s.length();
		buffer.append(s.toString());
		// No regrouping when the length is unchanged, when the text has 3 characters or fewer, or
		// during the formatter's own setText. Example: typing a 4th digit gives length 4, which
		// passes, but no space is inserted.
		if (onTextLength == beforeTextLength || onTextLength <= 3 || isChanged) {
			isChanged = false;
			return;
		}
		isChanged = true;
	}

	/**
	 * Sends an empty POST with no loading indicator; the reply reaches handler as R.id.get_ticket,
	 * parsed as KResponseResult<String>.
	 */
	public void getTicket() {
		HashMap<String, String> map = new HashMap<String, String>();
		HttpNewUtils httpPostUtils = new HttpNewUtils(context,map, HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_WITHDRAW_TICKET, R.id.get_ticket, handler,
				new TypeToken<KResponseResult<String>>() {}.getType());
		httpPostUtils.setLoading(false);
		HttpProxy proxy = new HttpProxy(httpPostUtils,map,context);
		proxy.httpRequest(map);
	}
	/**
	 * Sends the stored access token with a loading indicator; the reply reaches handler as
	 * R.id.get_bankinfo carrying a BankInfo.
	 */
	public void getBankInfo() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("accesstoken", PreferencesUtil.getInstance(context).getOAuthAK());
		HttpNewUtils httpPostUtils = new HttpNewUtils(context,map, HttpRequest.HttpMethod.POST,
				UrlPath.getInstance().HTTP_WITHDRAW_BANKINFO, R.id.get_bankinfo, handler,
				new TypeToken<KResponseResult<BankInfo>>() {}.getType());
		httpPostUtils.setLoading(true);
		HttpProxy proxy = new HttpProxy(httpPostUtils,map,context);
		proxy.httpRequest(map);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the addActivity call in initData.
		FActivityManager.getManager().removeActivity(this);
	}
}
