/*
 * Read-only holder for a message's title and content, plus a nested Payload whose type string says
 * what the message concerns. It has no setters, so values come in only through same-package code
 * or reflection.
 */
package com.mivavel.entity;

/**
 * A push message's payload: title, text and what it is about.
 */
public class GeTuiEntity {
    String content;
    String title;
    Payload payload;

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public Payload getPayload() {
        return payload;
    }

    /**
     * What the message is about.
     */
    public static class Payload {
        String type;

        public String getType() {
            return type;
        }
    }
}
