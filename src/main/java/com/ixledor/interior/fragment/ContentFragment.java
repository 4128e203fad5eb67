package com.ixledor.interior.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.ixledor.interior.R;

/**
 * Second page of the remodeling "my page" screens: the Q&A list of the same site (and, for a goods
 * page, of that goods), under the tab next to the buy panel.
 */
public class ContentFragment extends Fragment {
    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_remodel_content, container, false);
        webView = view.findViewById(R.id.content_webView);
        BuyFragment.RemodelPages.setUp(getActivity(), webView);
        String url = BuyFragment.RemodelPages.qnaUrl(getActivity().getIntent().getStringExtra("url"));
        if (url != null) {
            webView.loadUrl(url, BuyFragment.RemodelPages.headers(getActivity()));
        }
        return view;
    }
}
