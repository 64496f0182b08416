/*
 * Stand-in for RichEditor of jp.wasabeef.richeditor, which no registry serves here: a WebView whose page
 * (written here, no asset) holds one contenteditable block. The text is kept as HTML: the page reports
 * each change through a JavaScript bridge (getHtml, OnTextChangeListener); the setters run
 * document.execCommand on the current selection. Text handed to the page goes in as quoted JavaScript
 * strings. Calls made before the page has loaded wait for it.
 */
package jp.wasabeef.richeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RichEditor extends WebView {

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    private static final String PAGE = "<!DOCTYPE html><html><head>"
            + "<meta name=\"viewport\" content=\"width=device-width, user-scalable=no\">"
            + "<style>body{margin:0;padding:10px;}"
            + "#editor{min-height:100px;outline:0;font-size:16px;line-height:1.5;word-wrap:break-word;}"
            + "#editor:empty:before{content:attr(placeholder);color:#999;}"
            + "img{max-width:100%;}</style></head>"
            + "<body><div id=\"editor\" contenteditable=\"true\"></div><script>"
            + "var RE={};RE.editor=document.getElementById('editor');RE.range=null;"
            + "RE.callback=function(){window.REBridge.onTextChange(RE.editor.innerHTML);};"
            + "RE.editor.addEventListener('input',function(){RE.callback();});"
            + "document.addEventListener('selectionchange',function(){var s=window.getSelection();"
            + "if(s.rangeCount&&RE.editor.contains(s.anchorNode)){RE.range=s.getRangeAt(0);}});"
            + "RE.restore=function(){var s=window.getSelection();if(RE.range){s.removeAllRanges();"
            + "s.addRange(RE.range);}else{RE.editor.focus();}};"
            + "RE.exec=function(c,v){RE.restore();document.execCommand(c,false,v);RE.callback();};"
            + "RE.esc=function(t){return String(t).replace(/&/g,'&amp;').replace(/\"/g,'&quot;')"
            + ".replace(/</g,'&lt;').replace(/>/g,'&gt;');};"
            + "RE.setHtml=function(h){RE.editor.innerHTML=h;RE.callback();};"
            + "RE.setPlaceholder=function(p){RE.editor.setAttribute('placeholder',p);};"
            + "RE.insertImage=function(u,a){RE.exec('insertHTML','<img src=\"'+RE.esc(u)+'\" alt=\"'+RE.esc(a)"
            + "+'\" /><br/>');};"
            + "RE.getCaretY=function(){var s=window.getSelection();if(!s.rangeCount){return null;}"
            + "var r=s.getRangeAt(0).cloneRange();r.collapse(true);var rs=r.getClientRects();var y=null;"
            + "if(rs.length){y=rs[0].top;}else{var n=r.startContainer;if(n.nodeType!=1){n=n.parentNode;}"
            + "if(n&&n.getBoundingClientRect){y=n.getBoundingClientRect().top;}}"
            + "return y===null?null:Math.round(y+window.scrollY);};"
            + "</script></body></html>";

    private String mContents = "";
    private boolean mReady;
    private final List<String> mPending = new ArrayList<String>();
    private OnTextChangeListener mTextChangeListener;

    public RichEditor(Context context) {
        this(context, null);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "REBridge");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mReady = true;
                List<String> scripts = new ArrayList<String>(mPending);
                mPending.clear();
                for (String script : scripts) {
                    run(script, null);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation the page tries is swallowed here. The library's client handles
                // only its own callback and state URLs this way and hands any other URL to the
                // default WebViewClient handling.
                return true;
            }
        });
        loadDataWithBaseURL("file:///android_asset/", PAGE, "text/html", "utf-8", null);
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        mTextChangeListener = listener;
    }

    public void setHtml(String contents) {
        if (contents == null) {
            contents = "";
        }
        mContents = contents;
        exec("RE.setHtml(" + quote(contents) + ");");
    }

    public String getHtml() {
        return mContents;
    }

    public void setPlaceholder(String placeholder) {
        exec("RE.setPlaceholder(" + quote(placeholder) + ");");
    }

    /** Makes the selected block a plain paragraph. */
    public void setParagraph() {
        exec("RE.exec('formatBlock','<p>');");
    }

    /** Makes the selected block a heading of the given level (1 to 6). */
    public void setHeading(int heading) {
        exec("RE.exec('formatBlock','<h" + heading + ">');");
    }

    public void setTextColor(int color) {
        String hex = String.format(Locale.US, "#%06X", 0xFFFFFF & color);
        exec("RE.exec('foreColor'," + quote(hex) + ");");
    }

    public void insertImage(String url, String alt) {
        exec("RE.insertImage(" + quote(url) + "," + quote(alt) + ");");
    }

    /** Runs a script of the page now, or once it has loaded. */
    protected void exec(String script) {
        if (mReady) {
            run(script, null);
        } else {
            // Scripts sent before the page loads are queued, then run in order by onPageFinished.
            // The library instead posts the same call again after a short delay until the editor
            // is ready.
            mPending.add(script);
        }
    }

    /** Runs a script and hands its result (as JSON text) to the callback. */
    protected void run(String script, ValueCallback<String> callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(script, callback);
        } else {
            loadUrl("javascript:" + script);
            if (callback != null) {
                callback.onReceiveValue(null);
            }
        }
    }

    protected boolean isReady() {
        return mReady;
    }

    /** A JavaScript string literal of the text. */
    static String quote(String text) {
        if (text == null) {
            return "''";
        }
        StringBuilder sb = new StringBuilder(text.length() + 2).append('\'');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\'':
                    sb.append("\\'");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\u2028':
                    sb.append("\\u2028");
                    break;
                case '\u2029':
                    sb.append("\\u2029");
                    break;
                case '<':
                    sb.append("\\x3c");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.append('\'').toString();
    }

    public final class Bridge {
        @JavascriptInterface
        public void onTextChange(final String html) {
            post(new Runnable() {
                @Override
                public void run() {
                    mContents = html == null ? "" : html;
                    if (mTextChangeListener != null) {
                        mTextChangeListener.onTextChange(mContents);
                    }
                }
            });
        }
    }
}
