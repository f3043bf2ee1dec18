/*
 * Runs one quiz session as an Android activity: questions come from an external decryptor object,
 * are drawn at random without repeats, and each gets four answer buttons plus a 50-second
 * countdown. An answer click scores it, tints the button, then a 3-second pause timer leads to the
 * next question or to the results screen. The single timer field holds either the answer countdown
 * or the pause, and every exit path cancels it. A beer counter ("piwa"), saved in shared
 * preferences, buys extra time, is lost on wrong answers in challenge mode and is refilled by
 * rewarded video ads. The results screen saves the high score and achievement flags and unlocks a
 * Play Games achievement.
 */
package com.ixlefen.blokekipaquiz.Game;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;
import com.google.android.material.snackbar.Snackbar;
import com.ixlefen.blokekipaquiz.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Acts as its own rewarded-ad listener, so ad callbacks pause and restart the shared timer and add
 * beers.
 */
public class Game extends AppCompatActivity implements RewardedVideoAdListener {

    private AdView adView;


    private static final String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";


    private FrameLayout adContainerView;
    //żeby użyć recerenci rewardowej
    private RewardedVideoAd  mRewardedVideoAd;
    private  AdView mAdView;

    //Muzyka
    public static MediaPlayer mediaPlayerdobrze = new MediaPlayer();
    /**
     * Both players are replaced in onCreate by players built from raw sound resources, and they
     * are released in onDestroy.
     */
    public static MediaPlayer mediaPlayerzla = new MediaPlayer();

    /**
     * Indexes of questions already asked, stored as strings; drawing an index found here triggers
     * a redraw or the end of the game.
     */
    List<String> ListaZadanychPytan;

    CountDownTimer timer;
    TextView Punkty;
    TextView Pytanie;
    Button BUTOdp1;
    Button BUTOdp2;
    Button BUTOdp3;
    Button BUTOdp4;
    Button Browary;
    ProgressBar CzasBarr;
    //inicjalizacja animacji
    Animation ZlaOdp;
    Animation DobraOdp;
    Animation Podpowiedz;


    //dekryptor pytań
    EXTdekryptor dekryptor = new EXTdekryptor();
    /**
     * Questions asked so far; GenerujPytanie raises it in step with ListaZadanychPytan, and
     * DoMenuReturn resets both together.
     */
    int liczbapytan =0;
    int punkty=0;
    /**
     * Beer balance, loaded from preferences in Wczytajprefy (10 when absent) and written back
     * after every change through ZapiszBrowarki.
     */
    int piwa = 10;
    /**
     * Incremented for each wrong answer and for each answer countdown that runs out.
     */
    int Blendy =0;
    /**
     * Question limit for normal mode, checked in the pause timer's onFinish; challenge mode
     * ignores it.
     */
    int Liczbapytandozadania=10;
    /**
     * In challenge mode a wrong answer costs one beer, and play goes on with no question limit
     * until the beers reach zero or no unasked question is left.
     */
    boolean wyzwanie = false;
    boolean dzwienk = true;


    ToggleButton toggleButtonDzwienk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if(extras !=null)
        {
            // The extra arrives as a string; Boolean.parseBoolean yields true only for "true" in
            // any letter case, so a missing or different value keeps normal mode.
            wyzwanie = Boolean.parseBoolean( extras.getString("Wyzwanie"));
        }
        // The raw question stream must be handed to the decryptor before WczytajPytania reads it;
        // a load failure only shows a snackbar, and the game still starts.
        odczytplikuw();
        ListaZadanychPytan = new ArrayList<>();
        try {
            dekryptor.WczytajPytania();
        }catch (Exception e)
        {
            Powiadomienie("Wystompił katastrofalny błąd:"+e);
            e.printStackTrace();
        }




        //Reklamy

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        // The rewarded ad instance reports back to this activity, and one ad is requested up front
        // so it can already be loaded when the player asks for beers.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
//załadowanie reklamy
        loadRewardedVideoAd();

        Wczytajprefy();



