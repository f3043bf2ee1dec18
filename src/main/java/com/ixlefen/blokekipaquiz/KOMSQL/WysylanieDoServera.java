/*
 * Uploads a newly written question as one form POST through the shared queue, carrying its four
 * answers, their correctness flags, author data and a contact email. Przeslij returns at once. On
 * success a dialog shows the server's message, and its button replaces the activity's layout. On
 * failure a dialog offers the same way out or a resend with the same arguments. When Volley sends,
 * getParams adds the app's version name and the current local date and time to the caller's
 * fields.
 */
package com.ixlefen.blokekipaquiz.KOMSQL;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixlefen.blokekipaquiz.R;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class WysylanieDoServera {

    /**
     * The base address is the "serwer" system property when it is set, otherwise the built-in
     * default.
     */
    String server_url = System.getProperty("serwer", "https://www.quiz-server.example") + "/BlokEkipaQuiz/zapisywaniedanych.php";

    public void Przeslij(final String pytanie, final String odp1, final String odp2, final String odp3, final String odp4,
                         final String odp1poprawna, final String odp2poprawna, final String odp3poprawna, final String odp4poprawna,
                         final String autor, final String nik_w_spisie,  final String email, final Activity activity) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, server_url
                , new Response.Listener<String>() {


            @Override
            public void onResponse(String response) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Odpowiedz Serwera");
                // Unwraps a reply shaped like {"Response":"text"} to just the text, so
                // {"Response":"OK"} becomes OK; other replies pass through, except for any
                // matching pieces.
                response = response.replace("{\"Response\":\"", "").replace("\"}", "");
                // Turns the pairs ll, aa and uu into ł, ą and ó, in that order, everywhere in the
                // message.
                response = response.replace("ll", "ł").replace("aa", "ą").replace("uu", "ó");
                builder.setMessage(response);

                builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Replaces the activity's whole view with the nowepytania_main layout
                        // instead of finishing the activity.
                        activity.setContentView(R.layout.nowepytania_main);
                    }
                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        }, new Response.ErrorListener() {

            //Jesli wystąpi błąd z siecią lub serwerem
            @Override
            public void onErrorResponse(VolleyError error) {
                android.content.DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both dialog buttons share this listener, so the button id picks the
                        // action.
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                activity.setContentView(R.layout.nowepytania_main);
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                // Ponów builds and queues a fresh request with the same arguments.
                                // Each new failure opens a new dialog, so the user can retry any
                                // number of times.
                                WysylanieDoServera.this.Przeslij(pytanie, odp1, odp2, odp3,
                                        odp4, odp1poprawna, odp2poprawna, odp3poprawna, odp4poprawna,
                                        autor, nik_w_spisie, email, activity);
                                break;
                        }
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                builder.setTitle("Wystompił błąd");
                builder.setMessage(error.getMessage());
                builder.setPositiveButton("OK", dialogClickListener);

                builder.setNegativeButton("Ponów", dialogClickListener);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                error.printStackTrace();
            }
        }) {


            // Volley calls this at send time, so the date below is taken when the request goes
            // out, not when Przeslij was called.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                params.put("pytanie", pytanie);
                params.put("odp1", odp1);
                params.put("odp2", odp2);
                params.put("odp3", odp3);
                params.put("odp4", odp4);
                params.put("odp1poprawna", odp1poprawna);
                params.put("odp2poprawna", odp2poprawna);
                params.put("odp3poprawna", odp3poprawna);
                params.put("odp4poprawna", odp4poprawna);
                params.put("autor", autor);
                params.put("nik_w_spisie", nik_w_spisie);
                params.put("emaildopowiadomienia", email);
                // If the package lookup fails, version stays null and the field is sent as "BQ:
                // null".
                String version = null;
                try {
                    PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                    version = pInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                params.put("verApk", "BQ: " + version);
                // Formatted with the device's default locale and time zone, so the form of this
                // text depends on the device.
                String currentDateTimeString = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
                params.put("data", currentDateTimeString);

                return params;
            }
        };


        // The listeners above run later, after this call has returned.
        NetLogon.getInstance(activity).addToRequestQueue(stringRequest);
    }
}
