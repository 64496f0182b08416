/*
 * Shows a small menu for a long-pressed chat message and reports the choice back to the caller
 * through the activity result. onCreate reads the message type and list position from the intent,
 * picks the text layout only for text messages, and wires the buttons. Copy and delete each set
 * their result code with the same position and close the page.
 */
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.kakao.topbroker.R;

/**
 * 长按消息后的菜单页：extras "position"和"type"（EMMessage.Type的序号）。文本消息可复制与删除，
 * 其他消息只能删除；结果码1复制、2删除，带回"position"
 */
public class ContextMenu extends Activity {
    public static final int RESULT_CODE_COPY = 1;
    public static final int RESULT_CODE_DELETE = 2;

    /**
     * Sent back unchanged in the result so the caller knows which list row the choice applies to;
     * it is -1 when the extra is absent.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing type reads as -1, which matches no enum ordinal, so it falls to the non-text
        // layout.
        int type = getIntent().getIntExtra("type", -1);
        position = getIntent().getIntExtra("position", -1);
        if (type == EMMessage.Type.TXT.ordinal()) {
            setContentView(R.layout.context_menu_for_text);
        } else {
            setContentView(R.layout.context_menu_for_image);
        }
        // The copy button is looked up with a null check, so a layout may leave it out; delete is
        // used without a check, so each layout must contain R.id.delete or this throws.
        View copy = findViewById(R.id.copy);
        if (copy != null) {
            copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copy(v);
                }
            });
        }
        findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(v);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that no view consumes closes the menu without setting a result.
        finish();
        return true;
    }

    public void copy(View view) {
        setResult(RESULT_CODE_COPY, new Intent().putExtra("position", position));
        finish();
    }

    public void delete(View view) {
        setResult(RESULT_CODE_DELETE, new Intent().putExtra("position", position));
        finish();
    }
}
