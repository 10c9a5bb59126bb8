/*
 * Computes the MD5 digest of a string's bytes in the platform default charset as 32 lowercase hex
 * digits, next to two shared static values: ykey and a Unix time in seconds.
 */
package com.Torrenix.cleanwater.utlis;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

public class SecretKey {

    public static String ykey = "&key=YOUR_API_KEY";
    /**
     * Set once when the class loads (milliseconds divided by 1000), so it stays the same for the
     * life of the process.
     */
    public static String time = String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000);

    /**
     * MD5 摘要
     *
     * @param Data 需要加密的数据
     * @return 小写十六进制字符串，失败时返回 "e"
     */
    public static String encryption(String Data) {
        String resultString = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(Data.getBytes());
            byte[] byteBuffer = digest.digest();

            StringBuffer strbBuffer = new StringBuffer("");
            // 把数组每一字节换成16进制连成md5字符串
            int temp = 0;
            for (int i = 0; i < byteBuffer.length; i++) {
                temp = byteBuffer[i];
                // Java bytes are signed, so -1 becomes 255 and prints "ff"; values under 16 get a
                // leading zero, so 10 prints "0a", keeping two hex digits per byte.
                if (temp < 0) {
                    temp += 256;
                }
                if (temp < 16) {
                    strbBuffer.append("0");
                }
                strbBuffer.append(Integer.toHexString(temp));
            }
            resultString = strbBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "e";
        }
        return resultString;
    }
}
