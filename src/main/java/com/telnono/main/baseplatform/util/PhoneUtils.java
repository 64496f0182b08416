/*
 * Phone helpers for screens. They open the dialer with one number, or with a number chosen from a
 * dialog. They also check up to three entered numbers for duplicates and show a toast. ACTION_DIAL
 * only opens the dialer with the number filled in; it does not place the call. The lowercase-named
 * methods delegate to the others.
 */
package com.telnono.main.baseplatform.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 类似拨打电话等功能的工具类
 */
public class PhoneUtils {

	/**
	 * [拨打电话 主要用于点击按钮跳转到通话页面]
	 * @param self 哪个activity
	 * @param phone 号码
	 */
	public static void CallPhone(final Activity self, final String phone){
		// If StringUtil.isNull says the number is empty, a toast is shown and no intent is
		// started.
		if(StringUtil.isNull(phone)){
			ToastUtils.showMessage(self, "电话号码为空");
			return;
		}
			
		self.startActivity(
				new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}
	
	/**
	 * The numbers in a building's phone text, e.g. "0571-88886666/13800000000" gives two. A
	 * leading label is dropped first; a missing text gives one empty number.
	 */
	public static String[] splitPhones(String phone){
		// A null text becomes "", whose split is one empty element. The regex drops a leading run
		// of characters that are not digits or "-". The rest is split on each such run. Trailing
		// empty pieces are dropped by split, so "123/" gives just ["123"].
		return (phone == null ? "" : phone).replaceFirst("^[^0-9-]+", "").split("[^0-9-]+");
	}

	/**
	 * 有多个电话号时点击弹出选择框拨打电话
	 */
	public static void CallMultiPhone(final Activity self, final String phone){
		if(TextUtils.isEmpty(phone)){
			ToastUtils.showMessage(self, "该楼盘没有电话号码");
			return;
		}
			
		// Each piece between runs of characters other than digits and "-" becomes one dialog item.
		// The index that is tapped picks the number to dial.
		final String []phoneArr = phone.split("[^0-9-]+");
		AlertDialog.Builder builder = new AlertDialog.Builder(self);
		builder.setTitle("请选择你需要拨打的电话");
		builder.setItems(phoneArr, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
					self.startActivity(
						new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneArr[which])));
			}
		});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		// The dialog can't be cancelled by back or an outside tap; it closes only through an item
		// or the 取消 button.
		builder.setCancelable(false);
		AlertDialog dialog = builder.create();
		dialog.show();
	}


	/**
	 * [检查三个电话是否有相同，有相同时提示并返回true]
	 */
	public static  boolean repeatPhone(Activity self, String phone1, String phone2, String phone3){

		// Pairs are checked in a fixed order (1-2, 1-3, 2-3). Only the first pair that matches
		// gets a toast. The method returns true if any pair matches.
		boolean flag = true;
		if (samePhone(phone1, phone2)){
			ToastUtils.show(self,"电话1和电话2不能相同");
		}else if (samePhone(phone1, phone3)) {
			ToastUtils.show(self,"电话1和电话3不能相同");
		}else if (samePhone(phone2, phone3)){
            ToastUtils.show(self,"电话2和电话3不能相同");
        }else{
			flag = false;
		}
		return flag;
	}
	
	/**
	 * [验证两个电话是否有相同]
	 */
	public static boolean samePhone(String phone1,String phone2){
		
		// Two empty numbers don't count as the same, so blank optional fields never cause a
		// duplicate warning.
		return !StringUtil.isNull(phone1) && !StringUtil.isNull(phone2) && phone1.equals(phone2);
	}

	// 以下为按另一套名字调用的入口

	public static void callPhone(Activity self, String phone) {
		CallPhone(self, phone);
	}

	/**
	 * 三个电话有相同的时提示并返回true，同 repeatPhone
	 */
	public static boolean hasInvalidPhones(Activity self, String phone1, String phone2, String phone3) {
		return repeatPhone(self, phone1, phone2, phone3);
	}

	/**
	 * Same as hasInvalidPhones.
	 */
	public static boolean hasInvalidPhone(Activity self, String phone1, String phone2, String phone3) {
		return repeatPhone(self, phone1, phone2, phone3);
	}
}
