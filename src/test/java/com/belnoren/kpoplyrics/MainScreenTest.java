/*
 * Follows app start: EntrypointActivity must start MainActivity. A MainActivity built with that
 * same intent must then show the first page of 50 songs, with "Velvet Signal" as the first title.
 */
package com.belnoren.kpoplyrics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.kpoplyrics.ui.activities.EntrypointActivity;
import com.belnoren.kpoplyrics.ui.activities.MainActivity;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainScreenTest extends AppTest {

    @Test
    public void startOpensMainScreenWithFirstPage() {
        EntrypointActivity entry = Robolectric.buildActivity(EntrypointActivity.class).setup().get();
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        SuperRecyclerView list = main.findViewById(R.id.list);
        // The adapter is set once the first page arrives, so the test waits for it before counting
        // rows.
        waitFor(() -> list.getRecyclerView().getAdapter() != null);
        RecyclerView recycler = list.getRecyclerView();
        assertEquals(50, recycler.getAdapter().getItemCount());
        // Children exist only after a measure and layout, and getChildAt(0) would be null without
        // them.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 3000);
        TextView title = recycler.getChildAt(0).findViewById(R.id.title);
        assertEquals("Velvet Signal", title.getText().toString());
    }
}
