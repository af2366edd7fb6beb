package com.belrario.oa.deal.sfjsq.entity;

public class ResultEntity {
}
