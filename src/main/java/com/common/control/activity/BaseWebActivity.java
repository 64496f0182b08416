/*
 * Empty abstract base that WebActivity extends, adding nothing to CBaseActivity.
 */
package com.common.control.activity;

public abstract class BaseWebActivity extends CBaseActivity {
}
