// Stand-in for the quiz server (scripts under /BlokEkipaQuiz/), which can't be had here: a small working
// replacement on 127.0.0.1 that keeps submitted questions, votes and reports in memory and answers in the
// forms the app parses. The tests and the start (README) run it in-process and point the "serwer" setting at it.
package quizserwer;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers form-encoded request bodies on the loopback address, at a port the system picks (port
 * 0), under /BlokEkipaQuiz/, and adres() reads that port back. One synchronized handler serves the
 * requests one at a time. Saving a question gives it id list size + 1 and vote counts of 0. A vote
 * adds one to "za" or "przeciw" on the question with a matching id, and each report is appended to
 * a list. Reading returns one JSON object whose fields join every question's value with ';'. Any
 * other path gets 404 with no body.
 */
public class SerwerQuizu {
    public final List<Map<String, String>> pytania = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> raporty = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer serwer;

    public SerwerQuizu() throws IOException {
        serwer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        serwer.createContext("/BlokEkipaQuiz/", this::obsluz);
        serwer.start();
    }

    /** The base address that the app's "serwer" setting takes. */
    public String adres() {
        return "http://127.0.0.1:" + serwer.getAddress().getPort();
    }

    private synchronized void obsluz(HttpExchange zapytanie) throws IOException {
        Map<String, String> pola = formularz(zapytanie.getRequestBody());
        String odpowiedz;
        switch (zapytanie.getRequestURI().getPath().replace("/BlokEkipaQuiz/", "")) {
            case "zapisywaniedanych.php":
                pola.put("id", String.valueOf(pytania.size() + 1));
                pola.put("za", "0");
                pola.put("przeciw", "0");
                pytania.add(pola);
                // The app turns "ll", "aa" and "uu" into Polish letters.
                odpowiedz = odpowiedz("Pytanie nr " + pola.get("id") + " zostallo zapisane");
                break;
            case "odczytdanych.php":
                odpowiedz = lista();
                break;
            case "glosowanie.php":
                odpowiedz = odpowiedz(glos(pola.get("id"), "true".equals(pola.get("za"))));
                break;
            case "raport.php":
                raporty.add(pola);
                odpowiedz = odpowiedz("Raport nr " + raporty.size() + " zostall zapisany");
                break;
            default:
                zapytanie.sendResponseHeaders(404, -1);
                zapytanie.close();
                return;
        }
        byte[] tresc = odpowiedz.getBytes(StandardCharsets.UTF_8);
        zapytanie.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        zapytanie.sendResponseHeaders(200, tresc.length);
        try (OutputStream wyjscie = zapytanie.getResponseBody()) {
            wyjscie.write(tresc);
        }
    }

    private String glos(String id, boolean za) {
        for (Map<String, String> pytanie : pytania) {
            if (pytanie.get("id").equals(id)) {
                String pole = za ? "za" : "przeciw";
                pytanie.put(pole, String.valueOf(Integer.parseInt(pytanie.get(pole)) + 1));
                return "Gllos na pytanie nr " + id + " zapisany";
            }
        }
        return "Brak pytania nr " + id;
    }

    /** One JSON object; each field holds every question's value joined by ';'. */
    private String lista() {
        String[][] pola = {{"data_id", "id"}, {"data_Pytania", "pytanie"}, {"data_Odp1", "odp1"}, {"data_Odp2", "odp2"},
                {"data_Odp3", "odp3"}, {"data_Odp4", "odp4"}, {"data_Poprawne1", "odp1poprawna"},
                {"data_Poprawne2", "odp2poprawna"}, {"data_Poprawne3", "odp3poprawna"}, {"data_Poprawne4", "odp4poprawna"},
                {"data_Autor", "autor"}, {"data_ZA", "za"}, {"data_Przeciw", "przeciw"}, {"data_Datautworzenia", "data"}};
        Map<String, String> json = new LinkedHashMap<>();
        for (String[] pole : pola) {
            List<String> wartosci = new ArrayList<>();
            for (Map<String, String> pytanie : pytania) {
                wartosci.add(pytanie.get(pole[1]));
            }
            json.put(pole[0], String.join(";", wartosci));
        }
        return new Gson().toJson(json);
    }

    private static String odpowiedz(String tekst) {
        return new Gson().toJson(Collections.singletonMap("Response", tekst));
    }

    private static Map<String, String> formularz(InputStream wejscie) throws IOException {
        ByteArrayOutputStream bajty = new ByteArrayOutputStream();
        byte[] bufor = new byte[4096];
        for (int n; (n = wejscie.read(bufor)) > 0; ) {
            bajty.write(bufor, 0, n);
        }
        Map<String, String> pola = new HashMap<>();
        for (String para : bajty.toString("UTF-8").split("&")) {
            String[] kv = para.split("=", 2);
            if (kv.length == 2) {
                pola.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        return pola;
    }
}
