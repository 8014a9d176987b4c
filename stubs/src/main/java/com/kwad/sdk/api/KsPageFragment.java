// Stand-in for the fragment of a Kuaishou content or feed page: its view names the page; resumed or
// shown, the page tells its listener onPageEnter, then hidden, onPageLeave.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class KsPageFragment extends Fragment {
    private final long posId;
    private final KsContentPage.PageListener listener;
    private final KsContentPage.ContentItem item = new KsContentPage.ContentItem();
    private boolean entered;

    public KsPageFragment() {
        this(0, null);
    }

    KsPageFragment(long posId, KsContentPage.PageListener listener) {
        this.posId = posId;
        this.listener = listener;
        item.id = String.valueOf(posId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setText("Content " + posId);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onHiddenChanged(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (listener != null && entered == hidden) {
            entered = !hidden;
            if (hidden) {
                listener.onPageLeave(item);
            } else {
                listener.onPageEnter(item);
            }
        }
    }
}
