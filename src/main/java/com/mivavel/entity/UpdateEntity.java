/*
 * Read-only pair of strings; version is text, so comparing versions needs parsing by the caller.
 */
package com.mivavel.entity;

/**
 * Reply to the update check: the newest version and where to get it.
 */
public class UpdateEntity {
    String updateUrl;
    String version;

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getVersion() {
        return version;
    }
}
