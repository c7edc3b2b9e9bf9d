package aerobics.zumbatopworkouts.danceworkouts.Application;

/**
 * One entry of the realtime database node: a YouTube video id and its title.
 */
public class VideoIdAndTittle {

    private String videoID;
    private String videoTittle;

    public String getVideoID() {
        return videoID;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    public String getVideoTittle() {
        return videoTittle;
    }

    public void setVideoTittle(String videoTittle) {
        this.videoTittle = videoTittle;
    }
}
