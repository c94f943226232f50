package neo.gate.util.mis;

import java.util.Date;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import neo.gate.util.date.DateUtil;

public class StringUtil
{
    private static final String RANDOM_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private static final Random random = new Random();

    /**
     * Matches a request against a template holding "${name}" placeholders and returns the values
     * standing at the placeholders, in order; null when the request does not match.
     */
    public static Object[] parseString(String template, String request)
    {
        if (template == null || request == null || template.equals(""))
            return null;
        StringBuffer regex = new StringBuffer();
        int pos = 0;
        while (true)
        {
            int start = template.indexOf("${", pos);
            int end = start == -1 ? -1 : template.indexOf("}", start);
            if (end == -1)
            {
                regex.append(Pattern.quote(template.substring(pos)));
                break;
            }
            regex.append(Pattern.quote(template.substring(pos, start)));
            regex.append("(.*?)");
            pos = end + 1;
        }
        Matcher matcher = Pattern.compile(regex.toString(), Pattern.DOTALL).matcher(request.trim());
        if (!matcher.matches())
            return null;
        Object[] values = new Object[matcher.groupCount()];
        for (int i = 0; i < values.length; i++)
            values[i] = matcher.group(i + 1);
        return values;
    }

    /**
     * A mobile number: digits only, written 0..., 84... or bare, nine or ten digits after the
     * prefix.
     */
    public static boolean validMobileNumber(String number)
    {
        return number != null && number.matches("(0|84)?[1-9][0-9]{8,9}");
    }

    /**
     * A random string of letters and digits (never a '#', which separates the gateway's fields).
     */
    public static String genRandomString()
    {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < 6; i++)
            buffer.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
        return buffer.toString();
    }

    /**
     * Replaces "{0}", "{1}"... with the arguments; a placeholder without an argument stays.
     */
    public static String format(String pattern, Object[] args)
    {
        String retVal = pattern;
        for (int i = 0; args != null && i < args.length; i++)
            retVal = retVal.replace("{" + i + "}", String.valueOf(args[i]));
        return retVal;
    }

    public static String format(String datePattern, Date date)
    {
        return DateUtil.format(date, datePattern);
    }

    /**
     * Removes the single quotes that would end an SQL string literal; every other character
     * stays.
     */
    public static String fixSqlQuery(String value)
    {
        return value == null ? null : value.replace("'", "");
    }
}
