/*
 * Wraps a native face detector. initialize loads two native libraries, passes the hashed license
 * to the native init, starts a usage-log upload and creates a detector handle and a result handle.
 * detectFaces turns the native results into Face objects and counts each attempt, and release
 * frees the handles and adds the counts to the stored totals. While either handle is zero, as
 * before initialize succeeds and after release, detectFaces returns null.
 */
package com.talvolio.api;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Face++ Offline SDK Detecter.
 * 
 */
public class FaceDetecter {


	/**
	 * Member of this class stands for a single face.
	 * 
	 */
	public static class Face {
		public int faceId;

		public float left;
		public float top;
		public float right;
		public float bottom;

		public void set(int id, float left, float top, float right, float bottom) {
			this.faceId = id;

			this.left = left;
			this.top = top;
			this.right = right;
			this.bottom = bottom;
		}
	}

	private int detectHandle;

	private int resultHandle;

	private boolean staticMode = false;
	private Face[] faces;
	private String licenseKey;

	private Bitmap lastBitmap;

	private String partnerId = "YOUR_PARTNER_ID";
	private String partnerSecret = "YOUR_PARTNER_SECRET";

	private Logger logger = new Logger();

	/**
	 * Initialize detecter using specified license.
	 * 
	 * @param context
	 *            Android Application context.
	 * @param license
	 *            API license for initialization.
	 * 
	 * @return true if succeed.
	 */
	public boolean initialize(Context context, String license) {
		licenseKey = license;
		System.loadLibrary("faceppapi");
		System.loadLibrary("offlineapi");
		// the native side expects the license hashed three times with MD5
		int result = Native.init(context, Utils.md5(Utils.md5(Utils
				.md5(licenseKey))));
		if (result != 0)
			return false;

		// The upload runs on its own thread and sends totals saved by earlier release calls, not
		// the counts of this session.
		logger.uploadLog(context);

		detectHandle = Native.createDTHandle();
		if (detectHandle == 0)
			return false;

		resultHandle = Native.createDTResult();
		if (resultHandle == 0) {
			Native.release(context, detectHandle, resultHandle);
			return false;
		}
		return true;
	}

	/**
	 * Release detecter.
	 * 
	 * @param context
	 *            Android Application context.
	 * 
	 * @return true if succeed.
	 */
	public boolean release(Context context) {
		Native.release(context, detectHandle, resultHandle);

		logger.saveCounts(context);
		// A fresh Logger means a second release call cannot add the same counts to the stored
		// totals twice.
		logger = new Logger();

		detectHandle = 0;
		resultHandle = 0;
		return true;
	}

	/**
	 * 获取一幅图像中的人脸信息。
	 * 
	 * @param image
	 *            待识别的图像。
	 * @return 人脸信息。
	 */
	public Face[] detectFaces(Bitmap image) {
		faces = null;
		lastBitmap = image;

		if (detectHandle != 0 && resultHandle != 0) {
			float[] r = Native.detectFaceFromBitmap(detectHandle, resultHandle,
					image);

			logger.record(staticMode, r != null && r.length > 0 && r.length % 5 == 0);
			// The native result is a flat array of five floats per face: left, top, right, bottom,
			// then id. For example, 10 floats give two faces, the second built from r[5] to r[9]
			// with id r[9]. An empty array returns an empty Face array but is logged as a failure;
			// a null array or a length not divisible by five returns null.
			if (r != null && r.length % 5 == 0) {
				faces = new Face[r.length / 5];
				for (int i = 0; i < faces.length; i++) {
					Face t = new Face();
					t.set((int) r[5 * i + 4], r[5 * i], r[5 * i + 1], r[5 * i + 2],
							r[5 * i + 3]);
					faces[i] = t;
				}

				return faces;
			}
		}
		return null;
	}

	private class Logger {

		private int dynamicCount;
		private int dynamicSuccess;
		private int staticCount;
		private int staticSuccess;

		public Logger() {

		}

		void record(boolean staticMode, boolean success) {
			if (staticMode) {
				staticCount++;
				staticSuccess += success ? 1 : 0;
			} else {
				dynamicCount++;
				dynamicSuccess += success ? 1 : 0;
			}
		}

		void saveCounts(Context context) {
			Utils.addCounts(context, staticCount, staticSuccess, dynamicCount,
					dynamicSuccess);
		}

		void uploadLog(Context context) {
			Utils.uploadLog(context, partnerId, partnerSecret);
		}
	}
}
