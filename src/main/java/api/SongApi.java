/*
 * Declares the lyrics service's HTTP endpoints for Retrofit. Retrofit turns each annotated method
 * into a Call, and Gson maps the JSON body onto the models. A screen builds an instance with
 * create, calls one method and enqueues the Call. The answer then arrives on the main thread, so
 * callbacks may touch views directly. The list endpoints share one paging scheme, so a screen
 * reads the total header from its first page to learn how many pages it may ask for.
 */
package api;

import com.belnoren.kpoplyrics.deployment.Application;

import java.util.List;

import helpers.ActivityHelper;
import mainthread.MainScheduler;
import models.Artist;
import models.Drama;
import models.OstSong;
import models.Song;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The lyrics service. Pages are 1-based and hold 50 items; each list answer carries the size of
 * the whole list in its "total" header.
 */
public interface SongApi {

    /**
     * Returning a Call sends nothing yet; the request leaves only when the caller enqueues or
     * executes it.
     */
    @GET("songs")
    Call<List<Song>> getSongs(@Query("page") int page);

    /** Newest first. */
    @GET("songs/latest")
    Call<List<Song>> getLatestSongs(@Query("page") int page);

    /** date is yyyy-MM-dd. */
    @GET("songs/date")
    Call<List<Song>> getSongsByDate(@Query("page") int page, @Query("date") String date);

    @GET("artists")
    Call<List<Artist>> getArtists(@Query("page") int page);

    /** Artists whose name holds the keyword, case ignored. */
    @GET("artists/search")
    Call<List<Artist>> searchArtists(@Query("keyword") String keyword);

    /**
     * Paged like getSongs, but limited to the one artist named by artistId.
     */
    @GET("artists/songs")
    Call<List<Song>> getArtistSongs(@Query("page") int page, @Query("artistId") int artistId);

    @GET("dramas")
    Call<List<Drama>> getDramas(@Query("page") int page);

    /** Newest first. */
    @GET("ost")
    Call<List<OstSong>> getOstSongs(@Query("page") int page);

    /**
     * criteria: comma-joined field ids, 1 title, 2 artist, 3 lyrics, 4 drama; the keyword is matched
     * in any of them, case ignored.
     */
    @GET("search")
    Call<List<Song>> searchSongs(@Query("criteria") String criteria, @Query("keyword") String keyword);

    /** One song with its lyrics; 404 when there is none. */
    @GET("songs/{id}")
    Call<Song> getSong(@Path("id") int id);

    /** type: 1 a problem report, 2 a feature request. */
    @FormUrlEncoded
    @POST("feedback")
    Call<Void> sendFeedback(@Field("type") int type, @Field("text") String text);

    /**
     * Callbacks come on the main thread.
     */
    static SongApi create(Application app, ActivityHelper helper) {
        // A new Retrofit is built on every call. Relative paths such as songs resolve against the
        // base URL, which Retrofit requires to end in a slash.
        return new Retrofit.Builder()
                .baseUrl(helper.getServiceUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(MainScheduler.get())
                .build()
                .create(SongApi.class);
    }
}
