/*
 * Robolectric tests, with native graphics so bitmaps really encode and decode, for the two view
 * helpers ColorGenerator and GlideUtils. The colour test checks that generateColors returns
 * resource ids that all belong to the Gene_ palette. The image test serves a PNG and then a 404
 * from a local MockWebServer and checks several GlideUtils behaviours. A good URL shows the real
 * pixels, a failed URL ends on the last drawable argument, an empty URL leaves the view untouched,
 * and trimMemory followed by clearCache empties the disk cache directory.
 */
package com.Torrenix.cleanwater.utlis.viewuitls;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewHelpersTest {
    @Test
    public void generateColorsPicksCountColorsFromThePalette() {
        // Entry names rather than ids are collected so the check can prove every id is a Gene_
        // colour, and the set collapses repeats so that size > 1 shows 40 picks are not all one
        // colour.
        Set<String> seen = new HashSet<>();
        for (int c : ColorGenerator.generateColors(40)) {
            seen.add(RuntimeEnvironment.getApplication().getResources().getResourceEntryName(c));
        }
        // The set itself is the failure message, so a failing run shows which names came back; a
        // count of 0 yields an empty array rather than an error.
        assertTrue(seen.toString(), seen.size() > 1 && seen.stream().allMatch(n -> n.startsWith("Gene_")));
        assertEquals(0, ColorGenerator.generateColors(0).length);
    }

    @Test
    public void glideLoadsAUrlImageAndClearsItsCaches() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A 4×4 bitmap filled red and written as lossless PNG lets pixel (1,1) of the decoded
        // result be compared exactly with Color.RED.
        Bitmap red = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        MockWebServer server = new MockWebServer();
        // MockWebServer answers in queue order, so the first request gets the PNG and the second
        // gets 404; the loads below must be made in that order.
        server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        server.enqueue(new MockResponse().setResponseCode(404));
        server.start();
        try {
            LinearLayout screen = new LinearLayout(activity);
            ImageView image = new ImageView(activity);
            ImageView broken = new ImageView(activity);
            // Each view gets 40×40 pixels and is attached through setContentView, because Glide
            // waits for a target's size before it loads.
            screen.addView(image, 40, 40);
            screen.addView(broken, 40, 40);
            activity.setContentView(screen);
            GlideUtils.getInstance().loadUrlImage(activity, server.url("/a.png").toString(), image, R.drawable.shape_eye, R.drawable.shape_back);
            // Loading finishes off the calling thread, so the test polls until a BitmapDrawable
            // arrives instead of asserting at once.
            TestSupport.waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
            assertEquals(Color.RED, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(1, 1));
            File disk = new File(activity.getCacheDir(), "image_manager_disk_cache");
            // The disk cache sits under this directory in the app cache dir; seeing entries here
            // after the load is what makes the later emptiness check meaningful.
            assertTrue(disk.list().length > 1);

            GlideUtils.getInstance().loadUrlImage(activity, server.url("/missing.png").toString(), broken, R.drawable.shape_eye, R.drawable.shape_back);
            // The 404 must end with shape_back, the last argument, which shows that argument is
            // the drawable used when the load fails.
            TestSupport.waitFor(() -> broken.getDrawable() != null
                    && shadowOf(broken.getDrawable()).getCreatedFromResId() == R.drawable.shape_back);

            ImageView kept = new ImageView(activity);
            kept.setImageResource(R.drawable.shape_eye);
            Drawable before = kept.getDrawable();
            // With an empty URL the view already showing shape_eye must keep that very Drawable
            // object, even though both fallback arguments are shape_back.
            GlideUtils.getInstance().loadUrlImage(activity, "", kept, R.drawable.shape_back, R.drawable.shape_back);
            TestSupport.settle();
            assertTrue(before == kept.getDrawable());

            GlideUtils.getInstance().trimMemory(activity);
            GlideUtils.getInstance().clearCache(activity);
            // Clearing the disk may complete later, and the directory may be removed entirely
            // (list() returns null) or left empty, so both count as cleared.
            TestSupport.waitFor(() -> disk.list() == null || disk.list().length == 0);
        } finally {
            // The server is shut down even when an assertion above fails.
            server.shutdown();
        }
    }
}
