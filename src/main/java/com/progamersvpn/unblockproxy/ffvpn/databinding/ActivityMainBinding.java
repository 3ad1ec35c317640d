/*
 * Holds typed references to the main layout's views. Inflating creates the drawer root, then the
 * nested main-content view is found, and its child views are fetched once by id into final fields
 * that callers read instead of searching again.
 */
package com.progamersvpn.unblockproxy.ffvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.progamersvpn.unblockproxy.ffvpn.R;

/**
 * View binding of activity_main: the drawer and the views of the main content.
 */
public final class ActivityMainBinding {
    public final DrawerLayout drawerLayout;
    public final ContentMainBinding mainContent;

    public ActivityMainBinding(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
        this.mainContent = new ContentMainBinding(drawerLayout.findViewById(R.id.mainContent));
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflated root is detached. The cast requires the root of
        // activity_main to be a DrawerLayout.
        return new ActivityMainBinding((DrawerLayout) inflater.inflate(R.layout.activity_main, null));
    }

    public static final class ContentMainBinding {
        public final View menuButton;
        public final TextView statusText;
        public final View serverButton;
        public final ImageView flagImage;
        public final TextView serverNameText;
        public final View connectButton;

        /**
         * Each lookup searches only below the main-content view. An id missing there leaves that
         * field null.
         */
        public ContentMainBinding(View root) {
            this.menuButton = root.findViewById(R.id.menuButton);
            this.statusText = root.findViewById(R.id.statusText);
            this.serverButton = root.findViewById(R.id.serverButton);
            this.flagImage = root.findViewById(R.id.flagImage);
            this.serverNameText = root.findViewById(R.id.serverNameText);
            this.connectButton = root.findViewById(R.id.connectButton);
        }
    }
}
