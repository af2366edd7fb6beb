/*
 * Holds the relative endpoint paths that callers append to a base URL to reach the feedback and
 * upload-token services.
 */
package com.belrario.feedback;

public class API {

    public static final String JJSOA_FEEDBACK_ADDDEMPROB = "/demprob/mobile/api/addDemProbV2";

    public static final String JJSOA_FEEDBACK_GETTOKEN = "/demprob/mobile/api/getToken";

    public final static String FCW_AGNET_GETTOKEN = "/fang-api/agent-website-setting/get-head-pic-upload-info";
}