        // Either branch ends in StartGry; only Zwyklagar sets the question limit to 10 first.
        if(wyzwanie){
        Zwyklagar();}
        if(!wyzwanie){
        Wyzwanie();}
        // The sound players and the toggle lookup come after StartGry, because the toggle lives in
        // the question layout that StartGry sets.
        mediaPlayerdobrze = MediaPlayer.create(this, R.raw.dobrze);
        mediaPlayerzla = MediaPlayer.create(this, R.raw.zla);
        toggleButtonDzwienk = findViewById(R.id.toggleButtonDzwienk);
        toggleButtonDzwienk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dzwienk = toggleButtonDzwienk.isChecked();
            }
        });

    }
    /**
     * Called again when an ad closes, since a rewarded ad is shown once and a fresh one must be
     * requested for the next use.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID", new AdRequest.Builder().build());
    }

    public void Zwyklagar() {

        Liczbapytandozadania=10;
        StartGry();
    }

    public void Wyzwanie()
    {

        StartGry();
    }

    void Wczytajprefy(){
        try {
            // Beers live in "PREFERENCJE_BlokEkipaQuiz", a different file from "Blok Ekipa Quiz",
            // which holds the high score and achievement flags.
            SharedPreferences sharedPref = getSharedPreferences("PREFERENCJE_BlokEkipaQuiz", Context.MODE_PRIVATE);
            piwa = sharedPref.getInt("PIWA", 10);
        } catch (Exception e) {
            Powiadomienie("Nie uało się wczytać ustawień i punktów aplikacji.");
            e.printStackTrace();
        }
    }
    /**
     * apply() writes asynchronously, so callers can save after every beer change without blocking
     * the UI thread.
     */
    public void ZapiszBrowarki() {
        SharedPreferences.Editor sharedPref = getApplicationContext().getSharedPreferences("PREFERENCJE_BlokEkipaQuiz", Context.MODE_PRIVATE).edit();
        sharedPref.putInt("PIWA", piwa);
        sharedPref.apply();

    }
    /**
     * Sets the question layout and caches its views; every later view call depends on this having
     * run first.
     */
    public void StartGry()
    {

        setContentView(R.layout.templetpyt);

        Pytanie = findViewById(R.id.textViewPytanie);
        //inicjalizacja guzików
        BUTOdp1 = findViewById(R.id.buttonOdp1);
        BUTOdp2 = findViewById(R.id.buttonOdp2);
        BUTOdp3 = findViewById(R.id.button4Odp3);
        BUTOdp4 = findViewById(R.id.buttonOdp4);
        Punkty = findViewById(R.id.textViewPunkty);
        Browary = findViewById(R.id.buttonBrowary);
        CzasBarr = findViewById(R.id.progressBar);
        adContainerView = findViewById(R.id.adConGame);

        // Posting defers the banner until the container is attached and laid out, so the ad is
        // added to a view that is already in the window.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });


        NowePytanie();

    }//KONIEC Start Gry

    /**
     * On the very first call the timer field is still null; the resulting exception is caught and
     * printed, which is why the cancel sits in a try.
     */
    public void NowePytanie()
    {   try
        {
            timer.cancel();
        }catch (Exception e) {   e.printStackTrace(); }
        Odswiez();
        // Draws an index in 0..Pytania.length-1. With 30 questions and 12 asked, a repeated draw
        // calls NowePytanie again (12 < 30), and each call cancels the countdown its caller just
        // started.
        Random generator = new Random();
        int x= generator.nextInt(dekryptor.Pytania.length);
        // The countdown starts before the draw is checked; if the game ends here instead,
        // KoniecPytan cancels it.
        Time();

        if(ListaZadanychPytan.contains(String.valueOf(x)))
        {

            //Jeśli zostały niezadane pytania, losujemy jeszcze raz; koniec gry tylko gdy nie ma już czego losować
            if(dekryptor.Pytania.length>liczbapytan)
            {
                NowePytanie();
            }
            else
            {
                KoniecPytan();
            }

        }
        // After a redraw or the end of the game, x is still in the list, so this check stops the
        // stale index from being shown a second time.
        if(!ListaZadanychPytan.contains(String.valueOf(x)))
        {
            GenerujPytanie(x);
        }

    }

    /**
     * Refreshes both labels and re-enables the four answer buttons that were locked after the
     * previous answer.
     */
    void Odswiez()
    {
        Punkty.setText("Punkty: "+punkty);
        Browary.setText("Piwka: "+String.valueOf(piwa));
        BUTOdp1.setClickable(true);
        BUTOdp2.setClickable(true);
        BUTOdp3.setClickable(true);
        BUTOdp4.setClickable(true);

    }
    /**
     * Reads row indexpytania from the decryptor's parallel arrays: the question, four answer texts
     * and four "correct" flags.
     */
    void GenerujPytanie(int indexpytania)
    {
        // Records the question before showing it, so later draws and the x/y total on the results
        // screen count it.
        ListaZadanychPytan.add(String.valueOf(indexpytania));
        liczbapytan++;
        Pytanie.setText(dekryptor.Pytania[indexpytania]);
        BUTOdp1.setText(dekryptor.Odp1[indexpytania]);
        BUTOdp2.setText(dekryptor.Odp2[indexpytania]);
        BUTOdp3.setText(dekryptor.Odp3[indexpytania]);
        BUTOdp4.setText(dekryptor.Odp4[indexpytania]);

        BUTOdp1.setBackgroundResource(R.drawable.buutontemp);
        BUTOdp2.setBackgroundResource(R.drawable.buutontemp);
        BUTOdp3.setBackgroundResource(R.drawable.buutontemp);
        BUTOdp4.setBackgroundResource(R.drawable.buutontemp);

        // A flag is true only when its string parses as "true"; any other text marks that answer
        // wrong, and several answers may be right at once.
        boolean finalBolOdp1 = Boolean.parseBoolean(dekryptor.Poprawne1[indexpytania]);
        boolean finalBolOdp2 = Boolean.parseBoolean(dekryptor.Poprawne2[indexpytania]);
        boolean finalBolOdp3 = Boolean.parseBoolean(dekryptor.Poprawne3[indexpytania]);
        boolean finalBolOdp4 = Boolean.parseBoolean(dekryptor.Poprawne4[indexpytania]);

        // The four listeners differ only in their button and captured flag; each scores the click,
        // tints its button green or red, and hands off to ZmianaKoloru.
        BUTOdp1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalBolOdp1 == true)
                {
                    PoprawnaODP();
                    BUTOdp1.setBackgroundResource(R.drawable.buutondobra);
                }
                if (finalBolOdp1 == false)
                {
                    ZlaODP();
                    BUTOdp1.setBackgroundResource(R.drawable.buutonzla);
                    // Only challenge mode charges a beer for a wrong answer; normal mode just
                    // counts the error.
                    if (wyzwanie) {
                        piwa--;
                    }

                }
                ZmianaKoloru();

            }
        });
        BUTOdp2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalBolOdp2 == true)
                {
                    PoprawnaODP();
                    BUTOdp2.setBackgroundResource(R.drawable.buutondobra);
                }
                if (finalBolOdp2 == false)
                {
                    ZlaODP();
                    BUTOdp2.setBackgroundResource(R.drawable.buutonzla);
                    if (wyzwanie) {
                        piwa--;
                    }
                }
                ZmianaKoloru();
            }
        });
        BUTOdp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalBolOdp3 == true)
                {
                    PoprawnaODP();
                    BUTOdp3.setBackgroundResource(R.drawable.buutondobra);
                }
                if (finalBolOdp3 == false)
                {
                    ZlaODP();
                    BUTOdp3.setBackgroundResource(R.drawable.buutonzla);
                    if (wyzwanie) {
                        piwa--;
                    }
                }
                ZmianaKoloru();
            }
        });
        BUTOdp4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalBolOdp4 == true)
                {
                    PoprawnaODP();
                    BUTOdp4.setBackgroundResource(R.drawable.buutondobra);
                }
                if (finalBolOdp4 == false)
                {
                    ZlaODP();
                    BUTOdp4.setBackgroundResource(R.drawable.buutonzla);
                    if (wyzwanie) {
                        piwa--;
                    }
                }
                ZmianaKoloru();
            }
        });

    }

    /**
     * Adds a point and plays the success sound unless the toggle muted it.
     */
    void PoprawnaODP(){punkty++;
        if(dzwienk){mediaPlayerdobrze.start();}
    }
    void ZlaODP(){
        Blendy++;
        if(dzwienk){mediaPlayerzla.start();}
    }
    /**
     * Runs after every answer click, and decides between ending the game and a 3-second pause
     * before the next question.
     */
    void ZmianaKoloru(){


        // A wrong answer that takes the last beer in challenge mode ends the game at once, with no
        // pause.
        if(wyzwanie && piwa <=0)
        {
            KoniecPytan();
        }else
            {
                ZapiszBrowarki();
                // Locking all four buttons until the next question keeps a second click from
                // scoring the same question again.
                BUTOdp1.setClickable(false);
                BUTOdp2.setClickable(false);
                BUTOdp3.setClickable(false);
                BUTOdp4.setClickable(false);
                Punkty.setText("Punkty: "+String.valueOf(punkty));
                Browary.setText("Piwka: "+String.valueOf(piwa));
                // Stops the 50-second answer countdown, so its time-out dialog cannot show while
                // the pause runs.
                timer.cancel();
                // 3 s pause that keeps the green or red background visible before moving on.
                // Kept in timer, so leaving the game cancels the pause too.
                timer = new CountDownTimer(3000,1000)
                {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }
                    @Override
                    public void onFinish()
                    {
                        if(wyzwanie)
                        {
                            NowePytanie();
                        }
                        if(!wyzwanie)
                        {
                            // Example: with the limit at 10, the tenth answer leaves liczbapytan
                            // at 10, so the pause ends on the results screen.
                            if(liczbapytan>=Liczbapytandozadania)
                            {
                                KoniecPytan();
                            }
                            else
                                {
                                    NowePytanie();
                                }
                        }
                    }
                }.start();
            }
    }
    /**
     * Opens a dialog explaining the ad offer; its button tries to show the rewarded video, and
     * beers arrive later through onRewarded.
     */
    public void DodajPiwko(View view){

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        View mView = getLayoutInflater().inflate(R.layout.reklamainfo,null);
        Button Reklama = mView.findViewById(R.id.odtwurzreklame);
        mBuilder.setView(mView);
        final AlertDialog dialog = mBuilder.create();
        dialog.show();
        Reklama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Załadujreklamęznagrodą();
                dialog.cancel();
            }
        });




    }


    /**
     * Shows the ad only if one has finished loading; otherwise the player only gets a snackbar.
     */
    public void Załadujreklamęznagrodą()
    {

        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
        else{
            Powiadomienie("Nie udało się załadować reklamy.");
        }
    }

    void odczytplikuw()
    {
        dekryptor.Temp = getResources().openRawResource(R.raw.pytania);
    }

    /**
     * Switches to the results screen, stores the best score, picks a message by mode and score,
     * and saves the beer balance.
     */
    void KoniecPytan()
    {
        setContentView(R.layout.ekranwynikow);
        TextView Poprawneodpowiedziwartosc = findViewById(R.id.textViewPoprawneOdp);
        TextView gratu = findViewById(R.id.textViewgratulacje);

        // The high score is replaced only when this game's points are strictly higher than the
        // stored value.
        SharedPreferences snOne  = getSharedPreferences("Blok Ekipa Quiz",Context.MODE_PRIVATE);
        int z = snOne.getInt("najwyszywynik",0);
        if(z <punkty)
        {
            SharedPreferences.Editor sharedPref = getApplicationContext().getSharedPreferences("Blok Ekipa Quiz", Context.MODE_PRIVATE).edit();
            sharedPref.putInt("najwyszywynik",punkty);
            sharedPref.apply();
        }
        // If timer.cancel throws, the rest of this block is skipped, including the 10-point
        // message and the achievement unlock.
        try{
        timer.cancel();
        if (punkty >=10)
        {
            gratu.setText("Gratulację odpowiedziałeś poprawnie na wszystkie 10 pytań jesteś świetny!!!");
            SharedPreferences.Editor sharedPref = getApplicationContext().getSharedPreferences("Blok Ekipa Quiz", Context.MODE_PRIVATE).edit();
            sharedPref.putInt("pierwsze10Pytan",1);
            sharedPref.apply();
            try {
                // Unlocks a Play Games achievement for the last signed-in account; any failure,
                // such as no signed-in player, is caught and printed.
                Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this)).unlock(getString(R.string.achievement_pierwszy_quiz));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        }catch (Exception e) {
            e.printStackTrace();
        }
        // The first matching check sets the text: under 5 points the first message, 5 to 9
        // "Mało brakowało.".
        if(wyzwanie==false){
            if(punkty<5){gratu.setText("Oj chyba musisz jeszcze popracować");}

            else if(punkty<5){gratu.setText("Jeszcze troche i ci się uda.");}
            else if(punkty<10){gratu.setText("Mało brakowało.");}

        // A normal game with 10 or more points also grants 4 beers, saved right away.
        if(punkty >=10){gratu.setText("Gratulację odpowiedziałeś poprawnie na wszystkie 10 pytań jesteś świetny!!!"); getApplicationContext().getSharedPreferences("Blok Ekipa Quiz", Context.MODE_PRIVATE).edit().putInt("pierwsze10Pytan",1); piwa +=4;ZapiszBrowarki(); }
        }
        // Shows points against questions asked, e.g. "7/10".
        Poprawneodpowiedziwartosc.setText("Liczba poprawnych Odp.: \n"+punkty+"/"+ListaZadanychPytan.size());




        // Challenge text overrides the earlier message by tier: 10–24, 25–49, 50–99, 100 up to one
        // below the question count, and exactly every question. Example: 37 points gives "Świetny
        // wynik!" and sets "o25zzendu".
        if(wyzwanie==true)
        {
            if (punkty >= 10 && punkty <= 24)
            {   gratu.setText("Całkiem nieźle jak na zwykłą grę ale nie na Wyzwanie sprubuj nastempnym razem zdobyć lepszy wynik!");
                getApplicationContext().getSharedPreferences("Blok Ekipa Quiz", Context.MODE_PRIVATE).edit().putInt("pierwsze10Pytan",1);               //dziesiątka

            }

            if (punkty > 24 && punkty <= 49)
            {   gratu.setText("Świetny wynik!");

                SharedPreferences.Editor sharedPref = getApplicationContext().getSharedPreferences("Blok Ekipa Quiz", Context.MODE_PRIVATE).edit();
                sharedPref.putInt("o25zzendu",1);
                sharedPref.apply();

            }

            if (punkty > 49 && punkty <= 99)
            {   gratu.setText("Genialnie!");

                SharedPreferences.Editor sharedPref = getApplicationContext().getSharedPreferences("Blok Ekipa Quiz", Context.MODE_PRIVATE).edit();
                sharedPref.putInt("o50razysztuka",1);
                sharedPref.apply();

            }

            if (punkty>99&& punkty < dekryptor.Pytania.length)
            {   gratu.setText("Mistrzostwo!");

                SharedPreferences.Editor sharedPref = getApplicationContext().getSharedPreferences("Blok Ekipa Quiz", Context.MODE_PRIVATE).edit();
                sharedPref.putInt("o100dpotengi",1);
                sharedPref.apply();

            }
            // Reached only when the points equal the number of questions, so every question was
            // answered correctly.
            if (punkty == dekryptor.Pytania.length)
            {   gratu.setText("Arcymistrz!");

                SharedPreferences.Editor sharedPref = getApplicationContext().getSharedPreferences("Blok Ekipa Quiz", Context.MODE_PRIVATE).edit();
                sharedPref.putInt("arcymistrz",1);
                sharedPref.apply();

            }
        }

        // Saves the balance on every path, covering both the challenge beer losses and the
        // normal-mode bonus.
        ZapiszBrowarki();

    }

    /**
     * Leaves for the menu: stops any running timer, resets the session counters, saves beers and
     * closes the activity.
     */
    public void DoMenuReturn(View view)
    {
        try{
            timer.cancel();
        }catch (Exception e)
        {e.printStackTrace();}
        ListaZadanychPytan.clear();
        liczbapytan =0;
        punkty=0;
        ZapiszBrowarki();
        finish();
    }



    /**
     * Creates a fresh 50-second countdown in the shared timer field; the progress bar max of 50
     * matches one step per second.
     */
    public void Time()
    {
    CzasBarr.setMax(50);
    timer = new CountDownTimer(50000,1000)
    {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, e.g. 37400 ms remaining sets the bar to 37.
            CzasBarr.setProgress((int) (millisUntilFinished/1000));
        }

        @Override
        public void onFinish() {
            // Running out of time counts as an error and locks the buttons, then a dialog offers a
            // beer for more time or a surrender.
            Blendy++;
            BUTOdp1.setClickable(false);
            BUTOdp2.setClickable(false);
            BUTOdp3.setClickable(false);
            BUTOdp4.setClickable(false);
           try{
               //wybudowanie layotutu
               AlertDialog.Builder mBuilder = new AlertDialog.Builder(Game.this);
               View mView = getLayoutInflater().inflate(R.layout.koniec_czasu,null);
               Button Resetczasu = mView.findViewById(R.id.buttonPiwko);
               Button podaejsie = mView.findViewById(R.id.buttonPodajeSie);
               mBuilder.setView(mView);
               final AlertDialog dialog = mBuilder.create();
               dialog.show();
               Resetczasu.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       // Spending a beer starts a new full 50-second countdown for the same
                       // question; at zero beers the player is told to watch an ad instead.
                       if(piwa>0){
                           piwa--;
                           Time();
                          Odswiez();
                      //mozna klikac
                           BUTOdp1.setClickable(true);
                           BUTOdp2.setClickable(true);
                           BUTOdp3.setClickable(true);
                           BUTOdp4.setClickable(true);
                           dialog.cancel();
                           ZapiszBrowarki();

                       }
                       else if(piwa ==0)
                       {
                           Powiadomienie("Nie masz już piwek aby zresetować czas!!! Kliknij plusik i obejżyj reklamę aby zdobyć kolejną.");
                       }
                   }
               });
                // Giving up goes straight to the results screen, which cancels the timer and saves
                // the score.
                podaejsie.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KoniecPytan();
                        dialog.cancel();
                    }
                });



           }catch (Exception e){e.printStackTrace();}
        }
    };
    timer.start();
    }

    public void Powiadomienie(String powiadomienie)
    {
        // setDuration(20000) replaces LENGTH_LONG, so the message stays for 20 seconds; the action
        // has a null listener.
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), powiadomienie, Snackbar.LENGTH_LONG).setDuration(20000).setAction("Action",null);
        snackbar.show();
    }

    /**
     * Back shows a confirm dialog instead of leaving at once, so a game is not closed by accident.
     */
    @Override
    public void onBackPressed() {
       AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        View mView = getLayoutInflater().inflate(R.layout.wyjscie,null);
        Button Tak = mView.findViewById(R.id.wyjscietak);
        Button Nie = mView.findViewById(R.id.wyjscienie);
        mBuilder.setView(mView);
        final AlertDialog dialog = mBuilder.create();
        dialog.show();


        // Confirming stops the timer, saves beers and the high score if beaten, then finishes; no
        // results screen is shown.
        Tak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    timer.cancel();
                }catch (Exception e){e.printStackTrace();}
                dialog.cancel();
                ZapiszBrowarki();
                //zapis najwyższego wyniku
                SharedPreferences snOne  = getSharedPreferences("Blok Ekipa Quiz",Context.MODE_PRIVATE);
                int z = snOne.getInt("najwyszywynik",0);
                if(z <punkty)
                {
                    SharedPreferences.Editor sharedPref = getApplicationContext().getSharedPreferences("Blok Ekipa Quiz", Context.MODE_PRIVATE).edit();
                    sharedPref.putInt("najwyszywynik",punkty);
                    sharedPref.apply();
                }
                Game.this.finish();

            }
        });

        Nie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

    }


    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    /**
     * Cancelling the countdown while the video plays keeps the time-out dialog from firing during
     * the ad.
     */
    @Override
    public void onRewardedVideoStarted() {
        timer.cancel();    }

    @Override
    public void onRewardedVideoAdClosed() {


        loadRewardedVideoAd();
        // CountDownTimer.start() counts again from its full length, so the player gets a fresh 50
        // seconds, or a fresh 3-second pause if that timer was running.
        timer.start();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
    // The reward amount comes from the ad unit; DodajNagrode adds it to the balance, saves it and
    // updates the label.
    DodajNagrode(rewardItem.getAmount());
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Toast.makeText(this,"onRewardedVideoAdLeftApplication", Toast.LENGTH_SHORT).show();
        // Restarts the current timer from its full length, the same as when the ad closes.
        timer.start();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        Powiadomienie("Nie możemy niestety wyświetlić reklamy");
    }

    @Override
    public void onRewardedVideoCompleted() {
        Odswiez();
    }

    void DodajNagrode(int ile)
    {
        piwa = piwa+ile;
        ZapiszBrowarki();
        Odswiez();
    }

    @Override
    public void onPause() {
        // The banner exists only once loadBanner has run, hence the null check before pausing it.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();

    }

    @Override
    public void onDestroy()
    {
        if (adView != null) {
            adView.destroy();
        }
        // A destroyed game starts no more questions or dialogs and frees its sounds.
        try{
            timer.cancel();
            mediaPlayerdobrze.release();
            mediaPlayerzla.release();
        }catch (Exception e){e.printStackTrace();}
        super.onDestroy();



    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    /**
     * Builds a new banner, replaces whatever the container held, sizes it to the screen width and
     * starts loading it.
     */
    private void loadBanner() {
        adView = new AdView(this);
        adView.setAdUnitId(AD_UNIT_ID);
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    private AdSize getAdSize() {
        adContainerView.getHeight();
        adContainerView.getWidth();

        // The ad width is the full screen width in dp.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // Converts screen pixels to dp, e.g. 1080 px at density 2.625 gives about 411.4, passed on
        // as 411.
        float adWidth = outMetrics.widthPixels / density;

        // Return adaptive banner ad size.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) adWidth);
    }

}//koniec
