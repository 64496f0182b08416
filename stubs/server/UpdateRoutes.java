// Part of the stand-in for the app's server (see LocalServer): the update server of the environment's "UpdateUrl"
// (assets/address.txt). Its latest version is one above this build's (the versionCode and versionName of
// src/main/AndroidManifest.xml), with a note of what is new, and its installer is a small file of bytes served here,
// whose MD5 the answer gives. The app reads the answer plain ({"data": {...}}), not in the envelope.
package server;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class UpdateRoutes {
    private static final String MANIFEST = "src/main/AndroidManifest.xml";

    static void register(LocalServer s) {
        String manifest;
        try {
            manifest = new String(Files.readAllBytes(new File(MANIFEST).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        int code = Integer.parseInt(attribute(manifest, "versionCode")) + 1;
        // the last number of the build's versionName, one up: 1.0 -> 1.1
        Matcher last = Pattern.compile("(\\d+)(\\D*)$").matcher(attribute(manifest, "versionName"));
        String name = last.find() ? last.replaceFirst((Integer.parseInt(last.group(1)) + 1) + "$2") : String.valueOf(code);
        String file = "topbroker-" + name + ".apk";
        byte[] apk = new byte[20 * 1024];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        s.on("POST", "api/appversion/latest", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("VersionCode", code);
            data.addProperty("VersionName", name);
            data.addProperty("ApkUrl", "http://localhost:8080/updateurl/download/" + file);
            data.addProperty("MD5", md5(apk));
            data.addProperty("Comment", "新版本 " + name + "：\n1. 新房、客源列表加载更快\n2. 修复了已知问题");
            // 1: an update the broker may take or leave; 0: the caller runs the latest already
            data.addProperty("UpgradeType", name.equals(call.param("VersionNumber")) ? 0 : 1);
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            return new LocalServer.Raw("application/json; charset=utf-8", s.gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        });
        s.on("GET", "updateurl/download/" + file, call -> new LocalServer.Raw("application/vnd.android.package-archive", apk));
    }

    private static String attribute(String manifest, String name) {
        Matcher m = Pattern.compile("android:" + name + "=\"([^\"]*)\"").matcher(manifest);
        if (!m.find()) {
            throw new IllegalStateException(MANIFEST + " has no android:" + name);
        }
        return m.group(1);
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
