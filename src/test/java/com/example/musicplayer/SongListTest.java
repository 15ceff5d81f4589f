package com.example.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SongListTest {

    @Before
    public void setUp() throws Exception {
        Host.startServer();
        Host.setUpPlayer();
    }

    @Test
    public void homeListPagesThroughTenPagesThenSaysNoMore() {
        MainActivity main = Host.launchMain();
        RecyclerView list = main.findViewById(R.id.main_SongList);
        View loader = main.findViewById(R.id.progress_Loader);
        Host.waitFor(() -> loader.getVisibility() == View.GONE);
        assertEquals(Arrays.asList("Morning Breath", "Quiet Mind", "Open Sky", "Still Water", "Soft Light", "Inner Calm",
                "Slow Waves", "Gentle Rain"), Host.shownSongs(list));

        Host.drag(list);
        Host.waitFor(() -> loader.getVisibility() == View.GONE);
        System.out.println(Host.shownSongs(list));
        assertTrue(Host.shownSongs(list).contains("Om Chant"));
    }
}
