/*
 * Extends TypeEntity with one more integer, kfangSource, which the getter and setter read and
 * write directly.
 */
package com.belrario.oa.xf.entity;

public class ChannelEntity extends TypeEntity {
    private int kfangSource;

    public int getKfangSource() {
        return kfangSource;
    }

    public void setKfangSource(int kfangSource) {
        this.kfangSource = kfangSource;
    }
}
