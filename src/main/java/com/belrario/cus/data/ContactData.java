/*
 * Holds one static, process-wide contact list; null until something assigns it.
 */
package com.belrario.cus.data;

import com.belrario.cus.bean.ContactImportEntity;

import java.util.List;

public class ContactData {
    public static List<ContactImportEntity> sourceDateLists;
}
