/*
 * Stand-in for the support library's Fragment: a fragment of the Android framework.
 */
package android.support.v4.app;

/**
 * Extends the framework Fragment, unlike the support library's.
 */
@SuppressWarnings("deprecation")
public class Fragment extends android.app.Fragment {
}
