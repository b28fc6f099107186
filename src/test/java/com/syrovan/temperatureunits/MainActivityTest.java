/*
 * Robolectric tests of the app's launcher activity, each run on a fresh activity from Start.launch
 * and fed text through Start.type. Fields, labels, dials and needles are numbered 1 to 3, and
 * needle angles are read by reflection from each needle's RotateAnimation. The tests check the
 * dial layout on a narrow and a wide screen, conversion among the three units, the reset on
 * partial entry, the banner's size and that the consent dialog is shown only once.
 */
package com.syrovan.temperatureunits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.EditText;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-420dpi")
public class MainActivityTest {

    /**
     * These are parallel arrays: index field number minus one gives the field, label, dial and
     * needle of the same unit.
     */
    private static final int[] FIELDS = {R.id.editTextNumber1, R.id.editTextNumber2, R.id.editTextNumber3};
    private static final int[] LABELS = {R.id.textView1, R.id.textView2, R.id.textView3};
    private static final int[] DIALS = {R.id.tarczka1, R.id.tarczka2, R.id.tarczka3};
    private static final int[] NEEDLES = {R.id.wskazowka1, R.id.wskazowka2, R.id.wskazowka3};

    private Activity activity;

    @Before
    public void start() {
        activity = Start.launch();
    }

