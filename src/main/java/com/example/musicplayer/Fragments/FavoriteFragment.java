/*
 * Shows the songs stored in the local database as a list, or an empty-state image and a toast when
 * there are none. onCreateView inflates the layout, sets up a SearchAdapter over myTrackList,
 * reads every row at once through DatabaseOpenHelper.retriveData and turns each row into a
 * MyTrack. The list is filled once per view creation, so rows added or removed elsewhere show up
 * only after the view is rebuilt.
 */
package com.example.musicplayer.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.musicplayer.Adapters.SearchAdapter;
import com.example.musicplayer.Databases.DatabaseOpenHelper;
import com.example.musicplayer.ModelClass.DataBaseModel;
import com.example.musicplayer.ModelClass.MyTrack;
import com.example.musicplayer.R;
import com.example.musicplayer.Utilities.SlideNavigation;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;

public class FavoriteFragment extends Fragment implements SlideNavigation {

    View view;
    RecyclerView recyclerView;
    SearchAdapter adapter;
    List<MyTrack> myTrackList;
    /**
     * Opens the same songManager database that insertData and deleteData write to.
     */
    DatabaseOpenHelper openHalper;
    List<DataBaseModel> models;
    ImageView imageView;

    public FavoriteFragment() {
    }

    private void FindView() {
        recyclerView = view.findViewById(R.id.recycler_Favorite);
        // The empty-state image; this code only ever sets it visible, when the table has no rows.
        imageView = view.findViewById(R.id.noDataFound);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_favorite, container, false);
        FindView();
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        myTrackList = new ArrayList<>();
        models = new ArrayList<>();
        // The false flag differs from the true that CategoryFragment passes for its online list.
        adapter = new SearchAdapter(getActivity(), myTrackList, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        openHalper = new DatabaseOpenHelper(getContext());
        // Replaces the empty list created above with the rows read from the table; the read runs
        // synchronously on the thread that builds the view.
        models = openHalper.retriveData();
        for (int i = 0; i < models.size(); i++) {
            MyTrack myTrack = new MyTrack();
            // The row ID goes into positionSong, so each item keeps the key that deleteData
            // matches on.
            myTrack.setPositionSong(models.get(i).getId());
            myTrack.setSongName(models.get(i).getName());
            myTrack.setSongTime(models.get(i).getTime());
            // The stored mp3 file name goes in the artist field, the same mapping CategoryFragment
            // uses for server data.
            myTrack.setSong_Artist(models.get(i).getMp_name());
            myTrack.setSongImage(models.get(i).getImage());
            myTrackList.add(myTrack);
            adapter.notifyDataSetChanged();
        }

        // An empty table shows the placeholder image and a short toast, and leaves the list empty.
        if (models.size() == 0) {
            imageView.setVisibility(View.VISIBLE);
            Toast.makeText(getContext(), "No Favorite Found",Toast.LENGTH_SHORT).show();
        }
        return view;
    }

}
