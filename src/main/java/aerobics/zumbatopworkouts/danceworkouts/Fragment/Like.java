/*
 * Shows the liked videos from likedVideosURl and likedVideosTitle, or the relativeLayout
 * placeholder when there are none. The list is built only when the fragment becomes visible, not
 * in onCreateView, and a fresh adapter is made each time. The adapter gets this fragment as its
 * listener and calls onItemsCountZero so the placeholder can be shown again.
 */
package aerobics.zumbatopworkouts.danceworkouts.Fragment;

import aerobics.zumbatopworkouts.danceworkouts.Adapters.RecyclerViewLikedVideoAdapter;
import aerobics.zumbatopworkouts.danceworkouts.Application.AppVariableClass;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rudy.danceworkouts.R;

public class Like extends Fragment implements RecyclerViewLikedVideoAdapter.RecyclerViewAdapterListener {

    private Context context;
    RecyclerView rv_ThumbnailImageAndTitleList;
    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    RelativeLayout relativeLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view =  inflater.inflate(R.layout.fragment_like, container, false);
        variableInitialize(view);

        return view;
    }

    private void variableInitialize(View view)
    {
        context = getContext();

        relativeLayout = view.findViewById(R.id.relativeLayout);


        rv_ThumbnailImageAndTitleList = view.findViewById(R.id.gridView_thumbnail_Title);
        rv_ThumbnailImageAndTitleList.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(context);
        rv_ThumbnailImageAndTitleList.setLayoutManager(mLayoutManager);

    }


    /**
     * Each call builds a new adapter over the shared liked lists, so the list reflects likes added
     * since the last visit.
     */
    private void addGridView()
    {

        // The choice rests on likedVideosURl alone; likedVideosTitle is expected to hold the
        // matching titles in the same order.
        if (AppVariableClass.getInstance().likedVideosURl.size()!=0)
        {

            relativeLayout.setVisibility(View.GONE);
            mAdapter = new RecyclerViewLikedVideoAdapter(AppVariableClass.getInstance().likedVideosURl, AppVariableClass.getInstance().likedVideosTitle, context, this );
            rv_ThumbnailImageAndTitleList.setAdapter(mAdapter);

        }
        else
        {
            relativeLayout.setVisibility(View.VISIBLE);

        }

    }

    private static Like mInstance;

    public static Like getInstance()
    {
        if (mInstance==null)
        {
            mInstance = new Like();
        }


        return mInstance;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser == true)
        {

            if (mAdapter != null)
            {
                mAdapter.notifyDataSetChanged();
            }

            // relativeLayout is set only in onCreateView, so this guard skips building the list
            // when the hint arrives before the view exists.
            if (relativeLayout !=null)
            {
                addGridView();
            }



        }

    }

    /**
     * Only shows the placeholder; the adapter and the list view stay as they are.
     */
    @Override
    public void onItemsCountZero() {

        relativeLayout.setVisibility(View.VISIBLE);

    }
}
