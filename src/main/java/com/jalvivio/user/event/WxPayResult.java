package com.jalvivio.user.event;

/**
 * Bus event carrying a WeChat Pay result code: 0 success, -2 cancelled, anything else failed.
 */
public class WxPayResult {

    public int error_code;
}
