/*
 * Short-lived activity that takes the SDK notification payload from the launching intent, wraps
 * each IMMessage in a TIMessage and passes the list to the notify provider registered on
 * TIClientHelper, then closes itself.
 */
package com.obratro.im.nim;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.obratro.im.TIClientHelper;
import com.obratro.im.msg.TIMessage;
import com.obratro.uikit.R;

import java.util.ArrayList;
import java.util.List;

public class TiIntentActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_intent);


        Intent intent = getIntent();
        // The extra is cast unchecked to a list; when it is absent or empty, the provider still
        // receives an empty list.
        ArrayList<IMMessage> nimMessages = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        List<TIMessage> messageList = new ArrayList<>();
        if (nimMessages != null && nimMessages.size() > 0) {
            for (IMMessage message : nimMessages) {
                messageList.add(new TIMessage(message));
            }
        }
        if(TIClientHelper.getInstance().getNotifyProvider() != null)
            TIClientHelper.getInstance().getNotifyProvider().handleMessages(messageList);
        finish();
    }
}
