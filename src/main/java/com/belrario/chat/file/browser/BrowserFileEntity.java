/*
 * Empty serializable type that declares no fields and carries no state.
 */
package com.belrario.chat.file.browser;

import java.io.Serializable;

public class BrowserFileEntity implements Serializable {
}
