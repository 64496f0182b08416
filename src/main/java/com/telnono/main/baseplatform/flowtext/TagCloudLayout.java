package com.telnono.main.baseplatform.flowtext;

public class TagCloudLayout extends android.view.ViewGroup {
    public TagCloudLayout(android.content.Context c, android.util.AttributeSet a){super(c,a);} protected void onLayout(boolean b,int l,int t,int r,int bb){}
}
