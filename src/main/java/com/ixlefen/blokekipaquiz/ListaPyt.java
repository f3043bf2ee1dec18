/*
 * Lists every question held by the decryptor as a numbered, scrolling column of buttons; tapping
 * one opens a dialog with the question and its four answers, each coloured by whether it is marked
 * correct. The raw question resource is attached to the decryptor first and then loaded. Nine
 * parallel arrays are read with the same index, so entry i of Pytania, Odp1–Odp4 and
 * Poprawne1–Poprawne4 together make one question. A final line prints all nine array lengths, so a
 * mismatch shows at a glance.
 */
package com.ixlefen.blokekipaquiz;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlefen.blokekipaquiz.Game.EXTdekryptor;

public class ListaPyt extends AppCompatActivity {
    EXTdekryptor dekryptor = new EXTdekryptor();
//Aktywność w której wypisujemy wszystkie pytania z bazy
@Override
protected void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.nowepytani_listapyt);
    super.onCreate(savedInstanceState);
    // Must come before WczytajPytania so the decryptor has its input stream when loading starts.
    odczytplikuw();
    //Wczytujemy pytania bazy
    try {
         dekryptor.WczytajPytania();
    }catch (Exception e){
        e.printStackTrace();
    }
    //Wyświetlamy Ilość pytań
    TextView poziomtxt = findViewById(R.id.liczbapyt);
    poziomtxt.setText("Liczba pytań w bazie: "+dekryptor.Pytania.length);


        // The list is built in a fresh vertical LinearLayout inside a new ScrollView. It is
        // attached to the XML container l only once every button exists.
        LinearLayout l = findViewById(R.id.listapyt);
        ScrollView scrollView = new ScrollView(this);

    LinearLayout layout = new LinearLayout(this);
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        //Tworzymy listę pytań.
    layout.setPadding(8, 0, 0, 100);

    for(int i=0;i<dekryptor.Pytania.length;i++){
        Button b = new Button(this);
        // Numbering is 1-based: index 0 shows as "1" followed by four spaces and the question
        // text.
        b.setText((i+1)+"    "+dekryptor.Pytania[i]);
        b.setBackground(getResources().getDrawable(R. drawable. buutontemp ));
        // The anonymous listener can capture only an effectively final value, so each button keeps
        // its own copy of the index.
        final int finalI = i;
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(ListaPyt.this);
                View v = getLayoutInflater().inflate(R.layout.pyt_debag, null);
        //TextView i przyciski
                TextView mTv=v.findViewById(R.id.debagPyt);
                Button mb1=v.findViewById(R.id.DEBAGpyt1);
                Button mb2=v.findViewById(R.id.DEBAGpyt2);
                Button mb3=v.findViewById(R.id.DEBAGpyt3);
                Button mb4=v.findViewById(R.id.DEBAGpyt4);
                //Tworzymy zmine true or false dla wszystkich ododpowiedzi i ich poprawności
                boolean bo1,bo2,bo3,bo4;
                // parseBoolean gives true only for "true" in any letter case; anything else, null
                // included, gives false.
                bo1=Boolean. parseBoolean(dekryptor.Poprawne1[finalI]);
                bo2=Boolean. parseBoolean(dekryptor.Poprawne2[finalI]);
                bo3=Boolean. parseBoolean(dekryptor.Poprawne3[finalI]);
                bo4=Boolean. parseBoolean(dekryptor.Poprawne4[finalI]);
//Ustawianie wartości i kolorków pytań
               mTv.setText(dekryptor.Pytania[finalI]);
               mb1.setText(dekryptor.Odp1[finalI]);
               mb2.setText(dekryptor.Odp2[finalI]);
               mb3.setText(dekryptor.Odp3[finalI]);
               mb4.setText(dekryptor.Odp4[finalI]);
               // Each flag is either true or false, so exactly one check of each pair runs and
               // every answer button gets either the good or the bad background.
               if (bo1==true){
                   mb1.setBackgroundResource(R.drawable.buutondobra);
               }
                if (bo1==false){
                    mb1.setBackgroundResource(R.drawable.buutonzla);
                }
                if (bo2==true){
                    mb2.setBackgroundResource(R.drawable.buutondobra);
                }
                if (bo2==false){
                    mb2.setBackgroundResource(R.drawable.buutonzla);
                }
                if (bo3==true){
                    mb3.setBackgroundResource(R.drawable.buutondobra);
                }
                if (bo3==false){
                    mb3.setBackgroundResource(R.drawable.buutonzla);
                }
                if (bo4==true){
                    mb4.setBackgroundResource(R.drawable.buutondobra);
                }
                if (bo4==false){
                    mb4.setBackgroundResource(R.drawable.buutonzla);
                }

                //Wyświetlamy to gówno szerze znane jako ALERT DIALOG
                builder.setView(v);
                builder.create().show();

            }
        });

        layout.addView(b);
    }
    //Na samym dole dokleić obiekt
    TextView weryfiaktorbazypyt = new TextView(this);
    // With 120 questions and matching arrays this reads "120/120/120/120/120/120/120/120/120/",
    // trailing slash included; a different number shows that one array is out of step.
    String wer="Weryfikacja Bazy danych: "+dekryptor.Pytania.length+"/"+dekryptor.Odp1.length+"/"+dekryptor.Odp2.length+"/"+dekryptor.Odp3.length+"/"+dekryptor.Odp4.length+"/"+dekryptor.Poprawne1.length+"/"+dekryptor.Poprawne2.length+"/"+dekryptor.Poprawne3.length+"/"+dekryptor.Poprawne4.length+"/";
    weryfiaktorbazypyt.setGravity(2);
    weryfiaktorbazypyt.setText(wer);
    layout.addView(weryfiaktorbazypyt);
//koniec

    scrollView.addView(layout);
    l.addView(scrollView);


}

    void odczytplikuw(){
        //Dodajemy możliwość wczytania pliku
        dekryptor.Temp = getResources().openRawResource(R.raw.pytania);
    }

}
