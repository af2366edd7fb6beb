package com.belrario.oa.minapp.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 小程序资源包解压
 */
public class ZipUtils {

    /**
     * 解压zip到指定目录
     *
     * @param zipFileString zip文件路径
     * @param outPathString 解压目录
     * @return 解压出的文件总字节数
     */
    public static long UnZipFolder(String zipFileString, String outPathString) throws Exception {
        File outDir = new File(outPathString);
        if (!outDir.exists()) {
            outDir.mkdirs();
        }
        long length = 0;
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFileString));
        try {
            ZipEntry zipEntry;
            byte[] buffer = new byte[8192];
            String outCanonical = outDir.getCanonicalPath();
            while ((zipEntry = inZip.getNextEntry()) != null) {
                File file = new File(outDir, zipEntry.getName());
                String filePath = file.getCanonicalPath();
                if (!filePath.equals(outCanonical) && !filePath.startsWith(outCanonical + File.separator)) {
                    throw new Exception("Zip entry outside target directory: " + zipEntry.getName());
                }
                if (zipEntry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                FileOutputStream out = new FileOutputStream(file);
                try {
                    int len;
                    while ((len = inZip.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        length += len;
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            inZip.close();
        }
        return length;
    }
}
