/*
 * Converts a temperature typed into any of three fields, read as °C, °F and K, into the other two
 * scales, and turns one needle per scale to the value. It also shows a banner ad and runs a
 * consent flow. onCreate builds everything: it places the dials, needles, fields and text views
 * from the screen metrics, starts the banner and consent requests, and attaches one TextWatcher
 * per field. A watcher acts only while its field has focus and writes the converted values into
 * the other two fields. It then animates all three needles from the angles stored in the previous
 * slot of the shared pozycja arrays to the new values. loadForm shows the consent form, calls
 * itself again after each dismissal, and reloads the banner once consent is obtained.
 */
package com.syrovan.temperatureunits;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.Locale;

/**
 * State is kept in instance fields rather than locals because the anonymous watchers created in
 * onCreate keep running after that call returns, and all three must read and advance the same
 * slots and indices.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Banner view created in code in onCreate and kept here so that loadBanner can send every
     * request, including the one made after consent, through the same view.
     */
    private AdView adView;

    /**
     * Assigned in onCreate before the update request is sent. The update callback and both
     * listeners in loadForm read its consent status, so loadForm relies on this being set first.
     */
    private ConsentInformation consentInformation;
    /**
     * Receives each newly loaded form in loadForm. Showing the form uses the callback's own
     * argument rather than this field.
     */
    private ConsentForm consentForm;

    /**
     * Ad unit handed to the banner view in onCreate; it is set before loadBanner calls loadAd.
     */
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    /**
     * Container from the layout that holds the banner. getAdSize reads its width, which is 0 until
     * the first layout pass has run.
     */
    private FrameLayout adContainerView;

    /**
     * The values last handled by each field's watcher, in degrees of each scale. The number says
     * whose: celsius1, fahrenheit1 and kelvin1 belong to the first field's watcher (typed °C), the
     * ones ending in 2 to the second (typed °F) and those ending in 3 to the third (typed K). Each
     * watcher resets only its own three.
     */
    float celsius1 = 0;
    float fahrenheit1 = 0;
    float kelvin1 = 0;
    float fahrenheit2 = 0;
    float celsius2 = 0;
    float kelvin2 = 0;
    float kelvin3 = 0;
    float celsius3 = 0;
    float fahrenheit3 = 0;

    /**
     * Pivot for needle 1's RotateAnimations, in pixels, written once during placement in onCreate:
     * the needle's x plus half its length, and its y plus half its thickness.
     */
    float wskazowka1pivotx;
    float wskazowka1pivoty;

    /**
     * Pivot for needle 2, built the same way from needle 2's placement.
     */
    float wskazowka2pivotx;
    float wskazowka2pivoty;

    /**
     * For needle 3, the x part is half the needle's length alone, since onCreate sets only the y
     * position of that needle.
     */
    float wskazowka3pivotx;
    float wskazowka3pivoty;

    // needle angles per step; index i/j/k points at the next slot, the previous slot is the start angle
    Float[] pozycja = new Float[333];
    /**
     * Same scheme for needle 2 in °F, indexed by j. Like pozycja, these hold boxed Float, so an
     * unwritten slot is null, and reading one into a RotateAnimation angle would throw a
     * NullPointerException on unboxing. The watchers write slot 0 before it can be read.
     */
    Float[] pozycja2 = new Float[333];
    /**
     * Same scheme for needle 3 in K, indexed by k.
     */
    Float[] pozycja3 = new Float[333];

    /**
     * Starts at 1 so that slot 0 can hold the 0° start angle of the very first value animation.
     */
    int i = 1;
    int j = 1;
    int k = 1;

    /**
     * Runs in one pass. It starts the ads, sets the window flag and looks up the views, then reads
     * the screen metrics and sends the consent request. Next it places the dials for narrow or
     * wide screens, sets the needles' rest rotation, and finally attaches the watchers. The pivot
     * fields are written during placement, so they already hold their final values before any
     * watcher can fire.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The initialization callback is empty, and the banner request below goes out without
        // waiting for it.
        MobileAds.initialize(this, initializationStatus -> {
        });

        adContainerView = findViewById(R.id.adContainerView);

        // The banner is created in code and placed inside the container taken from the layout.
        adView = new AdView(this);
        adContainerView.addView(adView);

        adView.setAdUnitId(AD_UNIT_ID);

        // This runs inside onCreate, before the first layout pass, so the container still reports
        // width 0 and getAdSize falls back to the screen width in dp.
        AdSize adSize = getAdSize();

        adView.setAdSize(adSize);

        // The first banner request is sent before consent is known. loadForm sends another one
        // once the user gives consent.
        loadBanner();

        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen edges and under the system
        // bars.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        EditText editTextNumer1 = findViewById(R.id.editTextNumber1);
        EditText editTextNumer2 = findViewById(R.id.editTextNumber2);
        EditText editTextNumer3 = findViewById(R.id.editTextNumber3);

        TextView textView1 = findViewById(R.id.textView1);
        TextView textView2 = findViewById(R.id.textView2);
        TextView textView3 = findViewById(R.id.textView3);

        ImageView tarcza1 = findViewById(R.id.tarczka1);
        ImageView tarcza2 = findViewById(R.id.tarczka2);
        ImageView tarcza3 = findViewById(R.id.tarczka3);

        View view1 = findViewById(R.id.view1);
        View view2 = findViewById(R.id.view2);
        View view3 = findViewById(R.id.view3);

        ImageView wskazowka1 = findViewById(R.id.wskazowka1);
        ImageView wskazowka2 = findViewById(R.id.wskazowka2);
        ImageView wskazowka3 = findViewById(R.id.wskazowka3);

        int ekranX;
        int ekranY;

        // These metrics give the screen size in physical pixels. The density read next converts
        // those pixels to dp for the width test, and dp to pixels for the fixed sizes on wide
        // screens.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        float density = getResources().getDisplayMetrics().density;

        // ekranY is the height and ekranX the width, both in pixels. Every relative position and
        // size below is a fraction of one of them.
        ekranY = displayMetrics.heightPixels;
        ekranX = displayMetrics.widthPixels;

        // The request states that the user is not under the age of consent.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // The update runs asynchronously. Only when it succeeds and the platform reports that a
        // form exists does loadForm run.
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        if (consentInformation.isConsentFormAvailable()) {
                            loadForm();
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    // A failed update is ignored. No form is loaded, and the banner request
                    // already sent from onCreate is left as it is.
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                    }
                });


        // narrow screens: dials are sized relative to the screen, wider ones use fixed dp sizes
        if (ekranX / density < 600) {

            // The width test divides pixels by density to get dp. A 1080 px screen at density 2.75
            // is about 393 dp and takes this branch, while 1600 px at density 2 is 800 dp and
            // takes the fixed-size branch. Here dial 1's side is 48.75% of the width: for 1080 px,
            // ceil(526.5) = 527.
            int tarczka1WysokosciWIn = (int) Math.ceil(0.4875 * ekranX);
            // Both paddings are 4% of the width, the vertical one included, so the gaps scale
            // together: 1080 px gives ceil(43.2) = 44.
            int tarczka1Paddingleft = (int) Math.ceil(0.04 * ekranX);
            int tarczka1Paddingup = (int) Math.ceil(0.04 * ekranX);
            // Negative half the screen in each axis. Adding half the dial and the padding gives
            // the dial's position: for a width of 1080, x = 263 - 540 + 44 = -233, where 527 / 2
            // is truncated to 263 by integer division.
            int tarczka1Prostokatx = (int) Math.ceil((-0.5f) * ekranX);
            int tarczka1Prostokaty = (int) Math.ceil((-0.5f) * ekranY);

            // Only the LayoutParams fields are changed. Because this runs before the first layout
            // pass, the new sizes are used when the views are first measured.
            tarcza1.getLayoutParams().width = tarczka1WysokosciWIn;
            tarcza1.getLayoutParams().height = tarczka1WysokosciWIn;
            // Dial 1, view1, the first field and needle 1 all receive this same x value, so they
            // stay aligned if the factors change.
            tarcza1.setX(tarczka1WysokosciWIn / 2 + tarczka1Prostokatx + tarczka1Paddingleft);
            tarcza1.setY(tarczka1WysokosciWIn / 2 + tarczka1Prostokaty + tarczka1Paddingup);

            // view1 is a quarter of the width wide and half as tall: 1080 px gives 270 by 135.
            int tarcza1WidthView = (int) Math.ceil(0.25f*ekranX);
            int tarcza1HeightView = (int) (tarcza1WidthView*0.5);
            view1.getLayoutParams().width = tarcza1WidthView;
            view1.getLayoutParams().height = tarcza1HeightView;
            // view1 and the first field share this y. It starts from -45.75% of the height instead
            // of the dial's -50%, so they sit about 4.25% of the height lower than the dial: about
            // 102 px on a 2400 px tall screen.
            int tarczka1Viewy = (int) Math.ceil(-0.4575*ekranY) + tarczka1WysokosciWIn/2 + tarczka1Paddingup;

            view1.setX(tarczka1WysokosciWIn / 2 + tarczka1Prostokatx + tarczka1Paddingleft);
            view1.setY(tarczka1Viewy);


            // The first field is given the same width as view1.
            editTextNumer1.getLayoutParams().width = tarcza1WidthView;

            int tarczka1Editx = tarczka1WysokosciWIn / 2 + tarczka1Prostokatx + tarczka1Paddingleft;

            editTextNumer1.setX(tarczka1Editx);
            editTextNumer1.setY(tarczka1Viewy);

            // Needle 1 is 42.5% of the width long and 14% of that thick, truncated: 1080 px gives
            // 459 by 64.
            int szerokoscW1 = (int) Math.ceil(0.425*ekranX);
            int wysokoscW1 = (int) (szerokoscW1*0.14);

            wskazowka1.getLayoutParams().width = szerokoscW1;
            wskazowka1.getLayoutParams().height = wysokoscW1;
            // Needle 1 takes dial 1's own x and y.
            wskazowka1.setX(tarczka1WysokosciWIn / 2 + tarczka1Prostokatx + tarczka1Paddingleft);
            wskazowka1.setY(tarczka1WysokosciWIn / 2 + tarczka1Prostokaty + tarczka1Paddingup);

            // The halves are taken in double, so an odd length such as 459 gives a pivot offset of
            // 229.5 rather than 229.
            wskazowka1pivotx = (float) (tarczka1Editx + (szerokoscW1/2.0));
            wskazowka1pivoty = (float) (tarczka1WysokosciWIn / 2 + tarczka1Prostokaty + tarczka1Paddingup + (wysokoscW1/2.0));

            // Text view 1 starts from -62.5% of the width instead of -50%, which puts it 12.5% of
            // the width left of the dial: for 1080 px, -675 + 263 + 44 = -368 against the dial's
            // -233. Its y leaves out the vertical padding, so it sits 44 px above the dial's y.
            int tarczka1TextX = (int) Math.ceil(-0.625f*ekranX) + tarczka1WysokosciWIn/2 + tarczka1Paddingleft;
            int tarczka1TextY = (int) Math.ceil((-0.5f)*ekranY) + tarczka1WysokosciWIn/2;

            textView1.setX(tarczka1TextX);
            textView1.setY(tarczka1TextY);

            // Dial 2 is 46.25% of the width: 1080 px gives ceil(499.5) = 500. Its x offset starts
            // from half the width.
            int tarczka2WysokosciWIn2 = (int) Math.ceil(0.4625 * ekranX);
            int tarczka2Paddingleft2 = (int) Math.ceil(0.5 * ekranX);
            int tarczka2Paddingup2 = (int) Math.ceil(0.04 * ekranX);
            int tarczka2Prostokaty2 = (int) Math.ceil((-0.485) * ekranY);

            tarcza2.getLayoutParams().width = tarczka2WysokosciWIn2;
            tarcza2.getLayoutParams().height = tarczka2WysokosciWIn2;
            // x is half the width, minus half the dial, minus the 4% padding: for 1080 px, 540 -
            // 250 - 44 = 246. view2, the second field and needle 2 reuse this value.
            tarcza2.setX(tarczka2Paddingleft2 - tarczka2WysokosciWIn2 / 2 - tarczka2Paddingup2);
            // y starts from -48.5% of the height, then adds half the dial and the padding.
            tarcza2.setY(tarczka2Prostokaty2 + tarczka2WysokosciWIn2 / 2 + tarczka2Paddingup2);

            // view2 takes dial 2's position; this branch leaves its size as the layout set it.
            view2.setX(tarczka2Paddingleft2 - tarczka2WysokosciWIn2 / 2 - tarczka2Paddingup2);
            view2.setY(tarczka2Prostokaty2 + tarczka2WysokosciWIn2 / 2 + tarczka2Paddingup2);

            // The second field is 24.75% of the width: 1080 px gives ceil(267.3) = 268.
            int editTextNumer2Width = (int) Math.ceil(0.2475 * ekranX);
            editTextNumer2.getLayoutParams().width = editTextNumer2Width;

            int tarczka2Editx = tarczka2Paddingleft2 - tarczka2WysokosciWIn2 / 2 - tarczka2Paddingup2;
            // The second field starts from -44.5% of the height instead of -48.5%, so it sits
            // about 4% of the height below dial 2's y.
            int tarczka2Edity = (int) Math.ceil(-0.445*ekranY) + tarczka2WysokosciWIn2/2  + tarczka2Paddingup2;

            editTextNumer2.setX(tarczka2Editx);
            editTextNumer2.setY(tarczka2Edity);

            // Needle 2 is 41% of the width long and 14% of that thick: 1080 px gives ceil(442.8) =
            // 443 by 62.
            int szerokoscW2 = (int) Math.ceil(0.41*ekranX);
            int wysokoscW2 = (int) (szerokoscW2*0.14);

            wskazowka2.getLayoutParams().width = szerokoscW2;
            wskazowka2.getLayoutParams().height = wysokoscW2;
            wskazowka2.setX(tarczka2Paddingleft2 - tarczka2WysokosciWIn2 / 2 - tarczka2Paddingup2);
            wskazowka2.setY(tarczka2Prostokaty2 + tarczka2WysokosciWIn2 / 2 + tarczka2Paddingup2);

            wskazowka2pivotx = (float) (tarczka2Editx + (szerokoscW2/2.0));
            wskazowka2pivoty = (float) (tarczka2Prostokaty2 + tarczka2WysokosciWIn2 / 2 + tarczka2Paddingup2 + (wysokoscW2/2.0));

            // Text view 2 starts from 38% of the width instead of 50%, which puts it 12% of the
            // width left of the dial: for 1080 px, 411 - 250 - 44 = 117 against 246. Its y leaves
            // out the padding, so it sits 44 px above the dial's y.
            int tarcza2TextX = (int) Math.ceil(0.38*ekranX) - tarczka2WysokosciWIn2/2 - tarczka2Paddingup2;
            int tarcza2TextY = (int) Math.ceil((-0.485)*ekranY) + tarczka2WysokosciWIn2/2;

            textView2.setX(tarcza2TextX);
            textView2.setY(tarcza2TextY);

            // Dial 3 is 42.5% of the width, 459 px for 1080. Only its size and y are set, so its x
            // stays where the layout puts it.
            int tarczka3WysokosciWIn3 = (int) Math.ceil(0.425 * ekranX);
            int tarczka3Paddingup3 = (int) Math.ceil(0.04 * ekranX);
            // Its y starts from -28.75% of the height, well below the other two dials, which start
            // near -50%.
            int tarczka3Prostokaty3 = (int) Math.ceil((-0.2875) * ekranY);

            tarcza3.getLayoutParams().width = tarczka3WysokosciWIn3;
            tarcza3.getLayoutParams().height = tarczka3WysokosciWIn3;
            tarcza3.setY(tarczka3Prostokaty3 + tarczka3WysokosciWIn3 / 2 + tarczka3Paddingup3);

            view3.setY(tarczka3Prostokaty3 + tarczka3WysokosciWIn3 / 2 + tarczka3Paddingup3);

            // The third field is 22.5% of the width: 1080 px gives 243.
            int editTextNumer3Width = (int) Math.ceil(0.225 * ekranX);
            editTextNumer3.getLayoutParams().width = editTextNumer3Width;

            // The third field starts from -25.4% of the height, about 3.35% below dial 3's y.
            int tarczka3Edity = (int) Math.ceil(-0.254 * ekranY) + tarczka3WysokosciWIn3 / 2 + tarczka3Paddingup3;

            editTextNumer3.setY(tarczka3Edity);

            // Needle 3 is 37.5% of the width long, 405 px for 1080. Like its dial, it is moved
            // only vertically.
            int szerokoscW3 = (int) Math.ceil(0.375f * ekranX);

            wskazowka3.getLayoutParams().width = szerokoscW3;
            wskazowka3.getLayoutParams().height = wysokoscW2;
            wskazowka3.setY(tarczka3Prostokaty3 + tarczka3WysokosciWIn3 / 2 + tarczka3Paddingup3);

            wskazowka3pivotx = szerokoscW3 / 2f;
            wskazowka3pivoty = (float) (tarczka3Prostokaty3 + tarczka3WysokosciWIn3 / 2 + tarczka3Paddingup3 + (wysokoscW2 / 2.0));

            // Text view 3 gets a fixed x of -10.5% of the width, ceil(-113.4) = -113 for 1080 px,
            // which does not depend on dial 3's size.
            int tarczka3TextX = (int) Math.ceil((-0.105)*ekranX);
            int tarczka3TextY = (int) Math.ceil((-0.2875)*ekranY) + tarczka3WysokosciWIn3/2;

            textView3.setX(tarczka3TextX);
            textView3.setY(tarczka3TextY);

        } else {


            // Wide screens use fixed dp sizes multiplied by density, so at density 2 dial 1 is 580
            // px. Only the vertical offsets still scale with the screen height.
            int tarczka1WysokosciWIn = (int) Math.ceil(290f * density);
            // A fixed -135 dp x, used unchanged for dial 1, view1, the first field and needle 1.
            // It is rounded up like the dial size, so -270 stays -270 at density 2.
            int tarczka1Paddingleft = (int) Math.ceil(-135f * density);
            int tarczka1Prostokaty = (int) Math.ceil((-0.48) * ekranY);

            tarcza1.getLayoutParams().width = tarczka1WysokosciWIn;
            tarcza1.getLayoutParams().height = tarczka1WysokosciWIn;
            tarcza1.setX(tarczka1Paddingleft);
            tarcza1.setY(tarczka1Prostokaty + tarczka1WysokosciWIn / 2);

            view1.setX(tarczka1Paddingleft);
            view1.setY(tarczka1Prostokaty + tarczka1WysokosciWIn / 2);

            // 145 dp wide field. The cast truncates instead of rounding up, so at density 2.625
            // this is 380 px, not 381.
            editTextNumer1.getLayoutParams().width = (int) (145f * density);

            int tarczka1Editx = tarczka1Paddingleft;
            // The first field starts from -43.5% of the height instead of the dial's -48%, so it
            // sits 4.5% of the height lower.
            int tarczka1Edity = (int) Math.ceil(-0.435 * ekranY) + tarczka1WysokosciWIn / 2;

            editTextNumer1.setX(tarczka1Editx);
            editTextNumer1.setY(tarczka1Edity);

            // 253 dp needle, 14% of that thick: at density 2, 506 by 70 px.
            int szerokoscW1 = (int) (253f * density);
            int wysokoscW1 = (int) (szerokoscW1 * 0.14);

            wskazowka1.getLayoutParams().width = szerokoscW1;
            wskazowka1.getLayoutParams().height = wysokoscW1;
            wskazowka1.setX(tarczka1Paddingleft);
            wskazowka1.setY(tarczka1Prostokaty + tarczka1WysokosciWIn / 2);

            wskazowka1pivotx = tarczka1Paddingleft + (szerokoscW1 / 2f);
            wskazowka1pivoty = (float) (tarczka1Prostokaty + tarczka1WysokosciWIn / 2 + (wysokoscW1 / 2.0));

            // Text view 1 starts from -50% of the height, 2% above the dial's -48%, and takes a
            // fixed -215 dp x.
            int tarczka1TextY = (int) Math.ceil(-0.5 * ekranY) + tarczka1WysokosciWIn / 2;

            textView1.setX((int) (-215f * density));
            textView1.setY(tarczka1TextY);

            // Dial 2 is 280 dp. Its x is a fixed 133 dp, shared by view2, the second field and
            // needle 2.
            int tarczka2WysokosciWIn2 = (int) Math.ceil(280f * density);
            int tarczka2Paddingleft2 = (int) Math.ceil(133f * density);
            int tarczka2Prostokaty2 = (int) Math.ceil((-0.47) * ekranY);


            tarcza2.getLayoutParams().width = tarczka2WysokosciWIn2;
            tarcza2.getLayoutParams().height = tarczka2WysokosciWIn2;
            tarcza2.setX(tarczka2Paddingleft2);
            tarcza2.setY(tarczka2Prostokaty2 + tarczka2WysokosciWIn2 / 2);

            view2.setX(tarczka2Paddingleft2);
            view2.setY(tarczka2Prostokaty2 + tarczka2WysokosciWIn2 / 2);

            editTextNumer2.getLayoutParams().width = (int) (140f * density);

            int tarczka2Editx = tarczka2Paddingleft2;
            // The second field starts from -43% of the height instead of dial 2's -47%, so it sits
            // 4% of the height lower.
            int tarczka2Edity = (int) Math.ceil(-0.43 * ekranY) + tarczka2WysokosciWIn2 / 2;

            editTextNumer2.setX(tarczka2Editx);
            editTextNumer2.setY(tarczka2Edity);

            // 247 dp needle: at density 2, 494 by 69 px.
            int szerokoscW2 = (int) (247f * density);
            int wysokoscW2 = (int) (szerokoscW2 * 0.14);

            wskazowka2.getLayoutParams().width = szerokoscW2;
            wskazowka2.getLayoutParams().height = wysokoscW2;
            wskazowka2.setX(tarczka2Paddingleft2);
            wskazowka2.setY(tarczka2Prostokaty2 + tarczka2WysokosciWIn2 / 2);

            wskazowka2pivotx = tarczka2Editx + (szerokoscW2 / 2f);
            wskazowka2pivoty = (float) (tarczka2Prostokaty2 + tarczka2WysokosciWIn2 / 2 + (wysokoscW2 / 2.0));

            // Text view 2 starts 2% of the height above dial 2 and takes a fixed 56 dp x.
            int tarcza2TextY = (int) Math.ceil(-0.49 * ekranY) + tarczka2WysokosciWIn2 / 2;

            textView2.setX((int) (56f * density));
            textView2.setY(tarcza2TextY);

            // Dial 3 is 265 dp. As on narrow screens, only its y is set.
            int tarczka3WysokosciWIn3 = (int) Math.ceil(265f * density);
            int tarczka3Prostokaty3 = (int) Math.ceil(-0.29 * ekranY);

            tarcza3.getLayoutParams().width = tarczka3WysokosciWIn3;
            tarcza3.getLayoutParams().height = tarczka3WysokosciWIn3;
            tarcza3.setY(tarczka3Prostokaty3 + tarczka3WysokosciWIn3 / 2);

            view3.setY(tarczka3Prostokaty3 + tarczka3WysokosciWIn3 / 2);

            editTextNumer3.getLayoutParams().width = (int) (135f * density);

            // The third field starts from -25% of the height, 4% below dial 3's -29%.
            int tarczka3Edity = (int) Math.ceil(-0.25 * ekranY) + tarczka3WysokosciWIn3 / 2;

            editTextNumer3.setY(tarczka3Edity);

            // 235 dp needle 3, again moved only vertically.
            int szerokoscW3 = (int) (235f * density);

            wskazowka3.getLayoutParams().width = szerokoscW3;
            wskazowka3.getLayoutParams().height = wysokoscW2;
            wskazowka3.setY(tarczka3Prostokaty3 + tarczka3WysokosciWIn3 / 2);

            wskazowka3pivotx = szerokoscW3 / 2f;
            wskazowka3pivoty = (float) (tarczka3Prostokaty3 + tarczka3WysokosciWIn3 / 2 + (wysokoscW2 / 2.0));

            // Text view 3 starts 2% of the height above dial 3 and takes a fixed -69 dp x.
            int tarczka3TextY = (int) Math.ceil(-0.31 * ekranY) + tarczka3WysokosciWIn3 / 2;

            textView3.setX((int) (-69f * density));
            textView3.setY(tarczka3TextY);

        }


        // The rest rotation is set as a view property, and every RotateAnimation below is applied
        // on top of it. Animation angle 0 therefore shows each needle at -42°, and a value of 25
        // turns it to -17° on screen.
        wskazowka1.setRotation(-42);
        wskazowka2.setRotation(-42);
        wskazowka3.setRotation(-42);

        // Watcher for the first field, whose text is read as °C. It converts to °F and K, fills
        // the other two fields, and turns needle 1 to the °C value, needle 2 to the °F value and
        // needle 3 to the K value, one degree of turn per unit.
        editTextNumer1.addTextChangedListener(new TextWatcher() {

            @Override

            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Only the focused field reacts. Writing the other two fields with setText or
                // clear fires their watchers too, and without this check they would write back
                // into this field and start editing again in a loop.
                if (editTextNumer1.hasFocus()) {

                    // This must run before slot i is written. After 332 handled edits i reaches
                    // 333, and writing pozycja[333] would throw ArrayIndexOutOfBoundsException.
                    reuseSlots();

                    // An empty field takes the reset path at the end of this method: the other two
                    // fields are cleared and the needles turn back to 0.
                    if (editable.length() != 0) {

                        // Every comma becomes a point before the checks and the parse, so "36,6"
                        // is parsed as 36.6.
                        String stringNumer1 = editTextNumer1.getText().toString().replace(',', '.');

                        // "-", "-.", "-'", "." and "'" are partial inputs that Float.parseFloat
                        // rejects with a NumberFormatException. They are caught before parsing and
                        // treated like an empty field: all needles return to 0 and the other two
                        // fields are cleared.
                        if (stringNumer1.equals("-")) {

                            // Partial input hides the three text views. They become visible again
                            // only after a value parses.
                            textView1.setVisibility(View.INVISIBLE);
                            textView2.setVisibility(View.INVISIBLE);
                            textView3.setVisibility(View.INVISIBLE);

                            editTextNumer2.getText().clear();
                            editTextNumer3.getText().clear();

                            // Reset turns start from this watcher's own last values rather than
                            // from the slot arrays, and they take 2500 ms, slower than the 1000 ms
                            // value turns. setFillAfter keeps each needle at 0 once the animation
                            // ends instead of letting it jump back.
                            RotateAnimation rotate1 = new RotateAnimation(celsius1, 0, wskazowka1pivotx,
                                    wskazowka1pivoty);
                            rotate1.setDuration(2500);
                            rotate1.setFillAfter(true);
                            rotate1.setInterpolator(new FastOutSlowInInterpolator());
                            wskazowka1.startAnimation(rotate1);

                            RotateAnimation rotate2 = new RotateAnimation(fahrenheit1, 0, wskazowka2pivotx,
                                    wskazowka2pivoty);
                            rotate2.setDuration(2500);
                            rotate2.setFillAfter(true);
                            rotate2.setInterpolator(new FastOutSlowInInterpolator());
                            wskazowka2.startAnimation(rotate2);

                            RotateAnimation rotate3 = new RotateAnimation(kelvin1, 0, wskazowka3pivotx,
                                    wskazowka3pivoty);
                            rotate3.setDuration(2500);
                            rotate3.setFillAfter(true);
                            rotate3.setInterpolator(new FastOutSlowInInterpolator());
                            wskazowka3.startAnimation(rotate3);

                            // Writing 0 into the current slot makes the next value animation start
                            // from 0, whichever watcher handles it.
                            pozycja[i] = 0f;
                            pozycja2[j] = 0f;
                            pozycja3[k] = 0f;

                            celsius1 = 0f;
                            fahrenheit1 = 0f;
                            kelvin1 = 0f;

                            i++;
                            j++;
                            k++;

                        } else if (stringNumer1.equals("-.") || stringNumer1.equals("-'")) {

                            // Same reset as for a lone minus sign, here for a minus sign followed
                            // by a point or an apostrophe.
                            textView1.setVisibility(View.INVISIBLE);
                            textView2.setVisibility(View.INVISIBLE);
                            textView3.setVisibility(View.INVISIBLE);

                            editTextNumer2.getText().clear();
                            editTextNumer3.getText().clear();

                            RotateAnimation rotate1 = new RotateAnimation(celsius1, 0, wskazowka1pivotx,
                                    wskazowka1pivoty);
                            rotate1.setDuration(2500);
                            rotate1.setFillAfter(true);
                            rotate1.setInterpolator(new FastOutSlowInInterpolator());
                            wskazowka1.startAnimation(rotate1);

                            RotateAnimation rotate2 = new RotateAnimation(fahrenheit1, 0, wskazowka2pivotx,
                                    wskazowka2pivoty);
                            rotate2.setDuration(2500);
                            rotate2.setFillAfter(true);
                            rotate2.setInterpolator(new FastOutSlowInInterpolator());
                            wskazowka2.startAnimation(rotate2);

                            RotateAnimation rotate3 = new RotateAnimation(kelvin1, 0, wskazowka3pivotx,
                                    wskazowka3pivoty);
                            rotate3.setDuration(2500);
                            rotate3.setFillAfter(true);
                            rotate3.setInterpolator(new FastOutSlowInInterpolator());
                            wskazowka3.startAnimation(rotate3);

                            pozycja[i] = 0f;
                            pozycja2[j] = 0f;
                            pozycja3[k] = 0f;

                            celsius1 = 0f;
                            fahrenheit1 = 0f;
                            kelvin1 = 0f;

                            i++;
                            j++;
                            k++;


                        } else if (stringNumer1.equals(".") || stringNumer1.equals("'")) {

                            // Same reset again, for a lone point or apostrophe.
                            textView1.setVisibility(View.INVISIBLE);
                            textView2.setVisibility(View.INVISIBLE);
                            textView3.setVisibility(View.INVISIBLE);

                            editTextNumer2.getText().clear();
                            editTextNumer3.getText().clear();

                            RotateAnimation rotate1 = new RotateAnimation(celsius1, 0, wskazowka1pivotx,
                                    wskazowka1pivoty);
                            rotate1.setDuration(2500);
                            rotate1.setFillAfter(true);
                            rotate1.setInterpolator(new FastOutSlowInInterpolator());
                            wskazowka1.startAnimation(rotate1);

                            RotateAnimation rotate2 = new RotateAnimation(fahrenheit1, 0, wskazowka2pivotx,
                                    wskazowka2pivoty);
                            rotate2.setDuration(2500);
                            rotate2.setFillAfter(true);
                            rotate2.setInterpolator(new FastOutSlowInInterpolator());
                            wskazowka2.startAnimation(rotate2);

                            RotateAnimation rotate3 = new RotateAnimation(kelvin1, 0, wskazowka3pivotx,
                                    wskazowka3pivoty);
                            rotate3.setDuration(2500);
                            rotate3.setFillAfter(true);
                            rotate3.setInterpolator(new FastOutSlowInInterpolator());
                            wskazowka3.startAnimation(rotate3);

                            pozycja[i] = 0f;
                            pozycja2[j] = 0f;
                            pozycja3[k] = 0f;

                            celsius1 = 0f;
                            fahrenheit1 = 0f;
                            kelvin1 = 0f;

                            i++;
                            j++;
                            k++;

                        } else {

                            textView1.setVisibility(View.VISIBLE);
                            textView2.setVisibility(View.VISIBLE);
                            textView3.setVisibility(View.VISIBLE);

                            // Any other text reaches Float.parseFloat. A value of 100 gives 212 °F
                            // and 373.15 K; the arithmetic runs in double and is cast back to
                            // float.
                            celsius1 = Float.parseFloat(stringNumer1);
                            fahrenheit1 = (float) ((celsius1 * 1.8) + 32);
                            kelvin1 = (float) (celsius1 + 273.15);

                            // Values are formatted with two decimals in the device locale, so the
                            // decimal separator follows the locale. With English settings, 98.6 is
                            // shown as "98.60". Each watcher reads a decimal comma as a point, so a
                            // field shown as "98,60" can be edited.
                            String formattedNumer2 = String.format(Locale.getDefault(), "%.2f", fahrenheit1);
                            String formattedNumer3 = String.format(Locale.getDefault(), "%.2f", kelvin1);

                            // setText on the two unfocused fields fires their watchers, which
                            // return at once because those fields lack focus.
                            editTextNumer2.setText(formattedNumer2);
                            editTextNumer3.setText(formattedNumer3);

                            // Slot 0 is read only on the first value edit, while i is still 1.
                            // Setting it here keeps that read from unboxing a null Float.
                            pozycja[0] = 0f;
                            pozycja2[0] = 0f;
                            pozycja3[0] = 0f;

                            // The new angles go into slot i, while slot i - 1 still holds where
                            // the last handled edit of any watcher left the needles. Each turn
                            // therefore continues from the needles' current position, even when
                            // the previous edit came from another field.
                            pozycja[i] = celsius1;
                            pozycja2[j] = fahrenheit1;
                            pozycja3[k] = kelvin1;

                            RotateAnimation rotate1 = new RotateAnimation(pozycja[i - 1], pozycja[i],
                                    wskazowka1pivotx, wskazowka1pivoty);
                            // Value turns take 1000 ms, with the same easing as the resets.
                            rotate1.setDuration(1000);
                            rotate1.setFillAfter(true);
                            rotate1.setInterpolator(new FastOutSlowInInterpolator());
                            wskazowka1.startAnimation(rotate1);

                            RotateAnimation rotate2 = new RotateAnimation(pozycja2[j - 1], pozycja2[j],
                                    wskazowka2pivotx, wskazowka2pivoty);
                            rotate2.setDuration(1000);
                            rotate2.setFillAfter(true);
                            rotate2.setInterpolator(new FastOutSlowInInterpolator());
                            wskazowka2.startAnimation(rotate2);

                            RotateAnimation rotate3 = new RotateAnimation(pozycja3[k - 1], pozycja3[k],
                                    wskazowka3pivotx, wskazowka3pivoty);
                            rotate3.setDuration(1000);
                            rotate3.setFillAfter(true);
                            rotate3.setInterpolator(new FastOutSlowInInterpolator());
                            wskazowka3.startAnimation(rotate3);

                            // i, j and k start at 1 and are raised together on every handled edit
                            // in all three watchers, so they always hold the same value. Each
                            // handled edit uses one more slot of the 333-slot arrays, and
                            // reuseSlots starts them over once all are used.
                            i++;
                            j++;
                            k++;

                        }

                    } else {

                        // Emptied field: the same reset as for partial input, starting from
                        // celsius1, fahrenheit1 and kelvin1.
                        textView1.setVisibility(View.INVISIBLE);
                        textView2.setVisibility(View.INVISIBLE);
                        textView3.setVisibility(View.INVISIBLE);

                        editTextNumer2.getText().clear();
                        editTextNumer3.getText().clear();

                        RotateAnimation rotate1 = new RotateAnimation(celsius1, 0, wskazowka1pivotx,
                                wskazowka1pivoty);
                        rotate1.setDuration(2500);
                        rotate1.setFillAfter(true);
                        rotate1.setInterpolator(new FastOutSlowInInterpolator());
                        wskazowka1.startAnimation(rotate1);

                        RotateAnimation rotate2 = new RotateAnimation(fahrenheit1, 0, wskazowka2pivotx,
                                wskazowka2pivoty);
                        rotate2.setDuration(2500);
                        rotate2.setFillAfter(true);
                        rotate2.setInterpolator(new FastOutSlowInInterpolator());
                        wskazowka2.startAnimation(rotate2);

                        RotateAnimation rotate3 = new RotateAnimation(kelvin1, 0, wskazowka3pivotx,
                                wskazowka3pivoty);
                        rotate3.setDuration(2500);
                        rotate3.setFillAfter(true);
                        rotate3.setInterpolator(new FastOutSlowInInterpolator());
                        wskazowka3.startAnimation(rotate3);

                        pozycja[i] = 0f;
                        pozycja2[j] = 0f;
                        pozycja3[k] = 0f;

                        celsius1 = 0f;
                        fahrenheit1 = 0f;
                        kelvin1 = 0f;

                        i++;
                        j++;
                        k++;

                    }

                }

            }

        });

        // Watcher for the second field, whose text is read as °F. It converts to °C and K, fills
        // fields 1 and 3, and animates all three needles in the same way as the first watcher.
        editTextNumer2.addTextChangedListener(new TextWatcher() {

            @Override

            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The same focus gate as for the first field, which stops text written by watcher
                // 1 or 3 from being handled here again.
                if (editTextNumer2.hasFocus()) {

                    // The indices are shared with the other two watchers, so this check guards the
                    // same slots that they advance.
                    reuseSlots();

                    if (editable.length() != 0) {

                        String stringNumer2 = editTextNumer2.getText().toString().replace(',', '.');

                        // The same partial inputs as in the first field each lead to the 2500 ms
                        // reset.
                        if (stringNumer2.equals("-")) {

                            textView1.setVisibility(View.INVISIBLE);
                            textView2.setVisibility(View.INVISIBLE);
                            textView3.setVisibility(View.INVISIBLE);

                            editTextNumer1.getText().clear();
                            editTextNumer3.getText().clear();

                            // In this watcher, celsius2 feeds needle 1 (°C), fahrenheit2 needle 2
                            // (°F) and kelvin2 needle 3 (K), so the resets pair them in that order.
                            RotateAnimation rotate1 = new RotateAnimation(celsius2, 0, wskazowka1pivotx,
                                    wskazowka1pivoty);
                            rotate1.setDuration(2500);
                            rotate1.setFillAfter(true);
                            rotate1.setInterpolator(new FastOutSlowInInterpolator());
                            wskazowka1.startAnimation(rotate1);

                            RotateAnimation rotate2 = new RotateAnimation(fahrenheit2, 0, wskazowka2pivotx,
                                    wskazowka2pivoty);
                            rotate2.setDuration(2500);
                            rotate2.setFillAfter(true);
                            rotate2.setInterpolator(new FastOutSlowInInterpolator());
                            wskazowka2.startAnimation(rotate2);

                            RotateAnimation rotate3 = new RotateAnimation(kelvin2, 0, wskazowka3pivotx,
                                    wskazowka3pivoty);
                            rotate3.setDuration(2500);
                            rotate3.setFillAfter(true);
                            rotate3.setInterpolator(new FastOutSlowInInterpolator());
                            wskazowka3.startAnimation(rotate3);

                            pozycja[i] = 0f;
                            pozycja2[j] = 0f;
                            pozycja3[k] = 0f;

                            // A reset clears only this watcher's three values. celsius1 and its
                            // group, and celsius3 and its group, keep whatever they last held.
                            fahrenheit2 = 0f;
                            celsius2 = 0f;
                            kelvin2 = 0f;

                            i++;
                            j++;
                            k++;

                        } else if (stringNumer2.equals("-.") || stringNumer2.equals("-'")) {

                            textView1.setVisibility(View.INVISIBLE);
                            textView2.setVisibility(View.INVISIBLE);
                            textView3.setVisibility(View.INVISIBLE);

                            editTextNumer1.getText().clear();
                            editTextNumer3.getText().clear();

                            RotateAnimation rotate1 = new RotateAnimation(celsius2, 0, wskazowka1pivotx,
                                    wskazowka1pivoty);
                            rotate1.setDuration(2500);
                            rotate1.setFillAfter(true);
                            rotate1.setInterpolator(new FastOutSlowInInterpolator());
                            wskazowka1.startAnimation(rotate1);

                            RotateAnimation rotate2 = new RotateAnimation(fahrenheit2, 0, wskazowka2pivotx,
                                    wskazowka2pivoty);
                            rotate2.setDuration(2500);
                            rotate2.setFillAfter(true);
                            rotate2.setInterpolator(new FastOutSlowInInterpolator());
                            wskazowka2.startAnimation(rotate2);

                            RotateAnimation rotate3 = new RotateAnimation(kelvin2, 0, wskazowka3pivotx,
                                    wskazowka3pivoty);
                            rotate3.setDuration(2500);
                            rotate3.setFillAfter(true);
                            rotate3.setInterpolator(new FastOutSlowInInterpolator());
                            wskazowka3.startAnimation(rotate3);

                            pozycja[i] = 0f;
                            pozycja2[j] = 0f;
                            pozycja3[k] = 0f;

                            fahrenheit2 = 0f;
                            celsius2 = 0f;
                            kelvin2 = 0f;

                            i++;
                            j++;
                            k++;

                        } else if (stringNumer2.equals(".") ||
                                stringNumer2.equals("'")) {

                            textView1.setVisibility(View.INVISIBLE);
                            textView2.setVisibility(View.INVISIBLE);
                            textView3.setVisibility(View.INVISIBLE);

                            editTextNumer1.getText().clear();
                            editTextNumer3.getText().clear();

                            RotateAnimation rotate1 = new RotateAnimation(celsius2, 0, wskazowka1pivotx,
                                    wskazowka1pivoty);
                            rotate1.setDuration(2500);
                            rotate1.setFillAfter(true);
                            rotate1.setInterpolator(new FastOutSlowInInterpolator());
                            wskazowka1.startAnimation(rotate1);

                            RotateAnimation rotate2 = new RotateAnimation(fahrenheit2, 0, wskazowka2pivotx,
                                    wskazowka2pivoty);
                            rotate2.setDuration(2500);
                            rotate2.setFillAfter(true);
                            rotate2.setInterpolator(new FastOutSlowInInterpolator());
                            wskazowka2.startAnimation(rotate2);

                            RotateAnimation rotate3 = new RotateAnimation(kelvin2, 0, wskazowka3pivotx,
                                    wskazowka3pivoty);
                            rotate3.setDuration(2500);
                            rotate3.setFillAfter(true);
                            rotate3.setInterpolator(new FastOutSlowInInterpolator());
                            wskazowka3.startAnimation(rotate3);

                            pozycja[i] = 0f;
                            pozycja2[j] = 0f;
                            pozycja3[k] = 0f;

                            fahrenheit2 = 0f;
                            celsius2 = 0f;
                            kelvin2 = 0f;

                            i++;
                            j++;
                            k++;

                        } else {

                            textView1.setVisibility(View.VISIBLE);
                            textView2.setVisibility(View.VISIBLE);
                            textView3.setVisibility(View.VISIBLE);

                            // 212 °F gives (212 - 32) / 1.8 = 100 °C and (212 + 459.67) / 1.8 =
                            // 373.15 K.
                            fahrenheit2 = Float.parseFloat(stringNumer2);
                            celsius2 = (float) ((fahrenheit2 - 32) / 1.8);
                            kelvin2 = (float) ((fahrenheit2 + 459.67) / 1.8);

                            String formattedNumer1 = String.format(Locale.getDefault(), "%.2f", celsius2);
                            String formattedNumer3 = String.format(Locale.getDefault(), "%.2f", kelvin2);

                            editTextNumer1.setText(formattedNumer1);
                            editTextNumer3.setText(formattedNumer3);

                            pozycja[0] = 0f;
                            pozycja2[0] = 0f;
                            pozycja3[0] = 0f;

                            // Needle 1 still receives °C and needle 3 K, so the needles show the
                            // same angles whichever field the value was typed into.
                            pozycja[i] = celsius2;
                            pozycja2[j] = fahrenheit2;
                            pozycja3[k] = kelvin2;

                            RotateAnimation rotate1 = new RotateAnimation(pozycja[i - 1], pozycja[i],
                                    wskazowka1pivotx, wskazowka1pivoty);
                            rotate1.setDuration(1000);
                            rotate1.setFillAfter(true);
                            rotate1.setInterpolator(new FastOutSlowInInterpolator());
                            wskazowka1.startAnimation(rotate1);

                            RotateAnimation rotate2 = new RotateAnimation(pozycja2[j - 1], pozycja2[j],
                                    wskazowka2pivotx, wskazowka2pivoty);
                            rotate2.setDuration(1000);
                            rotate2.setFillAfter(true);
                            rotate2.setInterpolator(new FastOutSlowInInterpolator());
                            wskazowka2.startAnimation(rotate2);

                            RotateAnimation rotate3 = new RotateAnimation(pozycja3[k - 1], pozycja3[k],
                                    wskazowka3pivotx, wskazowka3pivoty);
                            rotate3.setDuration(1000);
                            rotate3.setFillAfter(true);
                            rotate3.setInterpolator(new FastOutSlowInInterpolator());
                            wskazowka3.startAnimation(rotate3);

                            i++;
                            j++;
                            k++;

                        }

                    } else {

                        // An emptied field resets the needles over 2500 ms, starting from celsius2,
                        // fahrenheit2 and kelvin2.
                        textView1.setVisibility(View.INVISIBLE);
                        textView2.setVisibility(View.INVISIBLE);
                        textView3.setVisibility(View.INVISIBLE);

                        editTextNumer1.getText().clear();
                        editTextNumer3.getText().clear();

                        RotateAnimation rotate1 = new RotateAnimation(celsius2, 0, wskazowka1pivotx,
                                wskazowka1pivoty);
                        rotate1.setDuration(2500);
                        rotate1.setFillAfter(true);
                        rotate1.setInterpolator(new FastOutSlowInInterpolator());
                        wskazowka1.startAnimation(rotate1);

                        RotateAnimation rotate2 = new RotateAnimation(fahrenheit2, 0, wskazowka2pivotx,
                                wskazowka2pivoty);
                        rotate2.setDuration(2500);
                        rotate2.setFillAfter(true);
                        rotate2.setInterpolator(new FastOutSlowInInterpolator());
                        wskazowka2.startAnimation(rotate2);

                        RotateAnimation rotate3 = new RotateAnimation(kelvin2, 0, wskazowka3pivotx,
                                wskazowka3pivoty);
                        rotate3.setDuration(2500);
                        rotate3.setFillAfter(true);
                        rotate3.setInterpolator(new FastOutSlowInInterpolator());
                        wskazowka3.startAnimation(rotate3);

                        pozycja[i] = 0f;
                        pozycja2[j] = 0f;
                        pozycja3[k] = 0f;

                        fahrenheit2 = 0f;
                        celsius2 = 0f;
                        kelvin2 = 0f;

                        i++;
                        j++;
                        k++;

                    }

                }

            }
        });

        // Watcher for the third field, whose text is read as K. It converts to °C and °F, fills
        // fields 1 and 2, and follows the same focus gate, partial-input cases and slot handling
        // as the other two.
        editTextNumer3.addTextChangedListener(new TextWatcher() {

            @Override

            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (editTextNumer3.hasFocus()) {

                    reuseSlots();

                    if (editable.length() != 0) {

                        String stringNumer3 = editTextNumer3.getText().toString().replace(',', '.');

                        // The same partial inputs as in the other fields each lead to the 2500 ms
                        // reset.
                        if (stringNumer3.equals("-")) {

                            textView1.setVisibility(View.INVISIBLE);
                            textView2.setVisibility(View.INVISIBLE);
                            textView3.setVisibility(View.INVISIBLE);

                            editTextNumer1.getText().clear();
                            editTextNumer2.getText().clear();

                            // In this watcher, celsius3 feeds needle 1 (°C), fahrenheit3 needle 2
                            // (°F) and kelvin3 needle 3 (K).
                            RotateAnimation rotate1 = new RotateAnimation(celsius3, 0, wskazowka1pivotx,
                                    wskazowka1pivoty);
                            rotate1.setDuration(2500);
                            rotate1.setFillAfter(true);
                            rotate1.setInterpolator(new FastOutSlowInInterpolator());
                            wskazowka1.startAnimation(rotate1);

                            RotateAnimation rotate2 = new RotateAnimation(fahrenheit3, 0, wskazowka2pivotx,
                                    wskazowka2pivoty);
                            rotate2.setDuration(2500);
                            rotate2.setFillAfter(true);
                            rotate2.setInterpolator(new FastOutSlowInInterpolator());
                            wskazowka2.startAnimation(rotate2);

                            RotateAnimation rotate3 = new RotateAnimation(kelvin3, 0, wskazowka3pivotx,
                                    wskazowka3pivoty);
                            rotate3.setDuration(2500);
                            rotate3.setFillAfter(true);
                            rotate3.setInterpolator(new FastOutSlowInInterpolator());
                            wskazowka3.startAnimation(rotate3);

                            pozycja[i] = 0f;
                            pozycja2[j] = 0f;
                            pozycja3[k] = 0f;

                            // Only this watcher's three values are cleared by the reset.
                            kelvin3 = 0f;
                            celsius3 = 0f;
                            fahrenheit3 = 0f;

                            i++;
                            j++;
                            k++;

                        } else if (stringNumer3.equals("-.") || stringNumer3.equals("-'")) {

                            textView1.setVisibility(View.INVISIBLE);
                            textView2.setVisibility(View.INVISIBLE);
                            textView3.setVisibility(View.INVISIBLE);

                            editTextNumer1.getText().clear();
                            editTextNumer2.getText().clear();

                            RotateAnimation rotate1 = new RotateAnimation(celsius3, 0, wskazowka1pivotx,
                                    wskazowka1pivoty);
                            rotate1.setDuration(2500);
                            rotate1.setFillAfter(true);
                            rotate1.setInterpolator(new FastOutSlowInInterpolator());
                            wskazowka1.startAnimation(rotate1);

                            RotateAnimation rotate2 = new RotateAnimation(fahrenheit3, 0, wskazowka2pivotx,
                                    wskazowka2pivoty);
                            rotate2.setDuration(2500);
                            rotate2.setFillAfter(true);
                            rotate2.setInterpolator(new FastOutSlowInInterpolator());
                            wskazowka2.startAnimation(rotate2);

                            RotateAnimation rotate3 = new RotateAnimation(kelvin3, 0, wskazowka3pivotx,
                                    wskazowka3pivoty);
                            rotate3.setDuration(2500);
                            rotate3.setFillAfter(true);
                            rotate3.setInterpolator(new FastOutSlowInInterpolator());
                            wskazowka3.startAnimation(rotate3);

                            pozycja[i] = 0f;
                            pozycja2[j] = 0f;
                            pozycja3[k] = 0f;

                            kelvin3 = 0f;
                            celsius3 = 0f;
                            fahrenheit3 = 0f;

                            i++;
                            j++;
                            k++;

                        } else if (stringNumer3.equals(".") ||
                                stringNumer3.equals("'")) {

                            textView1.setVisibility(View.INVISIBLE);
                            textView2.setVisibility(View.INVISIBLE);
                            textView3.setVisibility(View.INVISIBLE);

                            editTextNumer1.getText().clear();
                            editTextNumer2.getText().clear();

                            RotateAnimation rotate1 = new RotateAnimation(celsius3, 0, wskazowka1pivotx,
                                    wskazowka1pivoty);
                            rotate1.setDuration(2500);
                            rotate1.setFillAfter(true);
                            rotate1.setInterpolator(new FastOutSlowInInterpolator());
                            wskazowka1.startAnimation(rotate1);

                            RotateAnimation rotate2 = new RotateAnimation(fahrenheit3, 0, wskazowka2pivotx,
                                    wskazowka2pivoty);
                            rotate2.setDuration(2500);
                            rotate2.setFillAfter(true);
                            rotate2.setInterpolator(new FastOutSlowInInterpolator());
                            wskazowka2.startAnimation(rotate2);

                            RotateAnimation rotate3 = new RotateAnimation(kelvin3, 0, wskazowka3pivotx,
                                    wskazowka3pivoty);
                            rotate3.setDuration(2500);
                            rotate3.setFillAfter(true);
                            rotate3.setInterpolator(new FastOutSlowInInterpolator());
                            wskazowka3.startAnimation(rotate3);

                            pozycja[i] = 0f;
                            pozycja2[j] = 0f;
                            pozycja3[k] = 0f;

                            kelvin3 = 0f;
                            celsius3 = 0f;
                            fahrenheit3 = 0f;

                            i++;
                            j++;
                            k++;

                        } else {

                            textView1.setVisibility(View.VISIBLE);
                            textView2.setVisibility(View.VISIBLE);
                            textView3.setVisibility(View.VISIBLE);

                            // 0 K gives -273.15 °C and -459.67 °F. 373.15 K is shown as 100.00 °C
                            // and 212.00 °F once formatted to two decimals.
                            kelvin3 = Float.parseFloat(stringNumer3);
                            celsius3 = (float) (kelvin3 - 273.15);
                            fahrenheit3 = (float) (((kelvin3-273.15)*1.8)+32);

                            String formattedNumer1 = String.format(Locale.getDefault(), "%.2f", celsius3);
                            String formattedNumer2 = String.format(Locale.getDefault(), "%.2f", fahrenheit3);

                            editTextNumer1.setText(formattedNumer1);
                            editTextNumer2.setText(formattedNumer2);

                            pozycja[0] = 0f;
                            pozycja2[0] = 0f;
                            pozycja3[0] = 0f;

                            // As in the other watchers, needle 1 gets °C, needle 2 °F and needle 3
                            // K, starting from the angles left in the previous slot.
                            pozycja[i] = celsius3;
                            pozycja2[j] = fahrenheit3;
                            pozycja3[k] = kelvin3;

                            RotateAnimation rotate1 = new RotateAnimation(pozycja[i - 1], pozycja[i],
                                    wskazowka1pivotx, wskazowka1pivoty);
                            rotate1.setDuration(1000);
                            rotate1.setFillAfter(true);
                            rotate1.setInterpolator(new FastOutSlowInInterpolator());
                            wskazowka1.startAnimation(rotate1);

                            RotateAnimation rotate2 = new RotateAnimation(pozycja2[j - 1], pozycja2[j],
                                    wskazowka2pivotx, wskazowka2pivoty);
                            rotate2.setDuration(1000);
                            rotate2.setFillAfter(true);
                            rotate2.setInterpolator(new FastOutSlowInInterpolator());
                            wskazowka2.startAnimation(rotate2);

                            RotateAnimation rotate3 = new RotateAnimation(pozycja3[k - 1], pozycja3[k],
                                    wskazowka3pivotx, wskazowka3pivoty);
                            rotate3.setDuration(1000);
                            rotate3.setFillAfter(true);
                            rotate3.setInterpolator(new FastOutSlowInInterpolator());
                            wskazowka3.startAnimation(rotate3);

                            i++;
                            j++;
                            k++;

                        }

                    } else {

                        // An emptied field resets the needles over 2500 ms, starting from celsius3,
                        // fahrenheit3 and kelvin3.
                        textView1.setVisibility(View.INVISIBLE);
                        textView2.setVisibility(View.INVISIBLE);
                        textView3.setVisibility(View.INVISIBLE);

                        editTextNumer1.getText().clear();
                        editTextNumer2.getText().clear();

                        RotateAnimation rotate1 = new RotateAnimation(celsius3, 0, wskazowka1pivotx,
                                wskazowka1pivoty);
                        rotate1.setDuration(2500);
                        rotate1.setFillAfter(true);
                        rotate1.setInterpolator(new FastOutSlowInInterpolator());
                        wskazowka1.startAnimation(rotate1);

                        RotateAnimation rotate2 = new RotateAnimation(fahrenheit3, 0, wskazowka2pivotx,
                                wskazowka2pivoty);
                        rotate2.setDuration(2500);
                        rotate2.setFillAfter(true);
                        rotate2.setInterpolator(new FastOutSlowInInterpolator());
                        wskazowka2.startAnimation(rotate2);

                        RotateAnimation rotate3 = new RotateAnimation(kelvin3, 0, wskazowka3pivotx,
                                wskazowka3pivoty);
                        rotate3.setDuration(2500);
                        rotate3.setFillAfter(true);
                        rotate3.setInterpolator(new FastOutSlowInInterpolator());
                        wskazowka3.startAnimation(rotate3);

                        pozycja[i] = 0f;
                        pozycja2[j] = 0f;
                        pozycja3[k] = 0f;

                        kelvin3 = 0f;
                        celsius3 = 0f;
                        fahrenheit3 = 0f;

                        i++;
                        j++;
                        k++;

                    }

                }

            }
        });

    }

    /**
     * Once all 333 slots are used, moves the last angles to slot 1 and goes on from slot 2, so the
     * next animation still starts from where the needles are.
     */
    private void reuseSlots() {
        // Trace: after 332 handled edits i is 333. Slot 332 is copied to slot 1 and i becomes 2,
        // so the next edit reads slot 1 as its start angle and writes slot 2. Until 333 is
        // reached, this does nothing.
        if (i == pozycja.length) {
            pozycja[1] = pozycja[i - 1];
            pozycja2[1] = pozycja2[j - 1];
            pozycja3[1] = pozycja3[k - 1];
            i = j = k = 2;
        }
    }

    /**
     * Builds a new request on each call, from onCreate and again after consent is obtained. The
     * "collapsible" extra set to "bottom" is passed to the AdMob adapter and asks for a
     * collapsible banner anchored at the bottom.
     */
    private void loadBanner() {

        Bundle extras = new Bundle();
        extras.putString("collapsible", "bottom");

        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

        adView.loadAd(adRequest);
    }

    /**
     * Returns an anchored adaptive banner size for the current orientation; the SDK chooses the
     * height for the given width. The screen fallback rounds pixels to dp: 1080 px at density 2.75
     * gives 393.
     */
    private AdSize getAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = getResources().getDisplayMetrics().density;

        int outWidth = Math.round(outMetrics.widthPixels / density);

        float adWidthPixels = adContainerView.getWidth();

        // the container is not laid out yet on first call, fall back to the screen width in dp
        if (adWidthPixels == 0) {
            adWidthPixels = outWidth;
        }

        // The int cast drops any fraction of the width before it is passed on.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) adWidthPixels);
    }

    /**
     * Loads a consent form and shows it only while the consent status is REQUIRED. After each
     * dismissal it reloads the banner if consent was obtained, then calls itself so that a new
     * form is ready. The chain ends when a loaded form finds the status no longer REQUIRED, or
     * when loading fails.
     */
    public void loadForm() {

        UserMessagingPlatform.loadConsentForm(
                this,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm form) {
                        // The loaded form is stored here, while the show call below uses the
                        // callback's own argument.
                        consentForm = form;

                        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            form.show(
                                    MainActivity.this,
                                    new ConsentForm.OnConsentFormDismissedListener() {
                                        @Override
                                        public void onConsentFormDismissed(FormError formError) {
                                            // The banner is requested again only when the
                                            // dismissal left the status OBTAINED; any other
                                            // outcome keeps the earlier banner request as it was.
                                            if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                                                loadBanner();
                                            }
                                            // Called after every dismissal. If the status is still
                                            // REQUIRED, the form appears again; otherwise the new
                                            // form is loaded and kept but not shown.
                                            loadForm();
                                        }
                                    });
                        }
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    // Load failures are ignored, and no retry is made.
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {

                    }
                }
        );
    }

}
