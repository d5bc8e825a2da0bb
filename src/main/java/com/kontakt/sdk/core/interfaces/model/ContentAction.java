/*
 * An action that carries content: category, URL, content type, length and file data.
 */
package com.kontakt.sdk.core.interfaces.model;

import com.kontakt.sdk.core.ContentCategory;
import com.kontakt.sdk.core.http.FileData;

public interface ContentAction extends Action {

    ContentCategory getContentCategory();

    String getContentUrl();

    String getContentType();

    FileData getFileData();

    int getContentLength();
}
