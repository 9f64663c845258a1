// Stand-in for the support library's Fragment (no reachable registry serves the support
// library): the framework's Fragment.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
