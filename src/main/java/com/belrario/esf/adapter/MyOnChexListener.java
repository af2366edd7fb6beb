/*
 * Callback reporting a checkbox change together with the affected fhId.
 */
package com.belrario.esf.adapter;

public interface MyOnChexListener {

	void  onChexClick(boolean isChecked,String fHId);


}
