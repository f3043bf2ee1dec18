package com.ixlefen.blokekipaquiz;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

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
import com.google.android.material.snackbar.Snackbar;
import com.ixlefen.blokekipaquiz.Game.Game;

/**
 * Main menu. It starts games, keeps the "PIWA" count in preferences, and hosts the banner and the
 * rewarded video ad.
 */
public class MainActivity extends AppCompatActivity implements RewardedVideoAdListener
{
    private static final String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
    // Banner
    private AdView adView;
    private RewardedVideoAd mRewardedVideoAd;
    int piwa=10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //raklamy

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

// AdView


this.adContainerView = findViewById(R.id.adConMenu);
        // post queues loadBanner on the UI thread, so it runs after onCreate returns.
        adContainerView.post(
                new Runnable() {
                    @Override
                    public void run() {
                        loadBanner();
                    }
                });
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

        // Use an activity context to get the rewarded video instance.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        // Preloads the ad so that isLoaded can be true when Załadujreklamęznagrodą is called.
        this.loadRewardedVideoAd();

    }


    //Metoda tworząca nową grę
    public void Zwyklagar(View view) {
        Intent poziomy = new Intent(this, Game.class);
        // The mode flag is passed as the text "false" or "true", not as a boolean.
        poziomy.putExtra("Wyzwanie", "false");
        this.startActivity(poziomy);
    }

    public void Wyzwanie(View view) {
        try{
            SharedPreferences shared = getSharedPreferences("PREFERENCJE_BlokEkipaQuiz", MODE_PRIVATE);
            // A missing key gives 10, so a fresh install starts with 10.
            piwa=shared.getInt("PIWA",10);
        }
        catch (Exception e){
            Powiadomienie("Nie uało się wczytać ustawień i punktów aplikacji.");
            e.printStackTrace();
        }
        // Challenge mode needs at least one. Otherwise a dialog offers a rewarded ad.
        if(piwa>=1)
        {
            Intent poziomy = new Intent(this, Game.class);
            poziomy.putExtra("Wyzwanie", "true");
            this.startActivity(poziomy);
        }
        else
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View v = getLayoutInflater().inflate(R.layout.alert_brakpiwek, null);
            Button bra=v.findViewById(R.id.buttonreklamaalert);
            builder.setView(v);
                    // Created before the listener is set so that onClick can cancel it. It is
                    // final so the inner class can use it.
                    final AlertDialog dialog = builder. create();
            dialog.show();
            bra.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    Załadujreklamęznagrodą();
                }
            });


        }

    }

    //Nowe pytanka
    public void NowePytania(View view) {
        Intent npit = new Intent(this, NowePytania.class);
        this.startActivity(npit);
    }
    public void Osiongniecia(View view) {
        Intent npit = new Intent(this, Osiongniencia.class);
        this.startActivity(npit);
    }

    //metoda tworząca powiadomienia w aplikacji
    public void Powiadomienie(String text) {
        // setDuration(20000) overrides LENGTH_LONG, so the message stays 20 seconds. With a null
        // listener, no action button is shown.
        Snackbar.make(findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG).setDuration(20000).setAction("Action", null).show();
    }

    // Metoda obsługiwująca banner
    /** Called when leaving the activity */
    @Override
    public void onPause() {
        // adView stays null until the posted loadBanner runs, so each lifecycle method checks for
        // it.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
//Pozostałe metody
    //Pokazywanie ogłoszenia o wyjściem z gry
    @Override
    public void onBackPressed() {
        //Pokaż komunikat
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View v = getLayoutInflater().inflate( R.layout.zamkniencieapk, null);
            Button zamk=v.findViewById(R.id.zamktak);
            Button anl=v.findViewById(R.id.zamknie);
            builder.setView(v);
            // Final so that both button listeners can cancel this dialog.
            final  AlertDialog dialog = builder.create();
            dialog.show();

            zamk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    // Ends only this activity.
                    MainActivity.this.finish();
                }
            });

            anl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
//Metody odpowiedzialne za reklamy z nagrodami
    /** Loads a rewarded video ad. */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().build());
    }

    public void ZapiszBrowarki() {
        Context context=this.getApplicationContext();
        // This must match the file and key that Wyzwanie reads.
        SharedPreferences sharedPref = context.getSharedPreferences("PREFERENCJE_BlokEkipaQuiz", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("PIWA",piwa);
        // apply writes in the background, and piwa already holds the new value.
        editor.apply();
    }

    public void Załadujreklamęznagrodą()
    {
        if (mRewardedVideoAd.isLoaded())
        {
            mRewardedVideoAd.show();

        }
        else
        {
            Powiadomienie("Nie udało się załadować reklamy.");
        }
    }
    //Ogarniamy nagrodę
    @Override
    public void onRewarded(RewardItem reward) {
        // The reward amount comes from the ad network and goes straight to DodajNagrode.
        DodajNagrode(reward.getAmount());
    }
    //Nagminne widoki
    @Override
    public void onRewardedVideoAdLoaded() {

    }
    @Override
    public void onRewardedVideoAdOpened() {

    }
    @Override
    public void onRewardedVideoStarted() {

    }
    @Override
    public void onRewardedVideoAdClosed()
    {
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdLeftApplication()
    {
        Toast.makeText(this, "onRewardedVideoAdLeftApplication",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i)
    {
        Powiadomienie("Nie możemy niestety wyświetlić reklamy");
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    void DodajNagrode(int ile)
    {
        // Adds to the in-memory count, which Wyzwanie loads from preferences before the ad can be
        // offered, then saves it.
        piwa+=ile;
        ZapiszBrowarki();
    }

    // This example loads an anchored adaptive banner that is at least as wide
    // as the device's width.
    private FrameLayout adContainerView;

    private void loadBanner() {
        // Step 1 - Create an AdView and set the ad unit ID on it.
        adView=new AdView(this);
        adView.setAdUnitId(AD_UNIT_ID);
        // Removes any earlier banner so that only one AdView is ever in the container.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        // Step 2 - Determine the screen width (less decorations) to use for the ad width.
        AdSize adSize = getAdSize();
        // Step 3 - Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Step 4 - Create an ad request to load the ad.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Step 5 - Start loading the ad in the background.
        adView.loadAd(adRequest);

    }

    /*
     * Get the adaptive ad size.
     */
    private AdSize getAdSize() {
        // Step 2 - Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp and drops the fraction: 1080 px at density 2.625 gives 411.
        int adWidth = (int) (widthPixels / density);

        // Step 3 - Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this, adWidth);
    }

}
