package com.belrario.entity;

/**
 * A response body as the EventBus callbacks post it; tag is the URL of the call it answers. Being a
 * Request, the one envelope ResponseUtil.getRequest reads serves HttpCallback and HttpCallbackList alike.
 */
public class RequestList extends Request {

    public RequestList() {
    }

    public RequestList(boolean success, String errorCode, String errorMsg, String data) {
        super(success, errorCode, errorMsg, data);
    }
}
