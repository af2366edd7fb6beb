package com.belrario.chat.file;

import android.text.TextUtils;

import com.netease.nim.demo.R;

import java.util.Locale;

/**
 * The small icon shown for a file by the kind its extension names.
 */
public class FileIcons {

    public static int smallIcon(String fileName) {
        String ext = "";
        if (!TextUtils.isEmpty(fileName) && fileName.lastIndexOf('.') >= 0) {
            ext = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        }
        switch (ext) {
            case "doc":
            case "docx":
                return R.drawable.file_ic_session_word;
            case "xls":
            case "xlsx":
                return R.drawable.file_ic_session_excel;
            case "ppt":
            case "pptx":
                return R.drawable.file_ic_session_ppt;
            case "pdf":
                return R.drawable.file_ic_session_pdf;
            case "zip":
            case "rar":
            case "7z":
                return R.drawable.file_ic_session_zip;
            case "txt":
                return R.drawable.file_ic_session_txt;
            default:
                return R.drawable.file_ic_session_unknow;
        }
    }
}
