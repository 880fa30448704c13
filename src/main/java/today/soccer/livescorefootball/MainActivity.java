/*
 * Main screen: a bottom navigation bar swaps its container between the live score web page and
 * today's schedule, alongside a toolbar, banner and interstitial ads and push notification setup.
 * On create it also asks the server about this app's status, and the reply can bring up a blocking
 * update dialog or a deactivation dialog. Order matters in onCreate: the layout is set before
 * views are looked up, and the first fragment is added only on a fresh start.
 */
package today.soccer.livescorefootball;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.onesignal.OneSignal;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

import today.soccer.live.sports.score.football.R;

public class MainActivity extends AppCompatActivity {

    private AdView adView;
    private InterstitialAd interstitialAd;

    BottomNavigationView bottomNavigation;

    Toolbar toolbar;

    private void checkAppStatus() {
        ApiClient.getService().checkApp(getPackageName()).enqueue(new Callback<AppInfo>() {
            @Override
            public void onResponse(Call<AppInfo> call, Response<AppInfo> response) {
                final AppInfo appInfo = response.body();
                // Non-2xx replies are ignored; only a successful body is inspected.
                if (response.isSuccessful()) {
                    // matches is a whole-string regex test, so the status must be exactly "1";
                    // values such as " 1" or "10" fail.
                    if (appInfo.getStatus().matches("1")) {

                        // The server version is parsed as an integer and compared with 1. For
                        // example, "1" returns quietly and "2" shows the update prompt.
                        if (Integer.valueOf(appInfo.getVersion()) <= 1) {
                            return;
                        } else {
                            Toast.makeText(MainActivity.this, "Update the Application" + Integer.valueOf(appInfo.getVersion()) + " Build Version1", Toast.LENGTH_SHORT).show();
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            // Not cancelable, so back presses and outside taps leave it up and
                            // only its button responds.
                            builder.setCancelable(false);
                            builder.setTitle("Update Available");
                            builder.setMessage(appInfo.getNote());
                            builder.setPositiveButton("Update App", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opens this package's store page through the market scheme.
                                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + MainActivity.this.getPackageName())));
                                }
                            });
                            builder.create().show();
                        }
                    } else {
                        // Reached for any status other than "1". The deactivation dialog needs
                        // both the error flag true and the status exactly "0"; every other
                        // combination does nothing.
                        if (appInfo.getError() && appInfo.getStatus().matches("0")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            builder.setCancelable(false);
                            builder.setTitle("Application Deactive!");
                            builder.setMessage("Our Application has been closed due to technical issues. Kindly download our new application thank you.");
                            builder.setPositiveButton("Download", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(appInfo.getLink()));
                                    MainActivity.this.startActivity(browserIntent);
                                    // Ends the process right after launching the download link, so
                                    // the deactivated app does not keep running.
                                    System.exit(0);
                                }
                            });
                            builder.create().show();
                        } else {
                            return;
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<AppInfo> call, Throwable throwable) {
                // Retrofit reports transport problems as IOException; any other throwable here
                // comes from handling the response, such as body conversion.
                if (throwable instanceof IOException) {
                    Toast.makeText(MainActivity.this, "this is an actual network failure :( inform the user and possibly retry", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MainActivity.this, "conversion issue! big problems :(", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Called after each switch through a known bottom navigation item.
     */
    public void showInterstitial() {
        if (interstitialAd.b()) {
            interstitialAd.c();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Push notification setup runs first, before the layout is set.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .a(true)
                .init();

        setContentView(R.layout.activity_main);
        MobileAds.a(this, getResources().getString(R.string.admob_app_id));
        /** Admob banner ads */
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner and the interstitial each get their own request. The interstitial starts
        // loading now so it can be shown on a later tab switch.
        adView.loadAd(adRequest);
        /** Admob interstitial ads*/
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
        AdRequest interstitialAdRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(interstitialAdRequest);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Live Football Score");
        toolbar.setTitleTextAppearance(this, R.style.toolbarTextAppearance);
        setSupportActionBar(toolbar);
        bottomNavigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        /** Click on to Navigation Item to replace fragments */
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {

                // Each known item replaces the container's fragment without adding to the back
                // stack, so back leaves the activity instead of retracing tabs.
                switch (item.getItemId()) {
                    case R.id.menu_live_score:
                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.container, new LiveScoreFragment());
                        fragmentTransaction.commit();
                        toolbar.setTitle("Live Football Score");
                        break;
                    case R.id.menu_live_schedule:
                        FragmentTransaction fragmentTransaction2 = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction2.replace(R.id.container, new TodayScheduleFragment());
                        fragmentTransaction2.commit();
                        toolbar.setTitle("Live Schedule");
                        break;
                    // Unknown items are still accepted as selected, but they skip the
                    // interstitial.
                    default:
                        return true;
                }
                /** Call to show interstitial after click on to botton navigation item*/
                showInterstitial();
                return true;
            }
        });
        /** Check App */
        checkAppStatus();
        /** Show the live score on first start */
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container, new LiveScoreFragment());
            fragmentTransaction.commit();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.top_right_menu, menu);
        return true;
    }
}
