/*
 * Formats a single value into a printf-style template. Each static format overload builds a new
 * instance whose constructor stores the value in the fields the conversions read: lvalue for b, c,
 * d, x and o; dvalue for e, E, f, g and G; svalue for s; and bytes for B. It then calls
 * processFormat. That method copies literal characters and, at each '%', reads flags, an optional
 * width (negative means left-justify) and an optional precision through getNumIn, which advances
 * the shared fidx cursor, then dispatches on the conversion character. The remaining helpers
 * convert to hex or octal, round fraction digits and pad with zeros or spaces.
 */
package neo.gate.util.mis;

/**
Various string formatting routines.
*/
public class StringFormatter {
    /**
     double value being formatted.
    */
    double dvalue;

    /**
     long value being formatted.
    */
    long lvalue;

    /**
     Byte array being formatted.
    */
    byte bytes[];

    /**
     String value being formatted.
    */
    String svalue;

    /**
     format-index
    */
    int fidx;

    /**
     Format string.
    */
    String format;

    /**
     Default format string
    */
    static String formatDef = "###,###.##";

    /**
     Lower-case hex characters 0x0 .. 0xf
    */
    static String hexchars[] = {
        "0", "1", "2", "3", "4", "5", "6", "7",
        "8", "9", "a", "b", "c", "d", "e", "f"
    };

    /**
     Upper-case hex characters 0x0 .. 0xf
    */
    static String Hexchars[] = {
        "0", "1", "2", "3", "4", "5", "6", "7",
        "8", "9", "A", "B", "C", "D", "E", "F"
    };

    /**
     * Only this overload replaces a null format with formatDef; the others pass fmt through
     * unchanged. Each call uses a fresh instance, so no cursor state carries over between calls.
     */
    public static String format(double val, String fmt) {
        String fmt_ = null;
        if(fmt == null) {
            fmt_ = formatDef;
        } else {
            fmt_ = fmt;
        }
        return new StringFormatter(val, fmt_).processFormat();
    }

    public StringFormatter(double val, String fmt) {
        dvalue = val;
        format = fmt;
    }

    public static String format(int val, String fmt) {
        return new StringFormatter(val , fmt).processFormat();
    }

    public StringFormatter(int val, String fmt) {
        lvalue = val;
        format = fmt;
    }

    public static String format(long val, String fmt) {
        return new StringFormatter(val, fmt).processFormat();
    }

    public StringFormatter(long val, String fmt) {
        lvalue = val;
        format = fmt;
    }

    public static String format(byte val, String fmt) {
        return new StringFormatter(val, fmt).processFormat();
    }

    /**
     * The byte is sign-extended into lvalue for the numeric conversions and also becomes a
     * one-character svalue for %s.
     */
    public StringFormatter(byte val, String fmt) {
        lvalue = val;
        svalue = new Character((char)val).toString();
        format = fmt;
    }

    public static String format(byte val[], String fmt) {
        return new StringFormatter(val, fmt).processFormat();
    }

    public StringFormatter(byte val[], String fmt) {
        bytes = val;
        format = fmt;
    }

    public static String format(char val, String fmt) {
        return new StringFormatter ( val , fmt ).processFormat();
    }

    public StringFormatter(char val, String fmt) {
        svalue = new StringBuilder(String.valueOf(val)).toString();
        lvalue = (long)val;
        format = fmt;
    }

    /**
     * Stores 1 or 0 in lvalue so %d prints a digit, while %s prints the text true or false.
     */
    public StringFormatter(boolean val, String fmt) {
        svalue = new StringBuilder(String.valueOf(val)).toString();
        lvalue = val ? 1L : 0L;
        format = fmt;
    }

    public static String format(boolean val, String fmt) {
        return new StringFormatter(val, fmt) .processFormat() ;
    }

    public static String format(String val, String fmt) {
        return new StringFormatter(val, fmt) . processFormat() ;
    }

    public StringFormatter(String val, String fmt) {
        svalue = val;
        format = fmt;
    }

