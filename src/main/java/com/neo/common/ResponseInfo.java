package com.neo.common;

import java.io.Serializable;

/**
 * The answer of a remote service call: a response code (0 when done), its description and the
 * content asked for (a list of numbers, for example). It travels over RMI, and the gateway's
 * response rules match its text "code:description" (":content" added when there is one).
 */
public class ResponseInfo implements Serializable {

    private int responseCode;
    private String description;
    private Object content;

    public ResponseInfo() {
    }

    public ResponseInfo(int responseCode, String description, Object content) {
        this.responseCode = responseCode;
        this.description = description;
        this.content = content;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Object getContent() {
        return content;
    }

    public String toString() {
        return responseCode + ":" + description + (content == null ? "" : ":" + content);
    }
}
