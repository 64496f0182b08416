/*
 * Reads, validates and groups phone numbers into space-separated blocks, and writes each result
 * into the static fields phoneString, formatString and username rather than returning it. getPhone
 * reads a contact's name and numbers from the contacts provider. formatPhone and checkPhone work
 * on a given string. PhoneTextWatcher regroups an EditText's digits as the user types, using
 * setEtPhone and mapCaret to keep the cursor after the same digit. The fields are shared by every
 * caller and overwritten by each call, so a result must be read before the next call.
 */
package com.kakao.broplatform.util.record;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneUtil {

	/**
	 * Last raw or validated number; set by getPhone, formatPhone and checkPhone.
	 */
	public static String phoneString = "";// 获得手机号和联系人名称
	/**
	 * Grouped display form; branches that do not format leave the previous value in place.
	 */
	public static String formatString = "";
	public static String username = "";

	/**
	 * Stores the display name of the row at uri in username, then visits every phone row of that
	 * contact, so the fields end with the last row's values; the return value is always null.
	 */
	public static StringBuffer getPhone(Activity activity, Uri uri) {
		ContentResolver contentResolver = activity.getContentResolver();
		Cursor cursor = null;

		cursor = activity.managedQuery(uri, null, null, null, null);
		// Reads the first row without checking it exists, so an empty result fails at the column
		// reads.
		cursor.moveToFirst();

		username = cursor.getString(cursor
				.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
		String contactId = cursor.getString(cursor
				.getColumnIndex(ContactsContract.Contacts._ID));// 获取id

		// 取得电话号码(可能存在多个号码)

		Cursor phones = contentResolver.query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = "
						+ contactId, null, null);
		while (phones.moveToNext()) {
			String usernumber = phones
					.getString(phones
							.getColumnIndex(ContactsContract.RawContacts.Data.DATA4));
			// DATA4 is the normalized-number column for phone rows; numbers without a handled
			// prefix set only phoneString, and a null DATA4 falls back to the raw DATA1 number
			// unformatted.
			if (null != usernumber) {
				phoneString = usernumber;
				if (usernumber.startsWith("+86")) {
					usernumber = usernumber.substring(3);
					if (null != usernumber && usernumber.length() > 0) {
						StringBuffer sb = new StringBuffer();
						// Ten digits after "+86" become a 0-prefixed 3-4-4 form: "+861012345678"
						// gives "010 1234 5678".
						if (usernumber.length() == 10) {
							sb.append("0").append(usernumber.substring(0, 2))
									.append(" ")
									.append(usernumber.substring(2, 6))
									.append(" ")
									.append(usernumber.substring(6, 10));
						} else if (usernumber.length() == 11) {
							// Eleven-digit mobiles stay 3-4-4, "13812345678" as "138 1234 5678";
							// other eleven-digit numbers get a leading "0", "57112345678" as "0571
							// 1234 5678".
							if (!isMobilePhone(usernumber)) {
								sb.append("0");
							}
							sb.append(usernumber.substring(0, 3)).append(" ")
									.append(usernumber.substring(3, 7))
									.append(" ")
									.append(usernumber.substring(7, 11));
						} else {
							sb.append(usernumber);
						}
						formatString = sb.toString();
					}
				} else if (usernumber.startsWith("+852")
						|| usernumber.startsWith("+853")) {
					usernumber = usernumber.substring(4);
					// Only eight remaining digits are grouped 4-4; the prefix is not kept in
					// formatString.
					if (null != usernumber && usernumber.length() == 8) {
						StringBuffer sb = new StringBuffer();
						sb.append(usernumber.substring(0, 4)).append(" ")
								.append(usernumber.substring(4, 8));
						formatString = sb.toString();
					}

				}
			} else {
				usernumber = phones
						.getString(phones
								.getColumnIndex(ContactsContract.RawContacts.Data.DATA1));
				if (null != usernumber) {

					formatString = usernumber;
					phoneString = usernumber;

				}
			}

		}
		phones.close();

		return null;
	}

	/**
	 * phoneString takes the input unchanged; an empty string leaves formatString as it was.
	 */
	public static void formatPhone(String str) {
		if (null != str) {
			phoneString = str;
			if (str.startsWith("+852") || str.startsWith("+853")) {
				str = str.substring(4);
				if (null != str && str.length() == 8) {
					StringBuffer sb = new StringBuffer();
					sb.append(str.substring(0, 4)).append(" ")
							.append(str.substring(4, 8));
					formatString = sb.toString();
				}
			} else {
				if (null != str && str.length() > 0) {
					StringBuffer sb = new StringBuffer();
					// Twelve characters group 4-4-4, eleven group 3-4-4 ("13812345678" gives "138
					// 1234 5678"), and other lengths are copied as is.
					if (str.length() == 12) {
						sb.append(str.substring(0, 4)).append(" ")
								.append(str.substring(4, 8)).append(" ")
								.append(str.substring(8, 12));
					} else if (str.length() == 11) {
						sb.append(str.substring(0, 3)).append(" ")
								.append(str.substring(3, 7)).append(" ")
								.append(str.substring(7, 11));
					} else {
						sb.append(str);
					}
					formatString = sb.toString();
				}
			}
		}
	}

	// 判断手机格式是否正确
	// Returns 0 if valid, 2 if valid only with a leading "0", otherwise 1.
	public static int checkPhone(EditText phone, String phone_tag) {
		StringBuilder sb = new StringBuilder();
		// Splitting on spaces and rejoining removes the grouping, so "138 1234 5678" is checked as
		// "13812345678".
		String tmpStr[] = phone.getText().toString().trim().split(" ");
		for (String s : tmpStr) {
			sb.append(s);
		}

		if ("+86".equals(phone_tag)) {
			if (isMobilePhone(sb.toString())) {
				phoneString = sb.toString();
				return 0;
			}
			if (isTelPhone(sb.toString())) {
				phoneString = sb.toString();
				return 0;
			}
			// phoneString is not updated here: "1012345678" only becomes a valid landline as
			// "01012345678", so the caller must add the "0".
			if (isTelPhone("0" + sb.toString())) {
				return 2;
			}
		} else if (("+852".equals(phone_tag) || "+853".equals(phone_tag))
				&& (sb.toString().length() == 7 || sb.toString().length() == 8)) {
			phoneString = sb.toString();
			return 0;
		} else {
			return 1;
		}
		return 1;

	}

	/**
	 * On insertion (beforeLength 0) the cursor is kept after the same number of digits in the
	 * regrouped text. On a one-character deletion it is clamped to the new length,
	 * which setSelection requires.
	 */
	public static void setEtPhone(EditText phone, int beforeLength,
			StringBuffer sb) {
		int cur = phone.getSelectionStart();
		if (beforeLength == 0 && cur < sb.toString().length()) {
			cur = mapCaret(phone.getText(), cur, sb);
		} else if (beforeLength == 1 && cur > sb.toString().length()) {
			cur = sb.toString().length();
		}
		phone.setText(sb);
		phone.setSelection(cur);

	}

	/**
	 * The position in the regrouped text sb that follows as many digits as stand before cur in
	 * the old text.
	 */
	public static int mapCaret(CharSequence old, int cur, StringBuffer sb) {
		// Counts the non-space characters before cur. For example, with old "1381", cur 4 and sb
		// "138 1", n is 4 and the walk stops at 5, after the inserted space.
		int n = 0;
		for (int i = 0; i < cur; i++) {
			if (old.charAt(i) != ' ') {
				n++;
			}
		}
		int pos = 0;
		while (n > 0 && pos < sb.length()) {
			if (sb.charAt(pos) != ' ') {
				n--;
			}
			pos++;
		}
		return pos;
	}

	/**
	 * Regroups only while phone_tag is "+86"; under other tags it just toggles mClean.
	 */
	public static class PhoneTextWatcher implements TextWatcher {
		EditText phone;
		View mClean;

		String phone_tag = "+86";

		public PhoneTextWatcher(EditText phone, View mClean) {
			this.phone = phone;
			this.mClean = mClean;
		}

		public String getPhone_tag() {
			return phone_tag;
		}

		public void setPhone_tag(String phone_tag) {
			this.phone_tag = phone_tag;
		}

		@Override
		public void afterTextChanged(Editable arg0) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (s.length() > 0) {
				mClean.setVisibility(View.VISIBLE);
			} else {
				mClean.setVisibility(View.GONE);
			}

			// before < 2 limits formatting to insertions and one-character deletions. When this
			// watcher is attached to phone, setText re-enters here with before equal to the whole
			// old length, at least 3, so the guard stops a second pass.
			if (s.length() > 0 && before < 2) {

				StringBuffer sb = new StringBuffer();
				if ("+86".equals(phone_tag)) {
					String tmpStr[] = s.toString().split(" ");
					for (String ss : tmpStr) {
						sb.append(ss);
					}
					String tmpStrS = sb.toString();
					sb = new StringBuffer();

					// Order matters: "10" and "2" take a two-digit first group before the broader
					// three-digit pattern. Then come mobiles, "010", "02" and "3"-"9". "03" to
					// "09" are tested last. Input starting "01" followed by anything but "0"
					// matches none and stays unformatted.
					if (hasTwoDigitFirstGroup(tmpStrS)) {
						// More than six digits give three groups with an open-ended tail:
						// "1012345678" becomes "10 1234 5678".
						if (tmpStrS.length() > 6) {
							sb.append(tmpStrS.substring(0, 2)).append(" ")
									.append(tmpStrS.substring(2, 6))
									.append(" ")
									.append(tmpStrS.substring(6));
							PhoneUtil.setEtPhone(phone, before, sb);
						} else if (tmpStrS.length() > 2) {
							sb.append(tmpStrS.substring(0, 2)).append(" ")
									.append(tmpStrS.substring(2));
							PhoneUtil.setEtPhone(phone, before, sb);
						} else if (before == 1 && tmpStrS.length() == 2) {
							phone.setText(tmpStrS);
							phone.setSelection(tmpStrS.length());

						}
					} else if (hasThreeDigitFirstGroup(tmpStrS)) {
						if (tmpStrS.length() > 7) {
							sb.append(tmpStrS.substring(0, 3)).append(" ")
									.append(tmpStrS.substring(3, 7))
									.append(" ")
									.append(tmpStrS.substring(7));
							PhoneUtil.setEtPhone(phone, before, sb);
						} else if (tmpStrS.length() > 3) {
							sb.append(tmpStrS.substring(0, 3)).append(" ")
									.append(tmpStrS.substring(3));
							PhoneUtil.setEtPhone(phone, before, sb);
						} else if (before == 1 && tmpStrS.length() == 3) {
							phone.setText(tmpStrS);
							phone.setSelection(tmpStrS.length());

						}
					} else if (hasFourDigitFirstGroup(tmpStrS)) {
						if (tmpStrS.length() > 8) {
							sb.append(tmpStrS.substring(0, 4)).append(" ")
									.append(tmpStrS.substring(4, 8))
									.append(" ")
									.append(tmpStrS.substring(8));
							PhoneUtil.setEtPhone(phone, before, sb);
						} else if (tmpStrS.length() > 4) {
							sb.append(tmpStrS.substring(0, 4)).append(" ")
									.append(tmpStrS.substring(4));
							PhoneUtil.setEtPhone(phone, before, sb);
						} else if (before == 1 && tmpStrS.length() == 4) {
							phone.setText(tmpStrS);
							phone.setSelection(tmpStrS.length());

						}
					}
				}
			}
		}

	}

	public static boolean isMobilePhone(String phone) {
		Pattern p = Pattern
				.compile("^((1[358][0-9])|(14[57])|(17[0678]))\\d{8}$");
		Matcher m = p.matcher(phone);
		return m.matches();
	}

	public static boolean isTelPhone(String phone) {
		Pattern p1 = Pattern
				.compile("(^(0((10)|(2[1-9])|([3-9]\\d{2})))\\d{7,8}$)");
		Matcher m = p1.matcher(phone);
		return m.matches();
	}

	public static boolean hasTwoDigitFirstGroup(String phone) {
		Pattern p1 = Pattern.compile("^((10)|(2)).*");
		Matcher m = p1.matcher(phone);
		return m.matches();
	}

	public static boolean hasThreeDigitFirstGroup(String phone) {
		Pattern p1 = Pattern
				.compile("^(((1[358][0-9])|(14[57])|(17[0678]))|([3-9])|(010)|(02)).*");
		Matcher m = p1.matcher(phone);
		return m.matches();
	}

	public static String getPhoneTag(String phone) {
		String phone_tag = "";
		// Anything without a "+852" or "+853" prefix, including no prefix at all, maps to "+86".
		if (phone.startsWith("+852")) {
			phone_tag = "+852";
		} else if (phone.startsWith("+853")) {
			phone_tag = "+853";
		} else {
			phone_tag = "+86";
		}
		return phone_tag;
	}

	public static boolean hasFourDigitFirstGroup(String phone) {
		Pattern p1 = Pattern.compile("^(0[3-9]).*");
		Matcher m = p1.matcher(phone);
		return m.matches();
	}

}
