/*
 * Swaps in a credits listener that answers callbacks from the page's WebView with simple alert
 * dialogs: share details, a login prompt and a copied code. It is assigned after super.onCreate,
 * so it replaces whatever listener the base setup may have left in the field.
 */
package com.kakao.topbroker.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.webkit.WebView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.config.BaseLibConfig;

public final class ActivityCreditMark extends CreditActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Every dialog here has null button listeners, so each button only closes its dialog and
		// nothing is sent back to the page.
		creditsListener = new CreditsListener() {
			@Override
			public void onShare(WebView webView, String url, String imageUrl, String title, String summary)
			{
				
				// Each of the four rows is a label and a value joined by the shared colon format
				// string; with a null item listener, tapping a row just closes the list.
				AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext()).setTitle(R.string.tb_share_info)
					.setItems(new String[]{
					          			String.format(BaseLibConfig.getString(R.string.tb_str_with_colon),
													  BaseLibConfig.getString(R.string.tb_title),
													  title),
					          			String.format(BaseLibConfig.getString(R.string.tb_str_with_colon),
													  BaseLibConfig.getString(R.string.tb_sub_title),
													  summary),
			          					String.format(BaseLibConfig.getString(R.string.tb_str_with_colon),
													  BaseLibConfig.getString(R.string.tb_credit_mark_hint_3),
													  imageUrl),
								      	String.format(BaseLibConfig.getString(R.string.tb_str_with_colon),
													  BaseLibConfig.getString(R.string.tb_credit_mark_hint_4),
													  url)
										},
							  null).setNegativeButton(R.string.sys_affirm, null);
				AlertDialog dialog = builder.show();
				// Called after show so the VdsAgent instrumentation gets both the builder and the
				// dialog it produced.
				VdsAgent.showAlertDialogBuilder(builder, dialog);
				
			}

			// Left empty: a local refresh request from the page does nothing here.
			@Override
			public void onLocalRefresh(WebView webView, String url)
			{
			}
			
			@Override
			public void onLogin(WebView webView, String url)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext())
					.setTitle(R.string.sys_tips)
					.setMessage(R.string.tb_login_ask)
					.setPositiveButton(R.string.sys_affirm, null)
					.setNegativeButton(R.string.sys_cancel, null);
				AlertDialog dialog = builder.show();
				VdsAgent.showAlertDialogBuilder(builder, dialog);
			}

			@Override
			public void onCopyCode(WebView webView, String code)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext())
					.setTitle(R.string.tb_credit_mark_hint_1)
					.setMessage(String.format(BaseLibConfig.getString(R.string.tb_credit_mark_hint_2), code))
					.setPositiveButton(R.string.sys_affirm, null)
					.setNegativeButton(R.string.sys_cancel, null);
				AlertDialog dialog = builder.show();
				VdsAgent.showAlertDialogBuilder(builder, dialog);
			}
		};
	}
}
