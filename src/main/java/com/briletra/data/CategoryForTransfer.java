/*
 * Category with an extra transfer UUID, which is unannotated here and ignored by equality.
 */
package com.briletra.data;

import java.util.UUID;

public class CategoryForTransfer extends Category {
	public UUID getTransferId() {
		return _transferId;
	}

	public void setTransferId(UUID transferId) {
		this._transferId = transferId;
	}

	private UUID _transferId;
}
