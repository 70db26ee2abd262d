package android.support.v4.app;

/**
 * Stand-in for the support library's Fragment, which no reachable registry serves: the framework
 * Fragment does the work (getContext, getActivity, startActivity).
 */
public class Fragment extends android.app.Fragment {
}