    @Test
    public void startLaysOutTheNarrowBranchWithNeedlesAtTheBaseAndLabelsHidden() {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // Narrow screens size the dials as fractions of the width, rounded up; a width of 1000 px
        // would give 488, 463 and 425 px.
        assertDials((int) Math.ceil(0.4875 * width), (int) Math.ceil(0.4625 * width), (int) Math.ceil(0.425 * width));
        for (int i = 0; i < 3; i++) {
            assertEquals(-42f, activity.findViewById(NEEDLES[i]).getRotation(), 0f);
            assertEquals(View.INVISIBLE, activity.findViewById(LABELS[i]).getVisibility());
        }
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp-xhdpi")
    public void startLaysOutTheWideBranchInFixedSizes() {
        assertDials(580, 560, 530);
    }

    @Test
    public void celsiusConvertsAndTurnsTheNeedles() {
        type(1, "37");
        // 37 °C is 37 × 9/5 + 32 = 98.6 °F and 37 + 273.15 = 310.15 K; derived fields get two
        // decimals, while the typed field is left as typed.
        assertFields("37", "98.60", "310.15");
        assertLabels(View.VISIBLE);
        assertNeedlesTurnTo(37f, 98.6f, 310.15f);
    }

    /** Each handled edit takes one slot of the 333-slot angle arrays. */
    @Test
    public void needlesGoOnFromTheLastValueAfterTheAngleSlotsAreUsed() {
        String last = "1";
        type(1, last);
        // 400 edits run past the 333 slots, so the check covers what happens once they are used
        // up; the digits cycle from 1 to 9.
        for (int edit = 0; edit < 400; edit++) {
            String next = String.valueOf(edit % 9 + 1);
            // Replacing the one digit keeps this a single edit; type would first clear the field,
            // and an emptied field sends the needles to 0, so the start angle would not be the
            // last value.
            field(1).getText().replace(0, 1, next);
            assertEquals(Float.parseFloat(last), (float) ReflectionHelpers.getField(needleAnimation(1), "mFromDegrees"), 0f);
            last = next;
        }
    }

    @Test
    @Config(qualifiers = "de-rDE-w411dp-h891dp-420dpi")
    public void aFieldShownWithADecimalCommaCanBeEdited() {
        type(1, "37");
        assertFields("37", "98,60", "310,15");
        field(2).requestFocus();
        // Deleting the last 0 leaves 98,6, which now counts as the typed value: Celsius becomes
        // the derived 37,00, while Kelvin still reads 310,15.
        field(2).getText().delete(4, 5);
        assertFields("37,00", "98,6", "310,15");
        field(2).getText().delete(0, 2);
        field(2).getText().delete(1, 2);
        // Deleting 98 and then 6 leaves a lone comma, a partial entry, so the other two fields are
        // emptied.
        assertFields("", ",", "");
    }

    @Test
    public void fahrenheitConvertsAndTurnsTheNeedles() {
        type(2, "212");
        // (212 − 32) × 5/9 = 100 °C and 100 + 273.15 = 373.15 K.
        assertFields("100.00", "212", "373.15");
        assertLabels(View.VISIBLE);
        assertNeedlesTurnTo(100f, 212f, 373.15f);
    }

    @Test
    public void kelvinConvertsAndTurnsTheNeedles() {
        type(3, "0");
        // 0 − 273.15 = −273.15 °C, and −273.15 × 9/5 + 32 = −459.67 °F.
        assertFields("-273.15", "-459.67", "0");
        assertLabels(View.VISIBLE);
        assertNeedlesTurnTo(-273.15f, -459.67f, 0f);
    }

    /**
     * An emptied field and each partial entry, put over a value in one edit, in every field. The
     * field's numeric filter is taken off, so that the watchers see the apostrophe decimal mark
     * that they accept.
     */
    @Test
    public void emptyOrPartialEntryResetsTheOtherFieldsLabelsAndNeedles() {
        for (int field = 1; field <= 3; field++) {
            field(field).getText().setFilters(new InputFilter[0]);
            for (String entry : new String[] {"", "-", "-.", "-'", ".", "'"}) {
                String where = "field " + field + " \"" + entry + "\"";
                type(field, "37");
                assertLabels(View.VISIBLE);
                field(field).getText().replace(0, field(field).length(), entry);
                for (int other = 1; other <= 3; other++) {
                    // Only the edited field keeps its text; the others are emptied, every label is
                    // hidden and every needle's animation is aimed at 0.
                    assertEquals(where, other == field ? entry : "", field(other).getText().toString());
                    assertEquals(where, View.INVISIBLE, activity.findViewById(LABELS[other - 1]).getVisibility());
                    assertEquals(where, 0f, (float) ReflectionHelpers.getField(needleAnimation(other), "mToDegrees"), 0f);
                }
            }
        }
    }

    @Test
    public void bannerShowsTheScreenWidthAndTheStandInHeight() {
        View banner = banner();
        float density = activity.getResources().getDisplayMetrics().density;
        // The screen width is rounded to whole dp and then turned back into pixels; for example,
        // 1078 px at density 2.625 gives 411 dp and so a 1079 px banner.
        int widthDp = Math.round(activity.getResources().getDisplayMetrics().widthPixels / density);
        assertEquals(Math.round(widthDp * density), banner.getWidth());
        // The height is the 50 dp that getCurrentOrientationAnchoredAdaptiveBannerAdSize gives,
        // which is 131 px at density 2.625.
        assertEquals(Math.round(50 * density), banner.getHeight());
    }

    @Test
    public void consentAnsweredOnceReloadsTheBannerAndIsNotAskedAgain() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        View firstBanner = banner();

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // This runs the work that the click posted to the main looper, so the dismissal and the
        // reload have happened before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertNotSame(firstBanner, banner());
        // No later dialog has been built, either now or after a second launch, which finds the
        // stored answer.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        Start.launch();
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    private EditText field(int field) {
        return activity.findViewById(FIELDS[field - 1]);
    }

    private void type(int field, String text) {
        Start.type(field(field), text);
    }

    /** What the AdView in the ad container shows. */
    private View banner() {
        ViewGroup container = activity.findViewById(R.id.adContainerView);
        return ((AdView) container.getChildAt(0)).getChildAt(0);
    }

    private RotateAnimation needleAnimation(int needle) {
        return (RotateAnimation) activity.findViewById(NEEDLES[needle - 1]).getAnimation();
    }

    private void assertDials(int... sizes) {
        for (int i = 0; i < 3; i++) {
            View dial = activity.findViewById(DIALS[i]);
            assertEquals(sizes[i], dial.getWidth());
            assertEquals(sizes[i], dial.getHeight());
        }
    }

    private void assertFields(String... texts) {
        for (int i = 0; i < 3; i++) {
            assertEquals(texts[i], field(i + 1).getText().toString());
        }
    }

    private void assertLabels(int visibility) {
        for (int label : LABELS) {
            assertEquals(visibility, activity.findViewById(label).getVisibility());
        }
    }

    private void assertNeedlesTurnTo(float... degrees) {
        for (int i = 0; i < 3; i++) {
            assertEquals(degrees[i], (float) ReflectionHelpers.getField(needleAnimation(i + 1), "mToDegrees"), 0.01f);
        }
    }
}
