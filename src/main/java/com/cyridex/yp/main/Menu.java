/*
 * A drawer panel fragment that shows the menu rows in a vertical list with dividers, wires icon
 * buttons to open external links, and forwards row taps to a FragmentDrawerListener. onCreateView
 * must run before setUp, because setUp attaches the tap handler to the list that onCreateView
 * builds. The host supplies the listener through setDrawerListener; taps only arrive later, so
 * setting it right after setUp is enough.
 */
package com.cyridex.yp.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyridex.yp.R;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.cyridex.yp.tools.rv.RecyclerViewClickListener;

public class Menu extends Fragment {

    private RecyclerView recyclerView;
    /**
     * Set by setUp(). It holds the layout from the last setUp() call.
     */
    public DrawerLayout mDrawerLayout;
    MenuAdapter menuAdapter;
    private FragmentDrawerListener drawerListener;
    /**
     * The fragment's own container in the activity layout; setUp stores it so that a row tap
     * closes this drawer panel.
     */
    private View containerView;
    View view;

    public Menu() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept in a field because setSocialLinks looks its buttons up through
        // it.
        view = inflater.inflate(R.layout.main_menu, container, false);
        recyclerView = view.findViewById(R.id.main_menu_recyclerView);
        menuAdapter = new MenuAdapter(getActivity());
        recyclerView.setAdapter(menuAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        // Each button gets its own fixed address; a tap hands it to whichever app handles a view
        // intent for it.
        setSocialLinks(R.id.menu_facebook, "https://www.facebook.com/examplenews");
        setSocialLinks(R.id.menu_twitter, "https://twitter.com/examplenews");
        setSocialLinks(R.id.menu_gplus, "https://plus.google.com/+examplenews");
        setSocialLinks(R.id.menu_telegram, "https://telegram.org/examplenews");
        setSocialLinks(R.id.menu_youtube, "https://www.youtube.com/c/examplenews");
        return view;
    }

    /**
     * view must already be inflated, so this is only called from onCreateView after inflation.
     */
    void setSocialLinks(int id, final String link) {
        view.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            }
        });
    }

    /**
     * position is the adapter row index, which Main maps onto screens 0 to 7.
     */
    public static interface FragmentDrawerListener {
        public void onDrawerItemSelected(View view, int position);
    }

    public void setUp(int fragmentId, final DrawerLayout drawerLayout, Toolbar toolbar, AppCompatActivity activity) {
        // fragmentId locates this fragment's container in the host activity, so getActivity() must
        // already be attached.
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        toolbar.findViewById(R.id.tb_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer opens from the end edge, so the toolbar button toggles that side
                // only.
                if (drawerLayout.isDrawerOpen(Gravity.END)) {
                    drawerLayout.closeDrawer(Gravity.END);
                } else {
                    drawerLayout.openDrawer(Gravity.END);
                }
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerViewClickListener(getContext(), new RecyclerViewClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // drawerListener must be set by now, or the tap cannot be forwarded; the panel
                // then closes, whichever row was chosen.
                drawerListener.onDrawerItemSelected(view, position);
                mDrawerLayout.closeDrawer(containerView);
            }
        }));
    }
}
