/*
 * Wraps a SQLiteOpenHelper for "sms.db" whose onCreate builds SmsTB and fills it from the bundled
 * TSV asset the first time the database is opened. The constructor only prepares the helper, and
 * nothing touches disk until a caller asks openHelper for a database. The public instance,
 * database and cursor fields are left for callers to set and use.
 */
package app.sms.helpers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Holds the messages database shared by ViewActivity and AllRandomActivity. SmsTB is created on
 * first open and filled from assets/sms.tsv, one "type TAB message" a line.
 */
public class SmsDatabaseHelper {

    public static SmsDatabaseHelper instance;

    public SQLiteOpenHelper openHelper;
    public SQLiteDatabase database;
    public Cursor cursor;

    public SmsDatabaseHelper(Context context) {

        // onCreate runs only when sms.db does not exist yet, so later changes to the asset do not
        // refill a table that is already there.
        openHelper = new SQLiteOpenHelper(context, "sms.db", null, 1) {

            @Override
            public void onCreate(SQLiteDatabase db) {
                // Readers select every column by position: the text first, the type second.
                db.execSQL("create table SmsTB (sms text, type text)");
                // SQLiteOpenHelper runs onCreate inside a transaction, so all inserts commit
                // together and the exception below rolls the table back instead of leaving it half
                // filled.
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                        context.getAssets().open("sms.tsv"), StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // The limit of 2 splits at the first tab only: "love\tA\tB" gives type
                        // "love" and message "A\tB".
                        String[] fields = line.split("\t", 2);
                        // Bound parameters stop quotes or other SQL characters inside a message
                        // from breaking the statement.
                        db.execSQL("insert into SmsTB (sms, type) values (?, ?)", new Object[]{fields[1], fields[0]});
                    }
                } catch (IOException e) {
                    // Rethrowing unchecked aborts the open, since onCreate cannot declare
                    // IOException.
                    throw new IllegalStateException("assets/sms.tsv can't be read", e);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }
}