    /**
     * Builds the result left to right in ret. fidx is reset here; each conversion branch leaves it
     * on the conversion character, and the increment at the bottom of the loop steps past it, so
     * literal text after a spec is copied normally.
     */
    public String processFormat() {
        String fmt = format, ret = "";
        int min, max, amin, amax;
        fidx = 0;

        while(fidx < fmt.length()) {
            if(fmt.charAt(fidx) == '%') {
                // A '%' as the last character of the format has no conversion character and is
                // rejected.
                if(++fidx >= fmt.length()) throw new IllegalArgumentException();
                boolean usemin = false;
                boolean usemax = false;
                boolean zerofill = false;
                boolean leadspace = false;
                boolean leadplus = false;
                boolean prefix = false;
                min = 0;
                max = 0;

                // Flags may come in any order and may repeat; each pass consumes at most one of
                // each kind. A '0' here is always taken as a flag, so a positive width can never
                // begin with a zero digit, and a '+' clears a space flag seen before it.
                while(" +#0".indexOf(fmt.charAt(fidx)) != -1) {
                    if(fmt.charAt(fidx) == '0') {
                        zerofill = true;
                        fidx++;
                    }
                    if(fmt.charAt(fidx) == ' ') {
                        leadspace = true;
                        fidx++;
                    }
                    if(fmt.charAt(fidx) == '+') {
                        leadplus = true;
                        leadspace = false;
                        fidx++;
                    }
                    if(fmt.charAt(fidx) == '#') {
                        prefix = true;
                        fidx++;
                    }
                }

                // getNumIn throws when the next character is neither a digit nor '-'; that is
                // caught and simply means no width was given, leaving usemin false.
                try {
                    min = getNumIn(fmt);
                    usemin = true;
                } catch(Exception e) {
                }
                // A negative width pads on the right with spaces, so zero filling on the left is
                // turned off.
                if(usemin && min < 0) zerofill = false;
                if(fmt.charAt(fidx) == '.') {
                    fidx++;
                    try {
                        max = getNumIn(fmt);
                        usemax = true;
                    } catch(Exception e) {
                    }
                }

                amin = Math.abs(min); amax = Math.abs(max);

                // With a width but no precision, the width also serves as the precision; for
                // example, %5d gives amax 5.
                if(usemin && !usemax) amax = amin;

                switch(fmt.charAt(fidx)) {
                // Each byte of the array becomes two lower-case hex digits with no separator, and
                // width and flags are ignored; for example, {1, -1} gives 01ff. Only an instance
                // built from a byte array accepts this conversion.
                case 'B': if(bytes != null) {
                        for(int i = 0; i<bytes.length; i++) {
                            lvalue = bytes[i]&0xff;
                            ret = new StringBuilder(String.valueOf(ret)).toString() +
                                    hexchars[(int)lvalue/16] + hexchars[(int)lvalue%16];
                        }
                        break;
                    }
                    throw new IllegalArgumentException(fmt);
                // Uses the low eight bits of lvalue, so a negative byte gives its 0..255 value.
                case 'b': if(bytes == null) {
                        ret = new StringBuilder(String.valueOf(ret)).toString() + hexchars[(int)(lvalue&0xff)/16] + hexchars[(int)(lvalue&0xff)%16];
                        break;
                    }
                    throw new IllegalArgumentException(fmt);
                // Casts lvalue to char, so %c shows the character for the stored code; flags and
                // width are ignored.
                case 'c': ret = new StringBuilder(String.valueOf(ret)).toString() + new Character((char)lvalue).toString();
                    break;

                // Worked cases: 42 with %5d gives '   42', with %-5d gives '42   ', and with %05d
                // gives '00042'.
                case 'd': {
                    String s = new StringBuilder().toString()+lvalue;
                    if(usemin) {
                        if(zerofill) s = zeroFill(s, Math.min(amin, amax));
                        if(amax<=amin && s.length()<amin) {
                            if(min<0) s = rightFill(s, amin);
                            else s = leftFill(s, amin);
                        }
                    }
                    if(usemax) {
                        // A precision without a width is a minimum digit count: 7 with %.3d gives
                        // 007.
                        if(!usemin || zerofill || amax > amin) s = zeroFill(s, amax);
                        if(s.length()<amax) {
                            if(min<0) s = rightFill(s, amax);
                            else s = leftFill(s, amax);
                        }
                    }
                    // A space flag puts a space before any value. A '+' flag puts '+' only before
                    // zero or positive values, since negative ones already carry '-'.
                    if(leadspace) s = new StringBuilder(" ").toString() + s;
                    else if(leadplus && lvalue >= 0L) s = new StringBuilder("+").toString() + s;
                    ret = new StringBuilder(String.valueOf(ret)).toString() + s;
                    break;
                }

                case 'E':
                case 'e':
                case 'f':
                case 'g':
                case 'G': {
                    char fmtch = fmt.charAt(fidx);
                    // Starts from Double.toString, such as 123.456 or 1.0E10, and splits that text
                    // into the integer part pref, the fraction suff and the exponent exp.
                    String s = new StringBuilder().toString()+dvalue;
                    int e, dot;
                    String estr = fmtch == 'e' ? "e" : "E";
                    boolean showexp = "eEgG".indexOf(fmtch) >= 0;
                    int expval;
                    String pref = "", suff = "", exp = null;

                    // A missing exponent becomes 00 only for e, E, g and G, so f prints no
                    // exponent unless the Double text already had one.
                    if((e = s.indexOf('E')) != -1) {
                        exp = s.substring(e+1);
                        s = s.substring(0, e);
                    } else if(showexp) exp = "00";

                    expval = 0;
                    if(exp != null) expval = Integer.parseInt(exp);
                    if((dot = s.indexOf('.')) != -1) {
                        pref = s.substring(0, dot);
                        suff = s.substring(dot+1);
                    } else pref = s;
                    // Shifts digits between pref and suff so that pref holds amin digits,
                    // adjusting the exponent to match. For example, 123.456 with %e: amin defaults
                    // to 1 and rem is -2, so pref becomes 1, suff becomes 23456 and the exponent
                    // becomes 2, printing 1.23456e2.
                    if((!suff.equals("0") && expval >= suff.length() || showexp) &&
                            (amin > pref.length() || showexp)) {
                        int rem;
                        if(!usemin) {
                            amin = min = 1;
                        }
                        rem = amin - pref.length();
                        if(rem < 0) {
                            suff = new StringBuilder(String.valueOf(pref.substring(amin))).toString() + suff;
                            pref = pref.substring(0, amin);
                            expval += -rem;
                            // The shifted digits count against the precision, so %.4e on 123.456
                            // keeps two fraction digits and prints 1.23e2.
                            if(amax >= -rem) amax -= -rem;
                            exp = new StringBuilder("").toString() + expval;
                        } else if(suff.length() > rem) {
                            pref = new StringBuilder(String.valueOf(pref)).toString()+suff.substring(0, rem);
                            suff = suff.substring(rem);
                        } else {
                            pref = new StringBuilder(String.valueOf(pref)).toString() + suff;
                            expval -= suff.length();
                            suff = "0";
                            exp = new StringBuilder("").toString() + expval;
                        }
                    }
                    // A carry can make the rounded fraction one digit longer; that digit is added
                    // to the magnitude of pref. E.g. 1.96 with "%.1f": "96" rounds to "10", giving "2.0".
                    if(suff.length() > amax && usemax) {
                        // roundAt keeps amax digits and rounds half up on the next one; for
                        // example, 2.675 with %.2f gives 2.68.
                        suff = roundAt(suff, amax);
                        if(suff.length() > amax) {
                            String m = suff.substring(0, suff.length() - amax);
                            if(pref.startsWith("-")) pref = "-" + ((new Long(pref.substring(1))).longValue() + (new Long(m).longValue()));
                            else pref = new StringBuilder("").toString() + ((new Long(pref)).longValue() + (new Long(m).longValue()));
                            suff = suff.substring(suff.length() - amax);
                        }
                    } else if(usemax) suff = zeroPad(suff, amax);
                    s = pref;
                    // Width and zero fill apply only to the integer part: 3.14159 with %6.2f gives
                    // '     3.14'.
                    if(zerofill) s = zeroFill(s, amin);
                    if(usemin) {
                        if(min < 0) s = rightFill(s, amin);
                        else s = leftFill(s, amin);
                    }
                    ret = new StringBuilder(String.valueOf(ret)).toString() + s;

                    // A dot is written whenever a fraction remains; for an empty fraction it is
                    // written only with the '#' flag.
                    if(prefix && suff.equals("") || !suff.equals("")) ret = new StringBuilder(String.valueOf(ret)).toString() + ".";
                    ret = new StringBuilder(String.valueOf(ret)).toString() + suff;
                    if(exp != null) ret = new StringBuilder(String.valueOf(ret)).toString() + estr + exp;
                    break;
                }

                case 's': {
                    String s = svalue;
                    // Precision truncates, so 'abcdef' with %.3s gives abc. Width only pads, so
                    // %2s never shortens a longer string.
                    if(usemax && max < s.length()) s = s.substring(0, amax);
                    if(usemin) {
                        if(min < 0) s = rightFill(s, amin);
                        else s = leftFill(s, amin);
                    }
                    ret = new StringBuilder(String.valueOf(ret)).toString() + s;
                    break;
                }

                case 'x':
                case 'X': {
                    // The 0x prefix goes into ret before the digits are padded, so any spaces from
                    // the width sit between 0x and the digits: 255 with %#6x gives '0x    ff'.
                    if(prefix) ret = new StringBuilder(String.valueOf(ret)).toString() + "0x";
                    // toHex works on the 64-bit two's-complement pattern, so an int -1 becomes
                    // sixteen f digits.
                    String s = toHex(lvalue, fmt.charAt(fidx) == 'X' ? Hexchars : hexchars);
                    if(zerofill) s = zeroFill (s, amin);
                    if(usemin) {
                        if(min < 0) s = rightFill(s, amin);
                        else s = leftFill(s, amin);
                    }
                    ret = new StringBuilder(String.valueOf(ret)).toString() + s;
                    break;
                }

                case 'o': {
                    // With the '#' flag, a leading 0 marks a nonzero octal value; a zero value
                    // gets no prefix.
                    if(prefix && lvalue != 0L) ret = new StringBuilder(String.valueOf(ret)).toString() + "0";
                    String s = toOct(lvalue);
                    if(zerofill) s = zeroFill(s, amin);
                    if(usemin) {
                        if(min < 0) s = rightFill(s, amin);
                        else s = leftFill(s, amin);
                    }
                    ret = new StringBuilder(String.valueOf(ret)).toString() + s;
                    break;
                }

                // Any other conversion character throws, including a second '%' as in %%.
                default:
                    throw new IllegalArgumentException(fmt);
                }
            } else ret = new StringBuilder(String.valueOf(ret)).toString() + fmt.charAt(fidx);
            fidx++;
        }
        return ret;
    }

