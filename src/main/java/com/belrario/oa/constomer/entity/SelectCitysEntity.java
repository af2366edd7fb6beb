/*
 * Groups three City values for one selection; the three-argument constructor sets all of them at
 * once, while the empty one leaves each null until its setter runs.
 */
package com.belrario.oa.constomer.entity;

import com.belrario.entity.City;

public class SelectCitysEntity {
    private City mCitys;
    private City mCounty;
    private City mTown;

    public SelectCitysEntity(City mCitys, City mCounty, City mTown) {
        this.mCitys = mCitys;
        this.mCounty = mCounty;
        this.mTown = mTown;
    }

    public SelectCitysEntity() {
    }

    /**
     * Accessors drop the m prefix, so the property citys maps to the field mCitys.
     */
    public City getCitys() {
        return mCitys;
    }

    public void setCitys(City mCitys) {
        this.mCitys = mCitys;
    }

    public City getCounty() {
        return mCounty;
    }

    public void setCounty(City mCounty) {
        this.mCounty = mCounty;
    }

    public City getTown() {
        return mTown;
    }

    public void setTown(City mTown) {
        this.mTown = mTown;
    }
}
