package com.dorsarix.dtzs.bean;

/**
 * 接口返回结果包装基类。
 * @param <D> 返回的data类。
 * @param <A> 返回的attached类
 */
public class RespInfo<D, A> {

    /**
     * 请求id。
     */
    public String requestId;

    /**
     * 错误码。
     */
    public String code;

    /**
     * 错误信息。
     */
    public String message;

    public long requestStartTime;

    public long requestEndTime;

    /**
     * 附着信息。
     */
    public A attached;

    /**
     * 数据。
     */
    public D data;
}