    /**
     * Cuts str to dig digits and adds one to that digit string, read as a number, when the next
     * digit is 5 or more. zeroFill restores leading zeros that the Long conversion drops; for
     * example, 045 at 2 digits gives 05. With dig 0 the result is empty and no rounding happens,
     * so 2.7 with %.0f prints 2. A carry, such as 99 at 1 digit, returns 10, one digit longer than
     * dig.
     */
    String roundAt(String str, int dig) {
        String v;
        char c;

        if(str.length() <= dig) return str;
        v = str.substring(0, dig);
        if(v.length() == 0) return zeroFill("", dig);
        c = str.charAt(dig);

        if(c >= '5') {
            v = new StringBuilder("").toString()+((new Long(v)).longValue()+1L);
        }

        return zeroFill(v, dig);
    }

    /**
     * Emits digits from most to least significant by recursing on v shifted right four bits
     * without sign. The recursion stops at 0, so a zero value yields an empty string and prints
     * only padding.
     */
    String toHex(long v, String cv[]) {
        if(v == 0L) {
            return "";
        }

        return new StringBuilder(String.valueOf(toHex(v>>>4, cv))).toString()+cv[(int)(v&15L)];
    }

    /**
     * Uses the same scheme in base 8 with signed division; 0 likewise yields an empty string.
     */
    String toOct(long v) {
        if(v == 0L) {
            return "";
        }

        return new StringBuilder(String.valueOf(toOct(v/8))).toString()+v%8L;
    }

