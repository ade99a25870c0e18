/*
 * Calls the app's SongApi, built from the running Application, against the service that AppTest
 * provides. It checks the paging header, keyword search with its comma-separated first argument,
 * lookup by date and by artist, a single song, and the 404 for an unknown id.
 */
package com.belnoren.kpoplyrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import api.SongApi;
import com.belnoren.kpoplyrics.deployment.Application;
import helpers.ActivityHelper;
import models.Song;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;

public class LyricsServiceTest extends AppTest {

    @Test
    public void answersSongApi() throws Exception {
        Application app = (Application) RuntimeEnvironment.getApplication();
        SongApi api = SongApi.create(app, new ActivityHelper(app));
        // Page 3 of a 120-song total holds 20 songs starting at id 101, as with pages of 50: 1–50,
        // 51–100, then 101–120.
        Response<List<Song>> page = api.getSongs(3).execute();
        assertEquals("120", page.headers().get("total"));
        assertEquals(20, page.body().size());
        assertEquals(101, page.body().get(0).id);

        // Matching ignores case: "velvet SIGNAL" finds only song 1 with "1" as the first argument.
        // With "2,3" the same words find nothing, so that argument limits where matches are taken
        // from.
        assertEquals(List.of(1), ids(api.searchSongs("1", "velvet SIGNAL").execute().body()));
        List<Song> byArtist = api.searchSongs("1,2", "lumen five").execute().body();
        assertEquals(10, byArtist.size());
        assertTrue(byArtist.stream().allMatch(s -> s.artist.equals("Lumen Five")));
        assertTrue(api.searchSongs("2,3", "velvet signal").execute().body().isEmpty());
        assertEquals(List.of(1, 2), ids(api.getSongsByDate(1, "2026-01-05").execute().body()));
        Response<List<Song>> artist = api.getArtistSongs(1, 7).execute();
        assertEquals("10", artist.headers().get("total"));
        // The by-artist page must hold as many songs as the "lumen five" search returned, which is
        // 10.
        assertEquals(byArtist.size(), artist.body().size());

        Song song = api.getSong(1).execute().body();
        assertEquals("Velvet Signal", song.title);
        assertTrue(song.englishLyrics.startsWith("Like a little star"));
        // An unknown id comes back as an HTTP 404 response; execute() returns it rather than
        // throwing.
        assertEquals(404, api.getSong(999).execute().code());
    }

    private static List<Integer> ids(List<Song> songs) {
        // Keeps the order of the response, so the list comparisons above also check ordering.
        return songs.stream().map(s -> s.id).collect(Collectors.toList());
    }
}
