// Stand-in for the Easemob IM SDK (com.easemob.EMEventListener).
package com.easemob;

public interface EMEventListener {

    void onEvent(EMNotifierEvent event);
}
