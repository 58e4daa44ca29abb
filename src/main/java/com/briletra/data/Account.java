/*
 * ORMLite entity for the accounts table; toString returns the name so adapters and spinners show
 * it, and the hash covers the id and name.
 */
package com.briletra.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Objects;

@DatabaseTable(tableName = "accounts")
public class Account extends BaseEntity {
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public int calculateHashCode() {
		return Objects.hash(getId(), name);
	}

	@Override
	public String toString() {
		return name;
	}

	@DatabaseField(columnName = "name")
	private String name;
}
