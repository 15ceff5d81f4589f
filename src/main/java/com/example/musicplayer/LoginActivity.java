/*
 * Decides at launch whether to show the sign-in screen, and records the outcome in the
 * googlePreferences file. A stored account id or the isSkip flag sends the user on at once.
 * Otherwise the sign-in button starts Google's sign-in activity, whose result arrives in
 * onActivityResult, and the skip button records the skip. Every way forward ends in openMain.
 */
package com.example.musicplayer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;

/**
 * The launcher. A stored profile or an earlier skip goes straight on to MainActivity; otherwise
 * the user signs in with Google or skips. The profile and isSkip live in the googlePreferences file.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * Request code that pairs the sign-in launch with its result.
     */
    private static final int RC_SIGN_IN = 100;
    SharedPreferences sharedPreferences;
    GoogleSignInClient googleSignInClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = getSharedPreferences(getString(R.string.googlePreferences), MODE_PRIVATE);
        // "id" is written only after a successful sign-in, so either value means a choice was
        // already made; on this path the layout is never inflated.
        if (sharedPreferences.getString("id", null) != null || sharedPreferences.getBoolean("isSkip", false)) {
            openMain();
            return;
        }
        setContentView(R.layout.activity_login);
        // requestEmail makes the returned account carry the address saved under "email".
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        googleSignInClient = GoogleSignIn.getClient(this, options);

        findViewById(R.id.btn_sign_in).setOnClickListener(v -> startActivityForResult(googleSignInClient.getSignInIntent(), RC_SIGN_IN));
        findViewById(R.id.btn_skip).setOnClickListener(v -> {
            // Saving the skip lets later launches pass straight through.
            sharedPreferences.edit().putBoolean("isSkip", true).apply();
            openMain();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != RC_SIGN_IN) {
            return;
        }
        try {
            // getResult throws ApiException when sign-in fails or is cancelled; the catch then
            // leaves the user on this screen.
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            // A missing photo is stored as null, and isSkip is reset so a stored profile alone
            // drives the next launch.
            sharedPreferences.edit()
                    .putString("name", account.getDisplayName())
                    .putString("firstName", account.getGivenName())
                    .putString("lastName", account.getFamilyName())
                    .putString("email", account.getEmail())
                    .putString("id", account.getId())
                    .putString("photoURL", account.getPhotoUrl() == null ? null : account.getPhotoUrl().toString())
                    .putBoolean("isSkip", false)
                    .apply();
            openMain();
        } catch (ApiException e) {
            Toast.makeText(this, "Sign In Failed", Toast.LENGTH_SHORT).show();
        }
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        // finish takes this screen off the back stack, so Back from MainActivity does not return
        // here.
        finish();
    }
}
