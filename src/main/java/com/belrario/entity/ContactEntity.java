/*
 * Pairs a country entry with a dictionary entry in two public, mutable fields.
 */
package com.belrario.entity;

public class ContactEntity {
    public CountryItems country;
    public DictItems contactDictItems;
}
