/*
 * Holds one log record with a worker's id and name, an error message, client and parameters
 * strings, and device details. The device details are network and GPS flags, model, brand, SIM
 * operator, network type and version name. It is a plain holder with paired getters and setters
 * and no logic.
 */
package com.belrario.inspection.entity;

public class InspectLog {
    private String workerId;
    private String workerName;

    private String errorMsg;
    private String client;
    /**
     * Kept as a single String; any structure inside it is up to the code that fills it.
     */
    private String parameters;
    /**
     * Primitive booleans default to false, so a record whose flags were never set reads as having
     * no network and no GPS.
     */
    private boolean hasNetwork;
    private boolean hasGps;
    private String mobileMode;
    private String mobileBrand;
    private String simOperatorInfo;
    private String currentNetType;
    /**
     * Plain text with no format checks.
     */
    private String versionName;

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getParameters() {
        return parameters;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    /**
     * Named isHasNetwork from the field hasNetwork with the boolean is-prefix; isHasGps follows
     * the same pattern.
     */
    public boolean isHasNetwork() {
        return hasNetwork;
    }

    public void setHasNetwork(boolean hasNetwork) {
        this.hasNetwork = hasNetwork;
    }

    public boolean isHasGps() {
        return hasGps;
    }

    public void setHasGps(boolean hasGps) {
        this.hasGps = hasGps;
    }

    public String getMobileMode() {
        return mobileMode;
    }

    public void setMobileMode(String mobileMode) {
        this.mobileMode = mobileMode;
    }

    public String getMobileBrand() {
        return mobileBrand;
    }

    public void setMobileBrand(String mobileBrand) {
        this.mobileBrand = mobileBrand;
    }

    public String getSimOperatorInfo() {
        return simOperatorInfo;
    }

    public void setSimOperatorInfo(String simOperatorInfo) {
        this.simOperatorInfo = simOperatorInfo;
    }

    public String getCurrentNetType() {
        return currentNetType;
    }

    public void setCurrentNetType(String currentNetType) {
        this.currentNetType = currentNetType;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
