/*
 * Shows the shared videoURl and videoTitle lists as a vertical list through
 * RecyclerViewHomeAdapter. onCreateView finds the views and attaches an adapter bound to those
 * same list objects, and setUserVisibleHint redraws it whenever the fragment becomes visible.
 * getInstance hands out one static instance.
 */
package aerobics.zumbatopworkouts.danceworkouts.Fragment;

import aerobics.zumbatopworkouts.danceworkouts.Adapters.RecyclerViewHomeAdapter;
import aerobics.zumbatopworkouts.danceworkouts.Application.AppClass;
import aerobics.zumbatopworkouts.danceworkouts.Application.AppVariableClass;
import aerobics.zumbatopworkouts.danceworkouts.Application.FunctionsCallApiFromServer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rudy.danceworkouts.R;

import java.util.ArrayList;

public class Featured extends Fragment {

    private Context context;
    RecyclerView rv_ThumbnailImageAndTitleList;
    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    ProgressBar progressBar;
    AppClass appClass = new AppClass();

    FunctionsCallApiFromServer fromServer = new FunctionsCallApiFromServer();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view =  inflater.inflate(R.layout.fragment_featured, container, false);
        variableInitialize(view);

        addGridView();

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts out marked as not visible; the override below does nothing for false beyond the
        // superclass call.
        setUserVisibleHint(false);
    }

    private void variableInitialize(View view)
    {
        context = getContext();
        rv_ThumbnailImageAndTitleList = view.findViewById(R.id.gridView_thumbnail_Title);
        // The RecyclerView's own size does not depend on its contents, so changes to the data do
        // not force a layout of the view itself.
        rv_ThumbnailImageAndTitleList.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(context);
        rv_ThumbnailImageAndTitleList.setLayoutManager(mLayoutManager);
        progressBar = view.findViewById(R.id.progressBar);
    }

    private void addGridView()
    {
        // The shared list objects themselves are passed, so refills done by FirebaseFunction show
        // up once notifyDataSetChanged runs.
        mAdapter = new RecyclerViewHomeAdapter(AppVariableClass.getInstance().videoURl, AppVariableClass.getInstance().videoTitle, context );
        rv_ThumbnailImageAndTitleList.setAdapter(mAdapter);
    }

    private static Featured mInstance;

    /**
     * Creates the fragment on first call and returns that same object afterwards; the check is not
     * synchronized.
     */
    public static Featured getInstance()
    {
        if (mInstance==null)
        {
            mInstance = new Featured();
        }


        return mInstance;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Only becoming visible triggers a redraw; mAdapter is still null before onCreateView,
        // hence the null check.
        if (isVisibleToUser == true)
        {

            if (mAdapter != null)
            {
                mAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Keeps the first occurrence of each string in its original order, so [a, b, a, c] gives [a,
     * b, c]; contains makes it quadratic in the list length and the input is left unchanged.
     */
    public ArrayList<String> removeDuplicates(ArrayList<String> list) {

        // Create a new ArrayList
        ArrayList<String> newList = new ArrayList<String>();

        // Traverse through the first list
        for (String element : list) {

            // If this element is not present in newList
            // then add it
            if (!newList.contains(element)) {

                newList.add(element);
            }
        }

        // return the new list
        return newList;
    }
}
