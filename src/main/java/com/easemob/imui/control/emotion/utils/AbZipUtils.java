/*
 * Extracts zip archives into a directory, either from a file path or from a bundled asset, and
 * reports the result through a CallBack. The constructor starts extraction at once, using the
 * asset path without forced replacement or the file path. Both routes create directories and files
 * as needed. On success they call setData with the target path plus the archive name minus ".zip",
 * then onSuccess. Any exception is passed to onError as a message instead.
 */
package com.easemob.imui.control.emotion.utils;

import android.content.Context;
import android.util.Log;

import com.dorvono.dorvono.utils.AbFileUtils;
import com.kakao.topbroker.application.KKApplication;
import com.telnono.main.baseplatform.interfaces.CallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * 说明：Zip压缩工具。
 */
public class AbZipUtils {

	/**
	 * Asset archives are opened through the application-wide context with replaceAll false, so
	 * files already on disk are kept; the returned file list of the file route is discarded here.
	 */
	public AbZipUtils(String zipFileAbsPath, String outAbsPath, CallBack listener, boolean isFromAssets) {
		if (isFromAssets) {
			try {
				unZipAssetFile(KKApplication.getInstance(), zipFileAbsPath, outAbsPath, false, listener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else {
			unZipFile(zipFileAbsPath, outAbsPath, listener);
		}
	}

	/**
	 * 解压文件夹或者文件
	 *
	 * @param zipFileAbsPath
	 *            ZIP文件的绝对路径
	 * @param unzipAbsPath
	 *            解压后存放的目录
	 * @param listener
	 *            解压结果回调，可为null
	 * @return 解压出的文件列表
	 */
	public List<File> unZipFile(String zipFileAbsPath, String unzipAbsPath, CallBack listener) {
		Log.d("unZipFile", unzipAbsPath);
		List<File> listFile = new ArrayList<File>();
		ZipFile zipFile = null;
		ZipInputStream zipInputStream = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			// Entries are enumerated through the ZipInputStream, but each entry's bytes are read
			// through the ZipFile opened on the same path.
			zipFile = new ZipFile(zipFileAbsPath);
			zipInputStream = new ZipInputStream(
					new FileInputStream(zipFileAbsPath));
			// The trailing separator makes the prefix test below match only paths inside the
			// directory itself, not a sibling such as "out2" when the target is "out".
			String targetDir = new File(unzipAbsPath).getCanonicalPath() + File.separator;
			ZipEntry zipEntry = null;
			while ((zipEntry = zipInputStream.getNextEntry()) != null) {
				// 尝试创建目录
				File f = new File(unzipAbsPath + File.separator + zipEntry.getName());
				// 跳过会写到目标目录之外的条目
				if (!f.getCanonicalPath().startsWith(targetDir)) {
					continue;
				}
				if (zipEntry.isDirectory()) {
					f.mkdirs();
					continue;
				}
				// Zip files may omit directory entries, so a file's parent is created here even if
				// no directory entry came before it.
				if (!f.getParentFile().exists()) {
					f.getParentFile().mkdirs();
				}
				if (!f.exists()) {
					f.createNewFile();
				}
				// 读取和写入
				in = zipFile.getInputStream(zipEntry);
				out = new FileOutputStream(f);
				byte by[] = new byte[8 * 1024];
				int c;
				while ((c = in.read(by)) != -1) {
					out.write(by, 0, c);
				}
				// Only written files reach the list; directory entries and skipped entries never
				// appear in it.
				if (f.exists()) {
					listFile.add(f);
				}
				in.close();
				out.close();
			}
			zipInputStream.close();
			zipFile.close();
			if (listener != null) {
				// For example, "/data/pack.zip" extracted into "/out" gives "/out/pack"; replace
				// removes every ".zip" occurrence in the name, not just the suffix.
				listener.setData(unzipAbsPath+File.separator+new File(zipFileAbsPath).getName().replace(".zip",""));
				listener.onSuccess();
			}
		} catch (Exception e) {
			if (listener != null) {
				listener.onError("unzip Exception:" + e.toString());
			}
		} finally {
			// Closes whatever streams an exception left open; on the normal path they are already
			// closed.
			AbFileUtils.closeQuietly(out, in, zipInputStream);
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException ignored) {
				}
			}
		}
		return listFile;
	}

    /**
     *
     * @param context
     * @param assetZipFileName  Zip压缩文件名称
     * @param unzipAbPath       解压目标地址
     * @param replaceAll        是否强制替换
     * @param listener          解压结果回调，可为null
     */
	public void unZipAssetFile(Context context, String assetZipFileName, String unzipAbPath, boolean replaceAll, CallBack listener){
		Log.d("unZipAssetFile",unzipAbPath);
		File unzipFile = new File(unzipAbPath);
		if(!unzipFile.exists()){
			// The target directory is created before the asset is opened, so it exists even if
			// extraction then fails.
			unzipFile.mkdirs();
		}
		ZipInputStream zipInputStream = null;
		FileOutputStream fileOutputStream = null;
		try {
			InputStream inputStream = context.getAssets().open(assetZipFileName);
			zipInputStream = new ZipInputStream(inputStream);
			ZipEntry zipEntry = zipInputStream.getNextEntry();
			// One 1 MiB buffer is reused for every entry.
			byte[] buffer = new byte[1024 * 1024];
			int count = 0;
			while (zipEntry != null) {
				// for folder
				if (zipEntry.isDirectory()) {
					File file = new File(unzipAbPath +
							File.separator + zipEntry.getName());
					// Equivalent to replaceAll or the path not existing: with replaceAll false, an
					// existing file is left unchanged and its data is skipped by the next
					// getNextEntry call.
					if (replaceAll || (!replaceAll && !file.exists())) {
						file.mkdirs();
					}
				} else {
					// for file
					File file = new File(unzipAbPath +
							File.separator + zipEntry.getName());
					// make sure the file path exists
					file.getParentFile().mkdirs();
					//是否强制更新或者文件不存在的时候
					if (replaceAll || (!replaceAll && !file.exists())) { // 允许覆盖
						file.createNewFile();
						fileOutputStream = new FileOutputStream(file);
						// ZipInputStream.read stops at the end of the current entry, so this
						// copies exactly one entry's bytes.
						while ((count = zipInputStream.read(buffer)) > 0) {
							fileOutputStream.write(buffer, 0, count);
						}
						fileOutputStream.close();
					}
				}
				zipEntry = zipInputStream.getNextEntry();
			}
			zipInputStream.close();
			if (listener != null) {
				listener.setData(unzipAbPath+File.separator+new File(assetZipFileName).getName().replace(".zip",""));
				listener.onSuccess();
			}
		} catch (Exception e) {
			if (listener != null) {
				listener.onError("unzip Exception:" + e.toString());
			}
		} finally {
			AbFileUtils.closeQuietly(fileOutputStream, zipInputStream);
		}
	}
}
