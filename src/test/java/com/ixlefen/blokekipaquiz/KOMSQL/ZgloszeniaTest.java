/*
 * Exercises the new-questions screens against the local quiz server started by Start.przygotuj.
 * The tests cover sending a question, rejecting an incomplete form or going offline, browsing and
 * voting on sent questions, and sending an error report. Replies come back asynchronously, so
 * czekajAz keeps idling the main looper until an expected text or server record appears. Checks
 * read either the visible texts or the maps the server recorded in its pytania and raporty lists.
 */
package com.ixlefen.blokekipaquiz.KOMSQL;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.ixlefen.blokekipaquiz.NowePytania;
import com.ixlefen.blokekipaquiz.R;
import com.ixlefen.blokekipaquiz.Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ZgloszeniaTest {
    NowePytania n;

    @Before
    public void przygotuj() throws Exception {
        Start.przygotuj();
        // A fresh activity for each test, so each one starts on the new-questions menu.
        n = Robolectric.buildActivity(NowePytania.class).setup().get();
    }

    /** Runs the main looper until the condition holds, letting the server's replies in. */
    static void czekajAz(BooleanSupplier warunek) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about ten seconds of real time; the final assert fails the
        // test if the condition never held.
        for (int i = 0; i < 500 && !warunek.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(warunek.getAsBoolean());
    }

    static boolean widac(android.app.Activity a, String tekst) {
        return Start.teksty(Start.ekran(a)).toString().contains(tekst);
    }

    /** Clicks a button of the latest (AppCompat) dialog; the dialog closes on the next loop. */
    static void przycisk(int ktory) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(ktory).performClick();
        // The dialog dismisses itself through a posted message, so one idle is needed before the
        // screen is read again.
        shadowOf(getMainLooper()).idle();
    }

    void wpisz(int id, String tekst) {
        ((EditText) n.findViewById(id)).setText(tekst);
    }

    /** Fills the question form (answer 2 right when asked) and clicks on. */
    void formularz(String pytanie, boolean poprawna) {
        Start.znajdz(n, "Dodaj pytanie").performClick();
        wpisz(R.id.Pytanie, pytanie);
        wpisz(R.id.editTextOdp1, "Berlin");
        wpisz(R.id.editTextOdp2, "Paryż");
        wpisz(R.id.editTextOdp3, "Rzym");
        wpisz(R.id.editTextOdp4, "Madryt");
        ((CheckBox) n.findViewById(R.id.checkBox2)).setChecked(poprawna);
        Start.znajdz(n, "Dalej").performClick();
    }

    /** Sends a question through the form and closes the server's answer; gives its id. */
    String wyslij(String pytanie) throws InterruptedException {
        formularz(pytanie, true);
        wpisz(R.id.Nik, "Tester");
        Start.znajdz(n, "Wyślij").performClick();
        // The POST is answered asynchronously, so the test waits for the confirmation text first.
        czekajAz(() -> widac(n, "zostało zapisane"));
        przycisk(DialogInterface.BUTTON_POSITIVE);
        // The newest record is last in the list, and its id is used elsewhere as a 1-based index
        // back into that list.
        Map<String, String> zapisane = Start.serwer.pytania.get(Start.serwer.pytania.size() - 1);
        assertEquals(pytanie, zapisane.get("pytanie"));
        return zapisane.get("id");
    }

    @Test
    public void nowePytanieDocieraNaSerwer() throws Exception {
        String id = wyslij("Stolica Francji?");
        // The ticked second answer is stored on the server as the string "True".
        assertTrue(Start.serwer.pytania.get(Integer.parseInt(id) - 1).toString().contains("odp2poprawna=True"));
        assertNotNull(Start.znajdz(n, "Zgłoś błąd"));
    }

    @Test
    public void pytanieBezTresciLubPoprawnejNieIdzie() {
        int ile = Start.serwer.pytania.size();
        formularz("", true);
        assertTrue(widac(n, "Wystompił błąd !!!"));
        ShadowDialog.getLatestDialog().findViewById(R.id.powiadmienieok).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.powiadmienieok).performClick();
        wpisz(R.id.Pytanie, "Stolica Hiszpanii?");
        ((CheckBox) n.findViewById(R.id.checkBox2)).setChecked(false);
        Start.znajdz(n, "Dalej").performClick();
        assertTrue(widac(n, "Jedna lub więcej odpowiedzi musi być oznaczona jako poprawna."));
        assertNotNull(n.findViewById(R.id.Pytanie));
        // Neither rejected attempt reached the server, so the stored question count is unchanged.
        assertEquals(ile, Start.serwer.pytania.size());
        ShadowDialog.getLatestDialog().findViewById(R.id.powiadmienieok).performClick();
        // Offline: a warning, and "Ignoruj" opens the form anyway.
        n.setContentView(R.layout.nowepytania_main);
        // A null active network is what the app reads as being offline.
        shadowOf((ConnectivityManager) n.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Start.znajdz(n, "Dodaj pytanie").performClick();
        assertTrue(widac(n, "Uwaga!"));
        przycisk(DialogInterface.BUTTON_NEGATIVE);
        assertNotNull(n.findViewById(R.id.Pytanie));
    }

    @Test
    public void przegladIGlosowanie() throws Exception {
        wyslij("Stolica Hiszpanii?");
        String id = wyslij("Stolica Włoch?");
        // An empty last entry in one of the server's fields ("True;") must not shorten that field's list.
        Start.serwer.pytania.get(Integer.parseInt(id) - 1).put("odp4poprawna", "");
        PrzeglondZgloszonychPytan p = Robolectric.buildActivity(PrzeglondZgloszonychPytan.class).setup().get();
        for (int glos = 0; glos < 2; glos++) {
            LinearLayout lista = p.findViewById(R.id.LIstaPytZMsqW);
            // The list is filled from a server reply, so the test waits until the row for this id
            // exists at index id − 1.
            czekajAz(() -> lista.getChildCount() >= Integer.parseInt(id));
            lista.getChildAt(Integer.parseInt(id) - 1).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(widac(p, "Stolica Włoch?"));
            assertTrue(widac(p, "Za: " + glos));
            // DEBAZA casts the vote. The first round takes the server's "za" count from absent to
            // 1, and the second round must be refused and leave it at 1.
            d.findViewById(R.id.DEBAZA).performClick();
            czekajAz(() -> "1".equals(Start.serwer.pytania.get(Integer.parseInt(id) - 1).get("za")));
            if (glos == 1) {
                // The refusal text only shows after the server's reply, so a further second of
                // looper time runs first.
                Start.czekaj(1);
                assertTrue(Start.teksty(p.getWindow().getDecorView()).contains("Głosowałeś już na te pytanie"));
            }
            // Refresh reloads the list, so the second round's dialog reads "Za: 1".
            Start.znajdz(p, "Odśwież").performClick();
        }
        assertEquals("1", Start.serwer.pytania.get(Integer.parseInt(id) - 1).get("za"));
        Start.znajdz(p, "Wyjdź").performClick();
        assertTrue(p.isFinishing());
    }

    @Test
    public void raportBleduDocieraNaSerwer() throws Exception {
        int ile = Start.serwer.raporty.size();
        Start.znajdz(n, "Zgłoś błąd").performClick();
        wpisz(R.id.trescblendu, "a");
        Start.znajdz(n, "Wyślij").performClick();
        // A one-letter description only brings up the processing-error notice, and the form stays
        // on screen to be corrected.
        assertTrue(widac(n, "Wystompił błąd przetwarzania :("));
        ShadowDialog.getLatestDialog().findViewById(R.id.powiadmienieok).performClick();
        wpisz(R.id.trescblendu, "Literówka w pytaniu 3");
        ((CheckBox) n.findViewById(R.id.blondortograficzny)).setChecked(true);
        Start.znajdz(n, "Wyślij").performClick();
        czekajAz(() -> widac(n, "został zapisany"));
        Map<String, String> raport = Start.serwer.raporty.get(ile);
        assertEquals("Literówka w pytaniu 3", raport.get("tresc"));
        // The ticked spelling box reaches the server as "true" in WyslijRaportDoSerwera's
        // ortografia field.
        assertEquals("true", raport.get("ortografia"));
        // OK on the server-answer dialog puts back the new-questions menu, which is why Zgłoś błąd
        // can be found again.
        przycisk(DialogInterface.BUTTON_POSITIVE);
        assertNotNull(Start.znajdz(n, "Zgłoś błąd"));
    }
}
