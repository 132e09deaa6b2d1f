package com.dorsarix.dtzs.api;

import com.dorsarix.dtzs.bean.RespInfo;
import com.dorsarix.dtzs.bean.VersionInfo;

import d.c.f;
import d.c.t;

public interface VersionApi {

	@f(a = "guess/bank/v1/get/version")
	e.d_2<RespInfo<VersionInfo, Object>> getVersion(@t(a = "osType") String osType, @t(a = "channel") String channel);

}
