/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.example.live.bean;

public class ChangeAdminBean{
}
