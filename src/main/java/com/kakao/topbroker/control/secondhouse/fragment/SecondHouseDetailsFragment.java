/*
 * Shows and edits a second-hand house's sale status, decoration status, floor, total floor and
 * tags, reading from and writing back to the shared SecondHouseItem held by SecondHouseUtils. The
 * "isEdit" argument picks between two widget sets: inline CustomizeFormRecycleView lists, or
 * CustomizeFormView fields that open RecycleViewPop popups. initData fills the widgets from the
 * item and starts two async loads, one for the tag list and one for the decoration options. Sale
 * status picks are written to the item at once and broadcast with command 60005. Every other field
 * reaches the item only when saveToItem is called.
 */
package com.kakao.topbroker.control.secondhouse.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.fragment.CBaseFragment;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.view.ClearableEditTextWithIcon;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.view.CustomizeFormRecycleView;
import com.kakao.common.view.CustomizeFormView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.version6.LabelDTO;
import com.kakao.topbroker.bean.version6.SearchCondition;
import com.kakao.topbroker.bean.version6.SecondHouseItem;
import com.kakao.topbroker.control.main.utils.SearchConditionType;
import com.kakao.topbroker.control.main.utils.SearchConditionUtils;
import com.kakao.topbroker.control.secondhouse.utils.SecondHouseUtils;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.kakao.topbroker.support.pop.RecycleViewPop;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.flowlayout.FlowTagLayout;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.ArrayList;
import java.util.List;

public class SecondHouseDetailsFragment extends CBaseFragment {

	private TextView tvTitle, tvPackUp;
	private LinearLayout llInfoContent;
	private CustomizeFormRecycleView formSaleState, formDecorate;
	private CustomizeFormView formSaleStateEdit, formDecorateEdit;
	private ClearableEditTextWithIcon edtFloor, edtFloorAll;


	private RelativeLayout rlTag;
	private TextView tvFloorTitle, tvTagTitle,tvTagHint;
	private FlowTagLayout flowTag;
	private TagAdapter tagAdapter;

	/**
	 * Set from the "isEdit" argument in bindViews, false when there are no arguments; it decides
	 * which widget set is visible and where saveToItem reads sale and decoration values from.
	 */
	private boolean isEdit;

	private Drawable arrowDownDrawable, arrowUpDrawable;


	/**
	 * The list index is the sale status code: initData adds two names, so codes 0 and 1 are shown
	 * and any other value, such as the initial -1, selects nothing.
	 */
	private List<String> saleStatusNames = new ArrayList<>();
	/**
	 * Replaced by the loadLabels response; it stays empty until that arrives, and while it is
	 * empty or null a tag-row click does nothing.
	 */
	private List<LabelDTO> labels = new ArrayList<>();
	/**
	 * Holds only labels of type "2"; saveToItem merges these back into the item's label list.
	 */
	private List<LabelDTO> selectedLabels = new ArrayList<>();
	private int saleStatus = -1;
	/**
	 * Null until the first non-null load result; a click on the decoration field while it is null
	 * triggers a reload instead of opening a popup.
	 */
	private List<SearchCondition> decorateConditions;
	/**
	 * Set by the edit-mode popup, or by saveToItem in inline mode; null means no popup choice has
	 * been made, or the choice was cleared.
	 */
	private SearchCondition decorateCondition;
	/**
	 * The popups are built on first click and reused afterwards, so their item lists and initial
	 * selection come from the state at that first click.
	 */
	private RecycleViewPop salePop;
	private RecycleViewPop decoratePop, tagPop;


	/**
	 * Passes the mode through the fragment arguments under the key "isEdit", which bindViews reads
	 * back.
	 */
	public static SecondHouseDetailsFragment newInstance(boolean isEdit){
		SecondHouseDetailsFragment fragment = new SecondHouseDetailsFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isEdit",isEdit);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_second_house_details;
	}

