package unnamed;

/** Assigns its view fields once a content view exists. */
public interface ViewBinder {
	void bindViews(ViewFinder viewFinder);
}
