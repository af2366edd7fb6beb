/*
 * Serializable holder for one process step: an address, an int status, a long time and a name,
 * each set and read through plain accessors with no checks.
 */
package com.belrario.oa.entity;

import java.io.Serializable;

public class ProcessNode implements Serializable{

    private String nodeAddress;

    /**
     * Java serialization matches fields by name, so renaming nodeStauts or any other field breaks
     * reading older serialized data.
     */
    private int nodeStauts;

    private long nodeTime;

    private String nodeName;

    public String getNodeAddress() {
        return nodeAddress;
    }

    public void setNodeAddress(String nodeAddress) {
        this.nodeAddress = nodeAddress;
    }

    public int getNodeStauts() {
        return nodeStauts;
    }

    public void setNodeStauts(int nodeStauts) {
        this.nodeStauts = nodeStauts;
    }

    public long getNodeTime() {
        return nodeTime;
    }

    public void setNodeTime(long nodeTime) {
        this.nodeTime = nodeTime;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }
}
