/*
 * Runs a playback screen around its own MediaPlayer. The starting index comes from
 * SearchAdapter.pos and the cover images from SearchAdapter.modelData, while the player for every
 * index is built from the bundled R.raw.song. Previous and next move the index within modelData,
 * swap the cover and build a fresh player through MyMusic. While playing, a Handler reposts
 * mUpdateSeekbar every 50 ms to move the circular seek bar, and dragging the bar seeks the player.
 */
package com.example.musicplayer;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.example.musicplayer.Adapters.SearchAdapter;
import com.example.musicplayer.ApiUses.ApiConstant;
import com.example.musicplayer.ModelClass.MyTrack;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import me.tankery.lib.circularseekbar.CircularSeekBar;

public class SongPlayActivity extends AppCompatActivity implements View.OnClickListener {
    String TAG = "SongPlayACT";
    CircleImageView circleImageView;
    CircularSeekBar seekBar;
    FloatingActionButton play_pause;
    ImageView back, prev_btn, next_btn;
    /**
     * The no-argument Handler binds to the Looper of the thread creating the activity, which is
     * the main thread, so the runnable can touch views.
     */
    Handler mSeekbarUpdateHandler = new Handler();
    /**
     * Read once when the activity is constructed, so later taps in the adapter do not change this
     * screen's position.
     */
    int position = SearchAdapter.pos;
    MediaPlayer mediaPlayer;

    List<MyTrack> myTrackList;

    private void FindView() {
        circleImageView = findViewById(R.id.photo_Song);
        seekBar = findViewById(R.id.circularSeekBar);
        back = findViewById(R.id.back_from_playingACT);
        play_pause = findViewById(R.id.play_pause);
        prev_btn = findViewById(R.id.prev_song);
        next_btn = findViewById(R.id.next_song);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_play);
        FindView();

        myTrackList = new ArrayList<>();

        // Must run before the listeners are attached, so mediaPlayer is non-null when play,
        // previous or next is clicked.
        MyMusic();
        back.setOnClickListener(this);

        play_pause.setOnClickListener(this);
        prev_btn.setOnClickListener(this);
        next_btn.setOnClickListener(this);

        Glide.with(getApplicationContext()).load(ApiConstant.getImageUrl(SearchAdapter.modelData.get(position).getSongImage())).into(circleImageView);
        seekBar.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {
            @Override
            public void onProgressChanged(CircularSeekBar circularSeekBar, float progress, boolean fromUser) {
                if (mediaPlayer != null && fromUser) {
                    // The fromUser check keeps the runnable's own setProgress calls from seeking
                    // the player back to where it already is.
                    mediaPlayer.seekTo((int) progress);
                }
            }

            @Override
            public void onStartTrackingTouch(CircularSeekBar seekBar) {
                // On touch start the player is moved to the bar's current progress, but only while
                // playing.
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.seekTo((int) seekBar.getProgress());
                    }
                }

            }

            @Override
            public void onStopTrackingTouch(CircularSeekBar seekBar) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_from_playingACT:
                // Collapses MainActivity's bottom sheet instead of finishing, so the player keeps
                // running. The system back key goes through onBackPressed instead.
                MainActivity.behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;
            case R.id.play_pause:
                play();
                break;
            case R.id.prev_song:
                // A released player cannot be restarted, so it is released only where previous()
                // creates a fresh one; at the ends the player stays.
                if (position != 0) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
                previous();
                break;
            case R.id.next_song:
                if (position != SearchAdapter.modelData.size() - 1) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
                next();
                break;
            default:
                Toast.makeText(this, "Sonmething Want Wrong!", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public void play() {
        // Starting posts the runnable with no delay so the bar updates at once. Pausing removes
        // it, which stops the updates.
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            play_pause.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_pause));
            mSeekbarUpdateHandler.postDelayed(mUpdateSeekbar, 0);
        } else {
            mediaPlayer.pause();
            play_pause.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_play));
            mSeekbarUpdateHandler.removeCallbacks(mUpdateSeekbar);
        }
    }

    @Override
    public void onBackPressed() {
        // Callbacks are removed before release so the runnable does not query a released player.
        mSeekbarUpdateHandler.removeCallbacks(mUpdateSeekbar);
        mediaPlayer.stop();
        mediaPlayer.release();
        finish();
    }

    private void previous() {
        if (position == 0) {
            Toast.makeText(this, "Finish", Toast.LENGTH_SHORT).show();
        } else {
            // Example: at position 2 this moves to 1, loads the cover of entry 1 and builds a new
            // player.
            position--;
            Glide.with(getApplicationContext()).load(ApiConstant.getImageUrl(SearchAdapter.modelData.get(position).getSongImage())).into(circleImageView);
            MyMusic();
        }
    }

    private void next() {
        if (position == SearchAdapter.modelData.size() - 1) {
            Toast.makeText(this, "No Any Next Song", Toast.LENGTH_SHORT).show();
        } else {
            // The bar is reset to 0 before the new player is built. MyMusic also sets it to the
            // new player's starting position.
            seekBar.setProgress(0);
            position++;
            Glide.with(getApplicationContext()).load(ApiConstant.getImageUrl(SearchAdapter.modelData.get(position).getSongImage())).into(circleImageView);
            MyMusic();
        }
    }

    public void MyMusic() {
        // MediaPlayer.create returns a prepared player that is not yet playing, so play() is
        // needed to start it. Its duration in milliseconds becomes the bar's maximum, so progress
        // is read in milliseconds.
        mediaPlayer = MediaPlayer.create(this, R.raw.song);
        seekBar.setMax(mediaPlayer.getDuration());
        seekBar.setProgress(mediaPlayer.getCurrentPosition());
    }

    Runnable mUpdateSeekbar = new Runnable() {
        @Override
        public void run() {
            seekBar.setProgress(mediaPlayer.getCurrentPosition());
            // Reschedules itself every 50 ms until removeCallbacks is called in play() or
            // onBackPressed.
            mSeekbarUpdateHandler.postDelayed(this, 50);
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
    }
}
