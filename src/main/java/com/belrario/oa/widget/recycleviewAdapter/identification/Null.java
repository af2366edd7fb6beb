package com.belrario.oa.widget.recycleviewAdapter.identification;

/**
 * Holder type for a row kind an adapter does not use.
 */
public class Null implements HolderSerialize {
}
