/*
 * Exercises the two tables in the app database directly, with no activity: a favourites round trip
 * of every FavoritesModel field, and the error log's counting, numbering and paging. Each test
 * first asserts its table is empty, so rows from other tests would fail it.
 */
package dt.framework;

import com.evsatix.database.tables.FavoriteTable;
import com.evsatix.model.FavoritesModel;

import dt.framework.errorlog.ErrorLogSheet;
import dt.framework.errorlog.ErrorLogs;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The database AppController opens holds the app's favourites and the framework's error log.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void favoritesComeBackWhole() {
        FavoriteTable table = new FavoriteTable();
        assertTrue(table.retrieveFavorites().isEmpty());

        FavoritesModel item = new FavoritesModel();
        item.setId(12);
        item.setHugot("http://127.0.0.1/images/hugot2.png");
        item.setName("Paasa");
        item.setLikesCount(3);
        item.setContentUrl("http://127.0.0.1/content/12");
        // An int in resource-id form, to check the drawable field survives storage unchanged.
        item.setImageDrawable(0x7f020001);
        table.addToFavorites(item);

        // Read back right after one insert, so exactly one row is expected.
        ArrayList<FavoritesModel> favorites = table.retrieveFavorites();
        assertEquals(1, favorites.size());
        FavoritesModel back = favorites.get(0);
        assertEquals(12, back.getId());
        assertEquals("http://127.0.0.1/images/hugot2.png", back.getHugot());
        assertEquals("Paasa", back.getName());
        assertEquals(3, back.getLikesCount());
        assertEquals("http://127.0.0.1/content/12", back.getContentUrl());
        assertEquals(0x7f020001, back.getImageDrawable());
    }

    /**
     * Joins the messages in returned order, so one string comparison checks both which rows came
     * back and their order, e.g. "bc".
     */
    private static String messages(ArrayList<ErrorLogSheet> logs) {
        StringBuilder text = new StringBuilder();
        for (ErrorLogSheet log : logs) {
            text.append(log.getMessage());
        }
        return text.toString();
    }

    @Test
    public void errorLogReadsBackByOffsetAndLimit() {
        ErrorLogs errorLogs = new ErrorLogs();
        assertEquals(0, errorLogs.getLogCount());
        for (String message : new String[] {"a", "b", "c"}) {
            // Each call adds one row, with the message also used as the exception text.
            errorLogs.logStackTrace(message, new IllegalStateException(message));
        }

        assertEquals(3, errorLogs.getLogCount());
        ErrorLogSheet first = errorLogs.getErrorLog(0, 1).get(0);
        // Row ids start at 1, not 0.
        assertEquals(1, first.getLogId());
        // The stored date has the form yyyy-MM-dd HH:mm:ss.
        assertTrue(first.getDate().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // The stack trace text begins with the exception's toString().
        assertTrue(first.getStacktrace().startsWith("java.lang.IllegalStateException: a"));

        // Offset 1 with limit 5 skips "a" and returns the two rows left, even though the limit
        // exceeds them.
        assertEquals("bc", messages(errorLogs.getErrorLog(1, 5)));
        // When the second argument is 0, the first acts as a row count: 2 gives the first two rows
        // and -1 gives all three.
        assertEquals("ab", messages(errorLogs.getErrorLog(2, 0)));
        assertEquals("abc", messages(errorLogs.getErrorLog(-1, 0)));
    }
}
