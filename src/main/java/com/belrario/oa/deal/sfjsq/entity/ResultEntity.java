package com.belrario.oa.deal.sfjsq.entity;

/**
 * One line of a tax calculation result. The calculator shows its result as a web page (the
 * ResultEvent's data), so no field of a line is read on this side.
 */
public class ResultEntity {
}
