// Stand-in for the Baidu cloud storage (BOS) Android SDK (com.baidubce, not served on Maven Central as used):
// there is no remote bucket. putObject reads the file, reports its size as sent and answers with the content
// MD5 as ETag; generatePresignedUrl builds the object URL signed as BCE auth v1 (host header only).
package com.baidubce.services.bos;

import com.baidubce.auth.DefaultBceSessionCredentials;
import com.baidubce.services.bos.model.PutObjectRequest;
import com.baidubce.services.bos.model.PutObjectResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class BosClient {
    private final BosClientConfiguration config;

    public BosClient(BosClientConfiguration config) {
        this.config = config;
    }

    public PutObjectResponse putObject(PutObjectRequest request) {
        File file = request.getFile();
        if (file == null || !file.isFile()) {
            throw new RuntimeException("Unable to read file: " + file);
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    md5.update(buf, 0, n);
                }
            } finally {
                in.close();
            }
            if (request.getProgressCallback() != null) {
                request.getProgressCallback().onProgress(request, file.length(), file.length());
            }
            return new PutObjectResponse(hex(md5.digest()));
        } catch (IOException | GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    public URL generatePresignedUrl(String bucketName, String key, int expirationInSeconds) {
        DefaultBceSessionCredentials credentials = config.getCredentials();
        String host = config.getEndpoint();
        String path = "/v1/" + encode(bucketName) + "/" + encode(key).replace("%2F", "/");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String prefix = "bce-auth-v1/" + credentials.getAccessKeyId() + "/" + format.format(new Date()) + "/" + expirationInSeconds;
        try {
            String signingKey = hmac(credentials.getSecretKey(), prefix);
            String signature = hmac(signingKey, "GET\n" + path + "\n\nhost:" + encode(host));
            String query = "authorization=" + encode(prefix + "/host/" + signature);
            if (credentials.getSessionToken() != null) {
                query += "&x-bce-security-token=" + encode(credentials.getSessionToken());
            }
            return new URL("http://" + host + path + "?" + query);
        } catch (GeneralSecurityException | MalformedURLException e) {
            throw new RuntimeException(e);
        }
    }

    private static String hmac(String key, String data) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(utf8(key), "HmacSHA256"));
        return hex(mac.doFinal(utf8(data)));
    }

    private static byte[] utf8(String s) {
        try {
            return s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