	@Override
	protected void bindViews(View rootView) {
		tvTitle = (TextView) rootView.findViewById(R.id.tv_details_title);
		tvPackUp = (TextView) rootView.findViewById(R.id.tv_pack_up);
		llInfoContent = (LinearLayout) rootView.findViewById(R.id.ll_info_content);
		formSaleState = (CustomizeFormRecycleView) rootView.findViewById(R.id.form_house_sell_state);
		formDecorate = (CustomizeFormRecycleView) rootView.findViewById(R.id.form_decorate);

		formSaleStateEdit = (CustomizeFormView) rootView.findViewById(R.id.form_house_sell_state_edit);
		formDecorateEdit = (CustomizeFormView) rootView.findViewById(R.id.form_decorate_edit);

		edtFloor = (ClearableEditTextWithIcon) rootView.findViewById(R.id.edt_floor);
		edtFloorAll = (ClearableEditTextWithIcon) rootView.findViewById(R.id.edt_floor_all);

		rlTag = (RelativeLayout) rootView.findViewById(R.id.rl_tag);
		tvFloorTitle = (TextView) rootView.findViewById(R.id.tv_floor_title);
		tvTagTitle = (TextView) rootView.findViewById(R.id.tv_tag_title);
		flowTag = (FlowTagLayout) rootView.findViewById(R.id.flow_tag);
		tvTagHint = (TextView) rootView.findViewById(R.id.tv_tag_hint);

		tagAdapter = new TagAdapter(getActivity());
		flowTag.setAdapter(tagAdapter);


		// Without arguments isEdit keeps its default false, so the fragment falls back to the
		// inline-list mode.
		if (getArguments() != null){
			isEdit = getArguments().getBoolean("isEdit",false);
		}

		// Only edit mode shows the collapse toggle and the popup-backed fields; inline mode hides
		// them and shows the selectable lists with a larger title.
		if (isEdit) {
			tvPackUp.setVisibility(View.VISIBLE);
			formSaleState.setVisibility(View.GONE);
			formDecorate.setVisibility(View.GONE);
			formSaleStateEdit.setVisibility(View.VISIBLE);
			formDecorateEdit.setVisibility(View.VISIBLE);
			tvTitle.setText(R.string.txt_second_house_title_15);
			tvTitle.setTextSize(20);
		} else {
			tvPackUp.setVisibility(View.GONE);
			formSaleState.setVisibility(View.VISIBLE);
			formDecorate.setVisibility(View.VISIBLE);
			formSaleStateEdit.setVisibility(View.GONE);
			formDecorateEdit.setVisibility(View.GONE);
			tvTitle.setText(R.string.txt_second_house_title_10);
			tvTitle.setTextSize(24);
		}
		// Bounds are set here because setCompoundDrawables draws with the bounds the drawable
		// already has, and without them the arrows would not appear.
		arrowDownDrawable = getResources().getDrawable(R.drawable.screen_down);
		arrowUpDrawable = getResources().getDrawable(R.drawable.screen_gray_up);
		arrowDownDrawable.setBounds(0, 0, arrowDownDrawable.getIntrinsicWidth(),
				arrowDownDrawable.getIntrinsicHeight());
		arrowUpDrawable.setBounds(0, 0, arrowUpDrawable.getIntrinsicWidth(),
				arrowUpDrawable.getIntrinsicHeight());
	}

	@Override
	protected void initData() {
		// The order of these two adds fixes the code mapping: the first name is status 0, the
		// second is status 1.
		saleStatusNames.add(getString(R.string.txt_second_house_sale_1));
		saleStatusNames.add(getString(R.string.txt_second_house_sale_2));

        SecondHouseItem houseItem = SecondHouseUtils.getInstance().getSecondHouseItem();
		if (houseItem != null) {

			// An out-of-range status, e.g. -1 or 2, leaves both sale widgets without a selection
			// rather than throwing on get.
			saleStatus = houseItem.getSaleStatus();

            List<String> selected = new ArrayList<>();

            if (saleStatus >= 0 && saleStatus < saleStatusNames.size()) {
				selected.add(saleStatusNames.get(saleStatus));
				formSaleStateEdit.setText(saleStatusNames.get(saleStatus));
			}

            formSaleState.setData(saleStatusNames,selected);

    		// Edit mode shows the stored decoration text at once; the inline list can only mark a
    		// selection after loadDecorateConditions delivers the options.
    		formDecorateEdit.setText(houseItem.getDecorateStatus());



			// A floor of 0 is treated as unset and leaves the field empty, matching saveToItem,
			// which stores 0 for an empty field.
			if (houseItem.getFloor() != 0) {
				edtFloor.setText(houseItem.getFloor() + "");
			}
			if (houseItem.getTotalFloor() != 0) {
				edtFloorAll.setText(houseItem.getTotalFloor() + "");
			}

			// Only type "2" labels are taken as editable tags; labels of other types stay in the
			// item untouched.
			selectedLabels.clear();
			if (houseItem.getLabelList() != null){
				for (LabelDTO dto : houseItem.getLabelList()) {
					if (dto.getType() != null && dto.getType().equals("2")) {
						selectedLabels.add(dto);
					}
				}
			}
            // selectedLabels is never null here, so the tag view is always refilled, and the hint
            // shows only when the item had no type "2" labels.
            if (selectedLabels!= null){
				List<String> list = new ArrayList<>();
				for (LabelDTO dto : selectedLabels) {
					list.add(dto.getName());
				}
                tagAdapter.replaceAll(list);
                tvTagHint.setVisibility(tagAdapter.getCount() == 0 ? View.VISIBLE:View.GONE);
            }


		}

		// Both loads are asynchronous, so the tag list and the decoration options may still be
		// missing when the user first clicks.
		loadLabels();
		loadDecorateConditions();

	}

