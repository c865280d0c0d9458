package b.n.c;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The fragment base under the short name the quote fragments extend: AndroidX's Fragment, with
 * onCreateView and onCreate routed to P and M, and g, y and C serving the activity, the resources
 * and a string.
 */
public class m extends Fragment {

    public View P(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void M(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return P(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        M(savedInstanceState);
    }

    public final FragmentActivity g() {
        return getActivity();
    }

    public final Resources y() {
        return getResources();
    }

    public final String C(int resId) {
        return getString(resId);
    }
}
