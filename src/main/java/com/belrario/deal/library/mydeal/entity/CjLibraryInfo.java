/*
 * Holds one private string field with no constructor arguments or accessors.
 */
package com.belrario.deal.library.mydeal.entity;

public class CjLibraryInfo {


  private String DgId;
}
