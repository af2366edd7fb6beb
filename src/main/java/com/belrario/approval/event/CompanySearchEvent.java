package com.belrario.approval.event;

import com.belrario.entity.Request;

/**
 * Request subclass with an empty body; all state comes from Request.
 */
public class CompanySearchEvent extends Request{
}
