/*
 * Input filter that drops emoji code points from typed or pasted text and keeps everything else.
 * It walks by code point so surrogate pairs are judged and dropped whole, and it returns null,
 * meaning keep the input as is, when nothing was removed.
 */
package com.drametro.workzcb.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 过滤表情符号（emoji）的输入，其余字符原样保留
 */
public class EmojiInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder(end - start);
        boolean removed = false;
        int i = start;
        while (i < end) {
            // Reads a whole surrogate pair as one code point, so an emoji outside the BMP counts
            // as one character.
            int codePoint = Character.codePointAt(source, i);
            int length = Character.charCount(codePoint);
            if (isEmoji(codePoint)) {
                removed = true;
            } else {
                // Math.min stops a pair that straddles end from copying past the replaced range.
                kept.append(source, i, Math.min(i + length, end));
            }
            i += length;
        }
        // null表示不做修改
        return removed ? kept.toString() : null;
    }

    /**
     * Besides pictograph blocks, joiners, variation selectors, tag characters and the keycap mark
     * are removed too, so the leftover parts of combined emoji don't stay behind.
     */
    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)  // 表情、符号、国旗等
                || (codePoint >= 0x2600 && codePoint <= 0x27BF) // 杂项符号、装饰符号
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF) // 箭头、星形等
                || (codePoint >= 0xE0020 && codePoint <= 0xE007F) // 标签字符
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)   // 变体选择符
                || codePoint == 0x200D                            // 零宽连接符
                || codePoint == 0x20E3;                           // 键帽组合符
    }
}
