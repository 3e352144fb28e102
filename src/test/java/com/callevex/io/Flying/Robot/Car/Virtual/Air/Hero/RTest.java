/*
 * Robolectric tests check that the generated resource ID classes match the app's real resources.
 * They also check that the two full-screen ad layouts inflate with the expected views, that the
 * LoadingImageView styleable reads attributes correctly, and that the manifest's application label
 * and theme point at the expected IDs. Every test reads from the same Robolectric application and
 * its Resources.
 */
package com.callevex.io.Flying.Robot.Car.Virtual.Air.Hero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
    /**
     * JUnit 4 creates a new instance for each test, so each test reads these fields from the
     * Robolectric application set up for that run.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    @Test
    public void everyIdOfBothRClassesNamesItsResource() throws Exception {
        for (Class<?> r : new Class<?>[] {R.class, com.callevex.io.Flying.Robot.Car.Virtual.Air.Hero.resources.R.class}) {
            for (Class<?> type : r.getClasses()) {
                for (Field field : type.getFields()) {
                    // Only int fields are ID or index values; styleable int[] arrays are skipped
                    // here and looked up by name below.
                    if (field.getType() != int.class) {
                        continue;
                    }
                    int value = field.getInt(null);
                    // A styleable int holds an index, not an ID. For example,
                    // LoadingImageView_circleCrop splits into LoadingImageView and circleCrop. Its
                    // value indexes the LoadingImageView array to get an attr ID whose entry name
                    // must be circleCrop. The split limit of 2 keeps attribute names that contain
                    // underscores whole.
                    if (type.getSimpleName().equals("styleable")) {
                        String[] parts = field.getName().split("_", 2);
                        int[] attrs = (int[]) type.getField(parts[0]).get(null);
                        assertEquals(field.toString(), parts[1], res.getResourceEntryName(attrs[value]));
                        assertEquals("attr", res.getResourceTypeName(attrs[value]));
                    } else {
                        // For every other nested class, the class name is the resource type, so an
                        // R.layout field must resolve to type layout.
                        assertEquals(field.toString(), type.getSimpleName(), res.getResourceTypeName(value));
                        assertEquals(field.toString(), field.getName(), res.getResourceEntryName(value));
                    }
                }
            }
        }
    }

    @Test
    public void adLayoutsInflateWithTheirViews() {
        LayoutInflater inflater = LayoutInflater.from(app);
        View ad = inflater.inflate(R.layout.layout_consoli_full_ad, null);
        View download = inflater.inflate(R.layout.layout_consoli_full_ad_download, null);
        for (View layout : new View[] {ad, download}) {
            assertNotNull(layout.findViewById(R.id.ad_image_view));
            assertNotNull(layout.findViewById(R.id.iv_frame));
            assertNotNull(layout.findViewById(R.id.btn_close));
        }
        // Only the download variant carries the download button.
        assertNull(ad.findViewById(R.id.btn_download));
        assertNotNull(download.findViewById(R.id.btn_download));
    }

    @Test
    public void loadingImageViewAttributesReadThroughTheStyleable() {
        TypedArray a = app.obtainStyledAttributes(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.imageAspectRatioAdjust, "adjust_height")
                .addAttribute(R.attr.circleCrop, "true")
                .build(), R.styleable.LoadingImageView);
        // The enum name adjust_height is resolved to its declared integer value, which must be 2.
        assertEquals(2, a.getInt(R.styleable.LoadingImageView_imageAspectRatioAdjust, -1));
        assertTrue(a.getBoolean(R.styleable.LoadingImageView_circleCrop, false));
        // imageAspectRatio was not put in the attribute set, so it has no value.
        assertFalse(a.hasValue(R.styleable.LoadingImageView_imageAspectRatio));
        a.recycle();
    }

    @Test
    public void manifestApplicationUsesLabelAndThemeAndUnknownIdsThrow() {
        ApplicationInfo info = app.getApplicationInfo();
        assertEquals(R.string.app_name, info.labelRes);
        assertEquals(R.style.UnityThemeSelector, info.theme);
        assertEquals(res.getString(R.string.app_name), info.loadLabel(app.getPackageManager()).toString());
        // The ID right after app_name must not name a string, so this lookup has to throw.
        assertThrows(Resources.NotFoundException.class, () -> res.getString(R.string.app_name + 1));
    }
}
