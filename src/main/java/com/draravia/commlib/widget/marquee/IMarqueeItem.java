/*
 * Lets an object supply the text shown for it in a marquee.
 */
package com.draravia.commlib.widget.marquee;

public interface IMarqueeItem {

    /**
     * 要展示的文本内容
     *
     * @return CharSequence
     */
    CharSequence marqueeMessage();
}