    /**
     * Reads an optional '-' and then decimal digits starting at fidx, leaving fidx on the first
     * character after them. A lone '-' returns 0.
     */
    int getNumIn(String fmt) throws Exception {
        if("-0123456789".indexOf(fmt.charAt(fidx)) != -1) {
            int len = 0;
            boolean minus = false;
            if(fmt.charAt(fidx) == '-') {
                minus = true;
                fidx++;
            }

            while("0123456789".indexOf(fmt.charAt(fidx)) != -1) {
                len *= 10;
                len += "0123456789".indexOf(fmt.charAt(fidx++));
            }

            return minus ? -len : len;
        } else throw new Exception();
    }

    /**
     * Applies zeroFill to the decimal text of v.
     */
    String zeroFill(long v, int l) {
        String str = new StringBuilder("").toString()+v;
        String ret;
        if(str.length() >= l) return str;
        ret = new StringBuilder(String.valueOf("00000000000000000000000".substring(0, l-str.length()))).toString()+str;
        return ret;
    }

    /**
     * Pads on the left with zeros up to length l; a string that is already that long comes back
     * unchanged.
     */
    String zeroFill(String v, int l) {
        String str = v;
        String ret;
        if(str.length() >= l) return str;
        ret = new StringBuilder(String.valueOf("00000000000000000000000".substring(0, l-str.length()))).toString()+str;
        return ret;
    }


    String zeroPad(long v, int l) {
        String str = new StringBuilder("").toString()+v;
        String ret;
        if(str.length() >= l) return str;
        ret = new StringBuilder(String.valueOf(str)).toString()+"00000000000000000000000".substring(0, l-str.length());
        return ret;
    }

    /**
     * Works like zeroFill but appends the zeros, which suits fraction digits.
     */
    String zeroPad(String v, int l) {
        String str = v;
        String ret;
        if(str.length() >= l) return str;
        ret = new StringBuilder(String.valueOf(str)).toString()+"00000000000000000000000".substring(0, l-str.length());
        return ret;
    }

    /**
     * Appends spaces up to length l, which left-justifies the text.
     */
    String rightFill(String str, int l) {
        if(str.length() >= l) return str;
        str = new StringBuilder(String.valueOf(str)).toString()+"                                         ".substring(0, l-str.length());
        return str;
    }

    /**
     * Prepends spaces up to length l, which right-justifies the text; a string of length l or more
     * is returned unchanged.
     */
    String leftFill(String str, int l) {
        if(str.length() > l) return str;
        str = new StringBuilder(String.valueOf("                                         ".substring(0, l-str.length()))).toString()+str;
        return str;
    }
}
