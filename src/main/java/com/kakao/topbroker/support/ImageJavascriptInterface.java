/*
 * Lets images in a WebView page open a full-screen picture viewer. injectImageClickListener runs a
 * script that joins every img src with '#' and makes each image's click call
 * imageListener.openImage with that string and the image's own src. openImage, exposed through
 * @JavascriptInterface, splits the string back and starts ActivityBigPic with the list and the
 * clicked index. The page must expose an instance as imageListener, and injection only reaches
 * images already in the document.
 */
package com.kakao.topbroker.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.kakao.club.activity.ActivityBigPic;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageJavascriptInterface implements Serializable {

    private Context context;

    public ImageJavascriptInterface(Context context) {
        this.context = context;
    }

    public static void injectImageClickListener(WebView webView) {
        // evaluateJavascript exists from KitKat on; earlier versions pass the same script through
        // both WebView.loadUrl and VdsAgent.loadUrl.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("javascript:(function(){var objs = document.getElementsByTagName" +
                    "(\"img\"); var imgScr = '';for(var i=0;i<objs.length;i++){imgScr = imgScr + objs[i].src + " +
                            "'#'; };for(var i=0;i<objs.length;i++){objs[i].onclick=function(){ imageListener.openImage" +
                            "(imgScr,this.src);}}})()",
                    null);
        } else {
            webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName" +
                    "(\"img\"); var imgScr = '';for(var i=0;i<objs.length;i++){imgScr = imgScr + objs[i]" +
                    ".src + " +
                    "'#'; };for(" +
                    "var i=0;i<objs.length;i++){objs[i].onclick=function(){ imageListener" +
                    ".openImage" +
                    "(imgScr,this.src);}}})()");
            VdsAgent.loadUrl((View) webView, "javascript:(function(){var objs = document.getElementsByTagName" +
                    "(\"img\"); var imgScr = '';for(var i=0;i<objs.length;i++){imgScr = imgScr + objs[i].src + " +
                    "'#'; };for(var i=0;i<objs.length;i++){objs[i].onclick=function(){ imageListener.openImage" +
                    "(imgScr,this.src);}}})()");
        }
    }

    @JavascriptInterface
    public void openImage(String imgUrls, String imageUrl) {

        // Nothing happens if either argument is null or empty.
        if (!TextUtils.isEmpty(imgUrls) && !TextUtils.isEmpty(imageUrl)) {

            Intent intent = new Intent(context, ActivityBigPic.class);
            int whichPhoto = 0;
            ArrayList<String> imageUrlList = new ArrayList<>();
            // The joined string ends with '#', and split drops the trailing empty piece, so "a#b#"
            // gives [a, b]; a URL that itself contains '#' is split into parts.
            String[] imgUrls2array = imgUrls.split("#");
            for (int i = 0; i < imgUrls2array.length; i++) {
                // The loop does not break, so with duplicate URLs the last match wins, and with no
                // match the index stays 0. For example, clicking b in [a, b, a, b] gives 3.
                if (imageUrl.equals(imgUrls2array[i])) {
                    whichPhoto = i;
                }
                imageUrlList.add(imgUrls2array[i]);
            }
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putStringArrayListExtra("imgsUrl", imageUrlList);
            intent.putExtra("whichPhoto", whichPhoto);
            context.startActivity(intent);
        }
    }

}
