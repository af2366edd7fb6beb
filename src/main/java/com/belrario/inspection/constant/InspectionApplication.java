package com.belrario.inspection.constant;

import com.belrario.base.activity.BaseApplication;

/**
 * [基础]应用程序继承
 */

public class InspectionApplication extends BaseApplication {

}
