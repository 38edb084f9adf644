/*
 * Declares one Retrofit GET, with no parameters or Authorization header, that fetches the
 * supported-country list.
 */
package com.zalrivik.v3.net;

import com.zalrivik.v3.model.AvsCurrentSupportList;

import retrofit2.Call;
import retrofit2.http.GET;

public interface AvsService {

    // 获取支持的国家列表
    @GET("/v1/avs/supportedCountries")
    Call<AvsCurrentSupportList> getSupportedCountryList();
}
