package com.briletra.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.briletra.app.lite.R;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

/** The app's database: records, categories and accounts, with a first set of categories and one account. */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	public static final String DATABASE_NAME = "briletra.db";
	private static DatabaseHelper instance;
	private final Context context;

	private DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, 1);
		this.context = context;
	}

	/** The open database of this application. */
	public static synchronized DatabaseHelper get(Context context) {
		Context application = context.getApplicationContext();
		if (instance == null || instance.context != application)
			instance = new DatabaseHelper(application);
		return instance;
	}

	/** Closes the database, so that its file can be copied or replaced. */
	public static synchronized void release() {
		if (instance != null)
			instance.close();
		instance = null;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, Category.class);
			TableUtils.createTable(connectionSource, Account.class);
			TableUtils.createTable(connectionSource, Transaction.class);
			addCategories(R.array.default_expense_categories, false);
			addCategories(R.array.default_income_categories, true);
			Account account = new Account();
			account.setName(context.getString(R.string.default_account));
			account.setHashCode(account.calculateHashCode());
			getDao(Account.class).create(account);
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	private void addCategories(int namesId, boolean income) throws SQLException {
		for (String name : context.getResources().getStringArray(namesId)) {
			Category category = new Category();
			category.setName(name);
			category.setIncome(income);
			category.setHashCode(category.calculateHashCode());
			getDao(Category.class).create(category);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
	}

	public List<Account> accounts() throws SQLException {
		return getDao(Account.class).queryBuilder().orderBy("name", true).query();
	}

	public List<Category> categories() throws SQLException {
		return getDao(Category.class).queryBuilder().orderBy("isIncome", true).orderBy("name", true).query();
	}

	/** Records from from (inclusive) to to (exclusive), newest first; account null means all accounts. */
	public List<Transaction> transactions(DateTime from, DateTime to, Account account) throws SQLException {
		QueryBuilder<Transaction, ?> query = transactionDao().queryBuilder().orderBy(Transaction.DATE_COLUMN, false);
		Where<Transaction, ?> where = query.where().ge(Transaction.DATE_COLUMN, from).and().lt(Transaction.DATE_COLUMN, to);
		if (account != null)
			where.and().eq(Transaction.ACCOUNT_COLUMN, account);
		return query.query();
	}

	public List<Transaction> allTransactions() throws SQLException {
		return transactionDao().queryBuilder().orderBy(Transaction.DATE_COLUMN, false).query();
	}

	/** Records whose note or category name holds the text, ignoring case. */
	public List<Transaction> search(String text) throws SQLException {
		String needle = text.toLowerCase(Locale.ROOT);
		List<Transaction> found = new ArrayList<>();
		for (Transaction transaction : allTransactions()) {
			String note = transaction.getNote() == null ? "" : transaction.getNote();
			if (note.toLowerCase(Locale.ROOT).contains(needle)
					|| transaction.getCategory().getName().toLowerCase(Locale.ROOT).contains(needle))
				found.add(transaction);
		}
		return found;
	}

	public Transaction transaction(long number) throws SQLException {
		return transactionDao().queryBuilder().where().eq(Transaction.NUMBER_COLUMN, number).queryForFirst();
	}

	/** Saves a new or changed record; a new one gets the next number. */
	public void save(Transaction transaction) throws SQLException {
		if (transaction.getNumber() == 0)
			transaction.setNumber(transactionDao().queryRawValue("select max(" + Transaction.NUMBER_COLUMN + ") from transactions") + 1);
		transaction.setHashCode(transaction.calculateHashCode());
		transactionDao().createOrUpdate(transaction);
	}

	public void clearTransactions() throws SQLException {
		TableUtils.clearTable(getConnectionSource(), Transaction.class);
	}

	private Dao<Transaction, ?> transactionDao() throws SQLException {
		return getDao(Transaction.class);
	}
}
