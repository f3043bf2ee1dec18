/*
 * Runs several screens inside one activity by swapping layouts with setContentView: a menu, a form
 * for proposing a quiz question, an author-details step, and a bug-report form. ZapiszPytanie
 * copies the question, four answers and their correctness flags from the form into String fields.
 * These fields outlive the layout switch, and ProceduraZatwierdzenia later adds the author's nick,
 * listing consent and e-mail to them before PrześlijdoSQL hands everything to WysylanieDoServera.
 * Actions that need the network check isConnected first and, when offline, show a warning that can
 * be dismissed or ignored. Validation messages use the custom Powiadomienie dialog.
 */
package com.ixlefen.blokekipaquiz;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ixlefen.blokekipaquiz.KOMSQL.PrzeglondZgloszonychPytan;
import com.ixlefen.blokekipaquiz.KOMSQL.WyslijRaportDoSerwera;
import com.ixlefen.blokekipaquiz.KOMSQL.WysylanieDoServera;

public class NowePytania extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.nowepytania_main);
        super.onCreate(savedInstanceState);
    }
    //tu kliknięto przycik "Autorzy"
    public void Autorzy(View v){
        Intent intent = new Intent(this, Autorzy.class);
        startActivity(intent);
    }
    //tu kliknięto przycik "przegląd pytań"
    public void Przejzyjpyt(View v){
        Intent intent = new Intent(this, ListaPyt.class);
        startActivity(intent);

    }
    //metoda wywolana po klkinieciu przyciku Dodaj pytanie.
    public void DodajPytanie(View v) {
        // When online the question form opens at once; otherwise a dialog warns first.
        if(isConnected()){
            setContentView(R.layout.nowepytania_dodaj_pyt);
        }else{
            AlertDialog.Builder alert=new AlertDialog.Builder(this);
            alert.setTitle("Uwaga!");
            alert.setMessage("Ta funkcja wymaga aktywnego połączenia internetowego");//optional
            // "ok" only closes the dialog, so the user stays on the menu.
            alert.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            // "Ignoruj" lets the user open the form even without a connection.
            alert.setNegativeButton("Ignoruj", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                        setContentView(R.layout.nowepytania_dodaj_pyt);
                }
            });
            AlertDialog alertDialog=alert.create();
            alertDialog.show();
        }
    }
   /**
    * Uses the same offline check as DodajPytanie, but starts the reported-questions activity
    * instead of swapping the layout.
    */
   public void PrzejżyjSQL(View v){
       if(isConnected()){
           Intent intent = new Intent(this, PrzeglondZgloszonychPytan.class);
           startActivity(intent);
       }else{
           AlertDialog.Builder alert=new AlertDialog.Builder(this);
           alert.setTitle("Uwaga!");
           alert.setMessage("Ta funkcja wymaga aktywnego połączenia z internetowego");//optional
           alert.setPositiveButton("ok", new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which) {
               }
           });
           alert.setNegativeButton("Ignoruj", new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which) {
                   // NowePytania.this is needed here because a bare this inside the listener would
                   // be the anonymous listener, not a Context.
                   Intent intent=new Intent(NowePytania.this,PrzeglondZgloszonychPytan.class);
                   startActivity(intent);
               }
           });
           AlertDialog alertDialog=alert.create();
           alertDialog.show();
       }
   }

   //metoda wywołana gdy kliknięto przycisk ZapiszPytanie
    public void ZapiszPytanie(View v){
        // The views are looked up here rather than in onCreate because they exist only once the
        // add-question layout has been set.
        Pytanie = findViewById(R.id.Pytanie);
        Odp1=findViewById(R.id.editTextOdp1);
        Odp2=findViewById(R.id.editTextOdp2);
        Odp3=findViewById(R.id.editTextOdp3);
        Odp4=findViewById(R.id.editTextOdp4);
        Ch1=findViewById(R.id.checkBox);
        Ch2=findViewById(R.id.checkBox2);
        Ch3=findViewById(R.id.checkBox3);
        Ch4=findViewById(R.id.checkBox4);
        // An empty question only shows a notice and does not return; the check further down
        // decides whether the screen advances.
        if (Pytanie.getText().toString().equals("")) {
            Powiadomienie("Brak Pytania");
        }
        Tpytanie=Pytanie.getText().toString();
        Todp1=Odp1.getText().toString();
        Todp2=Odp2.getText().toString();
        Todp3=Odp3.getText().toString();
        Todp4=Odp4.getText().toString();
        // Each checkbox becomes the literal string "True" or "False" for the server; for example,
        // ticking only the second box gives False, True, False, False.
        if(Ch1.isChecked()){
            Todp1poprawna="True";
        }
        if(!Ch1.isChecked()){
            Todp1poprawna="False";
        }
        if(Ch2.isChecked()){
            Todp2poprawna="True";
        }
        if(!Ch2.isChecked()){
            Todp2poprawna="False";
        }
        if(Ch3.isChecked()){
            Todp3poprawna="True";
        }
        if(!Ch3.isChecked()){
            Todp3poprawna="False";
        }
        if(Ch4.isChecked()){
            Todp4poprawna="True";
        }
        if(!Ch4.isChecked()){
            Todp4poprawna="False";
        }
        // With no answer ticked, the notice is shown and the form stays open.
        if(!Ch1.isChecked() && !Ch2.isChecked() && !Ch3.isChecked() && !Ch4.isChecked()){
            Powiadomienie("Jedna lub więcej odpowiedzi musi być oznaczona jako poprawna.");
        }
        // The form advances only with at least one ticked answer and a non-empty question; the
        // confirmation layout then supplies the views read by ProceduraZatwierdzenia.
        if(Ch1.isChecked() || Ch2.isChecked() || Ch3.isChecked() || Ch4.isChecked()){
            //jeżeli zaznacono conajmniej jedna odpowiedz poprawna to przenosimy uzytkwonika do nastepnego okna.
            if(!Pytanie.getText().toString().equals(""))
            {
                //dane sa na miejscu można wysłać pytanie na serwer.
                setContentView(R.layout.nowepytania_zatwierc_pytanie);

            }else{
                Powiadomienie("Wystompił błąd !!!");
            }
        }
    }
    public void ProceduraZatwierdzenia(View v){
        // These ids belong to the confirmation layout shown by ZapiszPytanie, so this handler
        // relies on that step having run.
        Nik=findViewById(R.id.Nik);
        Mail=findViewById(R.id.Email);
        NikWspisieAutoruw=findViewById(R.id.NikWspisieAutoruw);
        Tautor=Nik.getText().toString();
        // The consent flag uses the same "True"/"False" strings as the answer flags.
        if(NikWspisieAutoruw.isChecked()){
            Tnik_w_spisie="True";
        }
        if(!NikWspisieAutoruw.isChecked()){
            Tnik_w_spisie="False";
        }
        Temail=Mail.getText().toString();
        // The send combines fields filled in by both form steps.
        PrześlijdoSQL();
    }

    public void ZglosBlond(View v){
        if(isConnected()){
            setContentView(R.layout.zglos_blond_zglosblond);
        }else{
            AlertDialog.Builder alert=new AlertDialog.Builder(this);
            alert.setTitle("Uwaga!");
            alert.setMessage("Ta funkcja wymaga aktywnego połączenia internetowego");//optional
            alert.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alert.setNegativeButton("Ignoruj", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setContentView(R.layout.zglos_blond_zglosblond);
                }
            });
            AlertDialog alertDialog=alert.create();
            alertDialog.show();
        }
    }
    /**
     * Reads the bug-report layout opened by ZglosBlond.
     */
    public void ZareportujBaga(View v){
        TrescBlendu=findViewById(R.id.trescblendu);
        BlondOrtografi=findViewById(R.id.blondortograficzny);
        EditText Email=findViewById(R.id.emailblond);
        String email=Email.getText().toString();
        String trescblent=TrescBlendu.getText().toString();
        // The report text needs at least two characters, so "a" is rejected. The spelling checkbox
        // is sent as lowercase "true"/"false", unlike the question flags.
        if(trescblent.length()>1){
            sendMessage(trescblent,(BlondOrtografi.isChecked())?"true":"false",email);
        }else{
            Powiadomienie("Wystompił błąd przetwarzania :(");
        }
    }

    /**
     * These fields carry form data between handlers, because each layout swap replaces the views
     * they were read from.
     */
    String Tpytanie;
    String Todp1;
    String Todp1poprawna;
    String Todp2;
    String Todp2poprawna;
    String Todp3;
    String Todp3poprawna;
    String Todp4;
    String Todp4poprawna;
    String Tautor;
    String Tnik_w_spisie;
    String Temail;
    String TpowiadomoZatw;
    String ContentPytania;
    String PelnatrescMail;
    EditText Pytanie;
    EditText Odp1;
    EditText Odp2;
    EditText Odp3;
    EditText Odp4;
    CheckBox Ch1;
    CheckBox Ch2;
    CheckBox Ch3;
    CheckBox Ch4;
    EditText Nik;
    EditText Mail;
    CheckBox NikWspisieAutoruw;
    CheckBox BlondOrtografi;
    EditText TrescBlendu;

    //Podaj domyslny mail dweloperski
    String emaildocelowy;
    String ver;
    /**
     * Each activity instance creates one sender of each kind, and every submission from it reuses
     * that sender.
     */
    WysylanieDoServera Sent=new WysylanieDoServera();
    WyslijRaportDoSerwera raportDoSerwera=new WyslijRaportDoSerwera();
    {
        ver="3.0";
        emaildocelowy="raporty@mail.example";
    }

    private void PrześlijdoSQL(){
        Sent.Przeslij(Tpytanie,Todp1,Todp2,Todp3,Todp4,Todp1poprawna,Todp2poprawna,Todp3poprawna,Todp4poprawna,Tautor,Tnik_w_spisie,Temail,this);
    }

    private void sendMessage(String tresc,String ortografi,String email)  {
        try {
            // Any exception from the report sender is logged and swallowed, so the user sees no
            // notice from this path.
            raportDoSerwera.Przeslij(tresc,ortografi,email,this);
        } catch (Exception e) {
            Log.e("mylog", "Error: " + e.getMessage());
        }
    }
    public void Powiadomienie(String Wiadomosc){
        // Builds a dialog from the powiadomienie layout with the message placed in its TextView.
        android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.powiadomienie, null);
        TextView tv = dialogView.findViewById(R.id.powiadomieniewiad);
        Button ok = dialogView.findViewById(R.id.powiadmienieok);
        tv.setText(Wiadomosc);
        dialogBuilder.setView(dialogView);

        // The dialog is final so the button listener can close it. The listener is attached after
        // show, and cancel then dismisses the dialog.
        final android.app.AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
    }

    /**
     * Returns true only when an active network exists and reports itself both available and
     * connected. Any exception, such as a missing service, yields false.
     */
    public boolean isConnected() {
        boolean isConnected = false;
        try {
            ConnectivityManager manager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = manager.getActiveNetworkInfo();
            if (network != null && network.isAvailable() && network.isConnected())
                isConnected = true;
        } catch (Exception e) {
            isConnected = false;
            Log.e("Connectivity Exception", e.getMessage());
        }
        return isConnected;
    }
}
