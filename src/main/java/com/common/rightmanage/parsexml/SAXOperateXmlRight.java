/*
 * Decides whether the current user may enter a page. The role is the logged-in user's identity
 * state or the logout state, and parseRight reads the right.xml asset with XmlSAXHandler, which
 * fills a PageRight for that role and page. The check methods then let the caller proceed, send
 * the user to login, or show a dialog with the configured message.
 */
package com.common.rightmanage.parsexml;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.common.rightmanage.PageRight;
import com.common.support.utils.AbUserCenter;
import com.kakao.topbroker.R;
import com.kakao.topbroker.RightManagement.IdentityState;
import com.kakao.topbroker.activity.ActivityLogin;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * 解析权限配置 页面操作类
 *
 */
public class SAXOperateXmlRight {

    /**
     * Parses the whole asset on every call and returns the PageRight built here even when parsing
     * fails, holding only the fields the handler set before the error.
     */
    private static PageRight parseRight(Context context, String role, String page) {
        PageRight right = new PageRight(page, role);
        try {

            SAXParserFactory spf = SAXParserFactory.newInstance();

            SAXParser saxParser = spf.newSAXParser();

            // 解析assets下的right.xml文件
            InputStream inputStream = context.getAssets().open("right.xml");


            long start = System.currentTimeMillis();

            // The handler writes straight into right, which is why that object is returned rather
            // than a parse result.
            saxParser.parse(inputStream, new XmlSAXHandler(right));

            long end = System.currentTimeMillis();
            Log.d("SAXOperateXmlRight", "total-time--" + (end - start));

            System.out.println(right);
            Log.d("SAXOperateXmlRight", right.toString());
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return right;
    }


    private static PageRight getPageRight(String pageName) {
        // A logged-out user is matched as the LOGOUT state; the application context is used, so no
        // activity is needed to read the asset.
        String role = AbUserCenter.isLoggedIn() ? AbUserCenter.getBrokerDetail().getIdentityState() : IdentityState.LOGOUT.getValue();
        return parseRight(BaseLibConfig.context, role, pageName);
    }


    /**
     * 如果真则验证通过，如果验证失败，提示用户
     *
     * @param page
     * @return
     */
    public static boolean checkPageRight(final Activity activity, String page) {

        PageRight right = getPageRight(page);
        if (right != null) {
            // Access is granted only when the ispass attribute was exactly true.
            if (right.getIsPass().equals("true")) {
                return true;
            } else if (right.getIsPass().equals("false")) {
                // When login is true the login screen opens and the check still returns false, so
                // the caller must not proceed.
                if (right.getIsLogin().equals("true")) {
                    ActivityLogin.start(activity);
                } else {
                    // Otherwise the page's text content from the XML is shown in a cancelable
                    // dialog whose one button just dismisses it.
                    String content = right.getMsg();
                    final MaterialDialog mMaterialDialog = new MaterialDialog(activity);
                    mMaterialDialog.setTitleResId(R.string.sys_tips)
                            .setMessage(content)
                            .setPositiveButton(R.string.sys_affirm, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mMaterialDialog.dismiss();
                                }
                            }).setCancelable(true)
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {

                                }
                            })
                            .show();

                }
            }

            // Any ispass value other than true returns false; a value that is neither true nor
            // false shows nothing.
            return false;
        }

        return false;
    }


    /**
     * 如果真则验证通过，如果验证失败，提示用户
     *
     * @param page
     */
    public static void checkPageRight(final Activity activity, String page, Intent targetIntent) {

        PageRight right = getPageRight(page);
        if (right != null) {
            if (right.getIsPass().equals("true")) {
                ActivityLogin.startWithTarget(activity, targetIntent);
            } else if (right.getIsPass().equals("false")) {
                if (right.getIsLogin().equals("true")) {
                    ActivityLogin.startWithTarget(activity, targetIntent);
                } else {
                    String content = right.getMsg();
                    final MaterialDialog mMaterialDialog = new MaterialDialog(activity);
                    mMaterialDialog.setTitleResId(R.string.sys_tips)
                            .setMessage(content)
                            .setPositiveButton(R.string.sys_affirm, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mMaterialDialog.dismiss();
                                }
                            }).setCancelable(true)
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {

                                }
                            })
                            .show();

                }
            }

        }

    }


    public static void main(String[] args) {

    }
}
