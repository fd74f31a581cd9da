package dt.framework.views.tutorial;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import dt.framework.interfaces.OnViewPagerItemClickListener;

/**
 * One TutorialPage per resource: page i shows tutorialResList[i] and reports position i on click.
 */
public class TutorialPageAdapter extends FragmentPagerAdapter {

    /*=======================================================
     * PRIVATE MEMBERS
     *******************************************************/

    private int[] tutorialResList;
    private OnViewPagerItemClickListener listener;

    /*=======================================================
     * CONSTRUCTOR
     *******************************************************/

    public TutorialPageAdapter(FragmentManager fm, int[] tutorialResList) {
        super(fm);
        // The array is kept, not copied; getCount follows its length.
        this.tutorialResList = tutorialResList;
    }

    /*=======================================================
     * GETTERS & SETTERS
     *******************************************************/

    public void setOnViewPagerItemClicklistener(OnViewPagerItemClickListener listener) {
        // Only pages made or found again after this call get the listener, since
        // FragmentPagerAdapter keeps and reuses fragments it already made.
        this.listener = listener;
    }

    /*=======================================================
     * INHERITED METHODS
     *******************************************************/

    @Override
    public Fragment getItem(int i) {
        TutorialPage tutorialPage = new TutorialPage();
        tutorialPage.setTutorialImage(i, tutorialResList[i]);
        tutorialPage.setOnItemClickListener(listener);
        return tutorialPage;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A page the system recreated is found here without getItem, so it gets the listener too.
        TutorialPage tutorialPage = (TutorialPage) super.instantiateItem(container, position);
        tutorialPage.setOnItemClickListener(listener);
        return tutorialPage;
    }

    @Override
    public int getCount() {
        return tutorialResList.length;
    }
}