	private void loadDecorateConditions() {
		SearchConditionUtils.loadSearchConditions(SearchConditionType.decorateStatus, new SearchConditionUtils.SearchCallBack() {
			@Override
			public void onConditionsLoaded(List<SearchCondition> conditions) {
				// Only the first non-null result is applied, so later callbacks cannot rebuild the
				// list. The item's decoration text is matched by label: if it equals one option's
				// label, that option is preselected; otherwise nothing is.
				if (decorateConditions == null && conditions != null){
					decorateConditions = conditions;
					List<String> mNames = new ArrayList<>();
					List<String> selected = new ArrayList<>();
                    SecondHouseItem houseItem = SecondHouseUtils.getInstance().getSecondHouseItem();
					for (SearchCondition condition : decorateConditions) {
						mNames.add(condition.getItemLabel());
                        if(houseItem!=null&&!TextUtils.isEmpty(houseItem.getDecorateStatus())){
                            if(houseItem.getDecorateStatus().equals(condition.getItemLabel())){
                                selected.add(condition.getItemLabel());
                            }
                        }

					}

                    formDecorate.setData(mNames,selected);
				}
			}
		});

	}


	@Override
	protected void setListener() {


		// Every clickable view routes to onClick, which tells them apart by identity.
		formSaleStateEdit.setOnClickListener(this);
		formDecorateEdit.setOnClickListener(this);
		formDecorate.setOnClickListener(this);
        formSaleState.setOnClickListener(this);
		tvPackUp.setOnClickListener(this);
		rlTag.setOnClickListener(this);
		// One watcher serves both floor fields, since either one getting text greys the shared
		// floor title.
		edtFloor.addTextChangedListener(floorWatcher);
		edtFloorAll.addTextChangedListener(floorWatcher);

        // An inline sale pick is written to the item immediately. Status 0 also forces isOpen to
        // 0, and command 60005 tells other watchers the item changed.
        formSaleState.setItemClick(new CustomizeFormRecycleView.ItemClick() {
            @Override
            public void onItemClick() {
                    SecondHouseItem houseItem = SecondHouseUtils.getInstance().getSecondHouseItem();
                    if (houseItem != null&&formSaleState.getSelect()!=null&&formSaleState.getSelect().size()>0) {
                        saleStatus = formSaleState.getSelect().get(0);
                        houseItem.setSaleStatus(saleStatus);
                        if (saleStatus == 0){
                            houseItem.setIsOpen(0);
                        }
                        BaseResponse response = new BaseResponse();
                        response.setCmd(60005);
                        TViewWatcher.getInstance().sendNotification(response);
                    }
            }
        });

	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		super.onClick(v);

		// The preselected status is computed only when the popup is first built.
		if (v == formSaleStateEdit) {
			if(salePop==null){
				List<String> selected = new ArrayList<>();
				if (saleStatus >= 0&&saleStatus < saleStatusNames.size()) {
					selected.add(saleStatusNames.get(saleStatus));
				}

				salePop = new RecycleViewPop(getActivity(), false, new RecycleViewPop.OnClickListener() {

					@Override
					public void onItemsSelected(List<Integer> selection) {
						// The first selected index is used directly as the status code and as the
						// index into saleStatusNames. Status 0 also resets isOpen, as in the
						// inline path.
						if (selection != null &&selection.size()>0 ) {
							saleStatus = selection.get(0);
							formSaleStateEdit.setText(saleStatusNames.get(saleStatus));
                            SecondHouseItem houseItem = SecondHouseUtils.getInstance().getSecondHouseItem();
                            if (houseItem!=null){
                                houseItem.setSaleStatus(saleStatus);
                                houseItem.setSaleStatus(saleStatus);
                                if (saleStatus == 0){
                                    houseItem.setIsOpen(0);
                                }
                                BaseResponse response = new BaseResponse();
								response.setCmd(60005);
                                TViewWatcher.getInstance().sendNotification(response);
                            }
						}
					}

				}).setTitle(getString(R.string.txt_second_house_title_16)).setItems(saleStatusNames).setSelectedItems(selected);
			}
			salePop.showPopWin(getActivity());
		} else if(v == rlTag){
			// Tags cannot be picked until loadLabels has returned a non-empty list.
			if (labels == null || labels.size() == 0) {
				return;
			}
			if(tagPop==null){
				List<String> names = new ArrayList<>();
				for (LabelDTO dto : labels) {
					names.add(dto.getName());
				}
				tagPop = new RecycleViewPop(getActivity(), true, new RecycleViewPop.OnClickListener() {

					@Override
					public void onItemsSelected(List<Integer> selection) {
						// The callback rebuilds selectedLabels from scratch using the picked
						// indices into labels, so an empty selection removes every tag and shows
						// the hint.
						selectedLabels.clear();
						List<String> selectNames = new ArrayList<>();
						if (selection != null && selection.size() > 0) {
							for (Integer i : selection) {
								selectedLabels.add(labels.get(i));
								selectNames.add(labels.get(i).getName());
							}
						}
                        tagAdapter.replaceAll(selectNames);
                        tvTagHint.setVisibility(tagAdapter.getCount() == 0 ? View.VISIBLE:View.GONE);
					}

				}).setTitle(getString(R.string.txt_second_house_title_17)).setItems(names);
			}
			// Unlike the other popups, the preselection is recomputed on every open by matching
			// names between the loaded labels and selectedLabels. Item tags whose names are not in
			// labels are therefore not marked.
			List<String> selected = new ArrayList<>();
			if (selectedLabels != null){
				for (LabelDTO dto : labels) {
					for (LabelDTO lb : selectedLabels) {
						if (dto.getName() != null && dto.getName().equals(lb.getName())) {
							selected.add(dto.getName());
						}
					}
				}
			}
            tagPop.showPopWin(getActivity());
            tagPop.setSelectedItems(selected);
		} else if(v == formDecorateEdit){
			// With no options loaded yet, the click only retries the load; the user has to click
			// again once it has finished.
			if (decorateConditions != null) {
				if(decoratePop==null){
					List<String> mNames = new ArrayList<>();
					List<String> selected = new ArrayList<>();
					for (SearchCondition condition : decorateConditions) {
						mNames.add(condition.getItemLabel());
						// Preselection compares each option label with the field's current text,
						// and this happens only when the popup is first built.
						if (isEdit&&condition.getItemLabel().equals(formDecorateEdit.getEdtContent().getText().toString())){
							selected.add(condition.getItemLabel());
						}
					}

					decoratePop = new RecycleViewPop(getActivity(), false, new RecycleViewPop.OnClickListener() {

						@Override
						public void onItemsSelected(List<Integer> selection) {
							// The popup allows deselection. An empty selection clears the field
							// and decorateCondition, and in edit mode saveToItem then clears the
							// item's decorate status.
							if (selection != null && selection.size() > 0) {
								decorateCondition = decorateConditions.get(selection.get(0));
								formDecorateEdit.setText(decorateCondition.getItemLabel());
							} else {
								decorateCondition = null;
								formDecorateEdit.setText("");
							}
						}

					}).setTitle(getString(R.string.txt_rent_house_hint_3)).setItems(mNames).setSelectedItems(selected).setDeselectable(true);
				}
				decoratePop.showPopWin(getActivity());
			} else {
				loadDecorateConditions();
			}
		}else if(tvPackUp == v){
			// The toggle hides or shows the detail block and swaps the arrow and caption to match:
			// down when collapsed, up when expanded.
			if (llInfoContent.getVisibility() == View.VISIBLE) {
				llInfoContent.setVisibility(View.GONE);
				tvPackUp.setCompoundDrawables(null, null, arrowDownDrawable, null);
				tvPackUp.setText(R.string.txt_second_house_pack_down);
			} else {
				llInfoContent.setVisibility(View.VISIBLE);
				tvPackUp.setCompoundDrawables(null, null, arrowUpDrawable, null);
				tvPackUp.setText(R.string.txt_second_house_pack_up);
			}
		}
	}


