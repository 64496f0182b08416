/*
 * Plain data holder that Gson fills from the config list, with one optional ConfigData per
 * environment stage.
 */
package com.alvevan.webviewcache;

public class CacheConfigBean {

    public String name;
    public ConfigData devConfig;
    public ConfigData testConfig;
    public ConfigData preConfig;
    public ConfigData releaseConfig;

    class ConfigData {
        public String url;
        public boolean enabled;
    }
}
