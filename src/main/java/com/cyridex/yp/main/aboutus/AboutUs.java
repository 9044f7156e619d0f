/*
 * Shows an about screen and turns its clickable views into outside links. The shared toolbar
 * button in the host activity is given a website icon and opens the site. Five menu views each
 * open their own social page through an ACTION_VIEW intent, which the system sends to whatever app
 * can handle it. openSocialLink reads the view field, so it can only be called after onCreateView
 * has inflated the layout.
 */
package com.cyridex.yp.main.aboutus;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyridex.yp.R;

public class AboutUs extends Fragment {
    View view;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflating the fragment layout
        view = inflater.inflate(R.layout.main_aboutus, container, false);

        // the toolbar button opens the website here
        ImageView refresh = getActivity().findViewById(R.id.tb_refresh);
        refresh.setImageDrawable(getResources().getDrawable(R.drawable.ic_website));
        refresh.setVisibility(View.VISIBLE);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://newsportal.example"));
                startActivity(intent);
            }
        });

        // social links
        openSocialLink(R.id.menu_facebook, "http://www.facebook.com/newsportal");
        openSocialLink(R.id.menu_twitter, "http://twitter.com/newsportal");
        openSocialLink(R.id.menu_gplus, "http://plus.google.com/+newsportal");
        openSocialLink(R.id.menu_telegram, "http://telegram.org/newsportal");
        openSocialLink(R.id.menu_youtube, "http://www.youtube.com/c/newsportal");

        return view;
    }


    /**
     * The id is looked up in this fragment's layout. If the layout lacks it, findViewById returns
     * null and setOnClickListener throws.
     */
    void openSocialLink(int id , final String link){
        view.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                startActivity(intent);
            }
        });
    }

}
