/*
 * Drives the Game activity under Robolectric the way a player would. Games are started from
 * MainActivity's buttons, answers are picked by finding the on-screen question in the decrypted
 * question arrays, and time passes by idling the main looper. The tests then read two
 * SharedPreferences files: one holds the beer count under "PIWA", the other holds the best score
 * and achievement flags. They also check the result texts, answer backgrounds, the time-out and
 * exit dialogs, the sound toggle and the question-file parser.
 */
package com.ixlefen.blokekipaquiz.Game;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixlefen.blokekipaquiz.MainActivity;
import com.ixlefen.blokekipaquiz.Osiongniencia;
import com.ixlefen.blokekipaquiz.R;
import com.ixlefen.blokekipaquiz.Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * Opened when the test object is built; Robolectric gives each test a fresh application, so
     * values written in one test do not carry into the next.
     */
    SharedPreferences piwa = prefy("PREFERENCJE_BlokEkipaQuiz");
    SharedPreferences wyniki = prefy("Blok Ekipa Quiz");

    static SharedPreferences prefy(String plik) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(plik, 0);
    }

    @Before
    public void przygotuj() throws Exception {
        Start.przygotuj();
    }

    /** Starts a game from the main menu's button, as the player does. */
    static Game zMenu(String przycisk) {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        Start.znajdz(menu, przycisk).performClick();
        // The menu click only records an intent, and the Game is built from that recorded intent
        // so that whatever the menu put into it reaches the game.
        return Robolectric.buildActivity(Game.class, shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    static void czas(int sekundy) {
        // idleFor moves the looper's clock forward and runs each posted task that falls due, so
        // the game's timers fire without real waiting.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(sekundy));
    }

    /** Clicks a right (or a wrong) answer of the question on screen. */
    static Button odpowiedz(Game g, boolean dobrze) {
        // Finds the current question's row by its exact text. The four Poprawne arrays hold
        // "true"/"false" strings indexed by that row, one array per answer slot.
        int i = Arrays.asList(g.dekryptor.Pytania).indexOf(g.Pytanie.getText().toString());
        String[][] poprawne = {g.dekryptor.Poprawne1, g.dekryptor.Poprawne2, g.dekryptor.Poprawne3, g.dekryptor.Poprawne4};
        Button[] przyciski = {g.BUTOdp1, g.BUTOdp2, g.BUTOdp3, g.BUTOdp4};
        // There is no bound on n: if no slot matches the wanted verdict, for example a wrong
        // answer asked for where all four are right, n reaches 4 and the array access throws.
        for (int n = 0; ; n++) {
            if (Boolean.parseBoolean(poprawne[n][i]) == dobrze) {
                przyciski[n].performClick();
                return przyciski[n];
            }
        }
    }

    /** Plays until the results screen: right answers first, then wrong ones. */
    static void zagraj(Game g, int dobrych) {
        // Stops when the results layout with textViewPoprawneOdp appears, or after 100 answers.
        // With dobrych=3, n=0,1,2 answer right and later rounds answer wrong. The 3 seconds let
        // the highlight pass and the next question load.
        for (int n = 0; n < 100 && g.findViewById(R.id.textViewPoprawneOdp) == null; n++) {
            odpowiedz(g, n < dobrych);
            czas(3);
        }
    }

    static String tekst(Game g, int id) {
        return ((TextView) g.findViewById(id)).getText().toString();
    }

    static int tlo(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void zwyklaGraDziesieciuPytan() {
        Game g = zMenu("Zwykła gra");
        assertFalse(g.wyzwanie);
        // The clicked button's background shows how the game judged the answer.
        assertEquals(R.drawable.buutondobra, tlo(odpowiedz(g, true)));
        assertEquals("Punkty: 1", tekst(g, R.id.textViewPunkty));
        czas(3);
        // Three seconds later the buttons are back on the neutral background.
        assertEquals(R.drawable.buutontemp, tlo(g.BUTOdp1));
        zagraj(g, 10);
        assertEquals("Liczba poprawnych Odp.: \n10/10", tekst(g, R.id.textViewPoprawneOdp));
        assertTrue(tekst(g, R.id.textViewgratulacje).startsWith("Gratulację"));
        assertEquals(10, wyniki.getInt("najwyszywynik", 0));
        // A 3-point game in wynikiIPasma leaves 10 beers, so this perfect 10/10 normal game is the
        // one that adds 4, giving 14.
        assertEquals(14, piwa.getInt("PIWA", 0));
        Start.znajdz(g, "Menu").performClick();
        assertTrue(g.isFinishing());
    }

    @Test
    public void osiagnieciaPoGrze() {
        zagraj(zMenu("Zwykła gra"), 10);
        Osiongniencia o = Robolectric.buildActivity(Osiongniencia.class).setup().get();
        assertEquals("10", ((TextView) o.findViewById(R.id.najwyszyWynik)).getText().toString());
        // After a single 10/10 normal game only the first-10 achievement shows, and the four
        // others stay GONE.
        assertEquals(View.VISIBLE, o.butonpierwsze10.getVisibility());
        for (Button b : new Button[] {o.butono25zzendu, o.butono50razysztuka, o.butono100dpotengi, o.butonarcymistrz}) {
            assertEquals(View.GONE, b.getVisibility());
        }
    }

    @Test
    public void wyzwanieKosztujePiwaDoKonca() {
        // commit() writes synchronously, so the game reads 2 beers when it starts.
        piwa.edit().putInt("PIWA", 2).commit();
        Game g = zMenu("Wyzwanie");
        assertTrue(g.wyzwanie);
        assertEquals(R.drawable.buutonzla, tlo(odpowiedz(g, false)));
        // Each wrong challenge answer costs one beer, going from 2 to 1 here. The second wrong
        // answer brings it to 0 and ends the game at 0/2.
        assertEquals("Piwka: 1", tekst(g, R.id.buttonBrowary));
        czas(3);
        odpowiedz(g, false);
        assertEquals("Liczba poprawnych Odp.: \n0/2", tekst(g, R.id.textViewPoprawneOdp));
        assertEquals(0, piwa.getInt("PIWA", -1));
    }

    @Test
    public void wyzwanieWszystkiePytaniaDajaArcymistrza() {
        Game g = zMenu("Wyzwanie");
        // The expected totals follow the question file's length rather than a fixed number.
        int wszystkie = g.dekryptor.Pytania.length;
        zagraj(g, wszystkie);
        assertEquals("Liczba poprawnych Odp.: \n" + wszystkie + "/" + wszystkie, tekst(g, R.id.textViewPoprawneOdp));
        assertEquals("Arcymistrz!", tekst(g, R.id.textViewgratulacje));
        assertEquals(1, wyniki.getInt("arcymistrz", 0));
    }

    @Test
    public void wynikiIPasma() {
        // A normal game under 5: the first message, no prize; only a higher score is kept.
        Game g = zMenu("Zwykła gra");
        zagraj(g, 3);
        assertEquals("Oj chyba musisz jeszcze popracować", tekst(g, R.id.textViewgratulacje));
        assertEquals(10, piwa.getInt("PIWA", 0));
        // A later 1-point game must leave the stored best of 3 in place.
        zagraj(zMenu("Zwykła gra"), 1);
        assertEquals(3, wyniki.getInt("najwyszywynik", 0));
        // A challenge of 10 right ends when the questions run out, in the 10-24 band.
        g = zMenu("Wyzwanie");
        zagraj(g, 10);
        // The denominator is the full question count, not ten.
        assertEquals("Liczba poprawnych Odp.: \n10/" + g.dekryptor.Pytania.length, tekst(g, R.id.textViewPoprawneOdp));
        assertTrue(tekst(g, R.id.textViewgratulacje).startsWith("Całkiem nieźle"));
        assertEquals(1, wyniki.getInt("pierwsze10Pytan", 0));
        assertEquals(0, wyniki.getInt("arcymistrz", 0));
    }

    @Test
    public void koniecCzasu() {
        piwa.edit().putInt("PIWA", 1).commit();
        Game g = zMenu("Zwykła gra");
        // Fifty seconds run the question clock out and bring up the time-out dialog. Its beer
        // button spends the single beer and closes the dialog.
        czas(50);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.buttonPiwko).performClick();
        assertFalse(d.isShowing());
        assertEquals(0, piwa.getInt("PIWA", -1));
        // The clock restarts after the beer: nothing has appeared at 49 seconds, and the dialog is
        // back at 50.
        czas(49);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        czas(1);
        d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.buttonPiwko).performClick();
        // With no beers left the beer button leaves the dialog open, a second later the no-beers
        // text shows, and giving up ends the game at 0/1.
        assertTrue(d.isShowing());
        czas(1);
        assertTrue(Start.teksty(g.getWindow().getDecorView()).toString().contains("Nie masz już piwek"));
        d.findViewById(R.id.buttonPodajeSie).performClick();
        assertEquals("Liczba poprawnych Odp.: \n0/1", tekst(g, R.id.textViewPoprawneOdp));
    }

    @Test
    public void reklamaWGrzeDajePiwoIWstrzymujeZegar() {
        Game g = zMenu("Zwykła gra");
        czas(30);
        // An ad watched from the in-game beer button raises the count from 10 to 11 in both the
        // label and the stored value. It also holds the clock, so 60 seconds in total bring no
        // time-out dialog.
        g.Browary.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.odtwurzreklame).performClick();
        assertEquals("Piwka: 11", tekst(g, R.id.buttonBrowary));
        assertEquals(11, piwa.getInt("PIWA", 0));
        czas(30);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void dzwiekTylkoGdyWlaczony() {
        Game g = zMenu("Zwykła gra");
        // Sound is switched off here, so the right-answer player must stay silent. Switched back
        // on, a wrong answer starts the other player; both players are static fields on Game.
        g.toggleButtonDzwienk.performClick();
        odpowiedz(g, true);
        assertFalse(Game.mediaPlayerdobrze.isPlaying());
        czas(3);
        g.toggleButtonDzwienk.performClick();
        odpowiedz(g, false);
        assertTrue(Game.mediaPlayerzla.isPlaying());
    }

    @Test
    public void wyjscieZGry() {
        Game g = zMenu("Zwykła gra");
        odpowiedz(g, true);
        g.onBackPressed();
        // The exit dialog's "no" button closes it and keeps the game running. Its "yes" button
        // finishes the game and still stores the 1 point as the best score.
        ShadowDialog.getLatestDialog().findViewById(R.id.wyjscienie).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(g.isFinishing());
        g.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.wyjscietak).performClick();
        assertTrue(g.isFinishing());
        assertEquals(1, wyniki.getInt("najwyszywynik", 0));
    }

    @Test
    public void dekryptorCzytaSekcjeIWpisy() throws Exception {
        EXTdekryptor d = new EXTdekryptor();
        // Sections are split on '@' and entries on ';', and line breaks are dropped, so "Pyta\nnie
        // A" reads as "Pytanie A". "false;" gives a single entry, and the nine sections fill
        // Pytania, then Odp1 to Odp4, then Poprawne1 to Poprawne4.
        d.Temp = new ByteArrayInputStream("Pyta\nnie A;B@a1;b1@a2;b2@a3;b3@a4;b4@true;false@false;true@false;@false\n".getBytes(StandardCharsets.UTF_8));
        d.WczytajPytania();
        assertEquals(Arrays.asList("Pytanie A", "B"), Arrays.asList(d.Pytania));
        assertEquals(Arrays.asList("a4", "b4"), Arrays.asList(d.Odp4));
        assertEquals(Arrays.asList("false", "true"), Arrays.asList(d.Poprawne2));
        assertEquals(1, d.Poprawne3.length);
        assertEquals(Arrays.asList("false"), Arrays.asList(d.Poprawne4));
        d.Temp = new ByteArrayInputStream("A@a@b".getBytes(StandardCharsets.UTF_8));
        // Input with only three of the nine sections makes the parser throw
        // ArrayIndexOutOfBoundsException.
        assertThrows(ArrayIndexOutOfBoundsException.class, d::WczytajPytania);
    }
}
