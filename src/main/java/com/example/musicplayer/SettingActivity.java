/*
 * Shows app information fetched from the server. A blocking progress dialog is shown,
 * getAllSetting runs asynchronously through Retrofit, and on a successful response the first entry
 * of the data list fills three text views: app details and contacts, the HTML description, and the
 * HTML privacy policy. Both callbacks close the dialog, including when the body is null or has no
 * data.
 */
package com.example.musicplayer;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.musicplayer.ApiUses.ApiClient;
import com.example.musicplayer.ApiUses.ApiInterface;
import com.example.musicplayer.ModelClass.SettingModels.SettingModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingActivity extends AppCompatActivity {
    ImageView back;
    RecyclerView recyclerView;
    TextView textView1, textView2, textView3;
    LinearLayoutManager manager;
    SettingModel model;
    ApiInterface apiInterface;
    ProgressDialog progressDialog;

    private void FindView() {
        back = findViewById(R.id.back_from_settingACT);
        recyclerView = findViewById(R.id.purchaseRecycler);

        textView1 = findViewById(R.id.setting_Part1);
        textView2 = findViewById(R.id.setting_Part2);
        textView3 = findViewById(R.id.setting_Part3);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        FindView();
        progressDialog = new ProgressDialog(this);
        // The dialog is not cancelable, so both callbacks must dismiss it or the screen stays
        // blocked.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait");
        progressDialog.show();

        // The service must exist before apiLoader runs, because it enqueues the call on it.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Called last, after the views and dialog exist, because the callbacks touch both.
        apiLoader();
    }

    private void apiLoader() {
        apiInterface.getAllSetting().enqueue(new Callback<SettingModel>() {
            @Override
            public void onResponse(Call<SettingModel> call, Response<SettingModel> response) {
                // Read before the success check. For unsuccessful responses Retrofit's body() is
                // null, and the check below never uses it in that case.
                model = response.body();
                if (response.isSuccessful()) {
                    if (model != null && model.getData() != null) {
                        // The recycler gets a horizontal layout manager here, but no adapter.
                        manager = new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false);
                        recyclerView.setLayoutManager(manager);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.isNestedScrollingEnabled();

                        // Only get(0) is read, so the data list must hold at least one entry.
                        textView1.setText("App Name: " + model.getData().get(0).getAppName() +
                                "\nApp Version: " + model.getData().get(0).getAppVersion() +
                                "\nApp Develop By: " + model.getData().get(0).getAppDevelopedBy() +
                                "\nEmail: " + model.getData().get(0).getEmailFrom() +
                                "\nContact: " + model.getData().get(0).getAppContact() +
                                "\nWebSite: " + model.getData().get(0).getAppWebsite());
                        // Html.fromHtml parses the server's markup before it is joined to the
                        // label.
                        textView2.setText("Description:" + "\n" + "            " + Html.fromHtml(model.getData().get(0).getAppDescription()));
                        textView3.setText("Privacy Policy:" + "\n" + Html.fromHtml(model.getData().get(0).getAppPrivacyPolicy()));
                    }
                } else {
                    // Reached on a non-2xx HTTP status, where the call itself still completed.
                    Toast.makeText(getApplicationContext(), "Success -> Failure", Toast.LENGTH_SHORT).show();
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<SettingModel> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Failure", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
    }
}
