/*
 * Result of a country-item load: whether it succeeded, and the items loaded.
 */
package com.belrario.oa.constomer.utils;

import com.belrario.entity.CountryItems;

import java.util.List;

public class CountryDistrictEvent {
    public boolean isSuccess;
    public List<CountryItems> countryItemses;
}
