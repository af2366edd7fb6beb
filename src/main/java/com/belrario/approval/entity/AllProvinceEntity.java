/*
 * Models a three-level region tree bound from JSON. The top entity extends Request and holds a
 * code, a parent code, a name and a list of sub-cities. Each sub-city holds its own list of areas.
 * In the sample, a child's rootSnCode equals its parent's snCode. The innermost level stores
 * subCitys as a plain string, so the tree ends there.
 */
package com.belrario.approval.entity;

import com.belrario.entity.Request;

import java.util.List;

public class AllProvinceEntity extends Request {


    /**
     * snCode : 1
     * rootSnCode : 0
     * cityName : 北京市
     * subCitys : [{"snCode":"27","rootSnCode":"1","cityName":"将军墓","subCitys":[{"snCode":"27","rootSnCode":"27","subCitys":"27","cityName":"1"}]},{"snCode":"26","rootSnCode":"1","cityName":"什刹海","subCitys":[{"snCode":"26","rootSnCode":"26","subCitys":"26","cityName":"2"}]},{"snCode":"38","rootSnCode":"1","cityName":"地安门","subCitys":[{"snCode":"38","rootSnCode":"38","subCitys":"38","cityName":"3"}]},{"snCode":"37","rootSnCode":"1","cityName":"南池子","subCitys":[{"snCode":"37","rootSnCode":"37","subCitys":"37","cityName":"5"}]},{"snCode":"32","rootSnCode":"1","cityName":"东华门","subCitys":[{"snCode":"32","rootSnCode":"32","subCitys":"32","cityName":"7"}]}]
     */

    private String snCode;
    /**
     * Parent code. The sample shows "0" at the top level, while its children carry "1", which is
     * this entity's snCode.
     */
    private String rootSnCode;
    private String cityName;
    /**
     * Stays null when the JSON omits subCitys, so callers must check before iterating.
     */
    private List<SubCitysBean> subCitys;

    public String getSnCode() {
        return snCode;
    }

    public void setSnCode(String snCode) {
        this.snCode = snCode;
    }

    public String getRootSnCode() {
        return rootSnCode;
    }

    public void setRootSnCode(String rootSnCode) {
        this.rootSnCode = rootSnCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public List<SubCitysBean> getSubCitys() {
        return subCitys;
    }

    public void setSubCitys(List<SubCitysBean> subCitys) {
        this.subCitys = subCitys;
    }

    /**
     * Middle level. Being static, it can be instantiated without an outer AllProvinceEntity, which
     * a binder creating it from JSON needs.
     */
    public static class SubCitysBean {
        /**
         * snCode : 27
         * rootSnCode : 1
         * cityName : 将军墓
         * subCitys : [{"snCode":"27","rootSnCode":"27","subCitys":"27","cityName":"1"}]
         */

        private String snCode;
        private String rootSnCode;
        private String cityName;
        /**
         * Uses the same JSON key as the outer level but is typed to the innermost bean.
         */
        private List<SubAreaBean> subCitys;

        public String getSnCode() {
            return snCode;
        }

        public void setSnCode(String snCode) {
            this.snCode = snCode;
        }

        public String getRootSnCode() {
            return rootSnCode;
        }

        public void setRootSnCode(String rootSnCode) {
            this.rootSnCode = rootSnCode;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public List<SubAreaBean> getSubCitys() {
            return subCitys;
        }

        public void setSubCitys(List<SubAreaBean> subCitys) {
            this.subCitys = subCitys;
        }

        /**
         * Innermost level. In the sample, both snCode and rootSnCode equal the parent's snCode.
         */
        public static class SubAreaBean {
            /**
             * snCode : 27
             * rootSnCode : 27
             * subCitys : 27
             * cityName : 1
             */

            private String snCode;
            private String rootSnCode;
            /**
             * A String rather than a list, under the same key that holds lists one and two levels
             * up. A JSON array here would not bind as a list.
             */
            private String subCitys;
            /**
             * The sample gives numeric text here. It is kept as a String and never parsed.
             */
            private String cityName;

            public String getSnCode() {
                return snCode;
            }

            public void setSnCode(String snCode) {
                this.snCode = snCode;
            }

            public String getRootSnCode() {
                return rootSnCode;
            }

            public void setRootSnCode(String rootSnCode) {
                this.rootSnCode = rootSnCode;
            }

            public String getSubCitys() {
                return subCitys;
            }

            public void setSubCitys(String subCitys) {
                this.subCitys = subCitys;
            }

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }
        }

    }
}
