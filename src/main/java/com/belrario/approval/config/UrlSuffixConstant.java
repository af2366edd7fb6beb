/*
 * Holds the relative paths of the mobile workflow endpoints, two method codes and a version
 * marker. Every field is public static and not final, so any code can reassign one at runtime and
 * later readers see the new value.
 */
package com.belrario.approval.config;

public class UrlSuffixConstant {
    public static String KP_VERSION_3 = "3";

    /**
     * Copies the value of KP_VERSION_3 at class initialization. Reassigning KP_VERSION_3 later
     * does not change this field.
     */
    public static String KP_VERSION =  KP_VERSION_3;

    public static String APPROVE_DETAIL = "/workflowplatform/mobile/applyInfo";
    public static String FLOW_RETURN = "/workflowplatform/mobile/flowReturn";
    public static String MY_APPLY = "/workflowplatform/mobile/queryMyApply";
    public static String MY_TODO = "/workflowplatform/mobile/queryMyTodo";
    public static String MY_APPLY_WEB = "/workflowplatform/mobileIndex/toMyApply";
    public static String MY_TODO_WEB = "/workflowplatform/mobileIndex/toMyApproval";
    public static String BACK_DOT_LIST = "/workflowplatform/mobile/queryReturnNode";
    /**
     * Reuses the v1 path from ApprovalNetConfig, read once when this class initializes, unlike the
     * workflow paths around it.
     */
    public static String APPLY_DETAIL = ApprovalNetConfig.LOAD_DATA_HANDER;
    public static String CODE_APPLY_DETAIL = "50011";

    public static String CHECK_IF_APPROVED = "/workflowplatform/mobile/checkApprovalPurview";//检查是否可以审批
    public static String GET_STATUS = "/workflowplatform/mobile/getStatus";//获取审批流审批节点状态,用于判断审批是否结束或停止
    public static String OPERRATION = "/workflowplatform/mobile/queryOperateLog";//获取审批日志
    public static String GET_TYPE = "/workflowplatform/mobile/queryFlowType";//获取审批流名称
    public static String TODO_COMPLETE = "/workflowplatform/mobile/todoComplete";//已办审批

    public static String CODE_GET_NETDOT = "50017";//根据公司ID网点列表

}
