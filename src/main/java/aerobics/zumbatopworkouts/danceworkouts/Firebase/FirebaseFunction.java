/*
 * Keeps the "Workout Music Hits 2" Realtime Database node and the shared lists in AppVariableClass
 * in step. firebaseReadDatabaseCheckIsEmptyOrNot mirrors the node into databaseValueCount and,
 * when it is empty and the recall flag is set, asks FunctionsCallApiFromServer for YouTube videos,
 * passing this object along. fireBaseWriteDataBaseAndSaveVideoID pushes each videoURl and
 * videoTitle pair as a new child, but only while databaseValueCount is empty.
 * fireBaseReadDatabaseAndGetVideoID mirrors the node into firebaseVideo, rebuilds videoURl and
 * videoTitle from it and swaps the progress bar for the start layout.
 */
package aerobics.zumbatopworkouts.danceworkouts.Firebase;

import aerobics.zumbatopworkouts.danceworkouts.Application.AppVariableClass;
import aerobics.zumbatopworkouts.danceworkouts.Application.FunctionsCallApiFromServer;
import aerobics.zumbatopworkouts.danceworkouts.Application.VideoIdAndTittle;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class FirebaseFunction {

    public void fireBaseWriteDataBaseAndSaveVideoID()
    {
        // databaseValueCount is filled by the listener in firebaseReadDatabaseCheckIsEmptyOrNot,
        // so a non-empty list skips the write and the existing children are not pushed a second
        // time.
        if (AppVariableClass.getInstance().databaseValueCount.size()==0)
        {
            DatabaseReference reference = FirebaseDatabase.getInstance().getReference("Workout Music Hits 2");
            // One object is reused for every pair; each setValue call reads its fields as they are
            // set at that moment.
            VideoIdAndTittle videoIdAndTittle = new VideoIdAndTittle();

            // The same index reads both lists, so videoTitle must be at least as long as videoURl
            // or get throws IndexOutOfBoundsException.
            for (int i =0;i<AppVariableClass.getInstance().videoURl.size();i++)
            {
                videoIdAndTittle.setVideoID(AppVariableClass.getInstance().videoURl.get(i));
                videoIdAndTittle.setVideoTittle(AppVariableClass.getInstance().videoTitle.get(i));
                // push() makes a new child under a generated key, so 3 pairs give 3 new children
                // and a second run adds another copy rather than overwriting.
                reference.push().setValue(videoIdAndTittle);

            }
        }



    }

    public void firebaseReadDatabaseCheckIsEmptyOrNot()
    {
        // The listener stays attached and fires again on every change. Each time it refills
        // databaseValueCount from the whole node.
        FirebaseDatabase.getInstance().getReference("Workout Music Hits 2").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Clearing first keeps the list equal to the node's current children instead of
                // appending the whole node on each event.
                AppVariableClass.getInstance().databaseValueCount.clear();

                for (DataSnapshot videoSnapshot : dataSnapshot.getChildren()) {

                    // Firebase maps the child's fields onto VideoIdAndTittle through its
                    // no-argument constructor and setters.
                    VideoIdAndTittle videoIdAndTittle = videoSnapshot.getValue(VideoIdAndTittle.class);
                    AppVariableClass.getInstance().databaseValueCount.add(videoIdAndTittle);

                }

                // An empty node is seeded from the YouTube search, once per launch.
                if (AppVariableClass.getInstance().databaseValueCount.size() == 0
                        && AppVariableClass.getInstance().isReCallToYoutubeVideo()) {
                    // The flag is cleared before the search starts, so change events that arrive
                    // while the node is still empty do not start a second search.
                    AppVariableClass.getInstance().setReCallToYoutubeVideo(false);
                    new FunctionsCallApiFromServer().getYouTubeVideos(FirebaseFunction.this);
                }


            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

    }

    public void fireBaseReadDatabaseAndGetVideoID(ProgressBar progressBar, RelativeLayout rl_lets_go)
    {
        // This listener also fires on every change and refills firebaseVideo from the whole node.
        // videoURl and videoTitle are then rebuilt from that whole list.
        FirebaseDatabase.getInstance().getReference("Workout Music Hits 2").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                AppVariableClass.getInstance().firebaseVideo.clear();
                for (DataSnapshot videoSnapshot : dataSnapshot.getChildren()) {

                    VideoIdAndTittle videoIdAndTittle = videoSnapshot.getValue(VideoIdAndTittle.class);
                    AppVariableClass.getInstance().firebaseVideo.add(videoIdAndTittle);

                }

                // The lists are cleared in place, not replaced, so holders of the same list
                // objects, such as the adapter in Featured, see the new contents.
                AppVariableClass.getInstance().videoURl.clear();
                AppVariableClass.getInstance().videoTitle.clear();

                if (AppVariableClass.getInstance().firebaseVideo != null) {

                    for (VideoIdAndTittle videoIdAndTittle  : AppVariableClass.getInstance().firebaseVideo) {

                        // Both lists are filled in the same order, so index i of videoURl and
                        // index i of videoTitle describe the same child.
                        AppVariableClass.getInstance().videoURl.add(videoIdAndTittle.getVideoID());
                        AppVariableClass.getInstance().videoTitle.add(videoIdAndTittle.getVideoTittle());

                    }

                    // Only the first event that finds the start layout hidden swaps it in; later
                    // change events leave the views as they are. An empty node still shows the
                    // start layout, with empty lists.
                    if (rl_lets_go.getVisibility()==View.GONE)
                    {
                        rl_lets_go.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }

                }


            }

            @Override
            public void onCancelled(DatabaseError error) {
                // A denied read still swaps the spinner for the start button, whose tap then
                // shows the internet error for the empty lists.
                rl_lets_go.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });

    }


}
