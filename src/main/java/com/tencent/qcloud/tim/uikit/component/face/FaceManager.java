package com.tencent.qcloud.tim.uikit.component.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.TUIKit;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Faces: the "[name]" tokens whose pictures ship as assets/emoji/name.png. Text shown through
 * handlerEmojiText has each known token drawn as its picture.
 */
public class FaceManager {
    private static final String EMOJI_DIR = "emoji";
    private static final Pattern TOKEN = Pattern.compile("\\[[^\\[\\]]+\\]");
    private static List<Emoji> sEmojiList;

    public static synchronized List<Emoji> getEmojiList() {
        if (sEmojiList == null) {
            sEmojiList = new ArrayList<>();
            Context context = TUIKit.getAppContext();
            String[] names = null;
            try {
                names = context == null ? null : context.getAssets().list(EMOJI_DIR);
            } catch (IOException e) {
                names = null;
            }
            if (names != null) {
                for (String name : names) {
                    if (!name.endsWith(".png")) {
                        continue;
                    }
                    Emoji emoji = new Emoji();
                    emoji.setFilter("[" + name.substring(0, name.length() - 4) + "]");
                    try (InputStream in = context.getAssets().open(EMOJI_DIR + "/" + name)) {
                        emoji.setIcon(BitmapFactory.decodeStream(in));
                    } catch (IOException e) {
                        continue;
                    }
                    sEmojiList.add(emoji);
                }
            }
        }
        return sEmojiList;
    }

    public static boolean isFaceChar(String faceChar) {
        return findEmoji(faceChar) != null;
    }

    private static Emoji findEmoji(String filter) {
        for (Emoji emoji : getEmojiList()) {
            if (emoji.getFilter().equals(filter)) {
                return emoji;
            }
        }
        return null;
    }

    /** Shows text with its faces drawn; typing: the view is an input, the cursor goes to the end. */
    public static void handlerEmojiText(TextView view, String content, boolean typing) {
        if (view == null) {
            return;
        }
        String text = content == null ? "" : content;
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        Matcher m = TOKEN.matcher(text);
        while (m.find()) {
            Emoji emoji = findEmoji(m.group());
            Bitmap icon = emoji == null ? null : emoji.getIcon();
            if (icon != null) {
                sb.setSpan(new ImageSpan(view.getContext(), icon), m.start(), m.end(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        view.setText(sb);
        if (typing && view instanceof EditText) {
            ((EditText) view).setSelection(sb.length());
        }
    }
}
