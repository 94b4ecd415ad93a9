// Stand-in for the old support library's FastOutSlowInInterpolator (not on Maven Central), used by the served SmartRefreshLayout 2.1.0 material header; the androidx one does the work.
package android.support.v4.view.animation;

public class FastOutSlowInInterpolator extends androidx.interpolator.view.animation.FastOutSlowInInterpolator {
}
