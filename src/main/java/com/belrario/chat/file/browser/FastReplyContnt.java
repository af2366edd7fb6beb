package com.belrario.chat.file.browser;

/**
 * One reply text as the quick reply requests send it.
 */
public class FastReplyContnt {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
