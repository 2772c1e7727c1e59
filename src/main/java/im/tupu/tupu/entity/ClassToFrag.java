/*
 * Immutable pairing of a page title with its fragment. Both are fixed at construction, and neither
 * is checked for null.
 */
package im.tupu.tupu.entity;

import android.support.v4.app.Fragment;

/**
 * 描述: 一个分页: its title and the fragment shown on it.
 */
public class ClassToFrag {

    private final String title;
    private final Fragment fragment;

    public ClassToFrag(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
