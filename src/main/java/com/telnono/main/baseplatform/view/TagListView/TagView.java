package com.telnono.main.baseplatform.view.TagListView;

public class TagView extends android.widget.ToggleButton {
    public TagView(android.content.Context c, android.util.AttributeSet a){super(c,a);}
}
