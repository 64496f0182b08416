/*
 * Two-wheel province and city popup built on LoopView wheels, reporting the chosen names and ids
 * on confirm. The constructor stores the names and, when a province list is given, resolves ids
 * from them. initViews then either fills the wheels through updateProvinces or starts
 * ProvinceInfoParserTask, whose 0x100 message hands the list to handler, which resolves the ids
 * and fills the wheels. Scroll listeners keep selectedProvince and the id and name fields in step
 * with the wheels, and onClick dismisses, passing those fields to the listener first on confirm.
 */
package com.dorvono.rxlibui.component.pickview.provincepick;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.rxlibui.component.pickview.provincepick.utils.ProvinceInfoParserTask;
import com.dorvono.rxlibui.component.pickview.provincepick.utils.ProvinceInfoUtils;
import com.dorvono.rxlibui.component.pickview.timepick.LoopScrollListener;
import com.dorvono.rxlibui.component.pickview.timepick.LoopView;
import com.dorvono.rxlibui.component.pop.BasePopWindow;
import com.telnono.main.baseplatform.R;

import java.util.ArrayList;
import java.util.List;

public class ProvincePickPopWinNoRecycle extends BasePopWindow implements
        View.OnClickListener {
	
	private String provinceId;
	private String cityId;
	private String provinceName;
	private String cityName;
	private boolean initialized = false;
	private List<ProvinceModel> provinces = null;
	/**
	 * cityNames and provinceNames are reused and cleared on each rebuild; their order follows the
	 * model lists, so wheel positions can index those lists.
	 */
	private List<String> cityNames = new ArrayList<>();
	private List<String> provinceNames = new ArrayList<>();
	/**
	 * Province whose cities the city wheel shows; the city scroll listener indexes its city list.
	 */
	private ProvinceModel selectedProvince = null;
	private Context context;

	/**
	 * callback interface
	 */
	public interface OnAddressPickCompletedListener {
		void onAddressPicked(String province, String provinceId, String city, String cityId);

	}

	private OnAddressPickCompletedListener listener;
	/**
	 * Created during construction, so it handles messages on the looper of the constructing
	 * thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0x100) {
				ArrayList<ProvinceModel> parsed = (ArrayList<ProvinceModel>) msg.obj;
				provinces = parsed;
				// Ids are resolved from the stored names, which String.valueOf may have turned
				// into "null", against the parsed list.
				provinceId = ProvinceInfoUtils.getProvinceId(provinceName, parsed);
				cityId = ProvinceInfoUtils.getCityId(provinceName, cityName, parsed);
				updateProvinces(provinceId, cityId);
			}
		}
	};


	private Button btnCancel;
	private Button btnConfirm;
	private View container;
	private View conView;
	private LoopView provincePicker;
	private LoopView cityPicker;

	@Override
	protected View getConView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		conView = inflater.inflate(R.layout.layout_province_loopview, null);
		return conView;
	}

	@SuppressLint("InflateParams")
	private void initViews() {
		btnCancel = (Button) conView.findViewById(R.id.btn_cancel);
		btnConfirm = (Button) conView.findViewById(R.id.btn_confirm);
		provincePicker = (LoopView) conView.findViewById(R.id.picker_province);
		cityPicker = (LoopView) conView.findViewById(R.id.picker_city);
		container = conView.findViewById(R.id.container_picker);
		// Without a list the wheels stay empty until the parser's message reaches handler.
		if (provinces == null) {
			new ProvinceInfoParserTask(this.context, handler).execute();
		} else {
			updateProvinces(provinceId, cityId);
		}

		btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        conView.setOnClickListener(this);
		provincePicker.setLoopListener(new LoopScrollListener() {
			@Override
			public void onScroll(int pos) {
				// Choosing a province reloads the city wheel with an empty id, so its first city
				// becomes the selection.
				if (provinces != null) {
					ProvinceModel province = provinces.get(pos);
					selectedProvince = province;
					provinceId = province.id;
					provinceName = province.name;
					updateCities(province, "");
				}
			}
		});

		cityPicker.setLoopListener(new LoopScrollListener() {
			@Override
			public void onScroll(int pos) {
				if (selectedProvince != null) {
					// pos is taken as an index into the selected province's cities, which relies
					// on cityNames holding them in the same order.
					CityModel city = selectedProvince.getCities().get(pos);
					cityId = city.id;
                    cityName = city.name;
				}
			}
		});

		// Popup display settings are applied after the views and listeners are wired: full-screen
		// size with a fade animation.
		this.setTouchable(true);
		this.setFocusable(true);
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setAnimationStyle(R.style.FadeInPopWin);
		this.setContentView(conView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
	}

	/**
	 * 添加省份信息
	 *  @param proId
	 * @param cityId
	 */
	private void updateProvinces(String proId, String cityId) {
		// !initialized short-circuits, so the first call runs even when provinceId is null, as it
		// is when no list was passed in; later calls rebuild only when proId differs.
		if (!initialized || !provinceId.equals(proId)) {
			int position = 0;
			int foundIndex = -1;
			int proCount = provinceCount();
			this.provinceNames.clear();

			for (int i = 0; i < proCount; i++) {
				ProvinceModel pro = provinces.get(i);
				if (pro == null) continue;

				this.provinceNames.add(pro.name);
				if (pro.id.equals(proId)) {
					this.provinceId = pro.id;
                    this.provinceName = pro.name;
					updateCities(pro, cityId);
					foundIndex = i; // save position for init selected city
				}
			}
			// No province matched: the first province and its first city become the selection.
			if (foundIndex == -1) {
				ProvinceModel pro = provinces.get(0);
				if (pro!=null) {
					provinceId = pro.id;
                    provinceName = pro.name;
				}
				updateCities(pro, "");
			} else {
				position = foundIndex;
			}
			this.provincePicker.setDataList(this.provinceNames);
			this.provincePicker.setInitPosition(position);
		}
		initialized = true;
	}

	/**
	 * 添加地区信息
	 * @param pro
	 * @param cityId
	 */
	private void updateCities(ProvinceModel pro, String cityId) {
		if (pro == null) return;
		// Recorded here so the city scroll listener reads cities from the province currently
		// shown.
		this.selectedProvince = pro;

		int cityCount = pro.cityCount();
		this.cityNames.clear();
		int position = 0;
		int foundIndex = -1;
		for (int i = 0; i < cityCount; i++) {
			CityModel city = pro.getCity(i);
			if (city == null) continue;

			this.cityNames.add(city.name);
			if (city.id.equals(cityId)) {
				this.cityId = city.id;
                this.cityName = city.name;
				foundIndex = i;
			}
		}

		// An unmatched cityId selects the first city at position 0; a province without cities
		// leaves cityId and cityName unchanged.
		if (foundIndex == -1) {
			if (AbPreconditions.isNotEmpty(pro.getCities())) {
				CityModel city = pro.getCity(0);
				this.cityId = city.id;
                this.cityName = city.name;
			}
		} else {
			position = foundIndex;
		}
		this.cityPicker.setDataList(this.cityNames);
		this.cityPicker.setInitPositionClearScroll(position);
	}

	private int provinceCount() {
		return provinces == null ? 0 : provinces.size();
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// A tap on the background view or on Cancel dismisses without a callback.
		if (v == conView || v == btnCancel) {
			dismiss();
		} else if (v == btnConfirm) {
			if (listener != null) {
				listener.onAddressPicked(provinceName, provinceId, cityName, cityId);
			}
			dismiss();
		}
	}

	public ProvincePickPopWinNoRecycle(Context mContext, String provinceName, String cityName,ArrayList<ProvinceModel> provinces, OnAddressPickCompletedListener listener) {
		super(mContext);
		this.context = mContext;
		this.listener = listener;
		// String.valueOf turns a null name into "null", so the stored names are never null.
		this.provinceName = String.valueOf(provinceName);
		this.cityName = String.valueOf(cityName);
		this.provinces= provinces;
		// The ids are looked up with the raw arguments, while selectedProvince is looked up with
		// the converted name. The ids decide the initial wheel positions; without a list they are
		// looked up when the parsed one arrives.
		if (provinces != null) {
			this.cityId = ProvinceInfoUtils.getCityId(provinceName,cityName,provinces);
			this.provinceId = ProvinceInfoUtils.getProvinceId(provinceName,provinces);
			this.selectedProvince = ProvinceInfoUtils.findProvinceByName(this.provinceName,provinces);
		}
		initViews();
	}

}
