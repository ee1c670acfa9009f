/*
 * Opens the local SQLite file at version 1 and, on first open, creates a single t_person table for
 * user profile fields.
 */
package brameza.commerce.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserDbHelper extends SQLiteOpenHelper {

	private final static String DATABASE_NAME = "example_user.db";
	private static final int DATABASE_VERSION = 1;

	public UserDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every column except _id is varchar; _id, as an integer primary key, aliases the SQLite
		// rowid.
		db.execSQL("create table t_person(_id integer primary key, user_sno varchar," +
				" user_phoneNumber varchar, user_nickname varchar, univName varchar," +
				" department_name varchar, department_code varchar, classname varchar," +
				" classcode varchar, userHostelName varchar, gender varchar, idno varchar," +
				" sourcetype varchar, user_account varchar, SNO varchar," +
				" user_acclist varchar)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
