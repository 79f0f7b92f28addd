/*
 * Binds a fixed position to a click handler, so one callback can serve many item views and learn
 * which position was clicked.
 */
package app.ui.click;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
	public interface ViewClickCallback {
		void onItemViewClick(int position, View view);
	}
	
	public final ViewClickCallback callback;
	public final int position;
	
	public ClickListener(ViewClickCallback callback, int position) {
		this.callback = callback;
		this.position = position;
	}
	
	@Override
	public void onClick(View view) {
		this.callback.onItemViewClick(this.position, view);
	}
}
