/*
 * Exit confirmation screen with three image buttons and a native ad placed in the nativeLay
 * container. Rate shares the app. Yes calls finishAffinity to close this activity and the ones
 * below it with the same affinity. No closes only this screen and returns to the previous one.
 */
package com.example.musicplayer.GoogleAds;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.musicplayer.R;

public class ExitScreen extends AppCompatActivity {

    ImageView txt_rate,txt_yes;
    ImageView txt_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_screen);

        txt_rate = findViewById(R.id.txt_rate);
        txt_yes = findViewById(R.id.txt_yes);
        txt_no = findViewById(R.id.txt_no);

        txt_rate.setOnClickListener(view -> rate());
        txt_yes.setOnClickListener(view -> yes());
        txt_no.setOnClickListener(view -> no());

        // Requires the GoogleAds singleton to exist when this screen is created.
        GoogleAds.getInstance().addNativeView(ExitScreen.this, findViewById(R.id.nativeLay));


    }

    private void rate() {
        AppUtil.shareApp(ExitScreen.this);
    }

    private void yes() { finishAffinity(); }

    private void no() {
        finish();
    }
}
