/*
 * Shows map search suggestions, one row per SuggestionResult.SuggestionInfo, and reports a row tap
 * to itemActionListener with the row position. The caller sets the search keyword with setKeyword.
 * When a row is bound, getExView passes that keyword to FaceConversionUtil.getTextChange along
 * with the suggestion's key, so the keyword should be set before the list is refreshed.
 */
package com.kakao.second.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.kakao.topbroker.R;
import com.kakao.broplatform.util.FaceConversionUtil;
import com.telnono.main.baseplatform.adapter.AdapterListeners;

public class NeighborhoodAdapter extends AdapterListeners<SuggestionResult.SuggestionInfo> {

    private Context context;
    /**
     * Current search keyword. It is only read during binding, so a change shows up after the next
     * redraw.
     */
    private String keyStr;

    public String getKeyStr() {
        return keyStr;
    }

    public void setKeyword(String keyStr) {
        this.keyStr = keyStr;
    }

    public NeighborhoodAdapter(Context context, final Handler handler) {
        super(context, handler);
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_index_body_suggestioninfo, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final SuggestionResult.SuggestionInfo data = getItem(position);
        // Hides the divider only under the last row. With 5 items, position 4 gives getCount() 5
        // == 4 + 1, so the line is gone, while positions 0 to 3 keep it.
        if (getCount() == position + 1) {
            viewHolder.iv_line.setVisibility(View.GONE);
        } else {
            viewHolder.iv_line.setVisibility(View.VISIBLE);
        }
        viewHolder.tvName.setText(data.key);
        // The raw key is set first and then read back from the TextView, so the converted text is
        // built from exactly what was displayed.
        viewHolder.tvName.setText(FaceConversionUtil.getTextChange(context, viewHolder.tvName.getText().toString(), keyStr));
        // City and district are joined with no separator; a null part shows as the text null, as
        // Java string concatenation does.
        viewHolder.tv_location.setText(data.city + data.district);
        viewHolder.rvMain.setOnClickListener(new LvButtonListener(data, position));
        return convertView;
    }

    class LvButtonListener implements View.OnClickListener {
        private SuggestionResult.SuggestionInfo data;
        private int position;

        LvButtonListener(SuggestionResult.SuggestionInfo data, int position) {
            this.data = data;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rvMain) {
                if (itemActionListener != null) {
                    itemActionListener.onItemAction(position, R.id.rvMain);
                }
            }
        }
    }

    private static class ViewHolder {
        TextView tvName, tv_location;
        ImageView iv_line;
        RelativeLayout rvMain;
        public ViewHolder(View v) {
            tvName = (TextView) v.findViewById(R.id.tvName);
            tv_location = (TextView) v.findViewById(R.id.tv_location);
            iv_line = (ImageView) v.findViewById(R.id.iv_line);
            rvMain = (RelativeLayout) v.findViewById(R.id.rvMain);
        }
    }
}
