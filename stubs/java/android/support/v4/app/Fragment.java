// Stand-in for the old support library's Fragment (not served), which the Facebook SDK 4.x names
// in overloads beside android.app.Fragment; the app itself uses AndroidX fragments.
package android.support.v4.app;

public class Fragment {
}
