/*
 * Static helpers for strings, lists and EditText input: null and empty checks, HTML escaping and
 * tag extraction, full-width and half-width conversion, URL encoding, number formatting, phone and
 * ID format checks, and InputFilter setups. Each filter method replaces the field's whole filter
 * array. All but the one-argument filterString put a content filter first and then a LengthFilter.
 * The content filters either reject an insertion outright or return a cleaned copy of it. The
 * methods share no state, and the private constructor throws, so the class cannot be instantiated.
 */
package com.belrario.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class     StringUtils {
    private StringUtils() {
        throw new AssertionError();
    }

    /**
     * 获取文件名
     */
    public static String getPathFileName(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        // "a/b/c.txt" gives "c.txt". split drops trailing empty parts, so "a/b/" gives "b".
        String[]item = filePath.split("/");
        return item[item.length - 1];
    }

    /**
     * Escapes the text for Html.fromHtml and wraps every occurrence of the key, taken literally,
     * in the search red. For example, searching "A" in "A AB" colours both A's.
     */
    public static String highlight(String text, String key) {
        // The limit of -1 keeps trailing empty parts, so a key at the end still gets wrapped. "xA"
        // with key "A" splits to ["x", ""], and the join yields x followed by the coloured A.
        String[] parts = text.split(Pattern.quote(key), -1);
        for (int i = 0; i < parts.length; i++) {
            parts[i] = TextUtils.htmlEncode(parts[i]);
        }
        return TextUtils.join("<font color='#E03236'>" + TextUtils.htmlEncode(key) + "</font>", parts);
    }

    /**
     * <p>Checks if a String is whitespace, empty ("") or null.</p>
     * <p>
     * <pre>
     * StringUtils.isBlank(null)      = true
     * StringUtils.isBlank("")        = true
     * StringUtils.isBlank(" ")       = true
     * StringUtils.isBlank("bob")     = false
     * StringUtils.isBlank("  bob  ") = false
     * </pre>
     *
     * @param str the String to check, may be null
     * @return <code>true</code> if the String is null, empty or whitespace
     */
    public static boolean isBlank(String str) {
        return (str == null || str.trim().length() == 0);
    }

    /**
     * <p>Checks if a CharSequence is empty ("") or null.</p>
     * <p>
     * <pre>
     * StringUtils.isEmpty(null)      = true
     * StringUtils.isEmpty("")        = true
     * StringUtils.isEmpty(" ")       = false
     * StringUtils.isEmpty("bob")     = false
     * StringUtils.isEmpty("  bob  ") = false
     * </pre>
     *
     * @param str the CharSequence to check, may be null
     * @return <code>true</code> if the CharSequence is empty or null
     */
    public static boolean isEmpty(CharSequence str) {
        return (str == null || str.length() == 0);
    }

    /**
     * <p>Gets a CharSequence length or <code>0</code> if the CharSequence is
     * <code>null</code>.</p>
     *
     * @param cs a CharSequence or <code>null</code>
     * @return CharSequence length or <code>0</code> if the CharSequence is
     * <code>null</code>.
     */
    public static int length(CharSequence cs) {
        return cs == null ? 0 : cs.length();
    }

    /**
     * null转为空串
     *
     * @param obj
     * @return
     */
    public static String nullStrToEmpty(Object obj) {
        // A String is returned as it is. Any other non-null object goes through toString.
        return obj == null ? "" : (obj instanceof String ? (String) obj : obj.toString());
    }

    public static String capitalizeFirstLetter(String s) {
        if (isEmpty(s)) {
            return s;
        }
        char c = s.charAt(0);
        // The string is returned unchanged when its first char is not a letter or is already upper
        // case. So "abc" becomes "Abc", while "1abc" and "Abc" are returned as they are.
        return (!Character.isLetter(c) || Character.isUpperCase(c)) ? s : new StringBuilder(s.length()).append(Character
                .toUpperCase(c)).append(s.substring(1)).toString();
    }

    public static String utf8Encode(String s) {
        // getBytes uses the platform default charset. Text whose byte count equals its char count
        // is returned unencoded, so an ASCII string like "a b" comes back as "a b" with its space
        // kept. Text like "中" differs in length and gets percent-encoded.
        if (!isEmpty(s) && s.getBytes().length != s.length()) {
            try {
                return URLEncoder.encode(s, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                JLog.d("", "UnsupportedEncodingException occurred. ", e);
            }
        }
        return s;
    }

    public static String utf8Encode(String s, String charset) {
        if (!isEmpty(s) && s.getBytes().length != s.length()) {
            try {
                return URLEncoder.encode(s, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return charset;
            }
        }

        return s;
    }

    /**
     * 根据HTML标签获取标签内的内容
     *
     * @param href
     * @return
     */

    public static String getHrefInnerHtml(String href) {
        if (isEmpty(href)) {
            return "";
        }
        // matches() must cover the whole input. "." does not match line breaks, so for "<a
        // href=\"x\">Home</a>" the result is "Home". Input that spans lines or has no closing tag
        // is returned unchanged.
        String hrefReg = ".*<[\\s]*a[\\s]*.*>(.+?)<[\\s]*/a[\\s]*>.*";
        Pattern hrefPattern = Pattern.compile(hrefReg, Pattern.CASE_INSENSITIVE);
        Matcher hrefMatcher = hrefPattern.matcher(href);
        if (hrefMatcher.matches()) {
            return hrefMatcher.group(1);
        }
        return href;
    }

    /**
     * 转换转义字符&lt;,&gt;,&amp;,&quot;成字符
     *
     * @param source
     * @return
     */
    public static String htmlEscapeCharsToString(String source) {
        // Order matters: &amp; is decoded last, so "&amp;lt;" becomes "&lt;", not "<".
        return isEmpty(source) ? source : source.replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&amp;", "&").replaceAll("&quot;", "\"");
    }

    /**
     * 全角转半角
     *
     * @param input
     * @return
     */
    public static String fullWidthToHalfWidth(String input) {
        if (isEmpty(input)) {
            return input;
        }
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // The ideographic space U+3000 becomes an ASCII space.
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] = (char) (c[i] - 65248);

            } else {
                c[i] = c[i];
            }
        }
        return new String(c);
    }

    /**
     * 半角转全角
     *
     * @param input
     * @return
     */
    public static String halfWidthToFullWidth(String input) {

        if (isEmpty(input)) {
            return input;
        }
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] >= '!' && c[i] <= '~') {
                c[i] = (char) (c[i] + 65248);

            } else {
                c[i] = c[i];
            }
        }
        return new String(c);

    }

    /**
     * description：判断字符串是否为null、空白或"null"
     */
    public static boolean nullOrBlank(String string) {
        // Both checks run on the trimmed value, so " null " counts as blank. The comparison is
        // case-sensitive, so "NULL" does not.
        if (string == null || string.trim().equals("") || string.trim().equals("null")) {
            return true;
        }
        return false;
    }

    /**
     * 只允许字母和数字和汉字
     *
     * @param editText
     */
    public static void filterString(EditText editText, final int maxLenth) {
        // Returning "" drops the whole inserted chunk and null keeps it, so a paste with one
        // disallowed character is rejected entirely. Deletions still pass because their source is
        // already empty. Inside the brackets 一-龥 is
        // U+4E00..U+9FA5.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {

                String regEx = "[a-zA-Z一-龥0-9]+";
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(charSequence.toString());
                if (!m.matches()) {
                    return "";
                }
                return null;
            }
        };
        // Android runs filters in array order, so the character check sees the raw insertion
        // before LengthFilter trims it to maxLenth. setFilters replaces any filters set earlier.
        editText.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(maxLenth)});

    }

    /**
     * 只限制长度
     *
     * @param editText
     */
    public static void filterStrings(EditText editText, final int maxLenth) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                // Returning null accepts every insertion unchanged, so only the LengthFilter has
                // any effect.
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(maxLenth)});

    }

    /**
     * 无空格逻辑
     *
     * @param editText
     */
    public static void filterStringsWhithEmpty(EditText editText, final int maxLenth) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                // An insertion equal to the one-space string is returned as it is.
                if (" ".equals(charSequence)) {
                    return " ";
                }
                // Every run of chars outside the class is deleted rather than the whole insertion
                // being rejected. Pasting "a b!中" inserts "ab中".
                Pattern p = Pattern.compile("[^a-zA-Z|0-9|\u4E00-\u9FA5]+");
                Matcher m = p.matcher(charSequence.toString());

                return m.replaceAll("").trim();
            }
        };
        editText.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(maxLenth)});

    }

    /**
     * 只允许字母和汉字
     *
     * @param editText
     */
    public static void filterStringsEnCn(EditText editText, final int maxLenth) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                // Digits are removed here too, so "ab12中" is inserted as "ab中".
                Pattern p = Pattern.compile("[^a-zA-Z|\u4E00-\u9FA5]+");
                Matcher m = p.matcher(charSequence.toString());

                return m.replaceAll("").trim();
            }
        };
        editText.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(maxLenth)});

    }

    /**
     * 汉字
     *
     * @param editText
     */
    public static void filterStringsCn(EditText editText, final int maxLenth) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {

                // Only U+4E00..U+9FA5 survive: "中a文" is inserted as "中文".
                Pattern p = Pattern.compile("[^\u4e00-\u9fa5]+");
                Matcher m = p.matcher(charSequence.toString());

                return m.replaceAll("").trim();
            }
        };
        editText.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(maxLenth)});

    }

    /**
     * 只允许字母、数字和汉字
     *
     * @param editText
     */
    public static void filterGroupStrings(EditText editText, final int maxLenth) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {

                // This class has no separators, so only letters, digits and U+4E00..U+9FA5 are
                // kept: "x-1" becomes "x1".
                Pattern p = Pattern.compile("[^a-zA-Z0-9\u4E00-\u9FA5]+");
                Matcher m = p.matcher(charSequence.toString());

                return m.replaceAll("").trim();
            }
        };
        editText.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(maxLenth)});

    }

    public static void filterStrings(EditText editText, final String pattern, final int maxLenth) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {

                // The pattern describes what to remove, and every match is deleted from the
                // insertion. A caller passing "[0-9]" strips digits. The pattern is compiled again
                // on each insertion.
                Pattern p = Pattern.compile(pattern);
                Matcher m = p.matcher(charSequence.toString());

                return m.replaceAll("").trim();
            }
        };
        editText.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(maxLenth)});

    }

    /**
     * 微信号的验证逻辑
     *
     * @param wechat
     * @return
     */
    public static boolean validateWeixin(String wechat) {
        //可以为字母，数字，下划线，减号,而且是字母开头
        if (matchingText("^[a-zA-Z][a-zA-Z0-9_-]{5,19}$", wechat)) {
            // The pattern needs a leading letter and then 5 to 19 letters, digits, '_' or '-', so
            // total lengths of 6 to 20 pass. "a12345" is true, "1abcde" is false.
            return true;
        } else {
            return false;
        }

    }

    public static boolean matchingText(String pattern, String string) {
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(string);
        // matches() requires the whole string to fit the pattern, not just a part of it.
        return m.matches();
    }

    /**
     * 只允许字母和数字和汉字
     *
     * @param editText
     */
    public static void filterString(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {

                String regEx = "[a-zA-Z|一-龥|0-9]+";
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(charSequence.toString());
                if (!m.matches()) {
                    return "";
                }
                return null;
            }
        };
        // No LengthFilter is added. Because setFilters replaces the whole array, a length limit
        // set earlier, such as android:maxLength, no longer applies.
        editText.setFilters(new InputFilter[]{filter});

    }

    public static String onListToString(List<String> mList, String split) {
        // A null or empty list yields "". A null element is appended as the text "null".
        if (mList == null || mList.size() == 0)
            return "";
        StringBuffer mStringBuffer = new StringBuffer();
        if (mList != null) {
            if (mList.size() > 0) {
                for (String i : mList) {
                    mStringBuffer.append(i);
                    mStringBuffer.append(split);
                }
            }
        }
        // The trailing separator is cut off: ["a","b"]
        // with "," gives "a,b".
        return mStringBuffer.toString().substring(0, mStringBuffer.toString().length() - split.length());
    }

    public static String onListIntegerToString(List<Integer> mList, String split) {
        if (mList == null || mList.size() == 0)
            return "";
        StringBuffer mStringBuffer = new StringBuffer();
        if (mList != null) {
            if (mList.size() > 0) {
                for (Integer i : mList) {
                    mStringBuffer.append("" + i);
                    mStringBuffer.append(split);
                }
            }
        }
        // [1, 2] with "-" gives "1-2". The last separator is removed by its length.
        return mStringBuffer.toString().substring(0, mStringBuffer.toString().length() - split.length());
    }

    public static ArrayList<String> onStringToList(String str, String split) {
        // This returns null, not an empty list, for null or "" input.
        if (TextUtils.isEmpty(str))
            return null;
        // split takes a regex, so a separator like "." must be passed as "\\.". Trailing empty
        // parts are dropped: "a,b," with "," gives [a, b].
        String[] arr = str.split(split);
        return new ArrayList(Arrays.asList(arr));

    }

    public static ArrayList<Integer> onListToList(List<String> list) {
        ArrayList integers = new ArrayList();
        for (String i : list) {
            // Integer.parseInt throws NumberFormatException on any non-numeric element, such as ""
            // or "1.5".
            integers.add(Integer.parseInt(i));
        }
        return integers;
    }

    public static ArrayList<String> onListToListString(List<Integer> list) {
        ArrayList<String> integers = new ArrayList();
        for (Integer i : list) {
            // A null element becomes the text "null".
            integers.add(i + "");
        }
        return integers;
    }

    public static List<String> onStringsToList(String[] strs) {
        // Copying into a new ArrayList gives a list that can grow, unlike the fixed-size list from
        // Arrays.asList.
        return new ArrayList<String>(Arrays.asList(strs));
    }

    /**
     * 保留2位小数如果后两位小数是.00或者.0则不显示
     * @param num 值
     * @return 返回String
     */
    public static String formatDouble(String num) {
        DecimalFormat df = new DecimalFormat("#0.00");

        // "#0.00" always gives two fraction digits, so "3.456" gives "3.46" and "3.00" gives "3".
        // "3.50" keeps both digits. Double.valueOf throws on null or non-numeric text.
        String value = df.format(Double.valueOf(num));
        if(value.endsWith(".00")||value.endsWith(".0")){
            if(value.endsWith(".00")){
                return value.replace(".00", "");
            }
            if(value.endsWith(".0")){
                return value.replace(".0","");
            }
        }else{
            return value;
        }
        return value;
    }

    public static String getString(String str){
        // Only the exact, case-sensitive text "null" is mapped to "" along with null and "".
        if(TextUtils.isEmpty(str)||"null".equals(str)){
            return "";
        }else{
            return str;
        }
    }


    //固话正则
    public static boolean isFixedPhone(String fixedPhone){
        // The number must start with an area code, either 010, 02 plus one digit, or 0 plus a
        // digit 3-9 and two more digits, followed by 6 to 20 digits. Separators are not allowed,
        // so "01012345678" matches and "010-12345678" does not.
        String reg = "^(010|02\\d|0[3-9]\\d{2})\\d{6,20}$";
        return Pattern.compile(reg).matcher(fixedPhone).matches();
    }
    
    //固话正则 获取区号
    public static String getZipFromHomephone(String fixedPhone){
        String reg = "^(010|02\\d|0[3-9]\\d{2})\\d{6,20}$";

        Pattern pattern=Pattern.compile(reg);
        Matcher matcher=pattern.matcher(fixedPhone);
        // The regex is anchored at both ends, so find() succeeds only when the whole number fits.
        // "02112345678" gives "021", and anything else gives "".
        if(matcher.find()){
            return matcher.group(1);
        }else{
            return "";
        }

    }
    
    //主函数
    public static void main(String[] args){
        // This prints sample results for float addition, startsWith, substring and getImgLink.
        // None of the other methods here call it.
        float salePrice = Float.valueOf("0.048");
        float price = Float.valueOf("30") / 10000;
        System.out.println(salePrice + price);
        System.out.println("01".startsWith("0"));
        
        System.out.println("123456789".substring(2,9));

        String str = "<div class=\"f-maxWid faceplate-msg-multi\" data-from=\"082244\" data-to=\"152692\" " +
                "data-scene=\"p2p\" data-idserver=\"699584132320\" data-idclient=\"1591dab5cc7948a5920c6e8b105f2501\" " +
                "data-type=\"else\" data-time=\"1620954829851\">测试<i style=\"background: none;\">" +
                "<img src=\"https://nim-nosdn.netease.im/NDEzMTEyNA==/bmltYV8xNTQyOTkyODJfMTYyMDkwNjAzMTU5NV9lNzhiZTA5Mi03NDEzLTQ5NmMtYTJjNC00ZmM0NzZjM2QyMmQ=?imageView&stripmeta=1\">" +
                "</i><i style=\"background: none;\">" +
                "<img src=\"https://nim-nosdn.netease.im/NDEzMTEyNA==/bmltYV8xNTQyOTkyODJfMTYyMDkwNjAzMTU5NV8xMTliMTljMy0xYTQwLTRkNTYtOWZmZi01NDRlNjhjMTA3NWE=?imageView&stripmeta=1\"></i></div><div class=\"f-maxWid faceplate-msg-multi faceplate-msg-six\" style=\"display:none\" data-from=\"082244\" data-to=\"152692\" data-scene=\"p2p\" data-idserver=\"699584132320\" data-idclient=\"1591dab5cc7948a5920c6e8b105f2501\" data-type=\"else\" data-time=\"1620954829851\"></div>";

        List<String> imgLink = getImgLink(str);
        System.out.println(imgLink.toString());
    }

    public static List<String> getImgLink(String html) {
        List<String> result=new ArrayList<>();
        // Empty input yields an empty list, not null.
        if (TextUtils.isEmpty(html)) return result;

        // Without DOTALL, ".*" stays on one line but runs greedily to the last src on it. One
        // outer match can therefore cover several tags, which is why the inner loop collects every
        // src inside it. `<img src="a.png"><img src="b.png">` gives [a.png, b.png].
        Pattern pattern  = Pattern.compile("<img.*src\\s*=\\s*(.*?)[^>]*?>", Pattern.CASE_INSENSITIVE);
        Matcher match = pattern.matcher(html);
        while(match.find()){
            String imgStr = match.group();
            // An optional opening quote is skipped, and the value ends at the next quote, '>' or
            // whitespace. src=a.png> and src="a.png" both give "a.png".
            Pattern p = Pattern.compile("src\\s*=\\s*\"?(.*?)(\"|>|\\s+)");
            Matcher m = p.matcher(imgStr);
            while(m.find()){
                result.add(m.group(1));
            }
        }
        return result;
    }

}
