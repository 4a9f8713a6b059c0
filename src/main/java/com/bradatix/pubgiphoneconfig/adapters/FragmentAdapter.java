/*
 * Supplies a three-page tab pager. getItem creates a new fragment for positions 0, 1 and 2, and
 * getPageTitle returns the tab label for the same position. getCount fixes the page count at
 * three, whatever tabCount was passed in.
 */
package com.bradatix.pubgiphoneconfig.adapters;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bradatix.pubgiphoneconfig.Fragments.ConfigFragment;
import com.bradatix.pubgiphoneconfig.Fragments.IpadViewFragment;
import com.bradatix.pubgiphoneconfig.Fragments.PaksFragment;

public class FragmentAdapter extends FragmentStatePagerAdapter {
    /**
     * Set only by the two-argument constructor and never read in this class.
     */
    int tabCount;
    Context context;

    public FragmentAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    public FragmentAdapter(FragmentManager supportFragmentManager, int tabCount) {
        super(supportFragmentManager);
        this.tabCount = tabCount;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to 2 leaves fragment null and shows a toast instead.
        Fragment fragment=null;
        if(position==0)
        {
            fragment=new ConfigFragment();
        }else     if(position==1)
        {
            fragment=new PaksFragment();
        }else if(position==2)
        {
            fragment=new IpadViewFragment();
        }
        else
        {
            Toast.makeText(context, "Fragment not attached", Toast.LENGTH_SHORT).show();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Fixed at three to match the three branches in getItem and getPageTitle, so tabCount has
        // no effect on the page count.
        return 3;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Any position other than 0, 1 or 2 matches no case and returns null, which the @Nullable
        // annotation allows.
        String title=null;
        switch (position)
        {
            case 0:
                title="Lag Fix Configs";
                break;
            case 1:
                title="Premium Configs ᴮᵉᵗᵃ";
                break;
            case 2:
                title="Ipad View";
                break;
        }
        return title;
    }
}
