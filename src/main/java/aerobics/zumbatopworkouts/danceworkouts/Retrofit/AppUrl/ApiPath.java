/*
 * Retrofit description of the YouTube Data API v3 search call, returning the parsed response as
 * Default.
 */
package aerobics.zumbatopworkouts.danceworkouts.Retrofit.AppUrl;

import aerobics.zumbatopworkouts.danceworkouts.Retrofit.ModelCLass.YouTubeVideos.Default;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiPath {

    /**
     * part=snippet is fixed in the path; Retrofit leaves any null query argument out of the URL,
     * so a null pageToken asks for the first page.
     */
    @GET("youtube/v3/search?part=snippet")
    Call<Default> getYouTubeVideos(@Query("maxResults") String maxResults, @Query("q") String query, @Query("type") String type, @Query("key") String key,@Query("pageToken") String token);

}
