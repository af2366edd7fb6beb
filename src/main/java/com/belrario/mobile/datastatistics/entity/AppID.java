package com.belrario.mobile.datastatistics.entity;

/**
 * The app a record belongs to, as stored in each context row.
 */
public enum AppID {
    APP002
}
