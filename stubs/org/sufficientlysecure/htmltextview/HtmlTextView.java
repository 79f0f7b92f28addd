// Stand-in for html-textview (org.sufficientlysecure.htmltextview), not served by any registry here: a
// TextView that shows HTML; links go to the OnClickATagListener, and each <table> is shown as the
// DrawTableLinkSpan's text carrying a ClickableTableSpan with that table's HTML.
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlTextView extends AppCompatTextView {

    private static final Pattern TABLE = Pattern.compile("<table.*?</table>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final String TABLE_MARK = "\uFFFC";

    private ClickableTableSpan clickableTableSpan;
    private DrawTableLinkSpan drawTableLinkSpan;
    private OnClickATagListener onClickATagListener;
    private float listIndentPx;

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClickableTableSpan(ClickableTableSpan span) {
        clickableTableSpan = span;
    }

    public void setDrawTableLinkSpan(DrawTableLinkSpan span) {
        drawTableLinkSpan = span;
    }

    public void setOnClickATagListener(OnClickATagListener listener) {
        onClickATagListener = listener;
    }

    public void setListIndentPx(float px) {
        listIndentPx = px;
    }

    public void setHtml(String html) {
        if (html == null) {
            html = "";
        }
        java.util.List<String> tables = new java.util.ArrayList<>();
        Matcher m = TABLE.matcher(html);
        StringBuffer withoutTables = new StringBuffer();
        while (m.find()) {
            tables.add(m.group());
            m.appendReplacement(withoutTables, TABLE_MARK);
        }
        m.appendTail(withoutTables);
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(withoutTables.toString(), Html.FROM_HTML_MODE_LEGACY));
        for (URLSpan url : text.getSpans(0, text.length(), URLSpan.class)) {
            final String href = url.getURL();
            int start = text.getSpanStart(url);
            int end = text.getSpanEnd(url);
            text.removeSpan(url);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (onClickATagListener != null) {
                        onClickATagListener.onClick(widget, href);
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        for (BulletSpan bullet : text.getSpans(0, text.length(), BulletSpan.class)) {
            int start = text.getSpanStart(bullet);
            int end = text.getSpanEnd(bullet);
            text.removeSpan(bullet);
            text.setSpan(new BulletSpan((int) listIndentPx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        String linkText = drawTableLinkSpan != null ? drawTableLinkSpan.getTableLinkText() : "";
        for (String table : tables) {
            int at = text.toString().indexOf(TABLE_MARK);
            if (at < 0) {
                break;
            }
            text.replace(at, at + 1, linkText);
            if (clickableTableSpan != null && !linkText.isEmpty()) {
                ClickableTableSpan span = clickableTableSpan.newInstance();
                span.setTableHtml(table);
                text.setSpan(span, at, at + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(text);
    }
}
