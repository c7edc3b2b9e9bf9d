/*
 * Keeps state shared by all screens in one lazily created instance: parallel id and title lists
 * for the main list and the liked list, two lists of database entries, and flags about the YouTube
 * call. Callers read and change the list fields directly. The tests set mInstance back to null by
 * reflection, so each test starts with empty lists and cleared flags.
 */
package aerobics.zumbatopworkouts.danceworkouts.Application;

import java.util.ArrayList;

/**
 * Singleton holding the video lists and the flags shared by the screens for the life of the
 * process.
 */
public class AppVariableClass {

    private static AppVariableClass mInstance;

    /**
     * Holds video ids, kept at the same index as videoTitle; the search callback appends to both
     * in the same step.
     */
    public ArrayList<String> videoURl = new ArrayList<>();
    public ArrayList<String> videoTitle = new ArrayList<>();
    public ArrayList<String> likedVideosURl = new ArrayList<>();
    public ArrayList<String> likedVideosTitle = new ArrayList<>();
    /**
     * In LaunchTest its size follows the number of entries in the database node, e.g. 2 after two
     * seeds.
     */
    public ArrayList<VideoIdAndTittle> databaseValueCount = new ArrayList<>();
    public ArrayList<VideoIdAndTittle> firebaseVideo = new ArrayList<>();
    private boolean checkFirstTimeAlwaysFalse;
    private boolean reCallToYoutubeVideo;
    /**
     * Set to true by the search call on a non-success response, an empty body or a network
     * failure; a successful search with no results leaves it false.
     */
    private boolean checkVideoCallFail;
    private float youtubeVideoTime;

    /**
     * Creates the instance on the first call; later calls return the same object until something
     * resets mInstance.
     */
    public static AppVariableClass getInstance() {
        if (mInstance == null) {
            mInstance = new AppVariableClass();
        }
        return mInstance;
    }

    public void setCheckFirstTimeAlwaysFalse(boolean checkFirstTimeAlwaysFalse) {
        this.checkFirstTimeAlwaysFalse = checkFirstTimeAlwaysFalse;
    }

    public boolean isReCallToYoutubeVideo() {
        return reCallToYoutubeVideo;
    }

    public void setReCallToYoutubeVideo(boolean reCallToYoutubeVideo) {
        this.reCallToYoutubeVideo = reCallToYoutubeVideo;
    }

    public boolean isCheckVideoCallFail() {
        return checkVideoCallFail;
    }

    public void setCheckVideoCallFail(boolean checkVideoCallFail) {
        this.checkVideoCallFail = checkVideoCallFail;
    }

    public float getYoutubeVideoTime() {
        return youtubeVideoTime;
    }

    public void setYoutubeVideoTime(float youtubeVideoTime) {
        this.youtubeVideoTime = youtubeVideoTime;
    }
}
