/*
 * Shows one tutorial image as a pager page and passes taps on it, with the page position, to an
 * optional listener. setTutorialImage has to run before the fragment is added. onCreateView then
 * reads the position and the image id back from the arguments before it inflates the image and
 * wires up its click handler.
 */
package dt.framework.views.tutorial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenmerio.anddtframework.R;

import dt.framework.interfaces.OnViewPagerItemClickListener;

public class TutorialPage extends Fragment {

    /*=======================================================
     * PRIVATE MEMBERS
     *******************************************************/

    private int resId;
    /**
     * The position and image are kept in the arguments too, so a fragment the system recreates
     * shows the same page. The listener is set again by TutorialPageAdapter.
     */
    private OnViewPagerItemClickListener listener;
    private int position;

    /*=======================================================
     * GETTERS & SETTERS
     *******************************************************/

    public void setTutorialImage(int position, int resId) {
        this.position = position;
        this.resId = resId;
        // setArguments must happen before the fragment is attached, so this setter only works on a
        // fresh instance such as the one getItem creates.
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putInt("resId", resId);
        setArguments(args);
    }

    /*=======================================================
     * INHERITED METHODS
     *******************************************************/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.tutorial_page, container, false);
        // With no arguments, the fields keep their defaults of 0, and a resId of 0 leaves the
        // image without a background.
        if (getArguments() != null) {
            position = getArguments().getInt("position");
            resId = getArguments().getInt("resId");
        }

        ImageView tutorialImage = (ImageView) view.findViewById(R.id.tutorial_page);
        // Set as a background, the drawable stretches to the ImageView's bounds and is not scaled
        // as content.
        tutorialImage.setBackgroundResource(resId);
        tutorialImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the adapter sets a listener, taps are ignored.
                if(listener != null) {
                    // Passes the page's root view, not the ImageView that was tapped.
                    listener.onItemClick(position, view);
                }
            }
        });

        return view;
    }

    /*=======================================================
     * PUBLIC METHODS
     *******************************************************/

    public void setOnItemClickListener(OnViewPagerItemClickListener listener) {
        this.listener = listener;
    }
}
