/*
 * Offers a choice between simplified Chinese and Hong Kong traditional Chinese and applies it
 * app-wide. initView reads the current locale from LanguageUtils into both systemLocale and
 * selectedLocale. Tapping a row changes only selectedLocale and redraws the list, and the adapter
 * checks the row whose locale equals it. The header's save action applies the choice through
 * LanguageUtils, finishes all activities and opens HomeIndexActivity. It does this only when the
 * choice differs from the locale read at start; otherwise it shows a toast.
 */
package com.kakao.topbroker.control.mine.activity;

import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.control.activity.CBaseActivity;
import com.kakao.common.xRecycleView.CommonAdapter;
import com.kakao.common.xRecycleView.ViewHolder;
import com.kakao.topbroker.R;
import com.kakao.topbroker.control.main.activity.HomeIndexActivity;
import com.kakao.topbroker.support.utils.LanguageUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.KJActivityManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MultilingualActivity extends CBaseActivity {

    private RecyclerView recyclerView;
    private List<Languages> languages = new ArrayList<>();
    private CommonAdapter<Languages> languagesAdapter;
    private RecyclerBuild recyclerBuild;
    // 系统选定的语言
    private Locale systemLocale;
    // 当前选定的语言
    private Locale selectedLocale;

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this)
                .setTitle(R.string.select_language)
                .setRightText(R.string.sys_save)
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Returns silently if either locale has not been set yet.
                        if (selectedLocale == null || systemLocale == null) return;
                        // Locale equality compares language, country and variant, so zh_CN and
                        // zh_HK count as different choices.
                        if (selectedLocale.equals(systemLocale)) {
                            AbToast.show(R.string.toast_select_new_language);
                            return;
                        }
                        LanguageUtils.setLanguage(MultilingualActivity.this, selectedLocale);
                        // Finishing every activity before opening the home screen keeps no screen
                        // built in the old language on the back stack.
                        KJActivityManager.getInstance().finishAllActivities();
                        KJActivityManager.getInstance().startActivityByClass(MultilingualActivity.this, HomeIndexActivity.class);
                    }
                })
                .setRightVisibility(View.VISIBLE);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.multilingual_activity);
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        systemLocale = LanguageUtils.getLocale(this);
        // Starts equal to the current locale, so tapping save without picking a row shows the
        // toast.
        selectedLocale = systemLocale;
        languagesAdapter = new CommonAdapter<Languages>(this, R.layout.item_multilingual) {
            @Override
            public void convert(ViewHolder holder, Languages languages) {
                holder.setText(R.id.tv_name, getString(languages.getStringRes()));
                // If the current locale matches neither listed locale, no row shows the check mark
                // until one is tapped.
                if (selectedLocale.equals(languages.getLocale())) {
                    holder.setVisible(R.id.img_select, true);
                } else {
                    holder.setVisible(R.id.img_select, false);
                }
                // Hides the divider only on the last row, by comparing the holder's position with
                // the adapter's item count.
                if (holder.getItemPosition() == languagesAdapter.getItemCount() - 1) {
                    holder.setVisible(R.id.line, false);
                } else {
                    holder.setVisible(R.id.line, true);
                }
            }
        };
        recyclerBuild = new RecyclerBuild(recyclerView)
                .setLinearLayoutManager(true)
                .bindAdapter(languagesAdapter, true);
        recyclerBuild.setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                // Ignores positions outside the language list before reading from it.
                if (position >= 0 && position < languages.size()) {
                    selectedLocale = languages.get(position).getLocale();
                    languagesAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // List order is display order; the second entry is language zh with country HK.
        languages.add(new Languages(R.string.zh_simple, Locale.SIMPLIFIED_CHINESE));
        languages.add(new Languages(R.string.zh_traditional_hk, new Locale("zh", "HK")));
        languagesAdapter.setData(languages);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Pairs a string resource for the row label with the Locale that row selects.
     */
    private class Languages {
        @StringRes
        private int stringRes;
        private Locale locale;

        public Languages(int stringRes, Locale locale) {
            this.stringRes = stringRes;
            this.locale = locale;
        }

        public int getStringRes() {
            return stringRes;
        }

        public Locale getLocale() {
            return locale;
        }
    }
}
