package com.belrario.assistant.entity;

/**
 * 实时的更新我的行程
 */

public class UpdateSubListEvent {
}
