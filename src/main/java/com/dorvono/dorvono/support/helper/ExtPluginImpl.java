package com.dorvono.dorvono.support.helper;

/**
 * Describes a plugin by its name, version, path and whether it is enabled.
 */
public interface ExtPluginImpl {

    String getPluginName();

    String getPluginVersion();

    boolean isPluginEnabled();

    String getPluginPath();
}
