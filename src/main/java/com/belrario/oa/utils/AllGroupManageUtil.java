package com.belrario.oa.utils;

import com.netease.nim.uikit.model.MyTeam;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the teams picked on the team management screen, keyed by team id, in pick order.
 */
public class AllGroupManageUtil {
    private static AllGroupManageUtil instance;
    private final Map<String, MyTeam> selMap = new LinkedHashMap<>();

    private AllGroupManageUtil() {
    }

    public static synchronized AllGroupManageUtil getInstance() {
        if (instance == null) {
            instance = new AllGroupManageUtil();
        }
        return instance;
    }

    public Map<String, MyTeam> getSelMap() {
        return selMap;
    }
}
