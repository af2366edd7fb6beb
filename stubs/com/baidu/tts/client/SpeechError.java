// Stand-in for the Baidu speech synthesis SDK (com.baidu.tts, not served on Maven Central): a synthesis error.
package com.baidu.tts.client;

public class SpeechError {
    public int code;
    public String description;
}
