/*
 * Serializable description of one upload: its target url, content, post data kind and MIME type,
 * with file name and stream left empty by the constructor.
 */
package unnamed;

import java.io.InputStream;
import java.io.Serializable;

public final class UploadRequest implements Serializable {

    public PostDataType type = PostDataType.String;
    public String url = "";
    public String mimeType = "";
    private InputStream stream = null;
    public String content = "";
    public String fileName = "";

    public UploadRequest(String url, String content, PostDataType type) {
        this.type = type;
        this.url = url;
        this.content = content;
        // Set to plain-text for every type passed in, including File and Form.
        this.mimeType = "plain-text";
        this.stream = null;
        this.fileName = "";
    }

    /**
     * Kinds of post data an upload can carry; the field default is String.
     */
    public enum PostDataType {

        String,
        File,
        Form

    }

}
