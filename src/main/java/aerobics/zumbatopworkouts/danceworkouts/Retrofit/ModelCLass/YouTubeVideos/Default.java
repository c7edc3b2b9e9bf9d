package aerobics.zumbatopworkouts.danceworkouts.Retrofit.ModelCLass.YouTubeVideos;

import java.util.List;

/**
 * Response of the YouTube Data API search, with the fields the app reads.
 */
public class Default {

    public List<Item> items;

    public static class Item {
        public Id id;
        public Snippet snippet;
    }

    public static class Id {
        public String videoId;
    }

    public static class Snippet {
        public String title;
    }
}
