/*
 * Backs a city list with pinned headers. setData turns names into SortModel entries tagged with a
 * sort letter, then buildSectionList sorts them and puts a type-0 header before each run of items
 * sharing a letter. filterData rebuilds that sectioned list from the entries whose name or pinyin
 * matches a query. getView inflates a header or item row by each entry's type, and the section
 * methods map between positions and the first characters of sort letters.
 */
package com.common.support.view.citylist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.common.support.sortlistview.CharacterParser;
import com.kakao.topbroker.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SortAdapter extends BaseAdapter implements SectionIndexer, PinnedSectionListView.PinnedSectionListAdapter {
	/**
	 * Rows actually shown, headers and items mixed; every position-based method reads this list.
	 */
	private List<SortModel> displayList = null;
	private Context context;
	private List<SortModel> sectionHeaders;
	/**
	 * Header-free entries from the last setData; filterData always starts from these.
	 */
	private List<SortModel> sourceList;
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;

	public SortAdapter(Context mContext) {
		this.context = mContext;
		this.characterParser = CharacterParser.getInstance();
		this.pinyinComparator = new PinyinComparator();
		this.sectionHeaders = new ArrayList<>();
		this.sourceList = new ArrayList<>();
		this.displayList = new ArrayList<>();
	}

	/**
	 * Used as is, so the list must already carry its headers and types.
	 */
	public void setDisplayList(List<SortModel> list) {
		this.displayList = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.displayList.size();
	}

	public Object getItem(int position) {
		return getModel(position);
	}

	public SortModel getModel(int position) {
		return this.displayList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup arg2) {
		final int type = getItemViewType(position);
		SortModel model = this.displayList.get(position);
		switch (type) {
		// Header row: shows the sort letter. ListView only recycles a view into the same type, so
		// the tag here is a header holder.
		case 0:
			ViewHolder cacheHolder = null;
			if (view == null) {
				cacheHolder = new ViewHolder();
				view = LayoutInflater.from(this.context).inflate(R.layout.city_list_select_item_head, null);
				cacheHolder.catalog = (TextView) view.findViewById(R.id.catalog);
				view.setTag(cacheHolder);
			} else {
				cacheHolder = (ViewHolder) view.getTag();
			}
			cacheHolder.catalog.setText(model.getSortLetter());
			break;
		case 1:
			ViewHolder resultHolder = null;
			if (view == null) {
				resultHolder = new ViewHolder();
				view = LayoutInflater.from(this.context).inflate(R.layout.city_list_select_item, null);
				resultHolder.title = (TextView) view.findViewById(R.id.title);

				view.setTag(resultHolder);
			} else {
				resultHolder = (ViewHolder) view.getTag();
			}
			resultHolder.title.setText(model.getName());
			break;

		default:
			break;
		}
		return view;

	}

	public int getViewTypeCount() {
		return 2;
	}

	public int getItemViewType(int position) {
		return getModel(position).getType();
	}

	/**
	 * Section headers (view type 0) are pinned.
	 */
	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == 0;
	}

	public void setData(String[] data) {
		this.sourceList = convertToModels(data);
		this.displayList = buildSectionList(this.sourceList);
		notifyDataSetChanged();
	}

	/**
	 * Sections are not provided.
	 * 
	 * @return null
	 */
	public Object[] getSections() {
		return null;
	}

	/**
	 * Returns the first character of the sort letter of the item at the
	 * given position.
	 * 
	 * @param nSearchIndex
	 *            position within the whole list (headers and items)
	 */
	public int getSectionForPosition(int nSearchIndex) {
		// Returns the first char's code, e.g. 66 for any row in the "B" section, headers included.
		return this.displayList.get(nSearchIndex).getSortLetter().charAt(0);
	}

	/**
	 * Searches for the upper most item whose sort letter starts with the
	 * given section character.
	 * 
	 * @param section
	 * @return the position of that item, or -1 if none matches.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = this.displayList.get(i).getSortLetter();
			char firstChar = sortStr.toUpperCase().charAt(0);
			// Headers come before their items, so the first match is the section's header row.
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	public void filterData(String filterStr) {

		List<SortModel> filterDateList = new ArrayList<>();

		// An empty query shows all source entries; that list itself is then sorted in place below.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = this.sourceList;
		} else {
			filterDateList.clear();
			for (SortModel sortModel : this.sourceList) {
				String name = sortModel.getName();
				// Keeps an entry when the query appears anywhere in the name or, ignoring case,
				// starts its pinyin.
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.toPinyin(name).toUpperCase()
								.startsWith(filterStr.toString().toUpperCase())) {
					filterDateList.add(sortModel);
				}
			}
		}
		Collections.sort(filterDateList, this.pinyinComparator);
		setDisplayList(buildSectionList(filterDateList));
	}

	@NonNull
	private List<SortModel> buildSectionList(List<SortModel> sourceList) {
		// Headers are rebuilt from scratch on each call, and the given list is sorted in place.
		this.sectionHeaders.clear();
		List<SortModel> resultList = new ArrayList<>();
		Collections.sort(sourceList, this.pinyinComparator);
		String currentHeader = "";
		for (int i = 0; i < sourceList.size(); i++) {
			SortModel model = sourceList.get(i);
			// The first entry opens the first header; the check below then sees the same letter
			// and adds nothing more.
			if (i == 0) {
				currentHeader = model.getSortLetter();
				SortModel header = new SortModel();
				header.setSortLetter(currentHeader);
				header.setType(0);
				this.sectionHeaders.add(header);
			}
			if (!TextUtils.equals(currentHeader, model.getSortLetter())) {
				currentHeader = model.getSortLetter();
				SortModel header = new SortModel();
				header.setSortLetter(currentHeader);
				header.setType(0);
				this.sectionHeaders.add(header);
			}

		}
		// For each header in order, append it and then every entry with its letter. The sort keeps
		// equal letters in input order, so ["Beijing","Baoding","Shanghai"] yields B, Beijing,
		// Baoding, S, Shanghai.
		for (int i = 0; i < sectionHeaders.size(); i++) {
			SortModel model = sectionHeaders.get(i);
			resultList.add(model);
			for (int j = 0; j < sourceList.size(); j++) {
				SortModel sortModel = sourceList.get(j);
				if (TextUtils.equals(model.getSortLetter(), sortModel.getSortLetter())) {
					// Marks the entry as an item row so getItemViewType selects the item layout.
					sortModel.setType(1);
					resultList.add(sortModel);
				}
			}
		}
		return resultList;
	}

	private List<SortModel> convertToModels(String[] names) {
		List<SortModel> models = new ArrayList<>();
		for (int i = 0; i < names.length; i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(names[i]);
			String pinyin = this.characterParser.toPinyin(names[i]);
			String sortString = "";
			// Only pinyin of seven or more chars can equal "unknown"; those seven become ☆ below.
			if (pinyin.length() >= 7) {
				sortString = pinyin.substring(0, 7);
			}
			// Any other pinyin keeps just its uppercased first char: "beijing" gives "B", and one
			// starting with a digit gives "#".
			if (!"unknown".equals(sortString)) {
				sortString = pinyin.substring(0, 1).toUpperCase();
			}
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetter(sortString.toUpperCase());
			} else if ("unknown".equals(sortString)) {
				sortModel.setSortLetter("☆");
			} else {
				sortModel.setSortLetter("#");
			}
			models.add(sortModel);

		}
		return models;
	}


	/**
	 * ViewHolder
	 */
	final static class ViewHolder {
		TextView catalog;
		TextView title;
	}

}
