/*
 * Declares Retrofit GET endpoints as relative paths, each returning an unexecuted Call that the
 * caller enqueues. Two methods request the same settings path but parse its JSON into different
 * model types.
 */
package com.example.musicplayer.ApiUses;

import com.example.musicplayer.ModelClass.CategoryData;
import com.example.musicplayer.ModelClass.ImageModel;
import com.example.musicplayer.ModelClass.PagerModel;
import com.example.musicplayer.ModelClass.SettingModels.SettingModel;
import com.example.musicplayer.ModelClass.SettingModels.Sub;
import com.example.musicplayer.ModelClass.SongData;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {

    @GET("api/getbanner.php")
    Call<List<CategoryData>> getCategoryList();

    @GET("api/getsetting.php")
    Call<Sub> getPurchaseDetail();

    /**
     * The id becomes the mt_id query parameter; CategoryFragment passes category codes such as "1"
     * or "20".
     */
    @GET("api/getmeditationsubtype.php")
    Call<SongData> getSongList(@Query("mt_id") String mt_id);

    @GET("api/getslider.php")
    Call<ImageModel> getSlider();

    @GET("api/getslideritems.php")
    Call<PagerModel> getPager(@Query("pg_id") String pg_id);

    /**
     * Same path as getPurchaseDetail; only the response type differs, so one server reply can be
     * read either way.
     */
    @GET("api/getsetting.php")
    Call<SettingModel> getAllSetting();

}
