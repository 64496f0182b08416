/*
 * Sets up the emotion feature's storage directories, shared context and text size, and provides
 * path, URI, dialog and logging helpers. initUtils must run first. It stores the context that
 * displayImageFromDrawable and getIconUri rely on, builds the three emotion directories, and
 * starts emotion data loading on a background thread. The cached directory fields are also filled
 * lazily by their getters. Scheme turns plain paths into prefixed URIs and back, and getIconUri
 * uses it to build image locations.
 */
package com.easemob.imui.control.emotion.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.easemob.imui.control.emotion.resource.FaceCoverUtil;
import com.easemob.imui.control.emotion.utils.extemotion.KeyBuilderHolder;
import com.easemob.imui.control.emotion.utils.glide.SchemeUrl;
import com.easemob.imui.control.emotion.utils.glide.StreamResourceNameLoader;
import com.easemob.imui.control.emotion.utils.sdemotion.SDCardEmotionList;
import com.growingio.android.sdk.agent.VdsAgent;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.thread.ThreadPoolManager;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class EmotionConfigueUtils {
	public static Context mContext;
	public static final String ZIPEMOTION_DIR="emotionszip";
	public static final String SDEMOTION_DIR="sdemotions";
	public static final String ASSETSEMOTION_DIR="emotions";
	public static final String ASSETSTOSDEMOTION_DIR="assetsemotions";

	public static File mSDEmotionFile = null;
	public static File mASSETSEmotionFile = null;
	public static File mDownZipEmotionFile = null;
	public static final String VOICE_DIR="/voices/";
	public static final String ANDROID_DATA="Android/data";
	public static final String ZIP_SURFIX=".zip";
	public static final String JSON_SURFIX=".json";
	/**
	 * Pixel size of emotion text, read from resources in initUtils; it stays 0 until then, which
	 * makes getEmotionSize use a zero text size.
	 */
	public static float emotionTextSize = 0;

	public static void initUtils(Context context){
		mContext = context;
		emotionTextSize = getContext().getResources().getDimensionPixelSize(R.dimen.im_emotion_textsize);
		initSDEmotionDir(context);
		initAssetEmotionDir(context);
		initDownZipEmotionDir(context);
		/*获取表情bean*/
		ThreadPoolManager.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				FaceCoverUtil.getInstance().initEmoticonsDB();
				KeyBuilderHolder.getInstance().setIGetEmotionBean(new SDCardEmotionList());
                KeyBuilderHolder.getInstance().getDrawableBuilderOnly();
			}
		});
	}
	private static File initSDEmotionDir(Context context) {
		mSDEmotionFile = getOwnCacheDirectory(context,context.getPackageName() + File.separator +SDEMOTION_DIR);
		ensureDirExists(mSDEmotionFile.getAbsolutePath());
		return mSDEmotionFile;
	}
	public static File getSDEmotionFile(Context context) {
		if (mSDEmotionFile == null) {
			initSDEmotionDir(context);
		}
		return mSDEmotionFile;
	}
	private static File initAssetEmotionDir(Context context) {
		mASSETSEmotionFile = getOwnCacheDirectory(context,context.getPackageName() + File.separator +ASSETSTOSDEMOTION_DIR);
		ensureDirExists(mASSETSEmotionFile.getAbsolutePath());
		return mASSETSEmotionFile;
	}
	public static File getASSETEmotionFile(Context context) {
		if (mASSETSEmotionFile == null) {
			initAssetEmotionDir(context);
		}
		return mASSETSEmotionFile;
	}
	private static File initDownZipEmotionDir(Context context) {
		mDownZipEmotionFile = getOwnCacheDirectory(context,context.getPackageName() + File.separator +ZIPEMOTION_DIR);
		ensureDirExists(mDownZipEmotionFile.getAbsolutePath());
		return mDownZipEmotionFile;
	}
	public static File getDownZipEmotionFile(Context context) {
		if (mDownZipEmotionFile == null) {
			initDownZipEmotionDir(context);
		}
		return mDownZipEmotionFile;
	}
	/**
	 * Prefers Android/data/<name> on external storage when media is mounted and write permission
	 * is granted. Falls back to the app's internal cache directory if either condition fails or
	 * the directory cannot be created, so several callers may receive the same cache directory.
	 */
	public static File getOwnCacheDirectory(Context context, String name) {
		File appDir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && hasExternalStoragePermission(context)) {
			appDir = new File(Environment.getExternalStorageDirectory(), ANDROID_DATA + File.separator +name);
		}
		if (appDir == null || (!appDir.exists() && !appDir.mkdirs())) {
			appDir = context.getCacheDir();
		}
		return appDir;
	}
	private static boolean hasExternalStoragePermission(Context context) {
		int perm = context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
		return perm == PackageManager.PERMISSION_GRANTED;
	}
	public static void displayImageFromDrawable(String strUrl, ImageView imageView ){
		Glide.with(mContext).using(new StreamResourceNameLoader(mContext)).load(new SchemeUrl(strUrl)).into(imageView);
	}

	public static String getIconUri(String iconUri, Scheme scheme,Scheme pscheme,String EmotionImgDir) {
		String rstIconUri = iconUri;
		if(scheme==Scheme.DRAWABLENAME){
			rstIconUri = iconUri;
		}else if(scheme==Scheme.ASSETS){
			rstIconUri = scheme.wrap((ASSETSEMOTION_DIR+File.separator+EmotionImgDir+File.separator+iconUri));
		}else if(scheme==Scheme.FILE){
			if(pscheme==Scheme.ASSETS) {
				rstIconUri = scheme.wrap((getASSETEmotionFile(EmotionConfigueUtils.getContext())+File.separator+EmotionImgDir+File.separator+iconUri));
			}else{
				rstIconUri = scheme.wrap((getSDEmotionFile(EmotionConfigueUtils.getContext())+File.separator+EmotionImgDir+File.separator+iconUri));
			}
		}
		return  rstIconUri;
	}
	/**
	 * 获取语音缓存目录
	 */
    public static String getVoiceStr(){
    	String path = getHomeDIR() + "/voices/chat_voice_cache/";
    	ensureDirExists(path);
    	return path;
    }

    private final static String getHomeDIR() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/im";
    }
    /**
     * The ".nomedia" marker is created only when this call makes the directory; an existing
     * directory is left as is.
     */
    public static void ensureDirExists(String pathDir){
		File path = new File(pathDir);
		if(!path.exists()){
			path.mkdirs();
			try {
				new File(path,".nomedia").createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
    }
    public static void showHint(Context context, String title, String msg){
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(msg);;
		if(builder instanceof AlertDialog.Builder)
			VdsAgent.showAlertDialogBuilder(builder);
		else{
			builder.show();
		}
	}
	public static void print(Object info) {
		// Index 0 is this method itself, so index 1 is its caller. Output looks like
		// "42<->onCreate<->Foo.java<->message".
		StackTraceElement stcle = new Throwable().getStackTrace()[1];
		int line = stcle.getLineNumber();
		String method = "<->" + stcle.getMethodName();
		String file = "<->" + stcle.getFileName();
    	String text = ""+ line + method + file + "<->" + String.valueOf(info);
    	Log.i("IMEMOTION",text);
	}
	public static Context getContext(){
		return  mContext;
	}
	public static int getEmotionSize(){
		Paint  paint=new Paint();
		paint.setTextSize(emotionTextSize);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Height from the font's top to bottom, rounded up, so an emotion image matches the line
		// height of text at emotionTextSize.
		int size = (int) Math.ceil(fm.bottom - fm.top);
		return size;
	}
	public enum Scheme {
		HTTP("http"), HTTPS("https"), FILE("file"), CONTENT("content"), ASSETS("assets"), DRAWABLE("drawable")
		,DRAWABLENAME("drawablename"),MIPMAPNAME("mipmapname"),UNKNOWN("");
		private String scheme;
		private String uriPrefix;
		Scheme(String scheme) {
			this.scheme = scheme;
			uriPrefix = scheme + "://";
		}
		/** Defines scheme of incoming URI */
		public static Scheme ofUri(String uri) {
			// Schemes are tried in declaration order and the first prefix match wins; a null uri
			// returns UNKNOWN.
			if (uri != null) {
				for (Scheme s : values()) {
					if (s.belongsTo(uri)) {
						return s;
					}
				}
			}
			return UNKNOWN;
		}
		public boolean belongsTo(String uri) {
			return uri.toLowerCase(Locale.US).startsWith(uriPrefix);
		}
		public String wrap(String path) {
			return uriPrefix + path;
		}

		public String crop(String uri) {
			if (!belongsTo(uri)) {
				throw new IllegalArgumentException(
						String.format("URI [%1$s] doesn't have expected scheme [%2$s]", uri, scheme));
			}
			return uri.substring(uriPrefix.length());
		}
	}
}
