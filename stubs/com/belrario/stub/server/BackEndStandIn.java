/*
 * Stands in for the company's HTTP back end (the hosts that com.belrario.config.HostManage names),
 * which can't be had here. An OkHttp MockWebServer (com.squareup.okhttp3:mockwebserver, the app's
 * OkHttp version) on 127.0.0.1, on a port picked when it starts; it takes each request target as it
 * comes, so a path that begins with "//" (a host with a trailing "/" and a path with a leading one)
 * is answered too. It answers with what the run or test put: per path, and for the OA API (the
 * ".../mainremote" posts) per serviceCode and methodCode, in the envelope that
 * com.belrario.entity.HttpRes reads ({"success":..., "data":..., "errorCode":..., "errorMsg":...}).
 * A request with nothing put gets the plain success envelope {"success":true}. It holds no answers
 * of its own, answers in plain JSON, and keeps every request it got. Given the AES key
 * that a caller names to com.belrario.okhttp.utils.JJSAesUtils (setAesKey), it keeps the values
 * read back with that key. It also takes the uploads of the Qiniu stand-in (stubs/com/qiniu),
 * keeping their bytes.
 */
package com.belrario.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Headers;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class BackEndStandIn {

    private static final String JSON_TYPE = "application/json;charset=UTF-8";
    private static final String TEXT_TYPE = "text/plain;charset=UTF-8";

    private final Map<String, Answer> pathAnswers = new ConcurrentHashMap<>();
    private final Map<String, Answer> oaAnswers = new ConcurrentHashMap<>();
    private final List<Recorded> requests = new CopyOnWriteArrayList<>();
    private final AtomicInteger answering = new AtomicInteger();
    private MockWebServer server;
    private volatile String aesKey;

    /**
     * Binds 127.0.0.1 on a free port and starts answering.
     */
    public synchronized BackEndStandIn start() throws IOException {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                answering.incrementAndGet();
                try {
                    return answer(request);
                } finally {
                    answering.decrementAndGet();
                }
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        return this;
    }

    /**
     * "http://127.0.0.1:PORT", without a trailing slash, as HostManage's hosts are written.
     */
    public String url() {
        return "http://127.0.0.1:" + server.getPort();
    }

    /**
     * Answers path with the success envelope carrying data (a String, a Map, a List or a bean;
     * HttpRes.getData() gives it as JSON text).
     */
    public void put(String path, Object data) {
        pathAnswers.put(path, Answer.json(200, success("data", data)));
    }

    /**
     * Answers path with the success envelope plus these fields (datas, totalPage, totalRecord,
     * currentPage, errorInfo, ...).
     */
    public void putFields(String path, Map<String, ?> fields) {
        pathAnswers.put(path, Answer.json(200, success(fields)));
    }

    /**
     * Answers the OA API call with these serviceCode and methodCode (headers, else fields or
     * query), on whatever path it is posted to.
     */
    public void putOa(String serviceCode, String methodCode, Object data) {
        oaAnswers.put(oaKey(serviceCode, methodCode), Answer.json(200, success("data", data)));
    }

    public void putOaFields(String serviceCode, String methodCode, Map<String, ?> fields) {
        oaAnswers.put(oaKey(serviceCode, methodCode), Answer.json(200, success(fields)));
    }

    /**
     * Answers path with the failure envelope: success false, errorCode, and the message as
     * errorMsg and errorInfo.
     */
    public void putError(String path, String errorCode, String errorMsg) {
        pathAnswers.put(path, Answer.json(200, error(errorCode, errorMsg)));
    }

    public void putOaError(String serviceCode, String methodCode, String errorCode, String errorMsg) {
        oaAnswers.put(oaKey(serviceCode, methodCode), Answer.json(200, error(errorCode, errorMsg)));
    }

    /**
     * Answers path with this status and body as they are (a body that is no envelope, an HTTP
     * error).
     */
    public void putRaw(String path, int status, String body) {
        pathAnswers.put(path, new Answer(status, TEXT_TYPE, body.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Answers path with status 200 and these bytes as they are (a file download).
     */
    public void putBytes(String path, String contentType, byte[] body) {
        pathAnswers.put(path, new Answer(200, contentType, body.clone()));
    }

    /**
     * Reads each request value back with this AES key where it is cipher text of it (null: as
     * it comes).
     */
    public void setAesKey(String key) {
        aesKey = key;
    }

    /**
     * Whether every request taken so far has been answered.
     */
    public boolean answeredAll() {
        return answering.get() == 0;
    }

    /**
     * Every request got so far, oldest first.
     */
    public List<Recorded> requests() {
        return new ArrayList<>(requests);
    }

    /**
     * The OA API calls with this methodCode (header, else field or query), oldest first.
     */
    public List<Recorded> oaRequests(String methodCode) {
        List<Recorded> list = new ArrayList<>();
        for (Recorded recorded : requests) {
            if (methodCode.equals(recorded.oaValue("methodCode"))) {
                list.add(recorded);
            }
        }
        return list;
    }

    public List<Recorded> requests(String path) {
        List<Recorded> list = new ArrayList<>();
        for (Recorded recorded : requests) {
            if (recorded.path.equals(path)) {
                list.add(recorded);
            }
        }
        return list;
    }

    public synchronized void stop() {
        if (server != null) {
            try {
                server.shutdown();
            } catch (IOException e) {
                // already closed
            }
            server = null;
        }
    }

    private MockResponse answer(RecordedRequest request) {
        try {
            Recorded recorded = record(request, aesKey);
            requests.add(recorded);
            Answer answer = null;
            String serviceCode = recorded.oaValue("serviceCode");
            String methodCode = recorded.oaValue("methodCode");
            if (serviceCode != null && methodCode != null) {
                answer = oaAnswers.get(oaKey(serviceCode, methodCode));
            }
            if (answer == null && recorded.files.containsKey("file") && recorded.fields.containsKey("token")) {
                answer = upload(recorded);
            }
            if (answer == null) {
                answer = pathAnswers.get(recorded.path);
            }
            if (answer == null) {
                answer = Answer.json(200, success(Collections.<String, Object>emptyMap()));
            }
            MockResponse response = new MockResponse().setResponseCode(answer.status)
                    .setHeader("Content-Type", answer.contentType);
            boolean noBody = "HEAD".equalsIgnoreCase(recorded.method) || answer.body.length == 0;
            return noBody ? response : response.setBody(new Buffer().write(answer.body));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A Qiniu form upload (multipart token, key, file; see stubs/com/qiniu): keeps the bytes under the
     * key, or under their hash when no key is given, answered as they are at "/" + key, and answers
     * {"key", "hash"} as the cloud does. The hash is Qiniu's one-block etag.
     */
    private Answer upload(Recorded recorded) throws IOException {
        byte[] bytes = recorded.files.get("file");
        String hash;
        try {
            byte[] sha1 = java.security.MessageDigest.getInstance("SHA-1").digest(bytes);
            byte[] etag = new byte[sha1.length + 1];
            etag[0] = 0x16;
            System.arraycopy(sha1, 0, etag, 1, sha1.length);
            hash = Base64.getUrlEncoder().encodeToString(etag);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        String key = recorded.fields.get("key") != null ? recorded.fields.get("key") : hash;
        pathAnswers.put("/" + key, new Answer(200, "application/octet-stream", bytes));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("key", key);
        answer.put("hash", hash);
        return new Answer(200, JSON_TYPE, JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static Recorded record(RecordedRequest request, String aesKey) throws IOException {
        Map<String, List<String>> headers = new LinkedHashMap<>();
        Headers requestHeaders = request.getHeaders();
        for (String name : requestHeaders.names()) {
            headers.put(name, new ArrayList<>(requestHeaders.values(name)));
        }
        byte[] body = request.getBody().readByteArray();
        String target = request.getPath();
        String contentType = request.getHeader("Content-Type");
        String lowerType = contentType == null ? "" : contentType.toLowerCase(Locale.ROOT);
        Map<String, String> fields = new LinkedHashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        Map<String, String> fileNames = new LinkedHashMap<>();
        parsePairs(target.contains("?") ? target.substring(target.indexOf('?') + 1) : null, fields);
        String text = null;
        if (lowerType.startsWith("multipart/")) {
            parseMultipart(body, boundary(contentType), fields, files, fileNames);
        } else {
            text = new String(body, StandardCharsets.UTF_8);
            if (lowerType.startsWith("application/x-www-form-urlencoded")) {
                parsePairs(text, fields);
            } else if (lowerType.contains("json")) {
                JSONObject object = parseObject(text);
                for (Map.Entry<String, Object> entry : object.entrySet()) {
                    fields.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
                }
            }
        }
        if (aesKey != null) {
            for (Map.Entry<String, String> entry : fields.entrySet()) {
                entry.setValue(decrypt(entry.getValue(), aesKey));
            }
        }
        Map<String, Object> msgBody = fields.containsKey("msgBody")
                ? parseObject(fields.get("msgBody")) : new JSONObject();
        // A web server merges repeated slashes: host + "/" + "/path" reaches "/path" (a parsed URI would read
        // "//path" as a host name).
        String path = target.replaceAll("[?#].*", "").replaceAll("/{2,}", "/");
        return new Recorded(request.getMethod(), path, headers, fields, msgBody, files, fileNames, text);
    }

    /**
     * The value decrypted as JJSAesUtils encrypts (AES/ECB/PKCS5Padding, the key's UTF-8 bytes cut
     * or zero-padded to 16, Base64), or the value as it came when it is no cipher text of the key.
     */
    private static String decrypt(String value, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | RuntimeException e) {
            return value;
        }
    }

    private static JSONObject parseObject(String text) {
        try {
            Object value = JSON.parse(text);
            if (value instanceof JSONObject) {
                return (JSONObject) value;
            }
        } catch (RuntimeException e) {
            // not a JSON object: no fields from it
        }
        return new JSONObject();
    }

    private static void parsePairs(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static String boundary(String contentType) {
        for (String param : contentType.split(";")) {
            String p = param.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String value = p.substring("boundary=".length());
                if (value.startsWith("\"") && value.endsWith("\"") && value.length() > 1) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return "";
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields,
                                       Map<String, byte[]> files, Map<String, String> fileNames) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                return;
            }
            partStart += 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                return;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headersEnd < 0 || headersEnd > next) {
                return;
            }
            String partHeaders = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
            int contentStart = headersEnd + 4;
            int contentEnd = next - 2;
            byte[] content = new byte[Math.max(0, contentEnd - contentStart)];
            System.arraycopy(body, contentStart, content, 0, content.length);
            String name = dispositionValue(partHeaders, "name");
            String fileName = dispositionValue(partHeaders, "filename");
            if (name != null) {
                if (fileName != null) {
                    files.put(name, content);
                    fileNames.put(name, fileName);
                } else {
                    fields.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    private static String dispositionValue(String partHeaders, String key) {
        for (String line : partHeaders.split("\r\n")) {
            if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) {
                continue;
            }
            for (String param : line.split(";")) {
                String p = param.trim();
                if (p.startsWith(key + "=")) {
                    String value = p.substring(key.length() + 1);
                    if (value.startsWith("\"") && value.endsWith("\"") && value.length() > 1) {
                        value = value.substring(1, value.length() - 1);
                    }
                    return value;
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String oaKey(String serviceCode, String methodCode) {
        return serviceCode + "\n" + methodCode;
    }

    private static Map<String, Object> success(String key, Object value) {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put(key, value);
        return success(fields);
    }

    private static Map<String, Object> success(Map<String, ?> fields) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("success", true);
        envelope.putAll(fields);
        return envelope;
    }

    private static Map<String, Object> error(String errorCode, String errorMsg) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("success", false);
        envelope.put("errorCode", errorCode);
        envelope.put("errorMsg", errorMsg);
        envelope.put("errorInfo", errorMsg);
        return envelope;
    }

    private static final class Answer {
        final int status;
        final String contentType;
        final byte[] body;

        Answer(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Answer json(int status, Map<String, Object> envelope) {
            return new Answer(status, JSON_TYPE, JSON.toJSONString(envelope).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * One request as the stand-in got it. fields holds the query, the form or multipart text
     * parts, or the top-level members of a JSON body; msgBody is the OA API's msgBody field read
     * as a JSON object (empty when there is none).
     */
    public static final class Recorded {
        private final String method;
        private final String path;
        private final Map<String, List<String>> headers;
        private final Map<String, String> fields;
        private final Map<String, Object> msgBody;
        private final Map<String, byte[]> files;
        private final Map<String, String> fileNames;
        private final String body;

        Recorded(String method, String path, Map<String, List<String>> headers, Map<String, String> fields,
                 Map<String, Object> msgBody, Map<String, byte[]> files, Map<String, String> fileNames,
                 String body) {
            this.method = method;
            this.path = path;
            this.headers = Collections.unmodifiableMap(headers);
            this.fields = Collections.unmodifiableMap(fields);
            this.msgBody = Collections.unmodifiableMap(msgBody);
            this.files = Collections.unmodifiableMap(files);
            this.fileNames = Collections.unmodifiableMap(fileNames);
            this.body = body;
        }

        public String method() {
            return method;
        }

        public String path() {
            return path;
        }

        /**
         * The first value of the header, matched without regard to case; null when absent.
         */
        public String header(String name) {
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(name) && !entry.getValue().isEmpty()) {
                    return entry.getValue().get(0);
                }
            }
            return null;
        }

        public Map<String, List<String>> headers() {
            return headers;
        }

        public String field(String name) {
            return fields.get(name);
        }

        public Map<String, String> fields() {
            return fields;
        }

        public Map<String, Object> msgBody() {
            return msgBody;
        }

        /**
         * Uploaded files of a multipart request, by form field name.
         */
        public Map<String, byte[]> files() {
            return files;
        }

        public String fileName(String field) {
            return fileNames.get(field);
        }

        /**
         * The body as UTF-8 text; null for multipart requests.
         */
        public String body() {
            return body;
        }

        String oaValue(String name) {
            String value = header(name);
            return value != null ? value : fields.get(name);
        }
    }
}
