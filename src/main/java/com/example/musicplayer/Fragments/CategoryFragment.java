/*
 * Shows a browse screen with an auto-advancing banner slider, a row of category tabs and a song
 * list wrapped in FBNativeAdAdapter. onCreateView builds the tabs and list, requests the slider
 * data and loads the first category; choosing a tab or tapping a slide clears the shared
 * myTrackList and fetches songs for that category or slide. Only one song-list request is kept in
 * listCall, so starting a new one cancels the previous one, and the canceled call's failure
 * callback returns early. Each response is turned into MyTrack items appended to myTrackList. Once
 * slider data arrives, a Timer moves the slider every three seconds until the view is destroyed.
 */
package com.example.musicplayer.Fragments;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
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
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.example.musicplayer.Adapters.SearchAdapter;
import com.example.musicplayer.ApiUses.ApiClient;
import com.example.musicplayer.ApiUses.ApiConstant;
import com.example.musicplayer.ApiUses.ApiInterface;
import com.example.musicplayer.ModelClass.DatumImages;
import com.example.musicplayer.ModelClass.DatumPager;
import com.example.musicplayer.ModelClass.DatumSong;
import com.example.musicplayer.ModelClass.ImageModel;
import com.example.musicplayer.ModelClass.MyTrack;
import com.example.musicplayer.ModelClass.PagerModel;
import com.example.musicplayer.ModelClass.SongData;
import com.example.musicplayer.MyMedia.MyMusicPlayer;
import com.example.musicplayer.NitecNativeAdaper.FBNativeAdAdapter;
import com.example.musicplayer.R;
import com.example.musicplayer.Utilities.MyUtilities;
import com.example.musicplayer.Utilities.SlideNavigation;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryFragment extends Fragment implements SlideNavigation {
    View view;
    ViewPager viewPager;
    ProgressBar progressBar;
    TabLayout tabLayout;
    RecyclerView recyclerView;
    SearchAdapter adapter;
    /**
     * The list the adapter shows; it is cleared before each new load and appended to by the
     * response callbacks, so it must stay the same instance given to SearchAdapter.
     */
    List<MyTrack> myTrackList;
    List<DatumSong> data;

    String TAG = "CategoryFragment";
    /**
     * Body of the latest category response, kept only while its entries are copied into
     * myTrackList.
     */
    SongData dataList;
    ApiInterface apiInterface;
    ImageModel imageModel;
    /**
     * Body of the latest slide-items response, used the same way as dataList.
     */
    PagerModel pagerModel;
    /**
     * The latest song-list request (a tab's or a slide's); a newer one cancels it, so an older
     * answer does not mix into the list.
     */
    Call<?> listCall;
    /**
     * Created in pager() once slider data arrives and canceled in onDestroyView.
     */
    Timer timer;

    //pager
    public static int CURRUNT_PAGE;
    /**
     * Both counters are static, so the slider position survives view recreation; NUM_PAGE stays 0
     * until the slider response sets it, and CURRUNT_PAGE wraps to 0 on reaching it.
     */
    public static int NUM_PAGE;

    public CategoryFragment() {

    }

    private void FindView() {
        progressBar = view.findViewById(R.id.category_progress);
        tabLayout = view.findViewById(R.id.tabLayout);
        recyclerView = view.findViewById(R.id.category_SongList);
        viewPager = view.findViewById(R.id.category_Viewpager);
    }

    /**
     * Matches service class names among the running services; onCreateView only logs the result.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Starts the ads SDK with an empty completion listener, so nothing here waits for it to
        // finish.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // FindView looks up views inside this.view, so it has to run after the inflate assigns it.
        view = inflater.inflate(R.layout.fragment_category, container, false);
        FindView();
        data = new ArrayList<>();
        myTrackList = new ArrayList<>();
        //tablayout
        SetTablayout();
        // SetTablayout runs before apiInterface exists without harm: its listener is attached
        // after the tabs are added, so the automatic selection of the first tab does not trigger a
        // load.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        //slider api
        ViewPagerApi();

        if (isMyServiceRunning(MyMusicPlayer.class)) {
            Log.e(TAG, "isMyServiceRunning: ");
        }

        // The adapter receives the same list instance the callbacks later fill; the final true
        // differs from the false FavoriteFragment passes.
        adapter = new SearchAdapter(getActivity(), myTrackList, true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The RecyclerView displays the wrapper, built with an ad item interval of 3, while the
        // code keeps notifying the inner adapter.
        FBNativeAdAdapter wrapper = FBNativeAdAdapter.Builder
                .with(getActivity(), getString(R.string.nativeid), adapter)
                .adItemInterval(3)
                .build();
        recyclerView.setAdapter(wrapper);

        // Loads category "1" by hand to match the default first tab, whose selection happened
        // before the listener existed.
        apiLoading("1");

        return view;
    }

    private void SetTablayout() {
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.addTab(tabLayout.newTab().setText("Mindfulness"));
        tabLayout.addTab(tabLayout.newTab().setText("Mantra"));
        tabLayout.addTab(tabLayout.newTab().setText("Focused"));
        tabLayout.addTab(tabLayout.newTab().setText("Spiritual"));
        tabLayout.addTab(tabLayout.newTab().setText("Nature"));
        tabLayout.addTab(tabLayout.newTab().setText("Movement"));
        tabLayout.addTab(tabLayout.newTab().setText("Sleep"));
        MyUtilities.setMarginBetweenTab(tabLayout, 10, 0);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Shows the spinner and empties the list at once, so the old category's rows
                // disappear before the new ones arrive; the response callback hides the spinner.
                progressBar.setVisibility(View.VISIBLE);
                myTrackList.clear();

                // Tab positions map to category ids that are not consecutive: positions 0 to 4
                // send "1" to "5", position 5 sends "10" and position 6 sends "20". For example,
                // choosing Sleep (position 6) requests mt_id=20. With seven tabs the default
                // branch is not reached.
                switch (tab.getPosition()) {
                    case 0: {
                        apiLoading("1");
                        break;
                    }
                    case 1: {
                        apiLoading("2");
                        break;
                    }
                    case 2: {
                        apiLoading("3");
                        break;
                    }
                    case 3: {
                        apiLoading("4");
                        break;
                    }
                    case 4: {
                        apiLoading("5");
                        break;
                    }
                    case 5: {
                        apiLoading("10");
                        break;
                    }
                    case 6: {
                        apiLoading("20");
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting clears the list and loads the tab's category again.
                progressBar.setVisibility(View.VISIBLE);
                myTrackList.clear();
                // Every tab but the first goes through onTabSelected, which clears the list and
                // shows the spinner again before loading.
                if (tab.getPosition() == 0) {
                    Log.e(TAG, "onTabSelected: ");
                    apiLoading("1");
                } else {
                    onTabSelected(tab);
                }
            }
        });
    }

    //load viewpager api
    private void ViewPagerApi() {
        // This request is not stored in listCall, so a new song-list load never cancels it.
        Call<ImageModel> call = apiInterface.getSlider();
        call.enqueue(new Callback<ImageModel>() {
            @Override
            public void onResponse(Call<ImageModel> call, Response<ImageModel> response) {
                // body() is read first, but it is only used inside the success branch, after the
                // null checks.
                imageModel = response.body();
                if (response.isSuccessful()) {
                    if (imageModel != null && imageModel.getData() != null) {
                        // NUM_PAGE must be set before pager() starts, because the timer's runnable
                        // wraps the page counter at this value.
                        NUM_PAGE = imageModel.getData().size();
                        SlidingAdapter adapter = new SlidingAdapter(getContext(), imageModel);
                        viewPager.setAdapter(adapter);
                        // pager() starts one timer each time this response arrives, once per view
                        // creation.
                        pager();
                    }
                } else if (isAdded()) {
                    // Shows the toast only while attached, since getContext() returns null once
                    // the fragment is detached.
                    Toast.makeText(getContext(), "Success -> Failure", Toast.LENGTH_SHORT).show();
                }
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(Call<ImageModel> call, Throwable t) {
                if (isAdded()) {
                    Toast.makeText(getContext(), "Failure", Toast.LENGTH_SHORT).show();
                }
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Makes one page view per slider item from the ImageModel passed in; ViewPagerApi builds it
     * only after checking that getData() is non-null.
     */
    public class SlidingAdapter extends PagerAdapter {
        Context context;
        ImageModel imageModel;

        public SlidingAdapter(Context context, ImageModel imageModel) {
            this.context = context;
            this.imageModel = imageModel;
        }

        @Override
        public int getCount() {
            // Calls getData().size() with no null check of its own, relying on the check made
            // before construction.
            return imageModel.getData().size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so the key and the view
            // must be the same object.
            return view.equals(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned as this page's key.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated with attachToRoot false and then added explicitly, so the method holds the
            // view and can return it as the key.
            View view = LayoutInflater.from(context).inflate(R.layout.pager_item, container, false);
            ImageView banner = view.findViewById(R.id.image_Pager);
            TextView bnTextname=view.findViewById(R.id.text_Pager);
            bnTextname.setText(imageModel.getData().get(position).getPgName());
            // The image URL is the base URL plus "images/" plus pgImage; for pgImage "a.jpg" Glide
            // loads base + "images/a.jpg".
            Glide.with(context).load(ApiConstant.getImageUrl(imageModel.getData().get(position).getPgImage())).into(banner);
            container.addView(view, 0);

            //pager Click
            banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap loads the slide's own items by its pgId, replacing whatever category
                    // list is showing.
                    SetViewPagerData(imageModel.getData().get(position).getPgId());
                }
            });

            return view;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        /**
         * Returning null leaves the ViewPager nothing to save, and restoreState ignores what it is
         * given.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    //songlist api
    private void apiLoading(String id) {
        // Cancel before reassigning so that only the newest request can add rows; Retrofit reports
        // the canceled call through onFailure, which returns early below.
        if (listCall != null) {
            listCall.cancel();
        }
        Call<SongData> call = apiInterface.getSongList(id);
        listCall = call;
        call.enqueue(new Callback<SongData>() {
            @Override
            public void onResponse(Call<SongData> call, Response<SongData> response) {
                // The list was cleared by the tab listener before this call; the first load starts
                // from the new, empty list.
                if (response.isSuccessful()) {
                    dataList = response.body();
                    adapter.notifyDataSetChanged();
                    if (dataList != null && dataList.getData() != null) {
                        // Each entry becomes a MyTrack with its name, mp3 file name (put in the
                        // artist field), time and image name; for an entry with mp3 name "x.mp3",
                        // song_Artist becomes "x.mp3".
                        for (int i = 0; i < dataList.getData().size(); i++) {

                            MyTrack myTrack = new MyTrack();
                            myTrack.setSongName(dataList.getData().get(i).getName());
                            myTrack.setSong_Artist(dataList.getData().get(i).getMp3Name());
                            myTrack.setSongTime(dataList.getData().get(i).getTime());
                            myTrack.setSongImage(dataList.getData().get(i).getImage());
                            myTrackList.add(myTrack);
                            adapter.notifyDataSetChanged();
                        }
                    }

                } else if (isAdded()) {
                    Toast.makeText(getContext(), "Success -> Failure", Toast.LENGTH_SHORT).show();
                }
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(Call<SongData> call, Throwable t) {
                // A canceled call was replaced by a newer request, so it shows no toast and leaves
                // the spinner for that newer request to hide.
                if (call.isCanceled()) {
                    return;
                }
                if (isAdded()) {
                    Toast.makeText(getContext(), "Failure", Toast.LENGTH_SHORT).show();
                }
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    private void pager() {

        // Handler() binds to the current thread's looper; this runs from a Retrofit response
        // callback on the main thread, so Update changes the ViewPager there.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // Starting from 0 with NUM_PAGE 3, the pages shown run 0, 1, 2; the counter then
                // reads 3, is reset, and page 0 follows.
                if (CURRUNT_PAGE == NUM_PAGE) {
                    CURRUNT_PAGE = 0;
                }
                viewPager.setCurrentItem(CURRUNT_PAGE++, true);
            }
        };

        // Timer ticks arrive on the timer's own thread, so each tick only posts Update to the
        // handler; the first comes after 3000 ms, then every 3000 ms.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view that the slider's timer turns is gone; a new view starts a timer of its own.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Loads a slide's items into the song list: it clears the list itself, cancels any pending
     * list request, and fills myTrackList from the PagerModel response the same way apiLoading
     * does from SongData.
     */
    private void SetViewPagerData(String id) {


        myTrackList.clear();
        // Replaces the apiInterface field with a new client, which later tab loads then use.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        if (listCall != null) {
            listCall.cancel();
        }
        Call<PagerModel> call = apiInterface.getPager(id);
        // listCall is typed Call<?>, so it can hold this PagerModel call as well as the SongData
        // calls from apiLoading.
        listCall = call;
        call.enqueue(new Callback<PagerModel>() {
            @Override
            public void onResponse(Call<PagerModel> call, Response<PagerModel> response) {
                if (response.isSuccessful()) {
                    pagerModel = response.body();
                    adapter.notifyDataSetChanged();
                    if (pagerModel != null && pagerModel.getData() != null) {
                        for (int i = 0; i < pagerModel.getData().size(); i++) {

                            MyTrack myTrack = new MyTrack();
                            myTrack.setSongName(pagerModel.getData().get(i).getName());
                            myTrack.setSong_Artist(pagerModel.getData().get(i).getMp3Name());
                            myTrack.setSongTime(pagerModel.getData().get(i).getTime());
                            myTrack.setSongImage(pagerModel.getData().get(i).getImage());
                            myTrackList.add(myTrack);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else if (isAdded()) {
                    Toast.makeText(getContext(), "Success -> Failure", Toast.LENGTH_SHORT).show();
                }
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(Call<PagerModel> call, Throwable t) {
                // Same as in apiLoading: a call replaced by a newer request returns without a
                // toast and leaves the spinner alone.
                if (call.isCanceled()) {
                    return;
                }
                if (isAdded()) {
                    Toast.makeText(getContext(), "Failure", Toast.LENGTH_SHORT).show();
                }
                progressBar.setVisibility(View.GONE);
            }
        });
    }

}
