// Stand-in for the 7moor SDK's RequestUrl: which of the SDK's service sites the chat goes to.
package com.moor.imkf.requesturl;

public final class RequestUrl {
    public static final int ALIYUN_REQUEST = 1;
    private static int requestBasic;

    private RequestUrl() {
    }

    public static void setRequestBasic(int site) {
        requestBasic = site;
    }
}
