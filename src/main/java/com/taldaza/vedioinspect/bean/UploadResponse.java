package com.taldaza.vedioinspect.bean;

/**
 * Answer (JSON object) to recording an uploaded capture; callers only check that one came back.
 */
public class UploadResponse {
}
