/*
 * Loads the backend's country list into a ListView and keeps a second list of codes whose entries
 * line up with the rows, so a tapped row's position maps back to a code. That code goes back to
 * the caller as the activity result. The list loads on create and again on each refresh. A native
 * ad is requested beside it.
 */
package com.progamersvpn.unblockproxy.ffvpn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.ads.AdLoader;
import com.progamersvpn.unblockproxy.ffvpn.MainApplication;
import com.progamersvpn.unblockproxy.ffvpn.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.callbacks.ChooseServerAdListener;
import app.callbacks.ChooseServerNativeAdListener;
import app.callbacks.ServerRefreshClickListener;
import app.ui.BaseActivity;
import unified.vpn.sdk.AvailableCountries;
import unified.vpn.sdk.Callback;
import unified.vpn.sdk.VpnException;

/**
 * Lists the best server and the backend's countries; a pick returns its country code ("" for the
 * best server) in the extra My_Country_data.
 */
public class ChooseServerActivity extends BaseActivity {
    /**
     * Index-aligned with the adapter's rows: position 0 holds "" for the best server, then there
     * is one code per country.
     */
    private final List<String> codes = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private View refreshProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_server);
        refreshProgress = findViewById(R.id.refreshProgress);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView serverList = findViewById(R.id.serverList);
        serverList.setAdapter(adapter);
        serverList.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes codes directly, so codes and the adapter must always be filled
            // in the same order.
            setResult(RESULT_OK, new Intent().putExtra("My_Country_data", codes.get(position)));
            finish();
        });
        findViewById(R.id.refreshButton).setOnClickListener(new ServerRefreshClickListener(this));
        // Requests one native ad. Both of its listeners receive this activity.
        new AdLoader.Builder(this).forNativeAd(new ChooseServerNativeAdListener(this)).withAdListener(new ChooseServerAdListener(this)).build().loadAd();
        loadServers();
    }

    /** Shows the refresh in progress and reloads the list. */
    public void startRefresh() {
        refreshProgress.setVisibility(View.VISIBLE);
        loadServers();
    }

    public void endRefresh() {
        refreshProgress.setVisibility(View.GONE);
    }

    private void loadServers() {
        MainApplication.vpnSdk.getBackend().countries(new Callback<AvailableCountries>() {
            @Override
            public void success(AvailableCountries countries) {
                // Both lists are cleared together, so a reload replaces the rows instead of
                // appending to them, and positions stay aligned.
                codes.clear();
                adapter.clear();
                codes.add("");
                adapter.add(getString(R.string.besserver));
                for (String code : countries.getCountries()) {
                    codes.add(code);
                    // A locale with an empty language and only a country code gives that country's
                    // name in the device's language. For example, "us" shows as "United States" on
                    // an English device.
                    adapter.add(new Locale("", code).getDisplayCountry());
                }
            }

            @Override
            public void failure(VpnException e) {
                // The exception's message may be null. String.valueOf turns a null message into
                // the text "null" instead of passing null on.
                showMessage(String.valueOf(e.getMessage()));
            }
        });
    }
}
