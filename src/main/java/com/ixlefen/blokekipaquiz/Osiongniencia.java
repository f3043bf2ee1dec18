/*
 * Shows an achievements screen with the best saved score and one button per achievement. A button
 * stays visible only when its stored flag is non-zero. onCreate looks up all five buttons before
 * calling WcczytajPrefy, which hides those with a zero or absent flag. It then shows a notice in a
 * long-lived Snackbar.
 */
package com.ixlefen.blokekipaquiz;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

public class Osiongniencia extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_osiongniecia);
        TextView najwyzszywynik=findViewById(R.id.najwyszyWynik);
        // The best score comes from the "Blok Ekipa Quiz" preferences file, where Game also keeps
        // the achievement flags that WcczytajPrefy reads. It shows 0 if it was never saved. For
        // example, 42 is shown as "42".
        najwyzszywynik.setText(String.format("%s", getSharedPreferences("Blok Ekipa Quiz", MODE_PRIVATE).getInt("najwyszywynik", 0)));
        butonpierwsze10=findViewById(R.id.butonpierwsze10);
        butono25zzendu=findViewById(R.id.butono25zzendu);
        butono50razysztuka=findViewById(R.id.butono50razysztuka);
        butono100dpotengi=findViewById(R.id.butono100dpotengi);
        butonarcymistrz=findViewById(R.id.butonarcymistrz);
        // The buttons assigned above must already be set when this runs, because WcczytajPrefy
        // only hides them.
        WcczytajPrefy();
        Powiadomienie("Ta funkcja nie jest jeszcze dostempna.");
    }
    public void Powiadomienie(String wiadomosc){
        // The Snackbar is attached to the root content view. setDuration(20000) replaces
        // LENGTH_LONG with 20 seconds, and the action has no listener.
        Snackbar.make(findViewById(android.R.id.content),wiadomosc, Snackbar.LENGTH_LONG).setDuration(20000) .setAction("Action", null).show();
    }
    public void WcczytajPrefy(){
        SharedPreferences pref=getSharedPreferences("Blok Ekipa Quiz",MODE_PRIVATE);
        // A missing key reads as 0, so an achievement that was never saved is hidden, while any
        // non-zero value keeps its button.
        int pierwsze10Pytan=pref.getInt("pierwsze10Pytan",0);
        int o25zzendu=pref.getInt("o25zzendu",0);
        int o50razysztuka=pref.getInt("o50razysztuka",0);
        int o100dpotengi=pref.getInt("o100dpotengi",0);
        int arcymistrz=pref.getInt("arcymistrz",0);
        // If one button throws, for example because it is absent from the layout, the trace is
        // printed and the buttons after it keep their visibility.
        try{
            if (pierwsze10Pytan==0) butonpierwsze10.setVisibility(View.GONE);
            if(o25zzendu==0) butono25zzendu.setVisibility(View.GONE);
            if(o50razysztuka==0) butono50razysztuka.setVisibility(View.GONE);
            if(o100dpotengi==0) butono100dpotengi.setVisibility(View.GONE);
            if(arcymistrz==0) butonarcymistrz.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public Button butonpierwsze10;
    public Button butono25zzendu;
    public Button butono50razysztuka;
    public Button butono100dpotengi;
    public Button butonarcymistrz;
}
