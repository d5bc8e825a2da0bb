/*
 * Firmware release metadata: URL, name, description, file data, an importance flag and a string of
 * valid versions.
 */
package com.kontakt.sdk.core.interfaces.model;

import com.kontakt.sdk.core.http.FileData;

import java.util.UUID;

public interface Firmware extends Constants.Firmware {

    UUID getId();

    String getUrl();

    String getName();

    String getDescription();

    FileData getFileData();

    boolean isImportant();

    String getValidVersions();
}
