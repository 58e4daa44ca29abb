/*
 * Base class for ORMLite-persisted entities, keyed by a random UUID assigned on construction.
 * Equality and hashCode() depend only on that id and the exact runtime class. The stored hashCode
 * column is a separate value, set through setHashCode and unrelated to hashCode(). Subclasses must
 * implement calculateHashCode. deletedOn is persisted as a date-time through DateTimePersister.
 */
package com.briletra.data;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.util.UUID;

import org.joda.time.DateTime;

public abstract class BaseEntity {
	protected BaseEntity() {
		_id = UUID.randomUUID();
	}
	
	public int getHashCode() {
		return hashCode;
	}
	
	public void setHashCode(int hashCode) {
		this.hashCode = hashCode;
	}

	public UUID getId() {
		return _id;    
	}
	
	public void setId(UUID id) {
		_id = id;
	}
	
	public DateTime getDeletedOn() {
		return deletedOn;
	}
	
	public void setDeletedOn(DateTime deletedOn) {
		this.deletedOn = deletedOn;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match means a CategoryForTransfer never equals a Category that has the same
		// id.
		if (getClass() != obj.getClass())
			return false;
		BaseEntity other = (BaseEntity) obj;
		if (this._id == null ? other._id != null : !this._id.equals(other._id))
			return false;
		
		return true;
	}
	
	@Override
	public int hashCode() {
		// A null id hashes to 0, matching equals, which treats two null ids as equal.
		return _id == null ? 0 : _id.hashCode();
	}
	
    public abstract int calculateHashCode();
	
	@DatabaseField(columnName = DELETEDON_COLUMN, dataType = DataType.DATE_TIME, persisterClass = DateTimePersister.class)
    private DateTime deletedOn;
	
    @DatabaseField(columnName = HASHCODE_COLUMN)
    private int hashCode;

	@DatabaseField(id = true)
	private UUID _id;

    public static final String DELETEDON_COLUMN = "deletedOn";
    public static final String HASHCODE_COLUMN = "hashCode";
}
