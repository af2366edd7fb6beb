package com.ralravik.basicentity.esfEntity;

import java.io.Serializable;

/**
 * The entrustment block of a house's details; no screen reads its fields.
 */
public class Entrust implements Serializable {
}
