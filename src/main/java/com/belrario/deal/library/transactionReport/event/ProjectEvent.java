package com.belrario.deal.library.transactionReport.event;

import com.belrario.deal.library.transactionReport.entity.ProjectInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目信息
 */
public class ProjectEvent {
    public boolean success;

    public String responseMsg;

    public List<ProjectInfo> list = new ArrayList<>();
}
