/*
 * Stand-in for recyclerview-animators' LandingAnimator (jp.wasabeef): the served release is built on
 * androidx, this app on the support library. Items land by fading in, as DefaultItemAnimator does.
 */
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.DefaultItemAnimator;

public class LandingAnimator extends DefaultItemAnimator {
}
