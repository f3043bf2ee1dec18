/*
 * Loads question data from the stream in Temp by reading all of its text, dropping line breaks,
 * cutting it at '@' into nine sections and splitting each section at ';' into the public arrays
 * below.
 */
package com.ixlefen.blokekipaquiz.Game;

import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class EXTdekryptor {
    public InputStream Temp;

    /**
     * Temp must be set before this call, and the stream is closed afterwards; input with fewer
     * than nine '@' sections throws ArrayIndexOutOfBoundsException.
     */
    public void WczytajPytania() throws IOException {
        String tekst;
        tekst = getString(Temp);
        // Only ';' and '@' separate entries, so "a;\nb" becomes "a;b" and yields ["a", "b"].
        tekst = tekst.replace("\n", "");
        String[] Sekcje = tekst.split("@");
        Pytania = Sekcje[0].split(";");
        Odp1 = Sekcje[1].split(";");
        Odp2 = Sekcje[2].split(";");
        Odp3 = Sekcje[3].split(";");
        Odp4 = Sekcje[4].split(";");
        Poprawne1 = Sekcje[5].split(";");
        Poprawne2 = Sekcje[6].split(";");
        Poprawne3 = Sekcje[7].split(";");
        Poprawne4 = Sekcje[8].split(";");
    }


    private static String getString(InputStream inputStream) throws IOException {

        InputStreamReader inputStreamReader;
        // Older API levels use the platform default charset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);


        } else {
            inputStreamReader = new InputStreamReader(inputStream);
        }

        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuilder tekst = new StringBuilder();
        String nextLine;
        while ((nextLine = reader.readLine()) != null) {
            tekst.append(nextLine);
            tekst.append('\n');
        }

        reader.close();
        return tekst.toString();
    }

    /**
     * String.split drops trailing empty entries, so these arrays can differ in length.
     */
    public String[] Pytania;
    public String[] Odp1;
    public String[] Odp2;
    public String[] Odp3;
    public String[] Odp4;
    public String[] Poprawne1;
    public String[] Poprawne2;
    public String[] Poprawne3;
    public String[] Poprawne4;
}
