// Stand-in for html-textview (org.sufficientlysecure.htmltextview), not served by any registry here:
// a tapped <a> tag with its href.
package org.sufficientlysecure.htmltextview;

import android.view.View;

import androidx.annotation.Nullable;

public interface OnClickATagListener {
    void onClick(View widget, @Nullable String href);
}
