package com.telnono.main.baseplatform.view.TagListView;

public class TagListView extends android.view.ViewGroup {
    public interface OnTagClickListener {}
    public TagListView(android.content.Context c, android.util.AttributeSet a){super(c,a);} protected void onLayout(boolean b,int l,int t,int r,int bb){}
}
