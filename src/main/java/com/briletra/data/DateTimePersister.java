/*
 * ORMLite persister that stores Joda DateTime values in a LONG column; ORMLite obtains it through
 * the static getSingleton, as named by Transaction.date's persisterClass.
 */
package com.briletra.data;

import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.DateTimeType;

import org.joda.time.DateTime;

public class DateTimePersister extends DateTimeType {
	private static final DateTimePersister singleton = new DateTimePersister();

	private DateTimePersister() {
		super(SqlType.LONG, new Class<?>[] { DateTime.class });
	}

	public static DateTimePersister getSingleton() {
		return singleton;
	}
}
