/*
 * Receives a ViewFinder when the views can be looked up.
 */
package unnamed;

public interface ViewBinder {
	void bindViews(ViewFinder viewFinder);
}
