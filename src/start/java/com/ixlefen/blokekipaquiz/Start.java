package com.ixlefen.blokekipaquiz;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import quizserwer.SerwerQuizu;

/**
 * The start (README): runs the app under Robolectric, its host here, as Android starts it, and
 * prints what the screen shows. -Dklik="Text 1,Text 2" clicks those texts in turn ("wstecz" is the
 * back key) and prints the screen after each. Not a test: surefire leaves it out unless asked.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static SerwerQuizu serwer;

    /** The host's part: the quiz server stand-in with the app's setting on it, and the two sounds. */
    public static void przygotuj() throws Exception {
        if (serwer == null) {
            serwer = new SerwerQuizu();
            System.setProperty("serwer", serwer.adres());
        }
        for (int dzwiek : new int[] {R.raw.dobrze, R.raw.zla}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.ixlefen.blokekipaquiz/" + dzwiek),
                    new ShadowMediaPlayer.MediaInfo(500, 0));
        }
    }

    /** Runs the main looper for the given seconds of the app's time, letting network replies in. */
    public static void czekaj(double sekundy) throws InterruptedException {
        for (int i = 0; i < sekundy * 10; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** What the user sees: the showing dialog if there is one, else the activity. */
    public static View ekran(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    /** The text of each visible view under v, in screen order; an empty field shows its hint. */
    public static List<String> teksty(View v) {
        List<TextView> widoki = new ArrayList<>();
        zbierz(v, widoki);
        widoki.sort(Comparator.comparingInt((TextView t) -> polozenie(t)[1]).thenComparingInt(t -> polozenie(t)[0]));
        List<String> teksty = new ArrayList<>();
        for (TextView t : widoki) {
            teksty.add(t.getText().length() > 0 ? t.getText().toString() : "[" + (t.getHint() == null ? "" : t.getHint()) + "]");
        }
        return teksty;
    }

    private static void zbierz(View v, List<TextView> widoki) {
        if (v.isShown() && v instanceof TextView) {
            widoki.add((TextView) v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            zbierz(((ViewGroup) v).getChildAt(i), widoki);
        }
    }

    private static int[] polozenie(View v) {
        int[] xy = new int[2];
        v.getLocationOnScreen(xy);
        return xy;
    }

    /** The visible view showing exactly this text, on the screen the user sees. */
    public static View znajdz(Activity activity, String tekst) {
        ArrayList<View> widoki = new ArrayList<>();
        ekran(activity).findViewsWithText(widoki, tekst, View.FIND_VIEWS_WITH_TEXT);
        for (View v : widoki) {
            if (v.isShown() && ((TextView) v).getText().toString().equals(tekst)) {
                return v;
            }
        }
        throw new AssertionError("Nie ma na ekranie: " + tekst + " " + teksty(ekran(activity)));
    }

    @Test
    public void start() throws Exception {
        przygotuj();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.ixlefen.blokekipaquiz");
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        czekaj(1);
        System.out.println(teksty(ekran(activity)));
        for (String tekst : System.getProperty("klik", "").split(",")) {
            if (tekst.isEmpty()) {
                continue;
            }
            if (tekst.equals("wstecz")) {
                activity.onBackPressed();
            } else {
                znajdz(activity, tekst).performClick();
            }
            czekaj(3);
            Intent nastepna = shadowOf(activity).getNextStartedActivity();
            if (nastepna != null) {
                activity = Robolectric.buildActivity(Class.forName(nastepna.getComponent().getClassName()).asSubclass(Activity.class), nastepna).setup().get();
                czekaj(1);
            }
            System.out.println(tekst + " -> " + teksty(ekran(activity)));
        }
    }
}
