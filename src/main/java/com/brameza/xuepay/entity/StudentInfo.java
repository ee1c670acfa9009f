package com.brameza.xuepay.entity;

import com.google.gson.annotations.SerializedName;

public class StudentInfo {

    @SerializedName("NAME")
    private String name;
    @SerializedName("SNO")
    private String studentNo;

    public String getName() {
        return name;
    }

    public String getStudentNo() {
        return studentNo;
    }
}
