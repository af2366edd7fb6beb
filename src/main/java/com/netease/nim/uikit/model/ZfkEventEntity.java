/*
 * Declares no fields or methods, so an instance carries nothing beyond its type.
 */
package com.netease.nim.uikit.model;

public class ZfkEventEntity {
}
