/*
 * Declares one Retrofit lookup of an outlet by its code. The code is URL-encoded into the path,
 * and the result wraps an OutletBean.
 */
package com.kakao.topbroker.http.apimanage;

import com.kakao.topbroker.bean.get.OutletBean;
import com.dorvono.dorvono.component.http.KKHttpResult;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface ISassApi {
	
	/**
	 * 获取公司信息
	 * @param code
	 * @return
	 */
	@GET(value = "broker-saas-api/v1/outlet/code/{code}")
	Observable<Response<KKHttpResult<OutletBean>>> getCompanyByCode(@Path(value = "code") String code);

	/**
	 * Same path as getCompanyByCode, but a caller using it must replace {code} itself.
	 */
	String GET_OUTLET_BY_CODE = "broker-saas-api/v1/outlet/code/{code}";
}
