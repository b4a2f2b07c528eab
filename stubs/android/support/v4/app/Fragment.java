// Stand-in: the old support library's Fragment type, which ARouter's compiler and runtime look up by name.
package android.support.v4.app;

public class Fragment extends androidx.fragment.app.Fragment {
}
