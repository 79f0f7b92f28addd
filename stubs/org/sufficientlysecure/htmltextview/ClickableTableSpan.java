// Stand-in for html-textview (org.sufficientlysecure.htmltextview), not served by any registry here: the
// span put on a table's link text; a new one is made for each table and given that table's HTML.
package org.sufficientlysecure.htmltextview;

import android.text.style.ClickableSpan;

public abstract class ClickableTableSpan extends ClickableSpan {

    protected String tableHtml;

    public abstract ClickableTableSpan newInstance();

    public void setTableHtml(String tableHtml) {
        this.tableHtml = tableHtml;
    }

    public String getTableHtml() {
        return tableHtml;
    }
}
