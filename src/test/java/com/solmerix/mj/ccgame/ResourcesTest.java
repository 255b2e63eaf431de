/*
 * Checks the resources in R under Robolectric, through the application context's Resources. The
 * ids helper turns each public field of a nested R class into a map from name to id. Each test
 * feeds one such map to the matching loader: layouts, strings, colours, dimens, drawables, anims,
 * styles and the raw sound.
 */
package com.solmerix.mj.ccgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Walks R.java's own fields, so that every resource it names is looked up with the id it gives. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    /**
     * getFields yields only public fields, and getInt(null) reads them as static ints, which gives
     * a map from field name to resource id.
     */
    private static Map<String, Integer> ids(Class<?> type) {
        Map<String, Integer> ids = new HashMap<String, Integer>();
        try {
            for (Field field : type.getFields()) {
                ids.put(field.getName(), field.getInt(null));
            }
        } catch (IllegalAccessException e) {
            // The checked reflection exception becomes an AssertionError, so callers need no
            // throws clause and the test fails at once.
            throw new AssertionError(e);
        }
        return ids;
    }

    @Test
    public void everyIdResolvesToTheResourceItNames() {
        for (Class<?> type : R.class.getClasses()) {
            for (Map.Entry<String, Integer> id : ids(type).entrySet()) {
                // For R.layout.activity_main the expected text is layout/activity_main, and the
                // resource table must report that same type and entry name for the id.
                assertEquals(type.getSimpleName() + "/" + id.getKey(),
                        res.getResourceTypeName(id.getValue()) + "/" + res.getResourceEntryName(id.getValue()));
            }
        }
    }

    @Test
    public void everyLayoutInflates() {
        for (int id : ids(R.layout.class).values()) {
            assertNotNull(LayoutInflater.from(context).inflate(id, null));
        }
    }

    @Test
    public void everyStringReadsNonEmpty() {
        for (Map.Entry<String, Integer> id : ids(R.string.class).entrySet()) {
            // The field name is the failure message, so a blank string is reported by its name.
            assertFalse(id.getKey(), res.getString(id.getValue()).trim().isEmpty());
        }
    }

    @Test
    public void everyColourReadsAndSelectorsFollowTheirNames() {
        Map<String, Integer> named = new HashMap<String, Integer>();
        named.put("black", R.color.lion_common_black);
        named.put("white", R.color.lion_common_white);
        named.put("red", R.color.lion_common_basic_red);
        int selectors = 0;
        for (Map.Entry<String, Integer> id : ids(R.color.class).entrySet()) {
            ColorStateList list = res.getColorStateList(id.getValue(), null);
            // Selector names are split on underscores: part 3 names the normal colour and part 5
            // the pressed one. A name a_b_c_white_d_red_selector would expect white normally and
            // red when pressed. A part that is missing from the map gives null, which throws when
            // it is unboxed for getColor.
            if (id.getKey().endsWith("_selector")) {
                selectors++;
                String[] parts = id.getKey().split("_");
                int normal = res.getColor(named.get(parts[3]), null);
                int pressed = res.getColor(named.get(parts[5]), null);
                assertEquals(id.getKey(), pressed,
                        list.getColorForState(new int[] {android.R.attr.state_pressed}, 0));
                // An empty state set reads the unpressed colour, and that colour must also be the
                // list's default.
                assertEquals(id.getKey(), normal, list.getColorForState(new int[0], 0));
                assertEquals(id.getKey(), normal, list.getDefaultColor());
            }
        }
        // Exactly four colour names end in _selector.
        assertEquals(4, selectors);
    }

    @Test
    public void bothDimensRead() {
        for (int id : ids(R.dimen.class).values()) {
            assertTrue(res.getDimension(id) > 0);
        }
    }

    @Test
    public void everyDrawableLoads() {
        for (int id : ids(R.drawable.class).values()) {
            assertNotNull(res.getDrawable(id, null));
        }
    }

    @Test
    public void everyAnimLoadsAsATranslation() {
        for (int id : ids(R.anim.class).values()) {
            assertTrue(AnimationUtils.loadAnimation(context, id) instanceof TranslateAnimation);
        }
    }

    @Test
    public void theRawSoundOpensAsAWave() throws IOException {
        InputStream in = res.openRawResource(R.raw.lion_camera_click);
        byte[] head = new byte[12];
        // The first 12 bytes hold RIFF at offsets 0 to 3, a chunk size at 4 to 7 and WAVE at 8 to
        // 11.
        assertEquals(12, in.read(head));
        in.close();
        assertEquals("RIFF", new String(head, 0, 4, "US-ASCII"));
        assertEquals("WAVE", new String(head, 8, 4, "US-ASCII"));
    }

    @Test
    public void everyStyleAppliesAsATheme() {
        int[] window = {android.R.attr.windowIsFloating, android.R.attr.windowIsTranslucent};
        for (Map.Entry<String, Integer> id : ids(R.style.class).entrySet()) {
            Resources.Theme theme = res.newTheme();
            theme.applyStyle(id.getValue(), true);
            TypedArray values = theme.obtainStyledAttributes(window);
            // An unset attribute reads false, so only SingleDialogStyle may float and only
            // lion_transparent may be translucent; every other style must leave both off.
            assertEquals(id.getKey(), id.getValue() == R.style.SingleDialogStyle, values.getBoolean(0, false));
            assertEquals(id.getKey(), id.getValue() == R.style.lion_transparent, values.getBoolean(1, false));
            values.recycle();
        }
    }

    @Test(expected = Resources.NotFoundException.class)
    public void anIdThatRDoesNotHoldIsNotFound() {
        int last = 0;
        for (int id : ids(R.string.class).values()) {
            last = Math.max(last, id);
        }
        // One past the largest string id is taken to hold no resource, so this lookup must throw
        // NotFoundException.
        res.getString(last + 1);
    }
}
