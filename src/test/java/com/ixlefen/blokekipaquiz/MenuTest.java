/*
 * Checks the main menu and the new-questions menu under Robolectric. It covers the visible buttons
 * and banner, the back key's exit dialog, an ad granting a beer when none are left, which screen
 * each menu entry opens, and what the authors and question-list screens show. Screens are driven
 * by clicking visible texts through Start.znajdz and by reading the intent an activity recorded
 * rather than launching it.
 */
package com.ixlefen.blokekipaquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.ixlefen.blokekipaquiz.KOMSQL.PrzeglondZgloszonychPytan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    @Before
    public void przygotuj() throws Exception {
        Start.przygotuj();
    }

    static int tlo(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void menuIWyjscieZAplikacji() throws Exception {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs a tenth of a second of looper time so that posted work finishes before the buttons
        // are looked up.
        Start.czekaj(0.1);
        for (String przycisk : new String[] {"Zwykła gra", "Wyzwanie", "Nowe pytania", "Osiągnięcia"}) {
            assertNotNull(Start.znajdz(menu, przycisk));
        }
        assertTrue(((FrameLayout) menu.findViewById(R.id.adConMenu)).getChildAt(0) instanceof AdView);
        menu.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        // zamknie closes the dialog and keeps the app open, while zamktak finishes the menu
        // activity.
        d.findViewById(R.id.zamknie).performClick();
        assertFalse(d.isShowing());
        assertFalse(menu.isFinishing());
        menu.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.zamktak).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void brakPiwekReklamaDajePiwo() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A second time (piwa spent again) the next ad must have been loaded.
        for (int raz = 0; raz < 2; raz++) {
            // PIWA is reset to 0 before each round, so the challenge button has no beers to start
            // with.
            RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCJE_BlokEkipaQuiz", 0).edit().putInt("PIWA", 0).commit();
            Start.znajdz(menu, "Wyzwanie").performClick();
            // With no beers, no Game is started and only the ad dialog appears.
            assertNull(shadowOf(menu).getNextStartedActivity());
            ShadowDialog.getLatestDialog().findViewById(R.id.buttonreklamaalert).performClick();
            // Watching the ad takes the count from 0 to exactly 1.
            assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCJE_BlokEkipaQuiz", 0).getInt("PIWA", 0));
        }
    }

    @Test
    public void menuNowychPytanOtwieraEkrany() {
        // Each row pairs a button text with either the activity class it should start or a view id
        // that must appear in place, because two entries swap the layout instead of starting an
        // activity.
        Object[][] ekrany = {{"Autorzy", Autorzy.class}, {"Przejrzyj pytania", ListaPyt.class},
                {"Zgłoszone pytania", PrzeglondZgloszonychPytan.class}, {"Dodaj pytanie", R.id.Pytanie}, {"Zgłoś błąd", R.id.trescblendu}};
        for (Object[] ekran : ekrany) {
            // A new NowePytania is built each round because the in-place entries replace its
            // content view.
            NowePytania n = Robolectric.buildActivity(NowePytania.class).setup().get();
            Start.znajdz(n, (String) ekran[0]).performClick();
            Intent nastepna = shadowOf(n).getNextStartedActivity();
            if (ekran[1] instanceof Class) {
                assertEquals(((Class<?>) ekran[1]).getName(), nastepna.getComponent().getClassName());
            } else {
                assertNotNull(n.findViewById((Integer) ekran[1]));
            }
        }
    }

    @Test
    public void autorzyPoJednymPrzycisku() {
        Autorzy a = Robolectric.buildActivity(Autorzy.class).setup().get();
        LinearLayout lista = a.findViewById(R.id.lista_at);
        // One button per author; the last text is trimmed before comparing.
        assertEquals(4, lista.getChildCount());
        assertEquals("Kuba", ((Button) lista.getChildAt(0)).getText().toString());
        assertEquals("Zosia", ((Button) lista.getChildAt(3)).getText().toString().trim());
    }

    @Test
    public void listaPytanZOdpowiedziami() {
        ListaPyt l = Robolectric.buildActivity(ListaPyt.class).setup().get();
        // Fifteen questions give fifteen buttons plus a closing verification line, so the list has
        // 16 children.
        assertEquals("Liczba pytań w bazie: 15", ((TextView) l.findViewById(R.id.liczbapyt)).getText().toString());
        LinearLayout lista = (LinearLayout) ((ScrollView) ((LinearLayout) l.findViewById(R.id.listapyt)).getChildAt(0)).getChildAt(0);
        assertEquals(16, lista.getChildCount());
        // The verification line shows the count of each of the nine arrays, 15 each, with every
        // count followed by '/'.
        assertEquals("Weryfikacja Bazy danych: 15/15/15/15/15/15/15/15/15/", ((TextView) lista.getChildAt(15)).getText().toString());
        // Each button reads its 1-based number, four spaces and the question.
        assertEquals("1    Stolica Polski to?", ((Button) lista.getChildAt(0)).getText().toString());
        lista.getChildAt(0).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Stolica Polski to?", ((TextView) d.findViewById(R.id.debagPyt)).getText().toString());
        // In the detail dialog answer 1 has the wrong-answer background and answer 2, Warszawa,
        // has the right-answer one.
        assertEquals(R.drawable.buutonzla, tlo(d.findViewById(R.id.DEBAGpyt1)));
        assertEquals(R.drawable.buutondobra, tlo(d.findViewById(R.id.DEBAGpyt2)));
        assertEquals("Warszawa", ((Button) d.findViewById(R.id.DEBAGpyt2)).getText().toString());
    }
}
