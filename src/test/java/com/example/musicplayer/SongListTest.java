/*
 * Checks the song lists: paging on the home list, search filtering, the discover screen's slider
 * and category tabs, and a category's own screen. Songs come from the local API server, so each
 * step waits on a progress view or on Host.shownSongs. That helper binds a fresh holder for every
 * adapter position and skips rows without a song name, so ad rows are not counted. PAGE_1 is the
 * first page in the order the server returns it.
 */
package com.example.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.musicplayer.MyMedia.MyMusicPlayer;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SongListTest {
    static final List<String> PAGE_1 = Arrays.asList("Morning Breath", "Quiet Mind", "Open Sky", "Still Water",
            "Soft Light", "Inner Calm", "Slow Waves", "Gentle Rain");
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        main = Host.launchMain();
    }

    @Test
    public void homeListLoadsAPageForEachDragUpToTenThenSaysNoMore() {
        RecyclerView list = main.findViewById(R.id.main_SongList);
        View loader = main.findViewById(R.id.progress_Loader);
        // The first page is shown once the loader is hidden.
        Host.waitFor(() -> loader.getVisibility() == View.GONE);
        assertEquals(PAGE_1, Host.shownSongs(list));

        // Each drag reaches the end of the list and loads one more page; page 2 adds three songs
        // after the first eight, at indices 8 to 10.
        Host.drag(list);
        Host.waitFor(() -> loader.getVisibility() == View.GONE);
        assertEquals(Arrays.asList("Om Chant", "Heart Mantra", "Sound of Peace"), Host.shownSongs(list).subList(8, 11));
        // Pages 3 to 10 bring the total to 21 songs, so the last two sit at indices 19 and 20.
        for (int page = 3; page <= 10; page++) {
            Host.drag(list);
            Host.waitFor(() -> loader.getVisibility() == View.GONE);
        }
        List<String> all = Host.shownSongs(list);
        assertEquals(21, all.size());
        assertEquals(Arrays.asList("Yoga Flow", "Stretch Time"), all.subList(19, 21));
        // A drag after page 10 loads nothing and toasts instead, leaving 21 songs.
        Host.drag(list);
        assertEquals("No More Song..!!", ShadowToast.getTextOfLatestToast());
        assertEquals(21, Host.shownSongs(list).size());
    }

    @Test
    public void searchFiltersByNameIgnoringCaseAndClearRestoresAll() {
        RecyclerView list = main.findViewById(R.id.main_SongList);
        Host.waitFor(() -> Host.shownSongs(list).size() == 8);
        EditText search = main.findViewById(R.id.edt_search);
        // The filter applies before the next line runs; "sLoW" matching Slow Waves shows that case
        // is ignored.
        search.setText("sLoW");
        assertEquals(Arrays.asList("Slow Waves"), Host.shownSongs(list));
        // Clear must restore the whole first page in its order.
        main.findViewById(R.id.img_clear).performClick();
        assertEquals(PAGE_1, Host.shownSongs(list));
    }

    @Test
    public void discoverShowsAdvancingSlidesTheirItemsAndEachTabsCategory() throws Exception {
        main.findViewById(R.id.nav_discover).performClick();
        Host.waitFor(() -> main.findViewById(R.id.category_Viewpager) != null);
        ViewPager slider = main.findViewById(R.id.category_Viewpager);
        RecyclerView list = main.findViewById(R.id.category_SongList);
        // Both the slider's adapter and the category list's eight songs must be ready before
        // counting pages.
        Host.waitFor(() -> slider.getAdapter() != null && Host.shownSongs(list).size() == 8);
        assertEquals(3, slider.getAdapter().getCount());

        // ViewPager keeps only nearby pages as children, so the loop searches the children it has
        // for the New Arrivals page and clicks its image.
        Host.waitFor(() -> slider.getChildCount() >= 2);
        for (int i = 0; i < slider.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) slider.getChildAt(i);
            if ("New Arrivals".contentEquals(((TextView) page.findViewById(R.id.text_Pager)).getText())) {
                page.findViewById(R.id.image_Pager).performClick();
            }
        }
        Host.waitFor(() -> Host.shownSongs(list).equals(Arrays.asList("Fresh Start", "Light Steps", "River Bend")));

        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertEquals(7, tabs.getTabCount());
        // A quick switch: both answers are in before the list is shown, which holds the last tab's songs alone.
        tabs.getTabAt(4).select();
        tabs.getTabAt(5).select();
        // The real sleep, with no looper idling, lets both answers queue before either is shown.
        Thread.sleep(500);
        Host.waitFor(() -> Host.shownSongs(list).equals(Arrays.asList("Yoga Flow", "Stretch Time")));
        tabs.getTabAt(6).select();
        Host.waitFor(() -> Host.shownSongs(list).equals(Arrays.asList("Night Rest", "Dream Drift", "Moon Glow")));
        View progress = main.findViewById(R.id.category_progress);
        tabs.getTabAt(6).select(); // reselected: loads again
        // Waiting for the progress view to hide as well ensures the reload has finished, not that
        // the earlier list is still showing.
        Host.waitFor(() -> progress.getVisibility() == View.GONE
                && Host.shownSongs(list).equals(Arrays.asList("Night Rest", "Dream Drift", "Moon Glow")));

        // The slider must advance by itself while discover is shown.
        Host.waitFor(() -> slider.getCurrentItem() == 1);
        // Left, the slider turns no more.
        main.findViewById(R.id.nav_home).performClick();
        // The discover fragment is removed once its slider is gone from the view tree.
        Host.waitFor(() -> main.findViewById(R.id.category_Viewpager) == null);
        int shown = slider.getCurrentItem();
        // 3500 ms pass with the looper idling; the slider's current item must not change after it
        // is left.
        long end = System.currentTimeMillis() + 3500;
        Host.waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(shown, slider.getCurrentItem());
    }

    @Test
    public void categoryOpensItsOwnScreenWhoseSongsPlayAndWhoseBackArrowLeaves() {
        RecyclerView categories = main.findViewById(R.id.category_list);
        // Category position 5 is Movement with id 10; both are passed as extras to
        // CategoryWiseActivity.
        Host.row(categories, 5).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryWiseActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Movement", open.getStringExtra("title"));
        assertEquals("10", open.getStringExtra("id"));

        CategoryWiseActivity screen = Robolectric.buildActivity(CategoryWiseActivity.class, open).setup().get();
        assertEquals("Movement", ((TextView) screen.findViewById(R.id.title_TB_Category)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.category_recycler);
        // Movement lists the same two songs that end the home list's last page.
        Host.waitFor(() -> Host.shownSongs(list).equals(Arrays.asList("Yoga Flow", "Stretch Time")));

        Host.row(list, 1).performClick();
        Host.waitFor(() -> MyMusicPlayer.mediaPlayer != null && "Stretch Time".contentEquals(MainActivity.title.getText()));
        // Tapping row 1, Stretch Time, must stream song21.wav.
        assertEquals(PlayerTest.streaming("song21.wav"), shadowOf(MyMusicPlayer.mediaPlayer).getDataSource());

        screen.findViewById(R.id.back_from_categoryACT).performClick();
        // The back arrow finishes the category screen.
        assertTrue(screen.isFinishing());
    }
}
