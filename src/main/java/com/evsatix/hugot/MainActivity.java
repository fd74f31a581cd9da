/*
 * Hosts the fragment container, switching between the home deck and the favourites list through
 * the options menu, and owns two interstitial ads. The first is shown by showAdmob and reloaded
 * right after. The second, shown by playRewarded, adds five to the saved favourites count each
 * time it closes and then reloads itself.
 */
package com.evsatix.hugot;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.evsatix.fragment.FavoritesFragment;
import com.evsatix.fragment.HomeFragment;
import com.evsatix.settings.AppInfo;
import com.evsatix.settings.Constants;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shows the swipe deck, or the favourites from the action bar's menu.
 */
public class MainActivity extends FragmentActivity {

    private InterstitialAd mInterstitialAd;
    private InterstitialAd mRewardedAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // Watching the rewarded ad to its end earns five more likes.
        mRewardedAd = new InterstitialAd(this);
        mRewardedAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                SharedPreferences sp = AppInfo.getInstance().getSharedPreferences(MainActivity.this);
                // A missing count reads as 5, so the first close with no saved value stores 10.
                int count = sp.getInt(Constants.FAVORITES_COUNT, 5);
                sp.edit().putInt(Constants.FAVORITES_COUNT, count + 5).commit();

                // Reloaded so that the next playRewarded call finds an ad ready.
                mRewardedAd.loadAd(new AdRequest.Builder().build());
            }
        });
        mRewardedAd.loadAd(new AdRequest.Builder().build());

        // Only on a fresh start: after recreation the fragment manager restores the fragment that
        // was shown, and adding one here would put the deck back over it.
        if (savedInstanceState == null) {
            showFragment(HomeFragment.newInstance("0"));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_home:
                showFragment(HomeFragment.newInstance("0"));
                return true;
            case R.id.menu_favorites:
                showFragment(FavoritesFragment.newInstance("1"));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * replace removes whatever the container held, so one fragment shows at a time; the
     * transaction is not put on the back stack.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    public void showAdmob() {
        // Does nothing while the ad is still loading; a shown ad is reloaded at once for the next
        // call.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public void playRewarded() {
        if (mRewardedAd.isLoaded()) {
            mRewardedAd.show();
        }
    }
}
