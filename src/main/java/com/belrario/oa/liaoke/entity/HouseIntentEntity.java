package com.belrario.oa.liaoke.entity;

/**
 * 房源意向的对象
 */
public class HouseIntentEntity {
}
