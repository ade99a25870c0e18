/*
 * Helpers shared by the list tests. page finds the view of an attached fragment by class, and list
 * reaches the RecyclerView inside its SuperRecyclerView. titles lays that view out and reads each
 * row's title. Requests replaces the default ProxySelector to count outgoing http connections
 * until it is closed.
 */
package com.belnoren.kpoplyrics;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Reads lists on screen and counts requests. */
final class ListRows {

    /** The view of the activity's fragment of the given class. */
    static View page(FragmentActivity a, Class<?> c) {
        // Takes the first attached fragment that is an instance of c. If none matches, the thrown
        // AssertionError names the class, so the activity must already be set up.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(c);
    }

    static RecyclerView list(View v) {
        return ((SuperRecyclerView) v.findViewById(R.id.list)).getRecyclerView();
    }

    /** Lays out all rows (which lets the list ask for more) and returns their titles. */
    static List<String> titles(RecyclerView r) {
        // measure(0, 0) is unspecified in both directions. The 100000-pixel-tall layout leaves
        // room for the rows to be bound as children, so the child count is the number of rows
        // shown.
        r.measure(0, 0);
        r.layout(0, 0, 1000, 100000);
        List<String> t = new ArrayList<>();
        for (int i = 0; i < r.getChildCount(); i++) {
            t.add(((TextView) r.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return t;
    }

    /**
     * Counts the app's requests while installed: SongApi builds a new client per call, whose one
     * connection asks the default selector once with an http URI.
     */
    static final class Requests extends ProxySelector implements AutoCloseable {
        /**
         * Field initializers run before the constructor body, so this captures the previous
         * selector before setDefault(this) replaces it.
         */
        private final ProxySelector old = getDefault();
        final AtomicInteger count = new AtomicInteger();

        Requests() {
            setDefault(this);
        }

        @Override
        public List<Proxy> select(URI uri) {
            // Only http URIs are counted; any other scheme passes through uncounted. A URI without
            // a scheme throws a NullPointerException here.
            if (uri.getScheme().equals("http")) {
                count.incrementAndGet();
            }
            // Every connection goes direct; the selector only counts and never routes.
            return List.of(Proxy.NO_PROXY);
        }

        @Override
        public void connectFailed(URI uri, SocketAddress address, IOException e) {
        }

        @Override
        public void close() {
            // Must be called, for example from try-with-resources, or later tests keep counting
            // through this selector.
            setDefault(old);
        }
    }
}
