/*
 * Shows the questions users have submitted, fetched from the server, and lets the user vote for or
 * against each one. Start sets the layout and sends a GET. When the reply arrives, its ';'-joined
 * fields are split into parallel arrays that share one index, and GenList turns each index into a
 * button. Each button opens a dialog that shows the question, colours every answer by its
 * correctness flag and offers two vote buttons. A vote goes through sendGłos, which checks and
 * updates a JSON list of voted ids in the default shared preferences, so an id already in that
 * list is not sent again, then reloads the screen.
 */
package com.ixlefen.blokekipaquiz.KOMSQL;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ixlefen.blokekipaquiz.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public class PrzeglondZgloszonychPytan extends AppCompatActivity {

    LinearLayout listapytW;
    Button Test;

    /**
     * Parallel arrays filled by sendGetRequest: entry i of each belongs to the question whose id
     * is ARid[i], and GenList relies on that shared index.
     */
    String[] ARid;
    String[] ARPytania;
    String[] AROdp1;
    String[] AROdp2;
    String[] AROdp3;
    String[] AROdp4;
    String[] ARPoprawne1;
    String[] ARPoprawne2;
    String[] ARPoprawne3;
    String[] ARPoprawne4;
    String[] ARAutor;
    String[] ARZA;
    String[] ARPrzeciw;
    String[] ARDatautworzenia;

    /**
     * Ids already voted on; WczytajListęZPrefuf replaces this from preferences before each vote
     * check.
     */
    ArrayList<String> ListaOcenionychPytan = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Start();
    }

    public void Start() {


        // Re-running Start resets the screen, because setContentView inflates a fresh layout. The
        // container found next is therefore empty, and the reply rebuilds the list instead of
        // adding to old buttons.
        setContentView(R.layout.przeglond_pytan_z_sql);

        listapytW = findViewById(R.id.LIstaPytZMsqW);
        sendGetRequest();
    }

    /**
     * Button handler: with no network it shows a warning where ok only closes the dialog and
     * Ignoruj still reloads.
     */
    public void Odśwież(View v) {
        if (isConnected()) {
            Start();
        } else {
            AlertDialog.Builder o = new AlertDialog.Builder(this);
            o.setTitle("Uwaga!");
            o.setMessage("Ta funkcja wymaga aktywnego połączenia z internetowego");
            o.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }
            );
            o.setNegativeButton("Ignoruj", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Start();
                }
            });


            AlertDialog a = o.create();
            a.show();
        }
    }

    public void GenList() {
        // The loop bound is ARid's length, so the other arrays are indexed up to that same length.
        // The try blocks below let a short array leave that view's text as the layout set it.
        for (int i = 0; i < ARid.length; i++) {
            final Button go = new Button(this);

            // The label is the 1-based position, four spaces, then the question; index 0 gives "1
            // " followed by its text.
            go.setText((i + 1) + "    " + ARPytania[i]);
            go.setBackground(getResources().getDrawable((R.drawable.buutontemp)));
            // Copied into a final local so each row's listeners keep that row's index, not the
            // loop variable.
            final int finalI = i;
            go.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(PrzeglondZgloszonychPytan.this);
                    final View layoutView = getLayoutInflater().inflate(R.layout.pyt_debag_sql, null);
                    final TextView debagPyt = layoutView.findViewById(R.id.debagPyt);
                    final Button DEBAGpyt1 = layoutView.findViewById(R.id.DEBAGpyt1);
                    final Button DEBAGpyt2 = layoutView.findViewById(R.id.DEBAGpyt2);
                    final Button DEBAGpyt3 = layoutView.findViewById(R.id.DEBAGpyt3);
                    final Button DEBAGpyt4 = layoutView.findViewById(R.id.DEBAGpyt4);
                    final Button ZA = layoutView.findViewById(R.id.DEBAZA);
                    final Button PRZECIW = layoutView.findViewById(R.id.DEBAPRZECIW);
                    final Button AUTOR_ = layoutView.findViewById(R.id.DEBAAUTOR);
                    final TextView DATAUTWORZENIA = layoutView.findViewById(R.id.DataUtworzenia);
                    // parseBoolean gives true only for "true" in any letter case, so "TRUE" marks
                    // a correct answer while "1" or an empty entry counts as wrong.
                    boolean _Poprawna1 = Boolean.parseBoolean(ARPoprawne1[finalI]);
                    boolean _Poprawna2 = Boolean.parseBoolean(ARPoprawne2[finalI]);
                    boolean _Poprawna3 = Boolean.parseBoolean(ARPoprawne3[finalI]);
                    boolean _Poprawna4 = Boolean.parseBoolean(ARPoprawne4[finalI]);

                    try {
                        debagPyt.setText(ARPytania[finalI]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        DEBAGpyt1.setText(AROdp1[finalI]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        DEBAGpyt2.setText(AROdp2[finalI]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        DEBAGpyt3.setText(AROdp3[finalI]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        DEBAGpyt4.setText(AROdp4[finalI]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Each answer button gets exactly one of the correct and wrong backgrounds, so
                    // all four always reflect their flags.
                    if (_Poprawna1)
                        DEBAGpyt1.setBackgroundResource(R.drawable.buutondobra);
                    if (!_Poprawna1)
                        DEBAGpyt1.setBackgroundResource(R.drawable.buutonzla);
                    if (_Poprawna2)
                        DEBAGpyt2.setBackgroundResource(R.drawable.buutondobra);
                    if (!_Poprawna2)
                        DEBAGpyt2.setBackgroundResource(R.drawable.buutonzla);
                    if (_Poprawna3)
                        DEBAGpyt3.setBackgroundResource(R.drawable.buutondobra);
                    if (!_Poprawna3)
                        DEBAGpyt3.setBackgroundResource(R.drawable.buutonzla);
                    if (_Poprawna4)
                        DEBAGpyt4.setBackgroundResource(R.drawable.buutondobra);
                    if (!_Poprawna4)
                        DEBAGpyt4.setBackgroundResource(R.drawable.buutonzla);

                    // Both counts share one try, so a short ARZA array also leaves the against
                    // label unset.
                    try {
                        ZA.setText("Za: " + ARZA[finalI]);
                        PRZECIW.setText("Przeciw: " + ARPrzeciw[finalI]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        AUTOR_.setText(ARAutor[finalI]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        DATAUTWORZENIA.setText(ARDatautworzenia[finalI]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialogBuilder.setView(layoutView);

                    final android.app.AlertDialog go = dialogBuilder.create();

                    // Each vote button sends the fixed string "true" or "false" for this row's id
                    // and closes the dialog; sendGłos then reloads the whole list.
                    ZA.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendGłos(ARid[finalI], "true");
                            go.cancel();
                        }
                    });
                    PRZECIW.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            sendGłos(ARid[finalI], "false");
                            go.cancel();
                        }
                    });


                    // Tapping outside closes the dialog without voting.
                    go.setCanceledOnTouchOutside(true);
                    go.show();
                }
            });






            // Buttons are appended in index order, so the numbers on screen match the array
            // positions.
            listapytW.addView(go);

        }
    }



    /**
     * Fetches all submitted questions in one request. The reply is read as a single JSON object
     * whose data_ fields each hold every question's value joined by ';'.
     */
    private void sendGetRequest() {

        RequestQueue requestQueue = NetLogon.getInstance(this).getRequestQueue();

        final StringRequest stringRequest = new StringRequest(Request.Method.GET, System.getProperty("serwer", "https://www.quiz-server.example") + "/BlokEkipaQuiz/odczytdanych.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A missing key or a reply that is not JSON throws into the catch, so
                        // nothing is split and the list stays empty.
                        try {
                            JSONObject jsonobj = new JSONObject(response);

                            String id = jsonobj.getString("data_id");
                            String Pytania = jsonobj.getString("data_Pytania");
                            String Odp1 = jsonobj.getString("data_Odp1");
                            String Odp2 = jsonobj.getString("data_Odp2");
                            String Odp3 = jsonobj.getString("data_Odp3");
                            String Odp4 = jsonobj.getString("data_Odp4");
                            String Poprawne1 = jsonobj.getString("data_Poprawne1");
                            String Poprawne2 = jsonobj.getString("data_Poprawne2");
                            String Poprawne3 = jsonobj.getString("data_Poprawne3");
                            String Poprawne4 = jsonobj.getString("data_Poprawne4");
                            String Autor = jsonobj.getString("data_Autor");
                            String ZA = jsonobj.getString("data_ZA");
                            String PRZECIW = jsonobj.getString("data_Przeciw");
                            String DATAUTWORZENIA = jsonobj.getString("data_Datautworzenia");
                            // The -1 limit keeps trailing empty entries, so "x;" gives two elements,
                            // as "4;7" does, and the arrays stay parallel. An empty field gives
                            // {""}, which is one button with blank text.
                            ARid = id.split(";", -1);
                            ARPytania = Pytania.split(";", -1);
                            AROdp1 = Odp1.split(";", -1);
                            AROdp2 = Odp2.split(";", -1);
                            AROdp3 = Odp3.split(";", -1);
                            AROdp4 = Odp4.split(";", -1);
                            ARPoprawne1 = Poprawne1.split(";", -1);
                            ARPoprawne2 = Poprawne2.split(";", -1);
                            ARPoprawne3 = Poprawne3.split(";", -1);
                            ARPoprawne4 = Poprawne4.split(";", -1);
                            ARAutor = Autor.split(";", -1);
                            ARZA = ZA.split(";", -1);
                            ARPrzeciw = PRZECIW.split(";", -1);
                            ARDatautworzenia = DATAUTWORZENIA.split(";", -1);

                            // Volley runs response listeners on the main thread, so GenList can
                            // add views directly.
                            GenList();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                },
                new Response.ErrorListener() {
                    // Network and server errors are dropped here, leaving the list empty with no
                    // message.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        );

        requestQueue.add(stringRequest);
    }


    /**
     * Reloads the voted list first. If id is already there, it warns and reloads; otherwise it
     * sends the vote, records id, saves the list and reloads.
     */
    private void sendGłos(String id, String Głos) {
        WczytajListęZPrefuf();
        if (ListaOcenionychPytan.contains(id)) {
            Powiadomienie("Głosowałeś już na te pytanie");
            Start();
        }

        // Taken only when id is not listed. The first branch leaves the list unchanged, so the two
        // branches never both run for one call.
        if (ListaOcenionychPytan.isEmpty() || !ListaOcenionychPytan.contains(id)) {
            OcenPytanieCom ocenPytanieCom = new OcenPytanieCom();
            ocenPytanieCom.OcenPyt(id, Głos, PrzeglondZgloszonychPytan.this);
            // The id is recorded right after the request is queued, without waiting for the
            // server's reply.
            ListaOcenionychPytan.add(id);
            saveArrayList(ListaOcenionychPytan, "ListaOc");
            Start();
        }

    }

    public void Exit(View v) {
        finish();
    }

    /**
     * True only when an active network exists and reports itself both available and connected; any
     * exception is logged and gives false.
     */
    public boolean isConnected() {
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isAvailable()
                    && activeNetwork.isConnected();
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        return false;
    }


    public void Powiadomienie(String Popowiadomienia) {
        // setDuration(20000) replaces LENGTH_LONG, so the message stays for about 20 seconds.
        Snackbar.make(findViewById(android.R.id.content), Popowiadomienia, Snackbar.LENGTH_LONG).setDuration(20000)
                .setAction("Action", null).show();
    }

    /**
     * Stores the list as one JSON array string under key, such as ["4","7"]; apply updates the
     * in-memory preferences at once and writes to disk in the background.
     */
    public void saveArrayList(ArrayList<String> list, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(key, json);
        editor.apply();
    }

    /**
     * Replaces ListaOcenionychPytan with the list saved under "ListaOc". With no saved value or
     * with malformed JSON, the current list is kept.
     */
    public void WczytajListęZPrefuf() {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            Gson gson = new Gson();
            String json = prefs.getString("ListaOc", null);
            if (json != null) {
                Type type = new TypeToken<ArrayList<String>>() {
                }.getType();
                ListaOcenionychPytan = gson.fromJson(json, type);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

}
