/*
 * Keeps detector usage counts in private SharedPreferences and reports them to a remote log
 * service. addCounts adds a session's static and dynamic attempt and success counts to the stored
 * totals. uploadLog, on a background thread, builds a JSON report from those totals and cached
 * device details, posts it with a timestamped MD5 serial, and after an accepted reply subtracts
 * exactly the counts it sent. The class lock stops the read, add and subtract steps from
 * interleaving.
 */
package com.talvolio.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
	private static String	prefsName	= "com_megvii_api";

	private static String logUrl = "https://offlinelog.talvolio.com/log/newlog";
	private static String sdkName = "FacePlusPlus Offline SDK (Android-0.9)";

	/**
	 * Builds the usage log as JSON, or returns null when nothing was counted.
	 */
	private static String buildLogJson(Context context) throws JSONException {
		SharedPreferences prefs = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		JSONObject root = new JSONObject();

		root.put("app_name", context.getPackageName());
		root.put("sdk_name", sdkName);
		root.put("device_id", getImei(context));
		// The mac_addr field carries the random UUID stored by getUuid, not a hardware address.
		root.put("mac_addr", getUuid(context));

		JSONObject device = new JSONObject();
		device.put("cpu", getCpuInfo(context));
		device.put("os", "android_" + android.os.Build.VERSION.SDK_INT);
		root.put("device_info", device);

		root.put("ip_addr", getIpAddress());
		root.put("timestamp", System.currentTimeMillis() / 1000);

		JSONObject staticDetect = new JSONObject();
		staticDetect.put("count", prefs.getInt("ST", 0));
		staticDetect.put("success", prefs.getInt("SS", 0));

		JSONObject dynamicDetect = new JSONObject();
		dynamicDetect.put("count", prefs.getInt("DT", 0));
		dynamicDetect.put("success", prefs.getInt("DS", 0));

		// This check comes after the device lookups, so those values get cached even when no
		// report is built; a report is built only if at least one static or dynamic attempt was
		// stored.
		if(prefs.getInt("DT", 0) + prefs.getInt("ST", 0) == 0)
			return null;
		
		JSONObject m = new JSONObject();
		m.put("detect_static", staticDetect);
		m.put("detect_dynamic", dynamicDetect);

		JSONObject callInfo = new JSONObject();
		callInfo.put("method", m);

		root.put("call_info", callInfo);

		return root.toString();

	}

	private static String getUuid(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		// The random UUID is made once and stored, so every later report reuses the same value.
		if (prefs.contains("uuid"))
			return prefs.getString("uuid", "");
		String uuid = (UUID.randomUUID()).toString();
		putPref(prefs, "uuid", uuid);
		return uuid;
	}

	private static String getImei(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		if (prefs.contains("imei"))
			return prefs.getString("imei", "");

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		// The value from the telephony service is stored as read, and later calls return the
		// stored copy.
		putPref(prefs, "imei", imei);
		return imei;
	}

	private static String getCpuInfo(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		if (prefs.contains("cpuinfo"))
			return prefs.getString("cpuinfo", "");

		String[] info = { "", "" };
		try {
			FileReader fr = new FileReader("/proc/cpuinfo");
			BufferedReader br = new BufferedReader(fr, 8192);
			// Only the first line of /proc/cpuinfo is used. It is split on whitespace and the
			// tokens from the third onward are joined with trailing spaces, so "Processor : ARMv7
			// rev 1" becomes "ARMv7 rev 1 ". On an IOException the empty string is cached.
			String[] arrayOfString = br.readLine().split("\\s+");
			for (int i = 2; i < arrayOfString.length; i++) {
				info[0] = info[0] + arrayOfString[i] + " ";
			}
			arrayOfString = br.readLine().split("\\s+");
			info[1] += arrayOfString[2];
			br.close();
		} catch (IOException e) {
		}
		putPref(prefs, "cpuinfo", info[0]);
		return info[0];
	}

	private static String getIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface ni = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = ni
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress ia = enumIpAddr.nextElement();
					// Returns the first non-loopback IPv4 address across all interfaces, in
					// enumeration order; it returns null when there is none or when listing the
					// interfaces fails.
					if (!ia.isLoopbackAddress() && (ia instanceof Inet4Address))
						return ia.getHostAddress();
				}
			}
			return null;
		} catch (SocketException ex) {
			Log.e("WifiPreference IpAddress", ex.toString());
		}
		return null;
	}

	private static void putPref(SharedPreferences prefs, String key,
			String value) {
		SharedPreferences.Editor es = prefs.edit();
		es.putString(key, value);
		es.commit();
	}

	/**
	 * The read and the write happen in one synchronized call, so two sessions releasing at the
	 * same moment cannot lose each other's increments.
	 */
	public static synchronized void addCounts(Context context,
			int staticCount, int staticSuccess, int dynamicCount,
			int dynamicSuccess) {
		SharedPreferences prefs = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor es = prefs.edit();
		es.putInt("DT", dynamicCount + prefs.getInt("DT", 0));
		es.putInt("DS", dynamicSuccess + prefs.getInt("DS", 0));
		es.putInt("ST", staticCount + prefs.getInt("ST", 0));
		es.putInt("SS", staticSuccess + prefs.getInt("SS", 0));
		es.commit();
	}

	private static synchronized int[] readCounts(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		return new int[] { prefs.getInt("DT", 0), prefs.getInt("DS", 0),
				prefs.getInt("ST", 0), prefs.getInt("SS", 0) };
	}

	private static synchronized void subtractCounts(Context context, int[] sent) {
		SharedPreferences prefs = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor es = prefs.edit();
		es.putInt("DT", prefs.getInt("DT", 0) - sent[0]);
		es.putInt("DS", prefs.getInt("DS", 0) - sent[1]);
		es.putInt("ST", prefs.getInt("ST", 0) - sent[2]);
		es.putInt("SS", prefs.getInt("SS", 0) - sent[3]);
		// lastupdate records when a successful upload last drained the counts.
		es.putLong("lastupdate", System.currentTimeMillis());
		es.commit();
	}

	public static void uploadLog(final Context context, final String partnerId,
			final String partnerSecret) {
		new Thread() {
			public void run() {
				try {
					String log;
					int[] sent;
					// Building the report and reading the counts under one lock gives a matching
					// snapshot. Counts added while the request is in flight survive, because only
					// sent is subtracted. For example, if DT is 5 when sent and 3 are added
					// meanwhile, DT goes from 5 to 8 and then back to 3.
					synchronized (Utils.class) {
						log = buildLogJson(context);
						sent = readCounts(context);
					}
					if(log == null)
						return;
					HttpPost httpost = new HttpPost(logUrl);
					long current = System.currentTimeMillis() / 1000;
					List<NameValuePair> nvps = new ArrayList<NameValuePair>();
					nvps.add(new BasicNameValuePair("partner_id", partnerId));
					nvps.add(new BasicNameValuePair("timestamp", current + ""));
					// The serial hashes the partner id, the secret and the same seconds timestamp
					// that goes in the timestamp field.
					nvps.add(new BasicNameValuePair("serial", makeSerial(
							partnerId, partnerSecret, current)));
					nvps.add(new BasicNameValuePair("log", log));
					httpost.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));

					HttpClient httpclient = new DefaultHttpClient();
					HttpResponse httpResp = httpclient.execute(httpost);

					// Counts are cleared only when the HTTP status is 200 and the JSON reply has
					// status 1; any other reply or any exception leaves them for the next upload.
					if (httpResp.getStatusLine().getStatusCode() == 200
							&& parseResponse(httpResp.getEntity()).getInt(
									"status") == 1) {
						subtractCounts(context, sent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	private static JSONObject parseResponse(final HttpEntity entity)
			throws IllegalStateException, JSONException {
		StringBuilder sb = new StringBuilder();
		BufferedReader bf = null;
		try {
			// Each line is appended with a newline; on a read error the stack trace is printed and
			// whatever was read so far is parsed.
			bf = new BufferedReader(new InputStreamReader(entity.getContent()));
			String line;
			while ((line = bf.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				bf.close();
			} catch (IOException e) {
			}
		}
		return new JSONObject(sb.toString());
	}

	private static String makeSerial(String partner_id,
			String partnerSecret, long timestamp) {
		return md5(partner_id + partnerSecret + timestamp);
	}

	/**
	 * Returns 32 lowercase hex characters, with each byte zero-padded to two digits; a null input
	 * gives null, and a missing MD5 algorithm gives the empty string.
	 */
	public static String md5(String string) {
        if (string == null) {
            return null;
        }
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        char[] value = string.toCharArray();
        byte[] valueBytes = new byte[value.length];

        // Each char is cast to a byte, so only its low eight bits are hashed; the result matches a
        // UTF-8 hash only for ASCII text.
        for (int i = 0; i < value.length; i++) {
            valueBytes[i] = (byte) value[i];
        }

        byte[] bytes = md.digest(valueBytes);

        StringBuffer md5 = new StringBuffer();

        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i] & 0xFF;
            if (b < 0x10) {
                md5.append('0');
            }
            md5.append(Integer.toHexString(b));
        }

        return md5.toString();
    }
}
