/*
 * Chooses the HttpAddress the app uses and stores it in AppProfile. A static block picks remote
 * config JSON URLs by the identity saved in PreferencesUtil. Admin and broker each get their own
 * set, and any other identity leaves every URL empty. The constructor sets an address at once:
 * saved JSON in preferences wins, otherwise a bundled asset chosen by build type is parsed.
 * getHostName then downloads the JSON for a build type and, when code is 0, saves it and replaces
 * the address, so later constructions start from that copy.
 */
package com.telnono.main.baseplatform.appconfig;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.Application.AppProfile;
import com.telnono.main.baseplatform.config.PreferencesUtil;
import com.telnono.main.baseplatform.enums.Role;
import com.telnono.main.baseplatform.util.ApplicationUtils;
import com.telnono.main.baseplatform.util.JsonParseUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.file.FileUtil;
import com.telnono.main.baseplatform.vo.HttpAddress;
import com.telnono.main.baseplatform.vo.KResponseResult;

public class HttpAddressConfig {
    public static String mDebugUrl;      //测试环境
    public static String mPreRelease;    //预生产环境
    public static String mRelease;       //线上环境
    public static String mDemo;          //体验环境
    public static String mSlb;           //线上环境,走外网slb
    
    public interface HttpAddressListener {
        boolean onAddressChange();
    }

    static {
        // Each URL starts as an empty string, so any URL not set below is empty, never null; an
        // admin identity, for example, sets no mSlb, so getHostName("slb") requests an empty URL.
        mDebugUrl = "";
        mPreRelease = "";
        mRelease = "";
        mDemo = "";
        mSlb = "";

        // The identity is compared with equals, so getIdentity must return non-null here or
        // initializing this class throws.
        String role = PreferencesUtil.getInstance().getIdentity();

        if (role.equals(Role.ADMIN.getValue())) {
            mDebugUrl = "https://config-bucket.example/appconfigs/building.test.json";
            mPreRelease = "https://config-bucket.example/appconfigs/building.rc.json";
            mRelease = "https://config-bucket.example/appconfigs/building.json";
            mDemo = "https://static.example/appconfigs/building.demo.json";
        } else if (role.equals(Role.BROKER.getValue())) {
            mDebugUrl = "https://config-bucket.example/appconfigs/test.json";
            mPreRelease = "https://config-bucket.example/appconfigs/broker.rc.json";
            mRelease = "https://config-bucket.example/appconfigs/broker.json";
            mSlb = "https://static.example/appconfigs/broker_slb.json";
            mDemo = "https://config-bucket.example/appconfigs/broker.demo.json";
        } else if (role.equals(Role.KBER.getValue())) {

        }
    }

    public HttpAddressConfig(String invAppConfig) {
        // Saved address JSON, written by an earlier successful getHostName, takes priority over
        // the bundled asset, so a downloaded config carries over to later launches.
        if (StringUtil.isNull(PreferencesUtil.getInstance(null).getHttpAddress())) {
            HttpAddress addr = getAddressByType(invAppConfig);
            AppProfile.setHttpAddress(addr);
        } else {
            String jsonConfig = PreferencesUtil.getInstance(null).getHttpAddress();
            HttpAddress httpAddress = getHttpAddress(jsonConfig);
            AppProfile.setHttpAddress(httpAddress);
        }
    }

    public HttpAddress getAddressByType(String buildType) {
        String httpAddressFileName = "";

        // Each known build type maps to one asset file; an unknown one such as "staging" matches
        // no branch and the file name stays empty, and a null buildType throws.
        if (buildType.equals("debug")) {
            httpAddressFileName = "httpdebug_v2.txt";
        } else if (buildType.equals("pre")) {
        	httpAddressFileName = "httpPreRelease_v2.txt";
        } else if (buildType.equals("release")) {
        	httpAddressFileName = "httprelease_v2.txt";
        } else if (buildType.equals("demo")) {
        	httpAddressFileName = "httpdemo_v2.txt";
        } else if (buildType.equals("slb")) {
        	httpAddressFileName = "httpSlb_v2.txt";
        }

        String jsonConfig = FileUtil.getAssetsString(AppProfile.getContext(), httpAddressFileName);
        return getHttpAddress(jsonConfig);
    }

    /**
     * Parses the KResponseResult envelope and returns only its data; unlike onSuccess, the code
     * field is not checked here.
     */
    private HttpAddress getHttpAddress(String jsonConfig) {
        KResponseResult<HttpAddress> result = JsonParseUtils.jsonToObject(jsonConfig, new TypeToken<KResponseResult<HttpAddress>>() {
        }.getType());
        HttpAddress addr = result.getData();
        return addr;
    }

    /**
     * 从服务器获取文件
     */
    public void getHostName(final String invAppConfig) {
        HttpUtils utils = new HttpUtils();
        // The user agent is the package name, a slash, then the current version from
        // ApplicationUtils.
        utils.setUserAgent(ApplicationUtils.getPacakgeName() + "/" + ApplicationUtils.getNowVersion());
        // 线上环境/测试环境
        String httpUrl = "";
        // Same build-type keys as getAddressByType, but an unknown key falls back to the release
        // URL instead of an empty file name.
        if (invAppConfig.equals("debug")) {
            httpUrl = mDebugUrl;
        } else if (invAppConfig.equals("pre")) {
        	httpUrl = mPreRelease;
        } else if (invAppConfig.equals("release")) {
        	httpUrl = mRelease;
        } else if (invAppConfig.equals("demo")) {
        	httpUrl = mDemo;
        } else if (invAppConfig.equals("slb")) {
        	httpUrl = mSlb;
        } else {
            httpUrl = mRelease;
        }

        // 发送请求
        utils.send(HttpRequest.HttpMethod.GET, httpUrl, null, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            // A failed request changes nothing, and the current address stays in place.
            @Override
            public void onFailure(HttpException arg0, String arg1) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
            	// The address is replaced only when the body passes format checking and parses
            	// with code 0; the raw body is saved, the same form getHttpAddress reads on the
            	// next construction.
            	if (JsonParseUtils.checkReturnJsonFormat(AppProfile.getContext(), responseInfo)) {
            		KResponseResult<HttpAddress> result = JsonParseUtils.jsonToObject(responseInfo.result, 
            				new TypeToken<KResponseResult<HttpAddress>>() {
            		}.getType());
            		if (result != null && result.getCode() == 0) {
            			// 保存配置文件
            			PreferencesUtil.getInstance().setHttpAddress(responseInfo.result);
            			HttpAddress addr = result.getData();
            			AppProfile.setHttpAddress(addr);
            		}
            	}
            }
        });
    }
}
