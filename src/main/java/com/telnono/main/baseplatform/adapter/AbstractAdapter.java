package com.telnono.main.baseplatform.adapter;

public class AbstractAdapter<T> extends android.widget.BaseAdapter {
    public AbstractAdapter(android.content.Context c, android.os.Handler h){} public AbstractAdapter(android.content.Context c){} public AbstractAdapter(){}
    public interface OnClickCallBack {}
    public interface ItemActionListener {}
    public int getCount(){return 0;} public T getItem(int p){return null;} public long getItemId(int p){return p;} public android.view.View getView(int p, android.view.View v, android.view.ViewGroup g){return v;}
}
