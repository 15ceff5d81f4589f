/*
 * Lists tracks and, on a tap, hands the whole list and the tapped index to the shared
 * MyMusicPlayer held by MainActivity, then shows the collapsed player sheet. The isApi flag
 * chooses the row menu. For API tracks it opens a popup to add a favourite, download or share.
 * Otherwise the icon becomes a red delete button that removes the track from the
 * DatabaseOpenHelper store and from the list. The list sits in a static field, so SongPlayActivity
 * reads whatever the latest constructor or FilterData call stored. Row taps are also counted in
 * SharedPref under "INTERCOUNT", and the preloaded interstitial ad is shown on the fifth.
 */
package com.example.musicplayer.Adapters;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.musicplayer.ApiUses.ApiConstant;
import com.example.musicplayer.Databases.DatabaseOpenHelper;
import com.example.musicplayer.GoogleAds.BaseApplication;
import com.example.musicplayer.GoogleAds.GoogleAds;
import com.example.musicplayer.GoogleAds.RandomAdListener;
import com.example.musicplayer.LoginActivity;
import com.example.musicplayer.MainActivity;
import com.example.musicplayer.ModelClass.MyTrack;
import com.example.musicplayer.MyMedia.MyMusicPlayer;
import com.example.musicplayer.R;
import com.example.musicplayer.Utilities.SharedPref;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {
    Activity context;
    /**
     * Static: each new adapter or FilterData call replaces the list that every reader indexes,
     * including SongPlayActivity with pos.
     */
    public static List<MyTrack> modelData;
    /**
     * Index of the last tapped row. SongPlayActivity reads it as its starting position.
     */
    public static int pos;
    DatabaseOpenHelper openHelper;
    Boolean isApi;
    SharedPreferences sharedPreferences;
    Boolean isSkip;
    public static final String TAG = "FLOW";

    public SearchAdapter(Activity context, List<MyTrack> modelData, boolean isApi) {
        this.context = context;
        SearchAdapter.modelData = modelData;
        this.openHelper = new DatabaseOpenHelper(context);
        this.isApi = isApi;
        // SharedPref must be initialised before the tap handler reads and writes "INTERCOUNT".
        SharedPref.init(context);
    }

    /**
     * Leaves context, openHelper and isApi unset, while modelData keeps whatever the last
     * constructor or FilterData call stored.
     */
    public SearchAdapter() {

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView imageView;
        TextView name, artist;
        ImageView menu;
        ProgressBar progress_Image;

        public ViewHolder(View itemView) {
            super(itemView);
            menu = itemView.findViewById(R.id.menu_item);
            name = itemView.findViewById(R.id.txt_song_name);
            artist = itemView.findViewById(R.id.txt_artist);
            imageView = itemView.findViewById(R.id.img_Photo);
            progress_Image = itemView.findViewById(R.id.progress_Image);

            // Selecting the TextView is what starts a marquee scroll when the layout gives it
            // marquee ellipsizing.
            name.setSelected(true);
        }
    }

    @NonNull
    @Override
    public SearchAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.main_song_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchAdapter.ViewHolder holder, int position) {
        holder.name.setText(modelData.get(position).getSongName());
        holder.artist.setText(modelData.get(position).getSongTime());
        // The spinner is swapped for the image only once Glide reports the resource ready. Both
        // callbacks return false, so Glide still sets the result or its own error handling on the
        // target.
        Glide.with(context).load(ApiConstant.getImageUrl(modelData.get(position).getSongImage())).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                holder.progress_Image.setVisibility(View.INVISIBLE);
                holder.imageView.setVisibility(View.VISIBLE);
                return false;
            }
        }).into(holder.imageView);

        if (isApi) {
            holder.menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MenuHandling(holder, position);
                }
            });
        } else {
            // In the local branch the menu icon becomes a red delete button instead of opening the
            // popup.
            holder.menu.setImageResource(R.drawable.ic_delete);
            holder.menu.setColorFilter(ContextCompat.getColor(context, R.color.red));
            holder.menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete runs inside the ad listener's onClick, so it happens when
                    // GoogleAds calls back, not directly on the tap.
                    GoogleAds.getInstance().showCounterInterstitialAd(context, new RandomAdListener() {
                        @Override
                        public void onClick() {
                            openHelper.deleteData(String.valueOf(modelData.get(position).getPositionSong()));
                            // Removes by the position captured at bind time. notifyDataSetChanged
                            // then rebinds the visible rows, so each listener captures its new
                            // index.
                            modelData.remove(position);
                            Toast.makeText(context, "Song Deleted", Toast.LENGTH_SHORT).show();
                            notifyDataSetChanged();
                        }
                    });
                }
            });
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos = position;

                //Interstitial Ads
                GoogleAds.getInstance().showCounterInterstitialAd(context, new RandomAdListener() {
                    @Override
                    public void onClick() {

                    }
                });

                // Snackbar.make accepts a custom duration in milliseconds, so the message stays
                // for 3.5 seconds.
                Snackbar.make(v, "Please Wait Your Song has been Prepaid.....", 3500).show();

                // These MainActivity statics (myposition, behavior, the seek bar handler and
                // runnable) must already be set up by MainActivity before any row is tapped.
                MainActivity.myposition = position;
                //for bottomSheet
                MainActivity.behavior.setPeekHeight(150);
                MainActivity.behavior.setHideable(false);
                MainActivity.behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                // The seek bar runnable first runs 50 ms after the tap.
                MainActivity.mSeekbarUpdateHandler.postDelayed(MainActivity.mUpdateSeekbar, 50);

                // The player gets the list only when its service is found running. Otherwise
                // nothing is started from here.
                if (isMyServiceRunning(MyMusicPlayer.class)) {
                    MainActivity.myMusicPlayer.setList(modelData);
                    MainActivity.myMusicPlayer.setPos(pos);
                    // The list and index are handed over before CreateMyPlayer is called.
                    MainActivity.myMusicPlayer.CreateMyPlayer();
                }

                //this is for interstitial ad
                int ic = SharedPref.read("INTERCOUNT", 0) + 1;
                SharedPref.write("INTERCOUNT", ic);
                if (ic == 5) {
                    if (BaseApplication.mInterstitialAd != null) {
                        SharedPref.write("INTERCOUNT", 0);
                        // The callback is set before show() so that onAdShowedFullScreenContent
                        // can clear the shared reference once the ad appears.
                        BaseApplication.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                BaseApplication.mInterstitialAd = null;
                            }
                        });
                        BaseApplication.mInterstitialAd.show(context);
                    } else {
                        ic--;
                        SharedPref.write("INTERCOUNT", ic);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return modelData.size();
    }

    /**
     * Builds a popup anchored to the row's menu icon, with actions chosen by menu item id.
     * Favourite copies five fields of the track into the database. Download and share hand the
     * list and position to the shared player first.
     */
    private void MenuHandling(ViewHolder viewHolder, int position) {
        PopupMenu popupMenu = new PopupMenu(context, viewHolder.menu);
        popupMenu.inflate(R.menu.context_menu);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.favorite_menu:
                        String songName = modelData.get(position).getSongName();
                        String songArtist = modelData.get(position).getSong_Artist();
                        String songImage = modelData.get(position).getSongImage();
                        String songImageBG = modelData.get(position).getSong_BG_Image();
                        String songTime = modelData.get(position).getSongTime();

                        openHelper.insertData(songName, songArtist, songImage, songImageBG, songTime);
                        Toast.makeText(context, "Song Added Successfully", Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.download_menu:
                        // A missing "isSkip" key reads as false, so download is allowed unless the
                        // user chose to skip sign-in.
                        sharedPreferences = context.getSharedPreferences(context.getResources().getString(R.string.googlePreferences), Context.MODE_PRIVATE);
                        isSkip = sharedPreferences.getBoolean("isSkip", false);
                        if (!isSkip) {
                            // Position and list are set on the player before Download, and the
                            // same order is used before share.
                            MainActivity.myMusicPlayer.setPos(position);
                            MainActivity.myMusicPlayer.setList(modelData);
                            MainActivity.myMusicPlayer.Download(context);
                        } else {
                            Toast.makeText(context, "Sign In Require", Toast.LENGTH_SHORT).show();
                            SignInDialog();
                        }
                        break;
                    case R.id.share_menu:
                        sharedPreferences = context.getSharedPreferences(context.getResources().getString(R.string.googlePreferences), Context.MODE_PRIVATE);
                        isSkip = sharedPreferences.getBoolean("isSkip", false);
                        if (!isSkip) {
                            MainActivity.myMusicPlayer.setPos(position);
                            MainActivity.myMusicPlayer.setList(modelData);
                            MainActivity.myMusicPlayer.share(context);
                        } else {
                            Toast.makeText(context, "Sign In Require", Toast.LENGTH_SHORT).show();
                            SignInDialog();
                        }
                        break;
                    default:
                        Toast.makeText(context, "Something Want Wrong....!", Toast.LENGTH_SHORT).show();
                        break;
                }
                // Returns false for every item, so the click is reported as not consumed.
                return false;
            }
        });

        popupMenu.show();
    }

    /**
     * Replaces the static list seen by every reader, then redraws all rows from it.
     */
    public void FilterData(List<MyTrack> list) {
        modelData = list;
        notifyDataSetChanged();
    }

    /**
     * Compares fully qualified class names of running services. On recent Android versions
     * getRunningServices lists only the caller's own services, which is enough for one of this
     * app's services.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The editor is taken before the dialog is built, and the Go handler uses it. The dialog is
     * not cancelable, so the user must pick Go or No Thanks.
     */
    private void SignInDialog() {
        sharedPreferences = context.getSharedPreferences(context.getString(R.string.googlePreferences), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Sign IN")
                .setMessage("For Share song and download song require an sign in with google\n\nGo To SignIn Page??")
                .setCancelable(false)
                .setPositiveButton("Go", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        editor.putString("name", null);
                        editor.putString("firstName", null);
                        editor.putString("lastName", null);
                        editor.putString("email", null);
                        editor.putString("id", null);
                        editor.putString("photoURL", null);
                        // isSkip is reset to false here, before sign-in completes, so the download
                        // and share checks pass on the next use.
                        editor.putBoolean("isSkip", false);
                        editor.apply();

                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                })
                .setNegativeButton("No Thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }
}
