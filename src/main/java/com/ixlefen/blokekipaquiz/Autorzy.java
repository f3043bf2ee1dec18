/*
 * Shows the app's authors: a raw text resource is read whole, split on semicolons, and every
 * non-blank piece becomes a button in a vertical list. onCreate finds the list layout and opens
 * the resource before WczytajAutoruw runs, since that method reads Temp and adds buttons to
 * Listatla. A read failure is only printed, so the screen then shows no authors.
 */
package com.ixlefen.blokekipaquiz;

import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class Autorzy extends AppCompatActivity {
    LinearLayout Listatla;
    InputStream Temp;  //temporalny plik
    String[] Autorzy;
@Override
protected void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.autorz_main);
    Listatla=findViewById(R.id.lista_at);
    //Dodajemy możliwość wczytania pliku
    Temp=getResources().openRawResource(R.raw.autor);
        super.onCreate(savedInstanceState);
        try {
            WczytajAutoruw();
    }catch (IOException e){
        e.printStackTrace();
    }
    }
//Wczytujemy autorów z pliku, rozdzielonych średnikami
    void WczytajAutoruw()throws IOException
    {
        // Surrounding newlines stay in each piece: the text "A;B\n" gives "A" and "B\n", and the
        // second button shows its trailing newline.
        Autorzy=getString(Temp).split(";");
        for (String s : Autorzy){
            // Adjacent semicolons, as in "A;;B", or a closing one leave empty (or newline-only)
            // pieces, and no button is made for them.
            if (!s.trim().isEmpty()){
                //Tworzymy buttona z autorem
                dodajautora(s);
            }


        }
    }
    /**
     * Reads line by line and appends '\n' after each line, so a non-empty result always ends with
     * a newline. Closing the reader also closes the stream, so the stream can be read only once.
     */
    private static String getString(InputStream is) throws IOException {
        StringBuilder sb = null;
        Reader reader = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            reader = new InputStreamReader(is, StandardCharsets.UTF_8);
        } else {
            reader = new InputStreamReader(is);
        }
        BufferedReader br = new BufferedReader(reader);
        sb = new StringBuilder();
        String line;
        while ((line = br.readLine()) != null) {
            sb.append(line).append('\n');
        }
        br.close();
        return sb.toString();
    }
void dodajautora(String tekst){
    Button b = new Button(this);
  b.setText(tekst);
  b.setBackgroundResource(R.drawable.select_button);
    Listatla.addView(b);
}
}
