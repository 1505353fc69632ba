/*
 * Checks WorkMessageActivity's list of work-log entries: newest first, narrowed by the search
 * field and restored by the clear button. Entries are written through WorkMessageRepository, and
 * each insert is awaited so their order is fixed before the screen reads them.
 */
package com.fennetor.home;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennetor.AppTest;
import com.fennetor.R;
import com.fennetor.Room.WorkMessageRepository;
import com.fennetor.entity.WorkMessage;
import com.fennetor.ui.activity.home.WorkMessageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class WorkMessageActivityTest extends AppTest {

    /**
     * Binds one row without layout by creating a holder and binding it directly, then joins the
     * user label and message with a space; view type 0 is used for every row.
     */
    private static String shown(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.tvUser)).getText() + " "
                + ((TextView) holder.itemView.findViewById(R.id.tvMessage)).getText();
    }

    @Test
    public void listsTheLogNewestFirstFiltersBySearchAndClearsTheFilter() {
        loginAs("u1");
        // nanoTime makes the tag unique so entries left in the log by other tests do not match it.
        String tag = "日志测试" + System.nanoTime();
        for (int i = 1; i <= 3; i++) {
            int n = i;
            WorkMessageRepository.getInstance().insertPrintMessage(tag + " 第" + i + "条");
            // Waiting after each insert keeps the three entries in insertion order; n is copied
            // because the lambda needs an effectively final value.
            await(() -> workLog(tag).size() == n);
        }
        // An empty filter matches every entry, giving the size the unfiltered list must reach.
        int all = workLog("").size();

        WorkMessageActivity activity = Robolectric.buildActivity(WorkMessageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyWork);
        await(() -> list.getAdapter().getItemCount() == all);
        // Row 0 holds the third insert, so the list is newest first.
        assertEquals("账号：admin " + tag + " 第3条", shown(list, 0));

        EditText search = activity.findViewById(R.id.edt_message);
        search.setText(tag + " 第2条");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("账号：admin " + tag + " 第2条", shown(list, 0));

        activity.findViewById(R.id.tv_clean).performClick();
        assertEquals("", search.getText().toString());
        // Clearing the field brings the full list back.
        await(() -> list.getAdapter().getItemCount() == all);
    }
}
