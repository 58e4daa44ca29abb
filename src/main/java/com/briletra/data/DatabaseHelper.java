/*
 * Holds one ORMLite helper for the app's SQLite database and serves the queries: accounts,
 * categories, and transactions by date range, account, text or number. It also copies the database
 * file to and from timestamped backups under files/backups. restore releases the helper first, so
 * the next get() reopens the replaced file. SQL and file errors surface as IllegalStateException
 * through unchecked().
 */
package com.briletra.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.briletra.app.lite.R;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.*;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import com.briletra.heplers.Settings;

import java.io.*;
import java.nio.file.*;
import java.sql.SQLException;
import java.util.*;

import org.joda.time.DateTime;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	public static final String DATABASE_NAME = "briletra.db";
	private static DatabaseHelper instance;
	private final Context context;

	private DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, 1);
		this.context = context;
	}

	/**
	 * A new helper is made when none exists or the application context differs, so the helper is
	 * always bound to the application context rather than an activity.
	 */
	public static synchronized DatabaseHelper get(Context context) {
		Context application = context.getApplicationContext();
		if (instance == null || instance.context != application)
			instance = new DatabaseHelper(application);
		return instance;
	}

	public static synchronized void release() {
		if (instance != null)
			instance.close();
		instance = null;
	}

	public static void backup(Context context, BackupType type) {
		// The name is the backup type, a yyyyMMdd-HHmmss timestamp and .db, so backups made in
		// different seconds do not overwrite each other.
		File backup = new File(new File(context.getFilesDir(), "backups"), type + "-" + DateTime.now().toString("yyyyMMdd-HHmmss") + ".db");
		copy(context.getDatabasePath(DATABASE_NAME), backup);
		if (type == BackupType.Auto)
			Settings.of(context).edit().putLong(Settings.LAST_AUTO_BACKUP, System.currentTimeMillis()).apply();
	}

	public static List<File> backups(Context context) {
		File[] files = new File(context.getFilesDir(), "backups").listFiles();
		// listFiles returns null when the folder does not exist yet, which gives an empty list;
		// the sort puts the newest first.
		List<File> backups = new ArrayList<>(files == null ? Collections.emptyList() : Arrays.asList(files));
		backups.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
		return backups;
	}

	public static void restore(Context context, File backup) {
		// The open helper is closed before its file is replaced.
		release();
		copy(backup, context.getDatabasePath(DATABASE_NAME));
	}

	public static boolean isAutomaticBackupDue(long lastBackup, long now) {
		// Due once at least 86_400_000 ms, that is 24 hours, have passed since lastBackup.
		return now - lastBackup >= 24 * 60 * 60 * 1000L;
	}

	private static void copy(File from, File to) {
		// Creates the target folder if needed; an existing target is replaced.
		to.getParentFile().mkdirs();
		unchecked(() -> Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING));
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		unchecked(() -> {
			for (Class<?> table : new Class<?>[] { Category.class, Account.class, Transaction.class })
				TableUtils.createTable(connectionSource, table);
			// Seeds expense categories on pass 0 and income ones on pass 1, then one default
			// account; each hash is computed before insert.
			for (int income = 0; income < 2; income++)
				for (String name : context.getResources().getStringArray(income == 0 ? R.array.default_expense_categories : R.array.default_income_categories)) {
					Category category = new Category();
					category.setName(name);
					category.setIncome(income == 1);
					category.setHashCode(category.calculateHashCode());
					getDao(Category.class).create(category);
				}
			Account account = new Account();
			account.setName(context.getString(R.string.default_account));
			account.setHashCode(account.calculateHashCode());
			// The created row count is returned only because Query must yield a value.
			return getDao(Account.class).create(account);
		});
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
	}

	private interface Query<T> {
		T run() throws SQLException, IOException;
	}

	private static <T> T unchecked(Query<T> query) {
		try {
			return query.run();
		} catch (SQLException | IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public List<Account> accounts() {
		return unchecked(() -> getDao(Account.class).queryBuilder().orderBy("name", true).query());
	}

	public List<Category> categories() {
		return unchecked(() -> getDao(Category.class).queryBuilder().orderBy("isIncome", true).orderBy("name", true).query());
	}

	public List<Transaction> transactions(DateTime from, DateTime to, Account account) {
		return unchecked(() -> {
			QueryBuilder<Transaction, ?> query = transactionDao().queryBuilder().orderBy(Transaction.DATE_COLUMN, false);
			// The range includes from and excludes to; a null account leaves out the account
			// filter, so every account's transactions are returned, newest first.
			Where<Transaction, ?> where = query.where().ge(Transaction.DATE_COLUMN, new SelectArg(from)).and().lt(Transaction.DATE_COLUMN, new SelectArg(to));
			if (account != null)
				where.and().eq(Transaction.ACCOUNT_COLUMN, new SelectArg(account));
			return query.query();
		});
	}

	public List<Transaction> allTransactions() {
		// Spans from epoch 0 to Long.MAX_VALUE / 2 with no account filter.
		return transactions(new DateTime(0), new DateTime(Long.MAX_VALUE / 2), null);
	}

	public List<Transaction> search(String text) {
		List<Transaction> found = new ArrayList<>();
		for (Transaction transaction : allTransactions())
			if ((transaction.getNote() + "\n" + transaction.getCategory().getName()).toLowerCase().contains(text.toLowerCase()))
				found.add(transaction);
		return found;
	}

	public Transaction transaction(long number) {
		return unchecked(() -> transactionDao().queryBuilder().where().eq(Transaction.NUMBER_COLUMN, new SelectArg(number)).queryForFirst());
	}

	public void save(Transaction transaction) {
		unchecked(() -> {
			// Number 0 marks a new transaction, which gets the highest stored number plus one (41
			// gives 42); the hash is refreshed and the change time recorded before createOrUpdate.
			if (transaction.getNumber() == 0)
				transaction.setNumber(transactionDao().queryRawValue("select max(" + Transaction.NUMBER_COLUMN + ") from transactions") + 1);
			transaction.setHashCode(transaction.calculateHashCode());
			changed();
			return transactionDao().createOrUpdate(transaction);
		});
	}

	public void clearTransactions() {
		changed();
		unchecked(() -> TableUtils.clearTable(getConnectionSource(), Transaction.class));
	}

	private void changed() {
		// Stores the time of the last write under LAST_CHANGE.
		Settings.of(context).edit().putLong(Settings.LAST_CHANGE, System.currentTimeMillis()).apply();
	}

	private Dao<Transaction, ?> transactionDao() throws SQLException {
		return getDao(Transaction.class);
	}
}
