/*
 * Turns Chinese characters into lowercase pinyin without tones, one reading per character, after
 * stripping punctuation.
 */
package com.lanvaza.utils

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination

/**
 * 将字符串中的中文转化为拼音,去掉标点,其他字符不变(只转化单个汉字,非词组)
 *
 * @param chines 汉字
 * @return 拼音
 */
fun toPinyin(chines: String): String {
    if (StringUtils.isEmpty(chines))
        return ""
    // Removes every Unicode punctuation character, full-width Chinese marks included.
    val chinese = chines.replace("""\p{P}""".toRegex(), "")
    val charArray = chinese.toCharArray()
    val defaultFormat = HanyuPinyinOutputFormat()
    defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE)
    defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE)

    var pinyinStr = ""
    for (char in charArray) {
        // Characters above code 128 go to the pinyin lookup. All others are copied unchanged.
        if (char > 128.toChar()) {
            try {
                // Only the first reading of a character with several is kept. When the lookup
                // throws, the character is dropped.
                pinyinStr += PinyinHelper.toHanyuPinyinStringArray(char, defaultFormat)[0]
            } catch (e: BadHanyuPinyinOutputFormatCombination) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            pinyinStr += char
        }
    }
    return pinyinStr
}
