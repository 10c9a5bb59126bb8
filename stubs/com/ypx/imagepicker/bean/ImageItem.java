// Stand-in for the YPX image picker (not served): only the members this app calls.
package com.ypx.imagepicker.bean;

import android.net.Uri;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path, mimeType, displayName;
    public long time;
    private transient Uri uri;
    private String cropUrl;

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public Uri getUri() { return uri; }
    public void setUri(Uri uri) { this.uri = uri; }
    /** A readable copy of the chosen file (the stand-in's crop). */
    public String getCropUrl() { return cropUrl; }
    public void setCropUrl(String cropUrl) { this.cropUrl = cropUrl; }
    public boolean isGif() { return MimeType.GIF.mimeTypeName.equals(mimeType); }
}
