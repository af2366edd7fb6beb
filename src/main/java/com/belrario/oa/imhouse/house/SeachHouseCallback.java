/*
 * Declares a single callback method, test, which takes no arguments and returns nothing.
 */
package com.belrario.oa.imhouse.house;

public interface SeachHouseCallback {
    void test();
}
