/*
 * Posts a vote on one submitted question to the server's voting script through the shared queue.
 * OcenPyt builds a form POST carrying the id and vote value and returns at once. The reply arrives
 * later, is logged and kept in odp, and failures are only logged.
 */
package com.ixlefen.blokekipaquiz.KOMSQL;

import android.app.Activity;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class OcenPytanieCom {
    String odp ;
    /**
     * The base address is the "serwer" system property when it is set, otherwise the built-in
     * default.
     */
    String server_url = System.getProperty("serwer", "https://www.quiz-server.example") + "/BlokEkipaQuiz/glosowanie.php";

    public void OcenPyt(String id, String Za, Activity activity) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, server_url
                , new Response.Listener<String>() {


            @Override
            public void onResponse(String response) {
                Log.i("VOLLEY", response);
                odp = response;


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error){

                Log.e("VOLLEY", error.toString());
                error.printStackTrace();
            }
        })
        {


            // Volley calls this when it sends, so the id and Za captured above go out as
            // form-encoded fields.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                params.put("aut", "autoryzacja");
                params.put("id", id);
                params.put("za", Za);


                return params;
            }
        };

        NetLogon.getInstance(activity).addToRequestQueue(stringRequest);
    }
}
