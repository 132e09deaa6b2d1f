/*
 * Retrofit service with one GET request that returns version information, selected by OS type and
 * channel query parameters.
 */
package com.dorsarix.dtzs.api;

import com.dorsarix.dtzs.bean.RespInfo;
import com.dorsarix.dtzs.bean.VersionInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface VersionApi {

	@GET("guess/bank/v1/get/version")
	Observable<RespInfo<VersionInfo, Object>> getVersion(@Query("osType") String osType, @Query("channel") String channel);

}
