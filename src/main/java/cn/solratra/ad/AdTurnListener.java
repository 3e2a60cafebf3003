/*
 * Callback that BannerTurnHandler runs each time a new rotation starts.
 */
package cn.solratra.ad;

public interface AdTurnListener {
	public void onTurn();
}
