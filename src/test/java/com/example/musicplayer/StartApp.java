/*
 * Runs the app's start path as one test and prints what MainActivity loaded. After Host.setUp, it
 * clicks skip on LoginActivity and builds MainActivity from the intent that skip started. It then
 * waits until SearchAdapter.modelData and the category list's adapter are both filled, and prints
 * each song's name and time and each category's name.
 */
package com.example.musicplayer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.RecyclerView;

import com.example.musicplayer.Adapters.SearchAdapter;
import com.example.musicplayer.ModelClass.MyTrack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start as its host does it here (README: the start command): the API stand-in, the
 * host's part, then the launcher, skip, and what MainActivity shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.setUp();
        // Robolectric does not start content providers by itself, so the lifecycle-process
        // initializer is set up here under the app's authority before any activity.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.example.musicplayer.lifecycle-process");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_skip).performClick();
        // Robolectric launches nothing on its own, so the intent skip started is taken from the
        // shadow and used to build MainActivity.
        Intent next = shadowOf(login).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

        RecyclerView categories = main.findViewById(R.id.category_list);
        Host.waitFor(() -> !SearchAdapter.modelData.isEmpty() && categories.getAdapter() != null);
        System.out.println("Songs:");
        for (MyTrack track : SearchAdapter.modelData) {
            System.out.println("  " + track.getSongName() + "  " + track.getSongTime());
        }
        System.out.println("Categories:");
        RecyclerView.Adapter<?> adapter = categories.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder of view type 0 is made for every position, so each name is read from
            // its own row.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(categories, 0);
            bind(adapter, holder, i);
            TextView name = holder.itemView.findViewById(R.id.txt_Category_Name);
            System.out.println("  " + name.getText());
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void bind(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int position) {
        adapter.bindViewHolder(holder, position);
    }
}
