// Stand-in for the YPX image picker (not served): only the members this app calls.
package com.ypx.imagepicker.bean;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    JPEG("image/jpeg", "jpg", "jpeg"), PNG("image/png", "png"), WEBP("image/webp", "webp"), GIF("image/gif", "gif");

    public final String mimeTypeName;
    private final String[] extensions;

    MimeType(String name, String... extensions) {
        mimeTypeName = name;
        this.extensions = extensions;
    }

    public static Set<MimeType> ofImage() { return EnumSet.allOf(MimeType.class); }

    /** The type of a file name by its extension, or null. */
    public static MimeType of(String fileName) {
        String n = fileName.toLowerCase();
        for (MimeType t : values()) for (String e : t.extensions) if (n.endsWith("." + e)) return t;
        return null;
    }

    @Override
    public String toString() { return mimeTypeName; }
}
