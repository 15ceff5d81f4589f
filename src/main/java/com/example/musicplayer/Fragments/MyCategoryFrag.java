/*
 * Shows the songs of one category, whose title and id are taken from the host activity's intent.
 * onCreateView binds the views, sets the title, builds SearchAdapter inside the FBNativeAdAdapter
 * wrapper and creates apiInterface before calling apiLoading, which reads both apiInterface and
 * id. apiLoading makes one request and converts each result into a MyTrack in the list shared with
 * the adapter; there is no paging or filtering. The back button finishes the host activity.
 */
package com.example.musicplayer.Fragments;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.musicplayer.Adapters.SearchAdapter;
import com.example.musicplayer.ApiUses.ApiClient;
import com.example.musicplayer.ApiUses.ApiInterface;
import com.example.musicplayer.ModelClass.DatumSong;
import com.example.musicplayer.ModelClass.MyTrack;
import com.example.musicplayer.ModelClass.SongData;
import com.example.musicplayer.MyMedia.MyMusicPlayer;
import com.example.musicplayer.NitecNativeAdaper.FBNativeAdAdapter;
import com.example.musicplayer.R;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCategoryFrag extends Fragment  {
    private String TAG="CategoryWiseActivity";
    RecyclerView recyclerView;
    SearchAdapter adapter;
    SongData dataList;
    List<MyTrack> myTrackList;
    ImageView back;
    TextView title;
    View view;
    /**
     * Raw results from the response, kept alongside the converted myTrackList.
     */
    List<DatumSong> data;
    String title_STR,id;
    ProgressBar progressBar;
    ApiInterface apiInterface;
    /**
     * Reads from view, so it must run after the layout is inflated.
     */
    private void FindView(){
        back=view.findViewById(R.id.back_from_categoryACT);
        title=view.findViewById(R.id.title_TB_Category);
        recyclerView=view.findViewById(R.id.category_recycler);
        progressBar=view.findViewById(R.id.progress_categoryWise);
    }
    /**
     * Matches the class name against each running service from ActivityManager; its result only
     * decides whether a log line is written.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_my_category, container, false);
        FindView();
        // Both extras come from the activity that hosts this fragment, so that activity must be
        // started with "title" and "id".
        title_STR = getActivity().getIntent().getStringExtra("title");
        id = getActivity().getIntent().getStringExtra("id");
        title.setText(title_STR);
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        data= new ArrayList<>();
        // The adapter gets this same instance, so tracks added in onResponse appear once the
        // adapter is notified.
        myTrackList=new ArrayList<>();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        if (isMyServiceRunning(MyMusicPlayer.class)) {
            Log.e(TAG, "isMyServiceRunning: ");
        }
        adapter = new SearchAdapter(getActivity(), myTrackList,true);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        FBNativeAdAdapter adapters = FBNativeAdAdapter.Builder.with(getActivity(),getString(R.string.nativeid) ,adapter).adItemInterval(3).build();
        recyclerView.setAdapter(adapters);


         // Must be set before apiLoading runs, since the request is built from it.
         apiInterface = ApiClient.getClient().create(ApiInterface.class);
       apiLoading();
    return view;
    }

    private void apiLoading() {
        // The same getSongList call MainFragment uses for page numbers, here given the category
        // id.
        Call<SongData> getCategory = apiInterface.getSongList(id);
        getCategory.enqueue(new Callback<SongData>() {
            @Override
            public void onResponse(Call<SongData> call, Response<SongData> response) {

                if (response.isSuccessful()) {

                    dataList = response.body();
                    // Unlike MainFragment, neither the body nor its data list is checked for null
                    // before use.
                    data.addAll(dataList.getData());
                    adapter.notifyDataSetChanged();

                    // Each result is converted field by field, with the artist slot taken from
                    // getMp3Name.
                    for (int i = 0; i < dataList.getData().size(); i++) {
                        MyTrack track=new MyTrack();
                        track.setSongName(dataList.getData().get(i).getName());
                        track.setSong_Artist(dataList.getData().get(i).getMp3Name());
                        track.setSongTime(dataList.getData().get(i).getTime());
                        track.setSongImage(dataList.getData().get(i).getImage());
                        myTrackList.add(track);
                        adapter.notifyDataSetChanged();
                    }

                } else if (isAdded()) {
                    Toast.makeText(getContext(), "Success -> Failure", Toast.LENGTH_SHORT).show();
                }
                // Hidden after either outcome; with a single request per view there is nothing to
                // show it again.
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(Call<SongData> call, Throwable t) {
                if (isAdded()) {
                    Toast.makeText(getContext(), "Failure", Toast.LENGTH_SHORT).show();
                }
                progressBar.setVisibility(View.GONE);
            }

        });

    }
}
