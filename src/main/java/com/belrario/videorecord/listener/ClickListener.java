package com.belrario.videorecord.listener;

public interface ClickListener {

    void onClick();
}
