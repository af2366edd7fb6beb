package com.belrario.oa.entity;

import java.io.Serializable;

public class GradeEntity implements Serializable {
    private int grade3;

    public int getGrade3() {
        return grade3;
    }

    public void setGrade3(int grade3) {
        this.grade3 = grade3;
    }
}
