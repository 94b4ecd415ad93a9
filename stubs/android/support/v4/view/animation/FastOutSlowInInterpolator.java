// Stand-in for the old support library's interpolator (not on Maven Central), which the served SmartRefreshLayout MaterialHeader 2.1.0 still names: hands on to androidx's.
package android.support.v4.view.animation;

public class FastOutSlowInInterpolator extends androidx.interpolator.view.animation.FastOutSlowInInterpolator {
}
