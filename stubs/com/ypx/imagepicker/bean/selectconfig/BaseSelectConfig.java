// Stand-in for the YPX image picker (not served): only the members this app calls.
package com.ypx.imagepicker.bean.selectconfig;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.Set;

public class BaseSelectConfig implements Serializable {
    public int maxCount = 1, columnCount = 4;
    public boolean showCamera;
    public Set<MimeType> mimeTypes = MimeType.ofImage();
    public ImageItem firstImageItem;

    /** Whether a file of this name is one the picker offers. */
    public boolean accepts(String fileName) {
        MimeType t = MimeType.of(fileName);
        return t != null && mimeTypes.contains(t);
    }

    public void filter(MimeType... types) {
        Set<MimeType> s = mimeTypes.isEmpty() ? EnumSet.noneOf(MimeType.class) : EnumSet.copyOf(mimeTypes);
        for (MimeType t : types) s.remove(t);
        mimeTypes = s;
    }
}
