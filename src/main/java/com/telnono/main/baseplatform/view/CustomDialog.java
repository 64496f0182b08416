package com.telnono.main.baseplatform.view;

public class CustomDialog extends android.app.Dialog {
    public static class Builder { public Builder(android.content.Context c){} }
    public CustomDialog(android.content.Context c){super(c);}
    
}
