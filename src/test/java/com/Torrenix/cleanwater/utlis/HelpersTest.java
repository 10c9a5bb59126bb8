/*
 * Checks small helpers: SecretKey.encryption against known lower-case hex digests,
 * DirUtils.copyFile into the img folder of the app's external files, and the DateUitls formatting
 * and parsing methods. dateFormats changes the JVM default time zone, so the zone saved at
 * construction is put back after every test.
 */
package com.Torrenix.cleanwater.utlis;

import com.Torrenix.cleanwater.APP;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.TimeZone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    /**
     * Saved before any test changes the default zone, so restoreZone can undo dateFormats.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void encryptionIsTheLowerCaseMd5Hex() {
        assertEquals("9098b617171e5464c43a69093fed6963", SecretKey.encryption("abc"));
        assertEquals("d47674ac2c7e54972b55dccb0338e717", SecretKey.encryption(""));
        // Digest bytes below 0x10 and above 0x7f keep two hex digits each.
        assertEquals("0c9669ec677a29edba9daea8a68227df", SecretKey.encryption("a"));
    }

    @Test
    public void copyFileCopiesIntoTheAppsImgFolder() throws Exception {
        // A fixed seed gives the same 3000 bytes on every run.
        byte[] data = new byte[3000];
        new Random(1).nextBytes(data);
        File source = new File(APP.getContext().getCacheDir(), "picked.jpg");
        Files.write(source.toPath(), data);
        DirUtils.copyFile(source.getPath(), "bill.jpg");
        // The copy is expected under img in the app's external files directory, with the name
        // given as the second argument.
        File copy = new File(APP.getContext().getExternalFilesDir(null), "img/bill.jpg");
        assertArrayEquals(data, Files.readAllBytes(copy.toPath()));
        // An existing file of that name is replaced.
        Files.write(source.toPath(), new byte[]{1, 2});
        DirUtils.copyFile(source.getPath(), "bill.jpg");
        assertArrayEquals(new byte[]{1, 2}, Files.readAllBytes(copy.toPath()));
        try {
            // A missing source must throw FileNotFoundException; fail() catches a call that
            // returns quietly instead.
            DirUtils.copyFile(new File(APP.getContext().getCacheDir(), "none.jpg").getPath(), "none.jpg");
            fail();
        } catch (FileNotFoundException expected) {
        }
    }

    @Test
    public void dateFormats() {
        // With UTC as the default, both Calendar and Date.toString give text that does not depend
        // on the machine running the test.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2026, Calendar.MARCH, 5, 9, 30, 0);
        Date d = c.getTime();
        assertEquals("2026年03月", DateUitls.getYear(d));
        assertEquals("03月", DateUitls.Year(d));
        assertEquals("05日", DateUitls.getMonthDay(d));
        assertEquals("2026年03月05日", DateUitls.getDate(d));
        assertEquals("周四", DateUitls.getWeekday(d));
        assertEquals("周四", DateUitls.strToWeek("2026年03月05日"));
        assertEquals("周日", DateUitls.strToWeek("2026年03月08日"));
        assertEquals("5日", DateUitls.strToday("2026年03月05日"));
        // Data_Y and Data_M read Date.toString() text and give the day in China (UTC+8).
        assertEquals("2026-03-05", DateUitls.getInstance().Data_Y("" + d));
        assertEquals("03-05", DateUitls.getInstance().Data_M("" + d));
        c.set(Calendar.HOUR_OF_DAY, 20);
        // 20:00 UTC is 04:00 the next day at UTC+8, so the result moves to the 6th.
        assertEquals("03-06", DateUitls.getInstance().Data_M("" + c.getTime()));
        // strTodate reads the same text back; strTodateT moves it to the last millisecond of that day.
        assertEquals(d, DateUitls.strTodate("" + d));
        // Only the time fields change, so c now holds 23:59:59.999 UTC of the same day, the value
        // strTodateT must return.
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);
        assertEquals(c.getTime(), DateUitls.strTodateT("" + d));
        // Text that is not in Date.toString form gives null rather than an exception.
        assertNull(DateUitls.strTodate("2026-03-05"));
        // A device in China time writes "CST" (China, not US Central): 11:00 on Dec 18 stays Dec 18.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        c.setTimeZone(TimeZone.getDefault());
        c.set(2026, Calendar.DECEMBER, 18, 11, 0, 0);
        assertEquals("12-18", DateUitls.getInstance().Data_M("" + c.getTime()));
    }
}
