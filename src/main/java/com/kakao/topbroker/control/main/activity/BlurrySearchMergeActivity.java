/*
 * Adds a search-kind picker on top of BlurrySearchActivity. A header row toggles a panel listing
 * four kinds. Picking a kind stores its number in searchType, passes it to setSearchType, closes
 * the panel and empties the search box. initData starts on the first kind. getCityIds and getHint
 * handle kind 1 here and leave every other kind to the parent.
 */
package com.kakao.topbroker.control.main.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class BlurrySearchMergeActivity extends BlurrySearchActivity {
    private LinearLayout chooseTypeLayout;
    private TextView chooseTypeText;
    private ImageView arrowImage;
    private LinearLayout typeLayout;
    private RecyclerView typeRecycler;

    private CommonRecyclerviewAdapter<HouseType> typeAdapter;
    private List<HouseType> houseTypes;

    @Override
    protected void initLayout() {
        setContentView(R.layout.act_blurry_search_merge);
        setStatusBarColor(R.color.sys_white);
    }

    @Override
    protected void initViews() {
        // The parent setup runs first, then the picker's own views are looked up from this class's
        // layout.
        super.initViews();
        chooseTypeLayout = (LinearLayout) findViewById(R.id.ll_choose_type);
        chooseTypeText = (TextView) findViewById(R.id.tv_choose_type);
        arrowImage = (ImageView) findViewById(R.id.img_arrow);
        typeLayout = (LinearLayout) findViewById(R.id.ll_type);
        typeRecycler = (RecyclerView) findViewById(R.id.ry_house_type);
    }

    @Override
    protected void initData() {
        super.initData();
        // Highlighting reads searchType while a row is bound, so after a pick the list must be
        // rebound (notifyDataSetChanged below) to move the blue text and check mark.
        typeAdapter = new CommonRecyclerviewAdapter<HouseType>(BlurrySearchMergeActivity.this
                , R.layout.item_blurry_search_house_type) {
            @Override
            protected void convert(ViewRecycleHolder holder, HouseType houseType, int position) {
                bindHouseType(holder, houseType, position);
            }

            protected void bindHouseType(ViewRecycleHolder holder, HouseType houseType, int position) {
                holder.setText(R.id.tv_type, houseType.getTitle());
                // The row matching the current searchType gets blue text and a visible check mark;
                // every other row gets grey text and a hidden mark.
                if (houseType.getType() == searchType) {
                    holder.setTextColor(R.id.tv_type, mContext.getResources().getColor(R.color.sys_blue));
                    holder.setVisible(R.id.img_select, true);
                } else {
                    holder.setTextColor(R.id.tv_type, mContext.getResources().getColor(R.color.sys_grey_1));
                    holder.setVisible(R.id.img_select, false);
                }
            }
        };
        new RecyclerBuild(typeRecycler)
                .setLinearLayout(true)
                .bindAdapter(typeAdapter, true)
                .setDividerPadding(AbScreenUtil.dip2px(20.0F), AbScreenUtil.dip2px(20.0F), 0, 0, false)
                .setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                        HouseType houseType = typeAdapter.getItem(position);
                        // The field is updated before setSearchType and the rebind, so the
                        // highlight and the parent both see the new kind.
                        searchType = houseType.getType();
                        setSearchType(searchType);
                        typeLayout.setVisibility(View.GONE);
                        typeAdapter.notifyDataSetChanged();
                        chooseTypeText.setText(houseType.getTitle());
                        // Emptying the box keeps the text typed under the old kind from staying in
                        // place under the new one.
                        edtSearch.setText("");
                        rotateArrow(false);
                    }
                });
        // Built once; each time the panel opens, this same list is loaded into the adapter again.
        houseTypes = new ArrayList<>();
        houseTypes.add(new HouseType(getString(R.string.txt_search_type_1), 1));
        houseTypes.add(new HouseType(getString(R.string.txt_search_type_2), 2));
        houseTypes.add(new HouseType(getString(R.string.txt_search_type_3), 3));
        houseTypes.add(new HouseType(getString(R.string.txt_search_type_4), 4));
        // The first entry, type 1, is the starting kind, and its title and number are applied
        // before any click.
        searchType = houseTypes.get(0).getType();
        chooseTypeText.setText(houseTypes.get(0).getTitle());
        setSearchType(searchType);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        chooseTypeLayout.setOnClickListener(this);
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        if (v == chooseTypeLayout) {
            // The panel toggles, and the arrow turns with it: 0 degrees while open, 180 while
            // closed.
            if (typeLayout.getVisibility() == View.VISIBLE) {
                typeLayout.setVisibility(View.GONE);
                rotateArrow(false);
            } else {
                typeLayout.setVisibility(View.VISIBLE);
                typeAdapter.replaceAll(houseTypes);
                rotateArrow(true);
            }
        }
    }

    private void rotateArrow(boolean down) {
        // The pivot is the view's centre, so the arrow turns in place. Rotation is absolute, so
        // repeated calls with the same flag leave it unchanged.
        arrowImage.setPivotX(arrowImage.getWidth() / 2);
        arrowImage.setPivotY(arrowImage.getHeight() / 2);
        arrowImage.setRotation(down ? 0 : 180);
    }

    @Override
    public Long[] getCityIds() {
        // Kind 1 sends null city ids; every other kind uses the parent's ids.
        if (searchType == 1)
            return null;
        return super.getCityIds();
    }

    @Override
    public String getHint(int searchType) {
        // Kind 1 gets its own hint; every other kind falls back to the parent's hint.
        if (searchType == 1)
            return getString(R.string.txt_new_house_all_search_hint);
        return super.getHint(searchType);
    }

    /****
     * 搜索类型
     */
    private class HouseType {
        private String title;
        private int type;

        public HouseType(String title, int type) {
            this.title = title;
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }
    }
}
