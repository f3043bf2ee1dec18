/*
 * Posts an error report to the quiz server's raport.php and reports the outcome in a dialog.
 * Przeslij builds a Volley POST whose form fields come from getParams and puts it on the NetLogon
 * queue. The reply arrives later on one of two listeners, and both end in Pokaz, whose OK button
 * swaps the activity's layout back to nowepytania_main. The server address is read from the
 * "serwer" system property when the object is constructed, so that property must be set before the
 * object is created.
 */
package com.ixlefen.blokekipaquiz.KOMSQL;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixlefen.blokekipaquiz.R;

import java.util.HashMap;
import java.util.Map;

public class WyslijRaportDoSerwera {

    /**
     * Evaluated once per instance, at construction; with no "serwer" property the built-in host is
     * used, and the script path is appended in both cases.
     */
    String server_url = System.getProperty("serwer", "https://www.quiz-server.example") + "/BlokEkipaQuiz/raport.php";

    /**
     * Sends an error report as form fields and shows the server's answer, or the network error, in
     * a dialog whose OK goes back to the new-questions menu.
     */
    public void Przeslij(final String tresc, final String ortografi, final String email, final Activity activity) {
        // Volley calls both listeners on the main thread, so Pokaz can build and show the dialog
        // straight from them.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, server_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The same {"Response":"..."} wrapper and letter spelling as in WysylanieDoServera.
                response = response.replace("{\"Response\":\"", "").replace("\"}", "");
                // Order matters: "ll" is replaced before the vowels, and the doubled vowels are
                // replaced afterwards. For example, "blaad" becomes "bląd".
                response = response.replace("ll", "ł").replace("aa", "ą").replace("uu", "ó");
                Pokaz("Odpowiedz Serwera", response, activity);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The title is fixed, and the message is whatever text Volley put into the error.
                Pokaz("Wystompił błąd", error.getMessage(), activity);
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // These three field names are what the server stores; the spelling check box
                // arrives as a string such as "true".
                Map<String, String> params = new HashMap<>();
                params.put("tresc", tresc);
                params.put("ortografia", ortografi);
                params.put("email", email);
                return params;
            }
        };

        // Queueing returns at once, and the dialog appears only when a listener fires later.
        NetLogon.getInstance(activity).addToRequestQueue(stringRequest);
    }

    void Pokaz(String tytul, String wiadomosc, final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(tytul);
        builder.setMessage(wiadomosc);
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // OK replaces the whole content view with the new-questions menu instead of
                // finishing the activity, so the user is back on its buttons.
                activity.setContentView(R.layout.nowepytania_main);
            }
        });
        builder.create().show();
    }
}
