package com.Torrenix.cleanwater.utlis;

import com.Torrenix.cleanwater.APP;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class DirUtils {


    /**
     * 拷贝图片到APP的 img 目录
     *
     * @param imgPath 路径
     * @param newName 新文件名
     * @throws IOException
     */
    public static void copyFile(String imgPath, String newName) throws IOException {
        // Copies byte for byte into img under the app's external files directory; an existing file
        // named newName is overwritten.
        File file = new File(imgPath);
        File dir = new File(dirAppPath() + "/img");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Both streams are closed also when opening the output, a read or a write throws.
        try (FileInputStream input = new FileInputStream(file);
             FileOutputStream output = new FileOutputStream(dirAppPath() + "/img/" + newName)) {
            byte[] buf = new byte[1024];
            int ch;
            // read returns -1 at end of stream, which ends the loop.
            while ((ch = input.read(buf)) > 0) {
                output.write(buf, 0, ch);
            }
            input.close();
            output.close();
        }
    }

    /**
     * 获取APP路径
     */
    public static String dirAppPath() {
        return APP.getContext().getExternalFilesDir(null).getAbsolutePath();
    }
}
