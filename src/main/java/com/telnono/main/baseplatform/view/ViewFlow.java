package com.telnono.main.baseplatform.view;

public class ViewFlow extends android.widget.AdapterView<android.widget.Adapter> {
    public interface ViewSwitchListener {}
    public ViewFlow(android.content.Context c, android.util.AttributeSet a){super(c,a);} public android.widget.Adapter getAdapter(){return null;} public void setAdapter(android.widget.Adapter a){} public android.view.View getSelectedView(){return null;} public void setSelection(int p){}
}
