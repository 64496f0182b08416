package com.telnono.main.baseplatform.view;

public class LongClickLinkMovementMethod extends android.text.method.LinkMovementMethod {

    public static LongClickLinkMovementMethod getInstance(){return null;}
}
