/*
 * Opens the agent customer page in React Native and passes it a customer id. The starter puts the
 * id in the intent, onCreate copies it into a field, and a custom delegate hands it to the JS
 * component as the initial property agentCustomerId, under the same key the intent uses.
 */
package com.kakao.topbroker.control.rn.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorvono.rxlibui.component.headerbar.HeaderBar;

import javax.annotation.Nullable;

/**
 * Description:经纪人客户
 */

public class AgentCustomerActivity extends TopReactActivity {

    /**
     * The id read from the launching intent; it stays 0 when the extra is absent.
     */
    private int customerId;

    public static void startAgentCustomer(Context context, int customerId) {
        Intent intent = new Intent(context, AgentCustomerActivity.class);

        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra("agentCustomerId", customerId);
        context.startActivity(intent);
    }

    @Override
    protected
    @Nullable
    String getMainComponentName() {
        return "AgecnyCustomer";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (getIntent() != null) {
            customerId = getIntent().getIntExtra("agentCustomerId", 0);
        }
        // The id must be stored before super.onCreate, because the inherited onCreate has the
        // delegate load the app, and that is when getLaunchOptions reads customerId. In the
        // reverse order JS would receive 0.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected TopReactActivityDelegate createReactActivityDelegate() {

        // The anonymous delegate reads customerId from this activity only when getLaunchOptions
        // runs. It therefore sees the value set in onCreate, even though the delegate itself is
        // created while the activity is being constructed.
        return new TopReactActivityDelegate(this, getMainComponentName()) {
            @Nullable
            @Override
            protected Bundle getLaunchOptions() {
                Bundle initialProperties = new Bundle();
                initialProperties.putInt("agentCustomerId", customerId);
                return initialProperties;
            }
        };

    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this)
                .setDividerVisibility(View.GONE).setBackEnabled(true).setTitle("客户界定");
    }

    @Override
    public Boolean isBaseFeatureEnabled() {
        return false;
    }
}
