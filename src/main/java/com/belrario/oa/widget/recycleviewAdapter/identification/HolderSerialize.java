package com.belrario.oa.widget.recycleviewAdapter.identification;

/**
 * Marks a class as a view holder for BaseRecyclerViewAdapter: annotated with ConfigLayout, its
 * fields with ConfigView, and with a no-argument constructor.
 */
public interface HolderSerialize {
}
