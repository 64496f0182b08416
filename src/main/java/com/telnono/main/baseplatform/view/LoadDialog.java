package com.telnono.main.baseplatform.view;

public class LoadDialog extends android.app.Dialog {
    public LoadDialog(android.content.Context c){super(c);}
}
