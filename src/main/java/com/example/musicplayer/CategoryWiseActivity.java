package com.example.musicplayer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.musicplayer.Fragments.MyCategoryFrag;

/**
 * Shows one category's songs. CategoryAdapter opens it with the extras "title" and "id", which
 * MyCategoryFrag reads.
 */
public class CategoryWiseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_wise);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.category_container, new MyCategoryFrag()).commit();
        }
    }
}
