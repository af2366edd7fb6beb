/*
 * Declares a public class with no fields or methods.
 */
package com.common.ui.library.widget.galleryfinal.permission;

public class EasyPermissions {
}
