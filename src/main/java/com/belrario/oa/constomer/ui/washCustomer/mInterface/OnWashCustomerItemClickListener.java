/*
 * Callbacks for the call, write-follow-up and description actions on a customer item, each
 * receiving that customer.
 */
package com.belrario.oa.constomer.ui.washCustomer.mInterface;

import com.belrario.oa.constomer.entity.CustomerEntity;

public interface OnWashCustomerItemClickListener {
    void onCallClick(CustomerEntity customerEntity);

    void onWriteFollowClick(CustomerEntity customerEntity);

    void onDescriptionClick(CustomerEntity customerEntity);
}
