/*
 * Edits a list of related buildings. Each row shows the building name, a delete button and an
 * EditText whose text is written back to the item's summary as the user types. Rows are recycled,
 * so each EditText keeps its current TextWatcher in its tag, and the next bind removes that
 * watcher before loading the new item's text. Adding a building through add or addBuilding raises
 * a one-shot flag. When the last row next binds, that flag moves the cursor to the end and
 * requests focus there.
 */
package com.kakao.topbroker.control.article.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.version6.NewsRelationBuildingParamsBean;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

public class HouseAdapter extends CommonRecyclerviewAdapter<NewsRelationBuildingParamsBean> {
    public HouseAdapter(Context context) {
        super(context, R.layout.item_news_house);
    }

    @Override
    protected void convert(final ViewRecycleHolder holder, final NewsRelationBuildingParamsBean item, final int position) {
        bindItem(holder, item, position);
    }

    protected void bindItem(final ViewRecycleHolder holder, final NewsRelationBuildingParamsBean item, final int position) {
        holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Removes by the position captured when this row was bound.
                remove(position);
            }
        });
        holder.setText(R.id.tv_name, item.getName());
        final EditText editText = holder.getView(R.id.edit_content);

        // The old watcher must be removed before setText. Otherwise setText would fire it and copy
        // this item's summary into the item the row showed before.
        if(editText.getTag() != null && editText.getTag() instanceof TextWatcher){
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }

        // Set before the new watcher is attached, so loading the text does not call
        // afterTextChanged on this item.
        editText.setText(item.getSummary());

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                item.setSummary(s.toString());
            }
        };

        editText.addTextChangedListener(textWatcher);
        // The watcher is kept in the tag so the next bind of this view can find it and detach it.
        editText.setTag(textWatcher);

        // The flag is cleared whenever the last row binds, even when it was already false, so a
        // later rebind does not take focus again. The focus request is posted to run 50 ms later,
        // after this bind has returned.
        if (position == getItemCount() - 1) {
            if (focusNewItem) {
                editText.setSelection(editText.getText().length());
                editText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        editText.requestFocus();
                    }
                }, 50);
            }
            focusNewItem = false;
        }
    }

    /**
     * Sends every insertion made through add into addBuilding, so each one raises the focus flag.
     */
    @Override
    public void add(NewsRelationBuildingParamsBean item) {
        addBuilding(item);
    }

    /**
     * Set by addBuilding and cleared by bindItem when it binds the last row.
     */
    private boolean focusNewItem;

    public void addBuilding(NewsRelationBuildingParamsBean item) {
        focusNewItem = true;
        super.add(item);
    }
}