	/**
	 * Greys the floor title once either field has text; clearing the field does not restore the
	 * previous colour.
	 */
	private TextWatcher floorWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			if(s.length()>0){
				tvFloorTitle.setTextColor(getResources().getColor(R.color.sys_grey));
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	};




	/**
	 * The response data replaces labels as a whole, and nothing is set when the request fails.
	 */
	private void loadLabels(){
		BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
				.getLabels(5, 2)
				.compose(Transform.<List<LabelDTO>>applyCommonTransform())
				.compose(bindUntilDestroy())
				.subscribe(new NetSubscriber<List<LabelDTO>>() {
					@Override
					public void onSuccess(KKHttpResult<List<LabelDTO>> result) {
						labels = result.getData();
					}
				});
	}

    /**
     * Copies the form state into the shared item and does nothing when there is no item. Callers
     * must call it before reading the item, because floors, decoration and tags are not written
     * anywhere else.
     */
    public void saveToItem() {
        SecondHouseItem houseItem = SecondHouseUtils.getInstance().getSecondHouseItem();
        if(houseItem!=null){
			// Inline mode reads the sale status from the list. Edit mode relies on saleStatus set
			// by initData or the popup, which may still be -1 and is written as it is.
			if (!isEdit&&formSaleState.getSelect()!=null&&formSaleState.getSelect().size()>0 ) {
				saleStatus = formSaleState.getSelect().get(0);
			}
            houseItem.setSaleStatus(saleStatus);

            // In edit mode, if no popup choice was made and the field still has text, e.g. the
            // status loaded in initData, the item's decoration is left as it was. An empty field
            // clears it.
            if (isEdit){
            	if (decorateCondition != null) {
                    houseItem.setDecorateStatus(decorateCondition.getItemLabel());
                    houseItem.setDecorateStatusCode(decorateCondition.getItemValue());
                } else if (TextUtils.isEmpty(formDecorateEdit.getEdtContent().getText().toString())) {
                    houseItem.setDecorateStatus(null);
                    houseItem.setDecorateStatusCode(null);
                }
            }else {
            	// The inline list only gets data once the options have loaded, so a non-empty
            	// selection means decorateConditions is set. An empty selection clears the item's
            	// decoration.
            	if (formDecorate.getSelect()!= null&&formDecorate.getSelect().size()>0 ) {
                    decorateCondition = decorateConditions.get(formDecorate.getSelect().get(0));
                    if (decorateCondition != null) {
                        houseItem.setDecorateStatus(decorateCondition.getItemLabel());
                        houseItem.setDecorateStatusCode(decorateCondition.getItemValue());
                    }
                }else {
                    houseItem.setDecorateStatus(null);
                    houseItem.setDecorateStatusCode(null);
                }
            }



            int floor = 0,total = 0;
            // Each field is parsed on its own. An empty or non-numeric field is stored as 0. For
            // example, "" and "12" give floor 0 and total 12.
            try {
                floor = Integer.parseInt(edtFloor.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            try {
                total = Integer.parseInt(edtFloorAll.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // An empty or non-numeric field is stored as 0, which initData later shows as an empty
            // field.
            houseItem.setFloor(floor);
            houseItem.setTotalFloor(total);
            // The item's current label list and the chosen type "2" labels are passed to
            // RentHouseDetailsFragment.replaceTypeTwoLabels, and the list it returns becomes the
            // item's label list.
            houseItem.setLabelList(RentHouseDetailsFragment.replaceTypeTwoLabels(houseItem.getLabelList(), selectedLabels));

        }
    }
}
