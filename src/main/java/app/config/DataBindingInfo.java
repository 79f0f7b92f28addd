/*
 * An empty class whose only content is the androidx @BindingBuildInfo annotation.
 */
package app.config;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingInfo {

	public DataBindingInfo() {
	}
}
