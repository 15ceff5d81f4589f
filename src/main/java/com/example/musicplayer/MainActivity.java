/*
 * Hosts the navigation screens and the player controls, and holds the shared playback state in
 * statics. onCreate wires the bottom sheet's views, starts and binds the MyMusicPlayer service,
 * and hooks every control to the bound player. It puts the home fragment in main_container on a
 * fresh start and fetches the category row through ApiClient. Fragment switching replaces the
 * container's content, and Back opens ExitScreen instead of leaving.
 */
package com.example.musicplayer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.musicplayer.Adapters.CategoryAdapter;
import com.example.musicplayer.ApiUses.ApiClient;
import com.example.musicplayer.ApiUses.ApiInterface;
import com.example.musicplayer.Fragments.CategoryFragment;
import com.example.musicplayer.Fragments.FavoriteFragment;
import com.example.musicplayer.Fragments.MainFragment;
import com.example.musicplayer.GoogleAds.ExitScreen;
import com.example.musicplayer.GoogleAds.GetSmartAdmob;
import com.example.musicplayer.ModelClass.CategoryData;
import com.example.musicplayer.ModelClass.MyTrack;
import com.example.musicplayer.MyMedia.MyMusicPlayer;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hosts the home, discover and favourites screens, the category list and the player's bottom
 * sheet. The player's views are static so that SearchAdapter and MyMusicPlayer can reach them.
 */
public class MainActivity extends AppCompatActivity {
    public static BottomSheetBehavior<View> behavior;
    public static TextView title, title2;
    public static ImageView image, image2, play_pause, play_From_Bottom;
    public static SeekBar seekBar;
    public static boolean loading;
    public static List<MyTrack> myTracks;
    public static int myposition;
    /**
     * Set in onServiceConnected and cleared on disconnect; the control listeners below call it
     * directly, so they depend on the binding having arrived first.
     */
    public static MyMusicPlayer myMusicPlayer;
    public static Handler mSeekbarUpdateHandler = new Handler(Looper.getMainLooper());
    /**
     * Moves the seek bar with the player every 50 ms, once there is one. A new post replaces the
     * pending one, so taps do not stack loops.
     */
    public static Runnable mUpdateSeekbar = new Runnable() {
        @Override
        public void run() {
            if (MyMusicPlayer.mediaPlayer != null) {
                seekBar.setProgress(MyMusicPlayer.mediaPlayer.getCurrentPosition());
            }
            mSeekbarUpdateHandler.removeCallbacks(this);
            mSeekbarUpdateHandler.postDelayed(this, 50);
        }
    };

    /**
     * Receives the player service's binder and keeps its service in the static field, where the
     * notification receiver also reaches it.
     */
    private final ServiceConnection musicConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            myMusicPlayer = ((MyMusicPlayer.MusicBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            myMusicPlayer = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        behavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet));
        // The sheet must be hideable before it can be put in STATE_HIDDEN, so it starts out of
        // sight until something opens it.
        behavior.setHideable(true);
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        title = findViewById(R.id.title);
        title2 = findViewById(R.id.title2);
        image = findViewById(R.id.image);
        image2 = findViewById(R.id.image2);
        play_pause = findViewById(R.id.play_pause);
        play_From_Bottom = findViewById(R.id.play_From_Bottom);
        seekBar = findViewById(R.id.seekBar);

        new GetSmartAdmob(this).execute();

        Intent playerIntent = new Intent(this, MyMusicPlayer.class);
        // Starting as well as binding keeps the service running as a started service, not only
        // while this activity stays bound; BIND_AUTO_CREATE creates it if the start has not done
        // so yet.
        startService(playerIntent);
        bindService(playerIntent, musicConnection, Context.BIND_AUTO_CREATE);

        play_pause.setOnClickListener(v -> myMusicPlayer.play_or_pause());
        play_From_Bottom.setOnClickListener(v -> myMusicPlayer.play_or_pause());
        findViewById(R.id.previous).setOnClickListener(v -> myMusicPlayer.onTrackPrevious(this));
        findViewById(R.id.next).setOnClickListener(v -> myMusicPlayer.onTrackNext(this));
        image.setOnClickListener(v -> startActivity(new Intent(this, SongPlayActivity.class)));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only drags by the user seek; the progress that mUpdateSeekbar sets in code also
                // fires this callback and would otherwise seek the player onto itself every 50 ms.
                if (fromUser) {
                    myMusicPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });

        // Each tap builds a new fragment and replaces whatever main_container holds.
        findViewById(R.id.nav_home).setOnClickListener(v -> showFragment(new MainFragment()));
        findViewById(R.id.nav_discover).setOnClickListener(v -> showFragment(new CategoryFragment()));
        findViewById(R.id.nav_favorite).setOnClickListener(v -> showFragment(new FavoriteFragment()));
        findViewById(R.id.img_setting).setOnClickListener(v -> startActivity(new Intent(this, SettingActivity.class)));
        // After recreation the fragment manager restores the earlier fragment itself, so the home
        // screen is added only on a fresh start.
        if (savedInstanceState == null) {
            showFragment(new MainFragment());
        }
        // The category row is fetched again on every onCreate, recreation included.
        loadCategories();
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
    }

    private void loadCategories() {
        RecyclerView categoryList = findViewById(R.id.category_list);
        categoryList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.getCategoryList().enqueue(new Callback<List<CategoryData>>() {
            @Override
            public void onResponse(Call<List<CategoryData>> call, Response<List<CategoryData>> response) {
                // An error status or an empty body shows a toast, and the row keeps no adapter.
                // The callback runs on the main thread through ApiClient's executor, so the views
                // can be touched directly.
                if (response.isSuccessful() && response.body() != null) {
                    categoryList.setAdapter(new CategoryAdapter(MainActivity.this, response.body()));
                } else {
                    Toast.makeText(MainActivity.this, "Success -> Failure", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<CategoryData>> call, Throwable t) {
                Toast.makeText(MainActivity.this, "Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * super is not called, so Back never closes this activity; ExitScreen opens on top of it.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, ExitScreen.class));
    }
}
