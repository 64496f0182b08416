// Stand-in for the GrowingIO analytics SDK (com.growingio.android.sdk.agent.VdsAgent): the older
// name of the same static hooks as com.growingio.android.sdk.autoburry.VdsAgent, which it shares.
package com.growingio.android.sdk.agent;

public class VdsAgent extends com.growingio.android.sdk.autoburry.VdsAgent {
}
